/*
 * Generic downloader type adding nothing beyond Cancelable's members.
 */
package jp.quatenex.toybox.downloader.basic;

import jp.quatenex.toybox.downloader.io.Cancelable;

public interface FileDownloader<P> extends Cancelable {
}
