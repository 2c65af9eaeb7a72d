/*
 * Buys a list of books one at a time in volume order and reports progress through publishProgress.
 * For each book it refetches the book, checks that it can be bought, commits the purchase and
 * requests its download link. It then adds the book to the bookshelf and logs an analytics screen.
 * The returned AsyncResult always carries the books bought so far in data, even when exception is
 * also set.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.CommitResult;
import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.BookVolumeComparator;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.PrefUtils;

public class GarriFenTask extends AsyncTask<Object, Integer, AsyncResult<ResultList<Book>>> {
    private Context context;
    private List<Book> books;

    public GarriFenTask(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    protected AsyncResult<ResultList<Book>> doInBackground(Object... params) {
        return purchaseBooks();
    }

    private AsyncResult<ResultList<Book>> purchaseBooks() {
        DebugLog.logCurrentMethod();
        API api = new API(context);

        AsyncResult<ResultList<Book>> task = new AsyncResult<ResultList<Book>>();
        ResultList<Book> result = new ResultList<Book>();
        // Sorts the caller's list in place, so the caller sees the new order as well.
        Collections.sort(books, new BookVolumeComparator());

        for (Book b : books) {
            DebugLog.log("book title = %s id = %s", b.getDisplayName(), b.id);

            if (isCancelled()) {
                break;
            }

            // Reports how many were bought before this book; with three books all bought, progress
            // goes 0, 1, 2.
            publishProgress(new Integer[]{result.size()});

            // Stops at the first book that cannot be bought, fails to commit or throws
            try {
                Book book = api.getBook(b.id);
                // When finOfPurchase or isPassedFixedTerm is set, or hasDistributed is false, the
                // loop ends without setting exception or error_code.
                if (book.finOfPurchase || book.isPassedFixedTerm || !book.hasDistributed()) {
                    break;
                }
                // Price and bonus come from the caller's copy rather than the freshly fetched
                // book, and are set before commitToBuy sends it.
                book.sellingPrice = b.sellingPrice;
                book.bonusCoin = b.bonusCoin;

                CommitResult commitResult = api.commitToBuy(book);
                if (commitResult.isSuccess()) {
                    result.add(book);
                    // A failed link request is swallowed; the purchase still counts and the book
                    // still goes to the shelf.
                    try {
                        if (PrefUtils.getInstance(context).isOldBookShelfMode()) {
                            api.getDownloadLinkAndStoreLicenceKey(book.id);
                        } else {
                            api.getDownloadLink(book.id);
                        }
                    } catch (Exception e) {
                        if (AppConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    BookShelfManager.getInstance().addBooks(java.util.Collections.singletonList(book), false);
                    BookShelfManager.getInstance().notifyBookAdded(context, book);
                    if (context != null && book != null) {
                        if (book.sellingPrice == 0) {
                            AnalyticsUtils.trackScreenResId(context, R.string.lm_screen_book_buy_free);
                        } else {
                            AnalyticsUtils.trackScreenResId(context, R.string.lm_screen_book_buy);
                        }
                    }
                } else {
                    if (commitResult.error != null && !TextUtils.isEmpty(commitResult.error.code)) {
                        // Lets the caller read the server's code. Example: for books 1, 2, 3 where
                        // book 2 fails to commit, result holds [1] with error_code set, and book 3
                        // is never tried.
                        result.putString("error_code", commitResult.error.code);
                    }
                    break;
                }
            } catch (Exception e) {
                task.exception = e;
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
                break;
            }
        }
        task.data = result;
        return task;
    }

}
