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
     * The most recent caller's Activity is kept and replaces any earlier one; a context that is no
     * Activity leaves the kept one as it is.
     */
    public static FirebaseUtils getInstance(Context context) {
        if(instance == null) {
            instance = new FirebaseUtils();
            instance.firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        }
        if (context instanceof Activity) instance.context = context;
        return instance;
    }

    public void setFirebaseLog(String page){
        // The stored context is cast to Activity: the most recent Activity passed to getInstance.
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
