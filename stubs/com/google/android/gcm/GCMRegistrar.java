// Stand-in for the old GCM client helper (never on Maven; push service not here). No GCM service exists on this
// host: the device check fails and a registration request gets no id. Stored state (registration id, "registered on
// server" flag) is kept in the app's preferences. Method names are the ones the app's code calls.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

public final class GCMRegistrar {

    private static final String PREFS = "gcm_stand_in";
    private static final String KEY_REG_ID = "regId";
    private static final String KEY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Device check: there is no GCM service here. */
    public static void a(Context context) {
        throw new UnsupportedOperationException("GCM service is not available on this device");
    }

    /** Manifest check: nothing to check. */
    public static void b(Context context) {
    }

    /** Registration request: no GCM service answers, so no id arrives. */
    public static void a(Context context, String... senderIds) {
    }

    /** Unregisters: forgets the stored id. */
    public static void c(Context context) {
        prefs(context).edit().remove(KEY_REG_ID).apply();
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REG_ID, "");
    }

    public static String g(Context context) {
        return getRegistrationId(context);
    }

    /** Whether the app told its server about the id. */
    public static boolean j(Context context) {
        return prefs(context).getBoolean(KEY_ON_SERVER, false);
    }

    public static void a(Context context, boolean onServer) {
        prefs(context).edit().putBoolean(KEY_ON_SERVER, onServer).apply();
    }
}
