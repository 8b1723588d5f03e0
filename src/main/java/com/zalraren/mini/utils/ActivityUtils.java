/*
 * Static helpers for fragment transactions and activity launches. The fragment helpers build a
 * transaction, show or hide fragments depending on their current state, and commit it. The launch
 * helpers build an Intent, attach at most one typed extra and start it; any exception becomes a
 * short error toast and does not reach the caller. The web view helpers pack the url and title
 * into a Bundle and record the title as the current analytics screen through FirebaseUtils. They
 * then either start the activity or return the Intent.
 */
package com.zalraren.mini.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastEpisode;
import com.zalraren.mini.network.NetworkUtils;
import com.zalraren.mini.ui.podcast.PodcastProgramActivity;
import com.zalraren.mini.ui.webview.WebViewActivity;

public class ActivityUtils {
    private static final String TAG_NAME = "ActivityUtils";

    /**
     * Sentinel meaning "not set" for both the flag and the request code in the six-argument
     * startActivity. A flag of -1 adds no flags, and a request code of -1 starts the activity
     * without expecting a result.
     */
    public static final int REQ_NONE = -1;

    public static void replaceFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // commit() only schedules the transaction on the main thread, so the fragment is not yet
        // in place when this method returns. It throws if the host activity has already saved its
        // state, and nothing here catches that.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId, fragment);
        transaction.commit();
    }

    /**
     * Fragment가 아직 추가되지 않은 경우에만 frameId 위치에 tag와 함께 add 함.
     * @param fragmentManager
     * @param fragment
     * @param frameId
     * @param tag
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId, String tag) {
        // Prevents adding the same fragment instance twice. An already-added fragment stays where
        // it is, and the tag is not applied to it.
        if (fragment.isAdded() == false) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameId, fragment, tag);
            transaction.commit();
        }
    }

    public static void showFragmentCommitAllowingStateLoss(FragmentManager fragmentManager, Fragment showFragment, Fragment hideFragment, boolean isForced) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // If either fragment is null the transaction stays empty, but it is still committed.
            if (showFragment != null && hideFragment != null) {
                // Without isForced, show is issued only for a hidden fragment and hide only for a
                // visible one, so repeated calls add no redundant operations. With isForced, both
                // are issued whatever the current state.
                if (showFragment.isHidden() || isForced)
                    transaction.show(showFragment);

                if (hideFragment.isVisible() || isForced)
                    transaction.hide(hideFragment);
            }
            // Allows the commit after the activity has saved its state; the change may then be
            // lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
        }catch(Exception e){
            // A failure while building or committing is printed and dropped, so the caller gets no
            // signal that the switch did not happen.
            e.printStackTrace();
        }
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment showFragment, Fragment hideFragment, boolean isForced) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (showFragment != null && hideFragment != null) {
                if (showFragment.isHidden() || isForced)
                    transaction.show(showFragment);

                if (hideFragment.isVisible() || isForced)
                    transaction.hide(hideFragment);
            }
            // Unlike the variant above, a plain commit() throws IllegalStateException once the
            // state is saved. The catch below swallows it, so the switch is simply skipped in that
            // case.
            transaction.commit();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment showFragment, Fragment hideFragment) {
        // Non-forced: only fragments whose visibility actually differs are shown or hidden.
        showFragment(fragmentManager, showFragment, hideFragment, false);
    }

    /**
     *
     * @param context
     * @param cls
     *
     * extra : none
     */
    public static void startActivity(Context context, Class<?> cls) {
        // Goes through the six-argument overload with no extra and both sentinels, which ends in a
        // plain context.startActivity with no added flags.
        startActivity(context, cls, null, null, REQ_NONE, REQ_NONE);
    }

    /**
     * Send SMS to the given number
     * @param context
     * @param number
     */
    public static void sendSMS(Context context, String number) {
        try {
            // The dialog uses the app's icon and label as its title and has only a confirm button,
            // so declining means cancelling the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(context.getApplicationInfo().icon)
                    .setTitle(context.getApplicationInfo().labelRes)
                    .setMessage(R.string.mms_message)
                    .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                        // An smsto: URI with the number, sent with ACTION_SENDTO, is offered only
                        // to apps that handle that scheme, already addressed to that number.
                        Uri uri = Uri.fromParts("smsto", number, null);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        context.startActivity(intent);
                        dialog.dismiss();
                    });
            AlertDialog dialog = builder.create();
            // Keeps the screen behind the dialog undimmed. getWindow() already works here because
            // the dialog object exists, even before show().
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.show();
        }catch(Exception e){
            Toast.makeText(context, R.string.text_error_sms, Toast.LENGTH_SHORT).show();
        }
    }

    public static void startActivityWithAction(Context context, String action, String data) {
        // A null action does nothing. Any action other than ACTION_SEND or ACTION_VIEW falls
        // through both branches and also does nothing.
        if(action == null) return;
        try {
            if(action.equals(Intent.ACTION_SEND)){
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Any app accepting text/plain can receive data as EXTRA_TEXT.
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, data);
                context.startActivity(intent);
            }else if(action.equals(Intent.ACTION_VIEW)){
                // data is parsed as a URI string, such as a web address, and opened by whatever
                // app handles it.
                context.startActivity(new Intent(action, Uri.parse(data)));
            }

        }catch(Exception e){
            // Failures such as no app handling the intent end here, and they show the SMS error
            // text for either action.
            Toast.makeText(context, R.string.text_error_sms, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parcelable, String, Integer, Boolean 또는 Bundle을 받아서 Intent에 추가하는 함수
     * @param context
     * @param cls
     * @param name
     * @param extra
     */
    public static void startActivity(Context context, Class<?> cls, String name, Object extra) {
        try {
            Intent intent = new Intent(context, cls);
            if (name != null && extra != null) {
                // Only the first matching type is used. A Bundle is itself Parcelable, so it is
                // taken by the first branch and stored through the Parcelable overload. Other
                // types, such as Long, are dropped silently, and the activity still starts without
                // the extra.
                if(extra instanceof Parcelable)
                    intent.putExtra(name, (Parcelable)extra);
                else if(extra instanceof String)
                    intent.putExtra(name, (String)extra);
                else if(extra instanceof Integer)
                    intent.putExtra(name, (int)extra);
                else if(extra instanceof Boolean)
                    intent.putExtra(name, (boolean)extra);
                else if(extra instanceof Bundle)
                    intent.putExtra(name, (Bundle)extra);
            }

            ((Activity) context).startActivity(intent);
        } catch (Exception e) {
            // A context that is not an Activity makes the cast above fail, and that lands here
            // like any other launch failure.
            Toast.makeText(context, R.string.text_error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void startActivity(Context context, Class<?> cls, String name, Object extra, int flag, int requestCode) {
        try {
            Intent intent = new Intent(context, cls);
            if (name != null && extra != null) {
                // Only Parcelable values (Bundle included), String and Integer are attached here;
                // a Boolean or any other type is dropped without error.
                if(extra instanceof Parcelable)
                    intent.putExtra(name, (Parcelable)extra);
                else if(extra instanceof String)
                    intent.putExtra(name, (String)extra);
                else if(extra instanceof Integer)
                    intent.putExtra(name, (int)extra);
            }
            // The flag goes straight to addFlags, so callers may OR several Intent flags together;
            // only the sentinel -1 is skipped.
            if(flag != REQ_NONE)
                intent.addFlags(flag);
            // Without a request code any Context can start the activity. With one, the context
            // must be an Activity; otherwise the cast fails and the error toast is shown.
            if(requestCode == REQ_NONE)
                context.startActivity(intent);
            else ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Toast.makeText(context, R.string.text_error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void startProgramActivity(Context context, long bid, String img, String title, String subTitle) {
        try {
            // Check Network state
            if(NetworkUtils.isNetworkConnected(context) == false){
                // With no connection the program screen is not opened, and the user sees only the
                // disconnect toast.
                Toast.makeText(context, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                return;
            }

            //PodcastEpisode 생성
            PodcastEpisode episode = new PodcastEpisode(bid, title, subTitle, img);
            // The episode is built with title and subtitle before the image, a different order
            // from this method's parameters. The launch itself is left to PodcastProgramActivity.
            PodcastProgramActivity.startPodcastProgramActivity(context, episode);
        } catch (Exception e) {
            Toast.makeText(context, R.string.text_error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void startWebViewActivity(Context context, Object title, String url){
        try {
            // Data
            Bundle bundle = new Bundle();
            // These keys and the outer extra_webview_data key must match those in
            // getWebViewActivityIntent, since both hand the same Bundle layout to WebViewActivity.
            bundle.putString("extra_webview_url", url);
            String strTitle = "";
            // title may be a literal String or an Integer string resource id, which resolves to
            // that resource's text. For null or any other type the title stays the empty string.
            if(title instanceof String){
                strTitle = (String)title;
            }else if(title instanceof Integer){
                strTitle = context.getResources().getString((int) title);
            }
            bundle.putString("extra_webview_title", strTitle);

            // Firebase Log
            FirebaseUtils.getInstance(context).setFirebaseLog(strTitle);
            // The title is already recorded as the analytics screen before this launch, even if
            // the launch then fails. The Bundle goes through the four-argument startActivity, so
            // context must be an Activity.
            startActivity(context, WebViewActivity.class, "extra_webview_data", bundle);
        }catch(Exception e){
            Toast.makeText(context, R.string.text_error, Toast.LENGTH_SHORT).show();
        }
    }

    public static Intent getWebViewActivityIntent(Context context, Object title, String url){
        // Stays null if anything fails before the Intent is created, for example an unknown
        // resource id, so callers must check for null.
        Intent intent = null;
        try {
            // Data
            Bundle bundle = new Bundle();
            bundle.putString("extra_webview_url", url);
            String strTitle = "";
            if(title instanceof String){
                strTitle = (String)title;
            }else if(title instanceof Integer){
                strTitle = context.getResources().getString((int) title);
            }
            bundle.putString("extra_webview_title", strTitle);

            // Firebase Log
            FirebaseUtils.getInstance(context).setFirebaseLog(strTitle);

            // Intent
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("extra_webview_data", bundle);
        }catch(Exception e){
            Toast.makeText(context, R.string.text_error, Toast.LENGTH_SHORT).show();
        }

        return intent;
    }
}
