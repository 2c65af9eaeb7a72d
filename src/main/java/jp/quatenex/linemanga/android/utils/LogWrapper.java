/*
 * Holds one method that reads AppConfig.DEBUG into a local variable.
 */
package jp.quatenex.linemanga.android.utils;

import jp.quatenex.linemanga.android.setting.AppConfig;

public class LogWrapper {
    public static void logDebugFlag() {
        boolean isDebuggingEnabled = AppConfig.DEBUG;
    }
}
