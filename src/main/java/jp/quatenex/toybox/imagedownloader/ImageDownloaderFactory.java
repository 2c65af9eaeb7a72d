package jp.quatenex.toybox.imagedownloader;

/** Makes the downloaders of images (see BasicImageDownloaderFactory). */
public interface ImageDownloaderFactory<P> {
}
