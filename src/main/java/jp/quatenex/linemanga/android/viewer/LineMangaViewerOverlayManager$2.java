/*
 * Runnable that scheduleAutoHide posts two seconds after showing the header and footer. It hides
 * them only if the manager's keepVisible flag is still false at the moment it runs.
 */
package jp.quatenex.linemanga.android.viewer;

class LineMangaViewerOverlayManager$2 implements Runnable {
    final LineMangaViewerOverlayManager manager;

    LineMangaViewerOverlayManager$2(LineMangaViewerOverlayManager lineMangaViewerOverlayManager) {
        manager = lineMangaViewerOverlayManager;
    }

    @Override
    public void run() {
        if (!manager.keepVisible) {
            manager.menu.hideHeaderFooter(false, manager.activity);
        }
    }
}
