/*
 * Holds global on/off switches as static booleans. Every one except FEATURE_SAMPLE is non-final,
 * so it can be changed at runtime, and those without an initializer start false.
 */
package jp.quatenex.linemanga.android.data;

public final class FeatureFlag {

    public static final boolean FEATURE_SAMPLE = false;

    public static boolean FEATURE_FLAG_SCHEME_PERSISTENT_PARAMETER = true;

    public static boolean FEATURE_FLAG_ANDROID13_COIN;
    public static boolean FEATURE_FLAG_INDIES_TOP_ORDER;
    public static boolean FEATURE_FLAG_CHARGE_BOOST_PHASE2 = true;
    public static boolean FEATURE_FLAG_CP_BANNER_IN_VIEWER;
    public static boolean FEATURE_FLAG_PERIODIC_COIN_BACK;

    public static boolean FEATURE_FLAG_DOWNLOAD_BY_WORK_MANAGER = true;
}
