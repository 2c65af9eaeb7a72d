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

    /** Debug flags: print stack traces, and log EPUB load records. */
    public static boolean printStackTraces = DEBUG;
    public static boolean logEpubRecords = DEBUG;

    private static final AppConfig instance = new AppConfig();

    /** Region code saved at login; null until known. */
    private static String region;

    public static AppConfig getInstance() {
        return instance;
    }

    private static android.app.Application application() {
        return android.app.ActivityThread.currentApplication();
    }

    /** Reads the saved region again (after login or a region change). */
    public static void updateRegion() {
        android.app.Application app = application();
        region = app == null ? null
                : android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("line_manga_region", null);
    }

    public static void ensureInitialized() {
        if (region == null) {
            updateRegion();
        }
    }

    /** An unknown region counts as Japan, the service's home region. */
    public static boolean isJapan() {
        ensureInitialized();
        return region == null || "JP".equalsIgnoreCase(region);
    }

    /** This build is distributed through Google Play. */
    public static boolean isGooglePlay() {
        return true;
    }

    /** 0 for a release build (debug screens close at once), 1 for a debug build. */
    public static int getBuildType() {
        return debug ? 1 : 0;
    }

    public static String getClientVersionName() {
        android.app.Application app = application();
        if (app == null) {
            return "";
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Version of the server API this client speaks. */
    public static String getApiVersion() {
        return "1";
    }

    /** Restricted mode (no coin purchase) applies outside Japan. */
    public static boolean isRestrictedMode() {
        return !isJapan();
    }

    public static boolean isIndiesEnabled() {
        return isJapan();
    }

    public static boolean isBookTabEnabled() {
        return true;
    }

    public static boolean isInfocitySupported() {
        return true;
    }

    public static boolean isTabDisabled() {
        return isRestrictedMode();
    }

    public static boolean isGuideHeaderEnabled() {
        return isJapan();
    }

    public static void checkSubTabVisibility() {
        ensureInitialized();
    }

    public static void checkBookListHeader() {
        ensureInitialized();
    }

    /** URLs the app's own web view may load: http(s) only. */
    public static String getAllowedUrlPattern() {
        return "^https?://.*";
    }

    public static String getContactUrl() {
        return "https://contact-cc.line.me/";
    }

    public static String getGcmSenderId() {
        return "YOUR_GCM_SENDER_ID";
    }

    public static String getOfferwallKey() {
        return "YOUR_LINE_ADS_OFFERWALL_KEY";
    }

    /** Switch for the reader engine's optional features (see StaticConfig); off in this build. */
    public static boolean featuresEnabled = DEBUG;
}
