/*
 * Function1 with two jobs chosen by mode for a BaseProgressiveBookViewerActivity. Mode 0 runs once
 * per visible position, driven by ProgressiveBookViewerTask mode 5. It drops and rebinds that page
 * when the adapter holds an active viewer for it, and leaves positions without one as they are.
 * Any other mode tags a Firebase Performance Trace with the product type, product id, book id and
 * distribution source.
 */
package viewer.callbacks;

import com.google.firebase.perf.metrics.Trace;

import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity;
import jp.quatenex.linemanga.android.viewer.LineMangaBookViewerActivity;
import jp.quatenex.linemanga.android.viewer.ui.epubview.EpubGlobalLayoutAdapter2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProgressiveBookViewerEventHandler implements Function1 {
    public final int mode;
    public final BaseProgressiveBookViewerActivity activity;

    public ProgressiveBookViewerEventHandler(BaseProgressiveBookViewerActivity baseProgressiveBookViewerActivity, int i) {
        this.mode = i;
        this.activity = baseProgressiveBookViewerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseProgressiveBookViewerActivity baseProgressiveBookViewerActivity = this.activity;
        switch (this.mode) {
            case 0:
                Integer num = (Integer) obj;
                // No work is done unless both pageRecyclerView and pageAdapter are set.
                if (baseProgressiveBookViewerActivity.pageRecyclerView == null || baseProgressiveBookViewerActivity.pageAdapter == null) {
                    return Unit.INSTANCE;
                }
                EpubGlobalLayoutAdapter2 adapter = baseProgressiveBookViewerActivity.pageAdapter;
                // Unboxing throws a NullPointerException for a null position before the
                // activeViewers lookup.
                num.intValue();
                if (adapter.getActiveViewers().containsKey(num)) {
                    baseProgressiveBookViewerActivity.pageAdapter.removeActiveViewer(num);
                    baseProgressiveBookViewerActivity.pageAdapter.notifyItemChanged(num.intValue());
                }
                return Unit.INSTANCE;
            default:
                Trace trace = (Trace) obj;
                int i = BaseProgressiveBookViewerActivity.NO_PAGE;
                // getParent() is Android's parent of an embedded activity and is null otherwise. A
                // null parent, or any other parent type, gives periodic.
                if (baseProgressiveBookViewerActivity.getParent() instanceof LineMangaBookViewerActivity) {
                    trace.putAttribute("product_type", "store");
                } else {
                    trace.putAttribute("product_type", "periodic");
                }
                trace.putAttribute("product_id", baseProgressiveBookViewerActivity.getBook().productId);
                trace.putAttribute("book_id", baseProgressiveBookViewerActivity.bookId);
                // The source is original when isOriginalDelivery(isReserved()) is true and md when
                // it is false.
                trace.putAttribute("viewer_distribution_source", baseProgressiveBookViewerActivity.isOriginalDelivery(baseProgressiveBookViewerActivity.isReserved()) ? "original" : "md");
                return Unit.INSTANCE;
        }
    }
}
