/*
 * Process-wide viewer settings held in public static fields, which an app can reassign before they
 * are read.
 */
package com.talbeza.android.nfbookreader;

import com.talbeza.android.epubviewerSDK.R;

import jp.quatenex.linemanga.android.setting.AppConfig;

/**
 * アプリごとに変更できる静的な設定値。
 */
public final class StaticConfig {
    public static String packageName = "jp.quatenex.linemanga.android";
    /**
     * Computed once when the class initializes, so reassigning packageName later does not update
     * it.
     */
    public static String contentProviderAuthority = packageName+".ocfcontentprovider";

    public static float initialOffset = 0;

    public static int verticalScrollDrawableId = R.drawable.viewer_scroll_v_a;
    public static int horizontalScrollDrawableId = R.drawable.viewer_scroll_h_a;

    /**
     * All five feature switches start from the same AppConfig flag.
     */
    public static boolean enableTextSelection = AppConfig.featuresEnabled;
    public static boolean enableSearch = AppConfig.featuresEnabled;
    public static boolean enableBookmarks = AppConfig.featuresEnabled;
    public static boolean enableTableOfContents = AppConfig.featuresEnabled;
    public static boolean enableDictionary = AppConfig.featuresEnabled;

    public static boolean enableDebugLog = false;

    public static String appTitle = "Epub Viewer";

    /**
     * 拡大縮小のスケール値。大きい順に並んでいること
     */
    public static final float[] scaleFactors = {1.000f, 0.866f, 0.707f, 0.500f};
}
