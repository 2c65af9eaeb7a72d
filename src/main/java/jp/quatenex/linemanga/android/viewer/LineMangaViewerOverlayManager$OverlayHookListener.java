/*
 * Hook that the manager calls when the screen progress mode is set and after each update from a
 * page view, once the menu has been refreshed for that view.
 */
package jp.quatenex.linemanga.android.viewer;

import jp.co.sydatra.base.ebook.view.page.overlay.OverlayManager;
import jp.co.sydatra.ebook.core.common.HBPageView;

public interface LineMangaViewerOverlayManager$OverlayHookListener {
        void onScreenProgressModeChanged(OverlayManager.ScreenProgressMode mode);

        void onPageUpdated(HBPageView pageView);
    }
