/*
 * Single callback that BookStatusObserver calls for all four kinds of book status event.
 */
package jp.quatenex.linemanga.android.download;

import jp.quatenex.linemanga.android.data.Book;

public interface SimpleBookStatusListener {
	public void onBookStatusChanged(Book book);
}
