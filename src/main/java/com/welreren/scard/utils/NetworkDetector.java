/*
 * Returns true only when the application context's connectivity service exists and reports an
 * active network that is available; a missing service or no active network gives false.
 */
package com.welreren.scard.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkDetector {
    public static Boolean isNetworkConnected(Context context) {
        Boolean b;
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            b = false;
        } else {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo == null || !networkinfo.isAvailable()) {
                b = false;
            } else {
                b = true;
            }
        }
        return b;
    }
}
