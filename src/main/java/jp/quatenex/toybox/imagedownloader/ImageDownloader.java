package jp.quatenex.toybox.imagedownloader;

import jp.quatenex.toybox.downloader.io.Cancelable;

/** A running image download, which can be cancelled. */
public interface ImageDownloader extends Cancelable {
}
