/*
 * Answers one connectivity question from the system ConnectivityManager; each getInstance call
 * builds a fresh checker.
 */
package com.evteno.roomfindernepal.javaClass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class CheckInternet {
    private Context context;

    private CheckInternet(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CheckInternet getInstance(Context context) {
        return new CheckInternet(context);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both count as offline, so isOnline
        // returns false instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
