/*
 * Runnable bound to a LineMangaNovelViewerActivity whose mode picks one of seven actions on the
 * read-mode overlay, the menu, the font-settings popup and the page layout. Modes 1 and 3 do the
 * same thing: they fade out read mode and hide the menu. Modes 4 and 5 both check
 * isFontSettingsShown first, so their main work runs only while the font settings popup is not
 * shown.
 */
package viewer.callbacks;

import android.view.View;

import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView;
import jp.quatenex.linemanga.android.viewer.LineMangaNovelViewerActivity;

public final class NovelViewerTask implements Runnable {
    public final int mode;
    public final LineMangaNovelViewerActivity activity;

    public NovelViewerTask(LineMangaNovelViewerActivity lineMangaNovelViewerActivity, int i) {
        this.mode = i;
        this.activity = lineMangaNovelViewerActivity;
    }

    @Override
    public final void run() {
        LineMangaNovelViewerActivity lineMangaNovelViewerActivity = this.activity;
        switch (this.mode) {
            case 0:
                lineMangaNovelViewerActivity.dismissFontSettings();
                return;
            case 1:
                int i = LineMangaNovelViewerActivity.INITIAL_PAGE_INDEX;
                lineMangaNovelViewerActivity.fadeOutReadMode();
                lineMangaNovelViewerActivity.hideMenu();
                return;
            case 2:
                lineMangaNovelViewerActivity.setConfigurationChanged(false);
                lineMangaNovelViewerActivity.binding.bookPageView.setX(0.0f);
                // A trial book puts the end view at x = 0, the same x as the page view. Otherwise
                // it sits one page width to the left, for example at -1080 when the page view is
                // 1080 pixels wide.
                lineMangaNovelViewerActivity.binding.endViewContainer.setX(
                        lineMangaNovelViewerActivity.isTrialBook() ? 0.0f : -lineMangaNovelViewerActivity.binding.bookPageView.getWidth());
                return;
            case 3:
                int i2 = LineMangaNovelViewerActivity.INITIAL_PAGE_INDEX;
                lineMangaNovelViewerActivity.fadeOutReadMode();
                lineMangaNovelViewerActivity.hideMenu();
                return;
            case 4:
                lineMangaNovelViewerActivity.getReadModeView().clearAnimation();
                lineMangaNovelViewerActivity.getReadModeView().setVisibility(View.GONE);
                if (!lineMangaNovelViewerActivity.isFontSettingsShown()) {
                    ViewerMenuView viewerMenuView = lineMangaNovelViewerActivity.getMenuView();
                    // Closing the menu and hiding the page hint need the menu view, so without one
                    // nothing happens beyond hiding read mode.
                    if (viewerMenuView != null) {
                        viewerMenuView.closeMenu(lineMangaNovelViewerActivity, false);
                        lineMangaNovelViewerActivity.getMenuView().hidePageHint();
                        lineMangaNovelViewerActivity.setFontSettingsShown(false);
                    }
                    return;
                }
                return;
            case 5:
                if (!lineMangaNovelViewerActivity.isFontSettingsShown()) {
                    lineMangaNovelViewerActivity.showFontSettingsPopup(lineMangaNovelViewerActivity.createFontSettingsView());
                    // The popup-restore flag is cleared only when this call actually opens the
                    // popup.
                    lineMangaNovelViewerActivity.setPopupRestorePending(false);
                    return;
                }
                return;
            default:
                // Pending messages with what 8400 are removed from the menu hide handler before
                // the menu is shown, so a message of that kind queued earlier does not run
                // afterwards.
                lineMangaNovelViewerActivity.getMenuHideHandler().removeMessages(8400);
                lineMangaNovelViewerActivity.showMenu(true);
                return;
        }
    }
}
