/*
 * Runnable that hides the menu's header and footer when run; hideHeaderFooterDelayed posts it on
 * the menu view after the requested delay.
 */
package jp.quatenex.linemanga.android.viewer;

class LineMangaViewerOverlayManager$1 implements Runnable {
    final LineMangaViewerOverlayManager manager;

    LineMangaViewerOverlayManager$1(LineMangaViewerOverlayManager lineMangaViewerOverlayManager) {
        manager = lineMangaViewerOverlayManager;
    }

    @Override
    public void run() {
        manager.menu.hideHeaderFooter(false, manager.activity);
    }
}
