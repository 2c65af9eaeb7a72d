/*
 * Builds the book detail fragment for one book id whenever the deep link controller asks this
 * factory for its sub fragment.
 */
package jp.quatenex.linemanga.android;

import androidx.fragment.app.Fragment;

import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailFragment;

public final class BookDetailSubFragmentFactory implements MainDeepLinkController.SubFragmentFactory {
    /**
     * Passed unchanged to the fragment and never checked here for null or empty.
     */
    public final String bookId;

    public BookDetailSubFragmentFactory(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public final Fragment invoke() {
        return BookDetailFragment.Companion.newInstance(bookId, false);
    }
}
