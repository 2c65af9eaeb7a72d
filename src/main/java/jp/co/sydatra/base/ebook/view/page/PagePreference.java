/*
 * Holds page display settings in one shared static instance. Both load methods overwrite fields of
 * that same object, from SharedPreferences or from a PageViewerConfig, and then return it.
 * getCurrentPreference hands out that same object. saveToSharedPreferences writes some of its
 * fields back under the same keys that loadFromSharedPreferences reads. Fields that one load
 * method does not touch keep whatever value the last load or setter left in them.
 */
package jp.co.sydatra.base.ebook.view.page;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.sydatra.ebook.hybookviewer2sdk.R;

public class PagePreference {

    /**
     * There is only one instance, and every load method mutates and returns it. A reference
     * obtained earlier therefore sees the values written by any later load.
     */
    private static PagePreference sPagePreference = new PagePreference();

    public enum TapNavigationType {
        NORMAL,
        LEFT,
        RIGHT,
        BOTH
    }

    private boolean mDrawPageShadow = true;
    private boolean mTapNavigationPageEnabled = false;
    /**
     * Both loaders store 0 when there is no page transition. loadFromPageViewerConfig stores 2 for
     * any other type, while loadFromSharedPreferences copies whatever integer was saved.
     */
    private int mPageTransitionType = 0;
    private TapNavigationType mTapNavigationType = TapNavigationType.NORMAL;
    private boolean mDoubleTapToZoomEnabled = true;

    // ブライトネス
    private int mBrightness = 50;
    /**
     * The brightness fields and the main font index are set only by loadFromPageViewerConfig.
     * Loading from SharedPreferences leaves them as they were.
     */
    private boolean mBrightnessUseSystem = true;

    // メインフォント（インデックス）
    private int mMainFontIndex = 0;

    public boolean isDrawPageShadow() {
        return mDrawPageShadow;
    }

    public void setDrawPageShadow(boolean drawPageShadow) {
        this.mDrawPageShadow = drawPageShadow;
    }

    public int getPageTransitionType() {
        return mPageTransitionType;
    }

    public void setPageTransitionType(int pageTransitionType) {
        this.mPageTransitionType = pageTransitionType;
    }

    public boolean isTapNavigationPageEnabled() {
        return mTapNavigationPageEnabled;
    }

    public void setTapNavigationPageEnabled(boolean tapNavigationPageEnabled) {
        this.mTapNavigationPageEnabled = tapNavigationPageEnabled;
    }

    public TapNavigationType getTapNavigationType() {
        return mTapNavigationType;
    }

    public void setTapNavigationType(TapNavigationType tapNavigationType) {
        this.mTapNavigationType = tapNavigationType;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean doubleTapToZoomEnabled) {
        this.mDoubleTapToZoomEnabled = doubleTapToZoomEnabled;
    }

    public int getBrightness() {
        return mBrightness;
    }

    public void setBrightness(int brightness) {
        mBrightness = brightness;
    }

    public boolean isBrightnessUseSystem() {
        return mBrightnessUseSystem;
    }

    public void setBrightnessUseSystem(boolean brightnessUseSystem) {
        mBrightnessUseSystem = brightnessUseSystem;
    }

    public int getMainFontIndex() {
        return mMainFontIndex;
    }

    public void setMainFontIndex(int mainFontIndex) {
        mMainFontIndex = mainFontIndex;
    }

