/*
 * Holds viewer settings as plain mutable fields with getters and setters and no validation.
 * PagePreference.loadFromPageViewerConfig reads the tap, transition, shadow, double-tap,
 * brightness and main font settings from it. The bold font index is stored here, but that method
 * does not copy it.
 */
package jp.co.sydatra.base.ebook.view.page;

public class PageViewerConfig {

    public enum PageTapNavigationType {
        NORMAL,
        LEFT,
        RIGHT,
        BOTH
    }

    /**
     * PagePreference turns NONE into 0, and turns CURL or SLIDE into 2.
     */
    public enum PageTransitionType {
        NONE,
        CURL,
        SLIDE
    }

    // ページたっぷ設定
    private boolean mPageTapEnabled = true;
    /**
     * The default is NORMAL. Setting null would make the switch in PagePreference throw
     * NullPointerException.
     */
    private PageTapNavigationType mPageTapNavigationType = PageTapNavigationType.NORMAL;

    // ページダブルタップ設定
    private boolean mPageDoubleTapEnabled = true;

    // ページ捲り設定
    private PageTransitionType mPageTransitionType = PageTransitionType.SLIDE;

    // 影表示設定
    private boolean mDrawShadow = true;

    public void setPageTapEnabled(boolean pageTapEnabled) {
        mPageTapEnabled = pageTapEnabled;
    }

    public boolean isPageTapEnabled() {
        return mPageTapEnabled;
    }

    public void setPageTapNavigationType(PageTapNavigationType pageTapNavigationType) {
        mPageTapNavigationType = pageTapNavigationType;
    }

    public PageTapNavigationType getPageTapNavigationType() {
        return mPageTapNavigationType;
    }

    public void setPageDoubleTapEnabled(boolean doubleTapEnabled) {
        mPageDoubleTapEnabled = doubleTapEnabled;
    }
    
    public boolean isPageDoubleTapEnabled() {
        return mPageDoubleTapEnabled;
    }
    
    /**
     * The null rule above applies here too, because PagePreference switches on this value.
     */
    public void setPageTransitionType(PageTransitionType pageTransitionType) {
        mPageTransitionType = pageTransitionType;
    }

    public PageTransitionType getPageTransitionType() {
        return mPageTransitionType;
    }

    public void setDrawShadow(boolean drawShadow) {
        mDrawShadow = drawShadow;
    }

    public boolean isDrawShadow() {
        return mDrawShadow;
    }

    // メインフォント
    private int mMainFontIndex = -1;

    // ボールドフォント
    private int mBoldFontIndex = -1;

    /**
     * Both font indexes default to -1. PagePreference copies the main index unchanged, so -1
     * reaches it whenever the index was never set.
     */
    public void setMainFontIndex(int mainFontIndex) {
        mMainFontIndex = mainFontIndex;
    }

    public int getMainFontIndex() {
        return mMainFontIndex;
    }

    public void setBoldFontIndex(int boldFontIndex) {
        mBoldFontIndex = boldFontIndex;
    }

    public int getBoldFontIndex() {
        return mBoldFontIndex;
    }

    // ブライトネス
    private int mBrightness = 50;
    /**
     * These defaults, 50 and use-system true, match PagePreference's own defaults. Neither setter
     * enforces a range.
     */
    private boolean mBrightnessUseSystem = true;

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

}
