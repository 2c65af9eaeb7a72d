/*
 * Loads a book list page by page on a background thread and gathers the pages into one result.
 * Each load asks for the page after the last one held, or page 1 when nothing is held yet.
 * deliverResult merges the new page into the stored result and then gives the UI a fresh copy of
 * everything gathered so far. For a product list with checkPeriodic set, the first load may return
 * only the product when it is periodic. A failure is stored in exception and yields null, which
 * leaves the gathered pages untouched. onReset drops them, so the next start begins at page 1
 * again.
 */
package jp.quatenex.linemanga.android.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import jp.quatenex.linemanga.android.data.BookListResult;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.Consts;
import jp.quatenex.linemanga.android.utils.DebugLog;

public class BookListLoader extends AsyncTaskLoader<BookListResult> {
    /**
     * Holds the gathered pages; it stays null until the first non-null page arrives, and its
     * current page decides which page is requested next.
     */
    public BookListResult result;
    /**
     * Assigned the exception from a failed fetch; a successful fetch does not change it in this
     * class.
     */
    public Exception exception;
    private Consts.BookListType type;
    private String key;
    private boolean checkPeriodic;
    /**
     * Passed to the API as the list limit: 0 from the first two constructors and 10000 from the
     * third.
     */
    private int limit;

    @Override
    public void deliverResult(BookListResult result) {
        deliverData(result);
    }

    @Override
    public BookListResult loadInBackground() {
        return fetchPage();
    }

    public BookListLoader(Context context, Consts.BookListType type) {
        super(context);
        setParams(type, null, 0, false);
    }

    public BookListLoader(Context context, Consts.BookListType type, String key, boolean checkPeriodic) {
        super(context);
        setParams(type, key, 0, checkPeriodic);
    }

    /**
     * The byte parameter only tells this overload apart from the others; its value is never read.
     */
    public BookListLoader(Context context, Consts.BookListType type, String key, boolean checkPeriodic, byte b) {
        super(context);
        setParams(type, key, 10000, checkPeriodic);
    }


    private void setParams(Consts.BookListType type, String key, int limit,
                           boolean checkPeriodic) {
        this.type = type;
        this.key = key;
        this.result = null;
        this.checkPeriodic = checkPeriodic;
        this.limit = limit;
    }

    private BookListResult fetchPage() {
        API api = new API(getContext());
        // For example, when the stored result is at current page 2, this request asks for page 3.
        int targetPage = (result == null) ? 1 : result.getCurrentPage() + 1;
        BookListResult ret = null;
        try {
            // Checked only on the first page; a periodic product short-circuits the load, and the
            // result then carries the product and no book list call is made.
            if (type == Consts.BookListType.PRODUCT && targetPage == 1 && checkPeriodic) {
                Product product = api.getProductInfo(key);
                if (product != null && product.is_periodic) {
                    ret = new BookListResult();
                    ret.setProduct(product);
                    return ret;
                }
            }

	        // History lists are paged by page number alone, so key and limit are not sent for
	        // them.
	        if (type == Consts.BookListType.HISTORY) {
		        ret = api.getAccessHistoryBookList(targetPage);
	        } else {
                ret = api.getBookList(type, key, targetPage, limit);
	        }

        } catch (Exception e) {
            exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
	    return ret;
    }

    /**
     * A null newData, as passed from onStartLoading, merges nothing and just redelivers what is
     * already stored.
     */
    private void deliverData(BookListResult newData) {
        if (newData != null) {
            if (result == null) {
                result = newData;
            } else {
                result.addAll(newData);
            }
        }
        // When the loader is not started, the page is still merged and kept, and it is delivered
        // by the next onStartLoading.
        if (isStarted()) {
            // The copy gives the UI a new object on every delivery, while the stored result keeps
            // growing; the product and author are carried over by hand.
            BookListResult data = new BookListResult();
            if (result != null) {
                data.addAll(result);
                data.setProduct(result.getProduct());
                data.setAuthor(result.getAuthor());
            }
            // Delivers null only while nothing has been gathered yet.
            super.deliverResult(result == null ? null : data);
        }
    }

    @Override
    protected void onStartLoading() {
        DebugLog.trace();
        // Stored pages are redelivered without a network call; only an empty loader starts a
        // fetch.
        if (result != null) {
            deliverData(null);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        DebugLog.trace();
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        DebugLog.trace();
        onStopLoading();
        // Clearing the stored pages makes the next fetch compute page 1.
        result = null;
    }
}
