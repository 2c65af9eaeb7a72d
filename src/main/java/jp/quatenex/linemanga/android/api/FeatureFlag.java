/*
 * Global switches that other code reads to turn features on or off. All but FEATURE_SAMPLE are
 * non-final, so they can be changed at runtime, while FEATURE_SAMPLE is a compile-time constant.
 */
package jp.quatenex.linemanga.android.api;

public final class FeatureFlag {
    public static boolean FEATURE_FLAG_ANDROID13_COIN = false;
    public static boolean FEATURE_FLAG_CHARGE_BOOST_PHASE2 = true;
    public static boolean FEATURE_FLAG_CP_BANNER_IN_VIEWER = false;
    public static boolean FEATURE_FLAG_DOWNLOAD_BY_WORK_MANAGER = true;
    public static boolean FEATURE_FLAG_INDIES_TOP_ORDER = false;
    public static boolean FEATURE_FLAG_PERIODIC_COIN_BACK = false;
    public static boolean FEATURE_FLAG_SCHEME_PERSISTENT_PARAMETER = true;
    public static final boolean FEATURE_SAMPLE = false;
}
