/*
 * Optional callbacks that the manager forwards from its menu when the menu opens or closes, a seek
 * starts or stops, or the brightness changes.
 */
package jp.quatenex.linemanga.android.viewer;

public interface LineMangaViewerOverlayManager$MenuListener {
        void onMenuOpened();

        void onMenuClosed();

        void onSeekStarted();

        void onSeekStopped();

        void onBrightnessChanged();
    }
