/*
 * Reports whether the active network is Wi-Fi, returning false when the connectivity service or an
 * active network is unavailable.
 */
package com.linecorp.advertise.family.delivery.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

public class AdNetworkUtil {

    public static boolean isWifi(@NonNull Context context) {
        ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo info = conMgr.getActiveNetworkInfo();
            return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
        }
        return false;
    }
}
