/*
 * Deprecated mutable holder pairing a book with its download status and a selection flag.
 */
package jp.quatenex.linemanga.android.service;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.download.DownloadStatus;

@Deprecated
public class DownloadServiceItem {
    public Book book;

    public DownloadStatus status;

    public boolean selected;

}
