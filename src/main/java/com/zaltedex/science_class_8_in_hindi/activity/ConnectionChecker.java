/*
 * Reports whether the device is online: true only when an active network exists and is connected,
 * and false when there is none.
 */
package com.zaltedex.science_class_8_in_hindi.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device's active network is connected.
 */
public class ConnectionChecker {
    private final Context context;

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The null check matters because getActiveNetworkInfo returns null when there is no active
        // network.
        return networkInfo != null && networkInfo.isConnected();
    }
}
