/*
 * Generic factory interface over P that declares no methods.
 */
package jp.quatenex.toybox.downloader.basic;

public interface FileDownloaderFactory<P> {
}
