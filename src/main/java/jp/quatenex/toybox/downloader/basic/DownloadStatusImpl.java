/*
 * Holds the downloaded size, volatile so writes on one thread are seen by readers on other
 * threads.
 */
package jp.quatenex.toybox.downloader.basic;

public final class DownloadStatusImpl {
    public volatile long downloadedSize = 0;
}
