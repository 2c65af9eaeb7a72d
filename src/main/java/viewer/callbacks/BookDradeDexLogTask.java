/*
 * Runnable that sends one recommendation-list log entry for the end view of a book. It reads the
 * product and book ids from the helper and the viewer type from the end view when it runs, not
 * when it is built. It passes the list and map it was built with straight to
 * BookViewerDradeDexTsLogger.logRecommendList. The mode only selects the label string: 0 gives
 * viewer_end_u2i_recommend_store_book, and any other value gives viewer_end_item_recommend_book.
 */
package viewer.callbacks;

import java.util.List;
import java.util.Map;

import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.viewer.BookEndViewHelper;
import jp.quatenex.linemanga.android.viewer.BookViewerDradeDexTsLogger;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.BookEndView;

public final class BookDradeDexLogTask implements Runnable {
    public final int mode;
    public final BookEndViewHelper helper;
    /**
     * The list and map are stored as given and handed unchanged to the logger; this class does not
     * read them itself.
     */
    public final List list;
    public final Map map;
    public final BookEndView endView;

    public BookDradeDexLogTask(BookEndViewHelper helper, List list, Map map, BookEndView endView, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.list = list;
        this.map = map;
        this.endView = endView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BookEndViewHelper bookEndViewHelper = this.helper;
                String productId = bookEndViewHelper.getProductId();
                String bookId = bookEndViewHelper.getBookId();
                ViewerType viewerType = this.endView.getViewerType();
                BookViewerDradeDexTsLogger.logRecommendList(productId, bookId, this.list, this.map, "viewer_end_u2i_recommend_store_book", viewerType);
                return;
            default:
                BookEndViewHelper bookEndViewHelper2 = this.helper;
                String productId2 = bookEndViewHelper2.getProductId();
                String bookId2 = bookEndViewHelper2.getBookId();
                ViewerType viewerType2 = this.endView.getViewerType();
                BookViewerDradeDexTsLogger.logRecommendList(productId2, bookId2, this.list, this.map, "viewer_end_item_recommend_book", viewerType2);
        }
    }
}
