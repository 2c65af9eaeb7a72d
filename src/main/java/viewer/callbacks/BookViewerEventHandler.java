/*
 * Function1 bound to a BaseBookViewerActivity with two jobs picked by mode. Mode 0 is called once
 * per visible pager position, from BookViewerTask mode 4 through
 * RecyclerViewUtils.forEachVisibleItemPosition, and makes the adapter drop and rebind that page.
 * Any other mode receives a Firebase Performance Trace and tags it with the product type, product
 * id, book id and distribution source. Both return Unit.INSTANCE.
 */
package viewer.callbacks;

import com.google.firebase.perf.metrics.Trace;

import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity;
import jp.quatenex.linemanga.android.viewer.LineMangaBookViewerActivity;
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookViewerEventHandler implements Function1 {
    public final int mode;
    public final BaseBookViewerActivity activity;

    public BookViewerEventHandler(BaseBookViewerActivity baseBookViewerActivity, int i) {
        this.mode = i;
        this.activity = baseBookViewerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseBookViewerActivity baseBookViewerActivity = this.activity;
        switch (this.mode) {
            case 0:
                Integer num = (Integer) obj;
                // If either the pager or the page adapter is not set, the position is skipped
                // without error.
                if (baseBookViewerActivity.getPager() == null || baseBookViewerActivity.getPageAdapter() == null) {
                    return Unit.INSTANCE;
                }
                EpubGlobalLayoutAdapter adapter = baseBookViewerActivity.getPageAdapter();
                // Unboxing here throws a NullPointerException for a null position before the map
                // lookup.
                num.intValue();
                // Only positions present in downloadingPositionMap are evicted and rebound. Other positions
                // are left untouched.
                if (adapter.getDownloadingPositionMap().containsKey(num)) {
                    baseBookViewerActivity.getPageAdapter().removeCachedPage(num);
                    baseBookViewerActivity.getPageAdapter().notifyItemChanged(num.intValue());
                }
                return Unit.INSTANCE;
            default:
                Trace trace = (Trace) obj;
                int i = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
                // The product type is store when the activity is a LineMangaBookViewerActivity and
                // periodic in every other case.
                if (baseBookViewerActivity instanceof LineMangaBookViewerActivity) {
                    trace.putAttribute("product_type", "store");
                } else {
                    trace.putAttribute("product_type", "periodic");
                }
                // The product id comes from the book object, while the book id comes from the
                // activity's getBookId().
                trace.putAttribute("product_id", baseBookViewerActivity.getBook().productId);
                trace.putAttribute("book_id", baseBookViewerActivity.getBookId());
                // isReserved() is passed into isOriginalDelivery. A true result tags the trace
                // original, and false tags it md.
                trace.putAttribute("viewer_distribution_source", baseBookViewerActivity.isOriginalDelivery(baseBookViewerActivity.isReserved()) ? "original" : "md");
                return Unit.INSTANCE;
        }
    }
}
