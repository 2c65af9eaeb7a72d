/*
 * Callback pairing a hook run after a download with a progress getter.
 */
package jp.quatenex.toybox.downloader;

public interface DownloadObserver {
    void afterDownload();

    int getProgress();
}
