/*
 * Classifies the active network on each broadcast and reports it to the NetworkManager singleton
 * as a type code.
 */
package com.zalraren.mini.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // Null capabilities, when there is no usable active network, take the else branch and
            // report code 2.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                boolean isWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                // Cellular is tested before Wi-Fi, so a network with both transports reports 1;
                // one with neither, such as Ethernet, sends no update.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    //mobile 일때 처리
                    NetworkManager.getInstance().updateType(1);
                } else if (isWifi) {
                    //wifi 일때 처리
                    NetworkManager.getInstance().updateType(0);
                }
            } else {
                //connect 끊길때 처리
                NetworkManager.getInstance().updateType(2);
            }
        }
    }
}
