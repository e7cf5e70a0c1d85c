package com.obvefen.core.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvefen.core.core.SMPCore;

/**
 * Answers whether the device has a network connection.
 */
public class ConnectionReceiver {

    /**
     * Without an application context the network is taken to be up, so requests are tried.
     */
    public static boolean isNetworkAvailable() {
        Context context = SMPCore.getInstance().getApplicationContext();
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
