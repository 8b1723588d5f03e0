package com.zalraren.mini.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalraren.mini.utils.Log.MyLog;

public class FirebaseUtils {
    private static FirebaseUtils instance = null;
    private FirebaseAnalytics firebaseAnalytics;
    private Context context;

    /**
     * Only the first caller's context is kept for the life of the process; later contexts are
     * ignored.
     */
    public static FirebaseUtils getInstance(Context context) {
        if(instance == null) {
            instance = new FirebaseUtils();
            instance.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            instance.context = context;
        }
        return instance;
    }

    public void setFirebaseLog(String page){
        // The stored context is cast to Activity, so the first getInstance call must pass an
        // Activity.
        firebaseAnalytics.setCurrentScreen((Activity) context, page, null);
    }

    public void setFirebaseLogs(String event, String category){
        try {
            Bundle bundle = new Bundle();
            // category is sent under the SCREEN_NAME parameter, with event as the event name.
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, category);

            firebaseAnalytics.logEvent(event, bundle);
        }catch(Exception e){
            MyLog.print(e.getMessage());
        }
    }
}
