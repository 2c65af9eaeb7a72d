package jp.quatenex.linemanga.android.setting;

public class AppConfig {
    /**
     * The four environment names in a fixed order, with REAL first and RC last.
     */
    public static final String[] environments = {"REAL" , "DEV", "BETA", "RC"};

    /** Index into environments of the server environment this build talks to: REAL. */
    public static int environment = 0;

    /** Debug features (debug logs, menus, overlays) are off in this build. */
    public static final boolean DEBUG = false;
    public static boolean debug = DEBUG;
    public static boolean isDebug = DEBUG;

    public static boolean isProduction() {
        return environment == 0;
    }

    public static boolean isStaging() {
        return "RC".equals(environments[environment]);
    }

    public static boolean isRelease() {
        return isProduction() && !debug;
    }

    public static boolean isReleaseMode() {
        return isRelease();
    }

    public static boolean isDebugMode() {
        return debug;
    }
}
