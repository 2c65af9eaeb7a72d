/*
 * Declares the contract for a page viewer. A viewer is set up through initialize with fonts, a
 * config, a container view and an overlay manager, and released with dispose. It exposes
 * boolean-returning UI and mode toggles, pause and resume hooks, forwarding of activity results,
 * and accessors for its listener, config and status.
 */
package jp.co.sydatra.base.ebook.view.page;

import android.content.Intent;
import android.view.ViewGroup;

import java.util.List;

import jp.co.sydatra.base.ebook.view.page.overlay.OverlayManager;
import jp.co.sydatra.ebook.core.common.config.HBFont;

/**
 * ページビューワ
 */
public interface PageViewer {

    void initialize(List<HBFont> fontList, PageViewerConfig config,
        ViewGroup containerViewGroup, OverlayManager overlayManager);
    
    void dispose();
    
    boolean back();
    boolean showUI();
    boolean hideUI();
    boolean toggleDirection();
    boolean toggleTraceZoomMaskTransparency();

    void pause();
    void resume();
    
    boolean setActivityResult(int requestCode, Intent resultIntent);

    void setListener(PageViewerListener listener);
    PageViewerListener getListener();

    void setConfig(PageViewerConfig config);
    PageViewerConfig getConfig();
    PageViewerStatus getStatus();
    
    boolean openBookNavigation();

    boolean showBrightnessSetting();

}
