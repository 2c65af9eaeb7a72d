/*
 * Exposes the app's debug flag as a constant; the start, stop and reset hooks have empty bodies
 * and do nothing.
 */
package jp.quatenex.linemanga.android.viewer.util;

import jp.quatenex.linemanga.android.setting.AppConfig;

/**
 * Helper class for debug message.
 */
@SuppressWarnings("unused")
public class DebugMsg {

    public static final boolean enabled = AppConfig.DEBUG;

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onReset() {
    }
}
