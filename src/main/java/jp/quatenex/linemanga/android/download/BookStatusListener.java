/*
 * Callback contract for four book lifecycle events, each receiving the Book the event concerns.
 */
package jp.quatenex.linemanga.android.download;

import jp.quatenex.linemanga.android.data.Book;

public interface BookStatusListener {
    public void onDownloadFinished(Book book);
    public void onDownloadStart(Book book);
    public void onTermExpired(Book book);
    public void onAddedToBookshelf(Book book);
}