    public static PagePreference loadFromSharedPreferences(Context context, SharedPreferences preference) {
        // Each key has its own fallback for when it is absent. Here the fallback is 0, and
        // 'page_ontap' below falls back to false.
        int pageTransitionType = preference.getInt("page_transition", 0);
        sPagePreference.setPageTransitionType(pageTransitionType);

        boolean tapNavigationPageEnabled = preference.getBoolean("page_ontap", false);
        sPagePreference.setTapNavigationPageEnabled(tapNavigationPageEnabled);

        // A string resource supplies the fallback when the key is missing. The matching below
        // ignores case.
        String strTapNavigationPageType = preference.getString("page_tapnavigation", context
            .getString(R.string.default_value_page_tapnavigation));
        // The value starts as NORMAL, so both "normal" and any unrecognized string end up as
        // NORMAL. For example, "Both" gives BOTH, while "top" gives NORMAL.
        TapNavigationType tapNavigationType = TapNavigationType.NORMAL;
        if (!strTapNavigationPageType.equalsIgnoreCase("normal")) {
            if (strTapNavigationPageType.equalsIgnoreCase("right")) {
                tapNavigationType = TapNavigationType.RIGHT;
            }
            else if (strTapNavigationPageType.equalsIgnoreCase("left")) {
                tapNavigationType = TapNavigationType.LEFT;
            }
            else if (strTapNavigationPageType.equalsIgnoreCase("both")) {
                tapNavigationType = TapNavigationType.BOTH;
            }
        }
        sPagePreference.setTapNavigationType(tapNavigationType);

        // The fallback here is false, although the field itself starts as true. A missing key
        // therefore turns the shadow off, and the same applies to double-tap zoom below.
        boolean drawPageShadow = preference.getBoolean("page_shadow", false);
        sPagePreference.setDrawPageShadow(drawPageShadow);

        boolean doubleTapToZoomEnabled = preference.getBoolean("page_ondoubletap", false);
        sPagePreference.setDoubleTapToZoomEnabled(doubleTapToZoomEnabled);

        return sPagePreference;
    }

    /**
     * Writes four keys through a single editor. The tap navigation type, brightness and font index
     * are not written. A later load then takes the type from whatever string is already stored, or
     * from the resource default.
     */
    public static void saveToSharedPreferences(Context context, SharedPreferences sharedPreferences, PagePreference preference) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("page_transition", preference.getPageTransitionType());
        editor.putBoolean("page_ontap", preference.isTapNavigationPageEnabled());
        editor.putBoolean("page_shadow", preference.isDrawPageShadow());
        editor.putBoolean("page_ondoubletap", preference.isDoubleTapToZoomEnabled());
        // commit writes the change synchronously on the calling thread before returning.
        editor.commit();
    }

    public static PagePreference loadFromPageViewerConfig(PageViewerConfig config) {

        // ページ捲り設定
        int pageTransitionType;
        // Only NONE maps to 0. CURL and SLIDE both map to 2, so the difference between them is not
        // kept.
        switch (config.getPageTransitionType()) {
        case NONE:
            pageTransitionType = 0;
            break;
        default:
            pageTransitionType = 2;
            break;
        }
        sPagePreference.setPageTransitionType(pageTransitionType);

        // ページたっぷ設定
        boolean tapNavigationPageEnabled = config.isPageTapEnabled();
        sPagePreference.setTapNavigationPageEnabled(tapNavigationPageEnabled);
        // The enum constants map by name. NORMAL reaches the default branch. Switching on a null
        // type would throw NullPointerException.
        switch (config.getPageTapNavigationType()) {
        case LEFT:
            sPagePreference.setTapNavigationType(TapNavigationType.LEFT);
            break;
        case RIGHT:
            sPagePreference.setTapNavigationType(TapNavigationType.RIGHT);
            break;
        case BOTH:
            sPagePreference.setTapNavigationType(TapNavigationType.BOTH);
            break;
        default:
            sPagePreference.setTapNavigationType(TapNavigationType.NORMAL);
            break;
        }

        // 影表示設定
        boolean drawPageShadow = config.isDrawShadow();
        sPagePreference.setDrawPageShadow(drawPageShadow);

        boolean doubleTapToZoomEnabled = config.isPageDoubleTapEnabled();
        sPagePreference.setDoubleTapToZoomEnabled(doubleTapToZoomEnabled);

        // ブライトネス
        sPagePreference.setBrightness(config.getBrightness());
        sPagePreference.setBrightnessUseSystem(config.isBrightnessUseSystem());

        // メインフォント
        sPagePreference.setMainFontIndex(config.getMainFontIndex());

        return sPagePreference;
    }

    /**
     * Returns the shared instance. Until a load method has run, it holds the field initializer
     * values.
     */
    public static PagePreference getCurrentPreference() {
        return sPagePreference;
    }

}
