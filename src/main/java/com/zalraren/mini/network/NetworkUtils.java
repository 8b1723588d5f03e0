package com.zalraren.mini.network;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.zalraren.mini.R;
import com.zalraren.mini.data.source.SettingRepository;
import com.zalraren.mini.utils.Log.MyLog;
import com.zalraren.mini.utils.RepositoryInjection;

public class NetworkUtils {

    /**
     * Shared by all callers so only one mobile-data dialog shows at a time; cleared when that
     * dialog is dismissed.
     */
    private static boolean isShow = false;

    /**
     * 네트워크 연결을 체크
     * @param context 현재 액티비티
     * @return true: 네트워크 연결 상태, false: 네트워크 연결 끊기
     */
    static public boolean isNetworkConnected(Context context) {
        // A null context is treated as connected.
        if (context == null) return true;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Only mobile and Wi-Fi count as connected; any other active network type returns
            // false.
            return activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE ||
                    activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);
        }
        return false;
    }

    /**
     * 모바일 네트워크를 사용할 수 없는지 체크
     * @param context 현재 액티비티
     * @param listener dialog 선택 버튼 클릭시 리스너
     * @return true: 모바일 네트워크 사용 불가능, false: 모바일 네트워크 사용 가능
     */
    static public boolean canNotUseMobileNetwork(Context context,
                                                 DialogInterface.OnClickListener listener) {
        if (context == null) {
            MyLog.print("[network test]", "canNotUseMobileNetwork ** 0");
            return false;
        }

        // 네트워크 연결 여부 체크
        if (!isNetworkConnected(context)) {
            // No network at all: only a toast is shown, no dialog, and the listener is never
            // called.
            MyLog.print("[network test]", "canNotUseMobileNetwork ** 1");
            Toast.makeText(context, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
            return true;
        }

        // 모바일 네트워크 사용 가능 여부 체크
        if (isDisableNetwork(context)) {
            // The dialog appears only when the user has not consented to mobile data and the
            // active network is cellular; Wi-Fi passes.
            if (isMobileNetwork(context)) {
                MyLog.print("[network test]", "canNotUseMobileNetwork ** 2");
                showNetworkDialog(context, listener);
                return true;
            }
        }
        MyLog.print("[network test]", "canNotUseMobileNetwork ** 3");
        return false;
    }

    /**
     * 모바일 네트워크 사용할 수 있는지 체크
     * @param context 현재 액티비티
     * @return true: 모바일 네트워크 사용 불가능, false: 모바일 네트워크 사용 가능
     */
    static public boolean isDisableNetwork(Context context) {
        if (context == null) return false;
        // The stored check is the user's consent to mobile data, so true here means consent is not
        // yet given.
        return !RepositoryInjection.provideSettingRepository(context).getNetworkCheck();
    }

    /**
     * 모바일 네트워크가 Network
     * @param context 현재 액티비티
     * @return true: 모바일 네트워크, false: WIFI 네트워크
     */
    static public boolean isMobileNetwork(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities networkCapabilities;
        if (cm != null) {
            // Reads the active network's transport rather than the legacy type used by
            // isNetworkConnected.
            networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (networkCapabilities != null) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        }
        return false;
    }

    /**
     * 모바일 데이터 사용 alert 표시
     * @param context 현재 액티비티
     * @param listener dialog 선택 버튼 클릭시 리스너
     */
    static public void showNetworkDialog(Context context, DialogInterface.OnClickListener listener) {
        // A dialog is already open, so this caller's listener is dropped.
        if (isShow) return;

        isShow = true;
        SettingRepository settingRepository = RepositoryInjection.provideSettingRepository(context);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setIcon(context.getApplicationInfo().icon)
                .setTitle(context.getApplicationInfo().labelRes)
                .setMessage(R.string.network_disconnect_wifi)
                .setPositiveButton(R.string.text_confirm, (dialogInterface, which) -> {
                    // Consent is saved before the listener runs, so later checks pass without a
                    // dialog; the listener must not be null.
                    settingRepository.saveNetworkCheck(true);
                    listener.onClick(dialogInterface, which);
                    dialogInterface.dismiss();
                })
                .setNegativeButton(R.string.text_cancel, (dialogInterface, which) -> {
                    // Cancel leaves consent unsaved and never calls the listener.
                    dialogInterface.dismiss();
                })
                .create();

        // Resets the guard however the dialog closes, including back press or an outside touch.
        dialog.setOnDismissListener(dialogInterface -> isShow = false);

        dialog.show();
    }
}
