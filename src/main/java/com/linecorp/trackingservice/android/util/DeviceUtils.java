/*
 * Supplies identifiers and a connectivity check for tracking. The client ID is derived once from a
 * scheme string and cached in shared preferences. The device ID hashes hardware identifiers on
 * each call.
 */
package com.linecorp.trackingservice.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtils {

  public static String getClientId(Context context, String scheme) {
    try {

      SharedPreferences prefs = context.getSharedPreferences("TrackingService", 0);

      // An empty stored value counts as absent, so it triggers derivation below.
      String clientId = prefs.getString("ClientID", "");

      if (clientId.isEmpty()) {
        if(scheme == null) return null;
        byte[] data = scheme.getBytes();
        // A name-based UUID of the scheme bytes without hyphens gives 32 hex characters. The same
        // scheme always yields the same ID.
        clientId = UUID.nameUUIDFromBytes(data).toString().replaceAll("-", "");
        prefs.edit().putString("ClientID", clientId).commit();
      }

      return clientId;

    } catch(Exception e) {

      throw new RuntimeException("failed to get getClientId", e);
    }
  }

  public static  boolean isNetworkConnected(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = manager.getActiveNetworkInfo();
    if (network != null) {
      return network.isConnected();
    }
    return false;
  }

  /**
   * Concatenates ANDROID_ID and the build serial, then returns "n" plus their MD5 hex, 33
   * characters. Returns null only when both are missing.
   */
  public static String getDeviceId(Context context) {
    try {

      String s = Settings.Secure.getString(context.getContentResolver(), "android_id");
      if (s == null) s = "";

      String serial = Build.SERIAL;
      if (serial != null && !serial.equals("unknown"))
        s += serial;

      if (s.isEmpty()) return null;

      return "n" + CryptoUtils.md5Hex(s);

    } catch(Exception e) {

      throw new RuntimeException("failed to get getDeviceId" , e);
    }
  }

}
