/*
 * Adds attributes to a Firebase performance Trace for one page of the BaseLineMangaViewActivity
 * viewer. All three mode branches run the same steps. Each reaches the activity through the
 * holder's adapter, records the reading direction, product id, book id and page index, and returns
 * Unit.
 */
package app.callbacks2;

import com.google.firebase.perf.metrics.Trace;

import jp.quatenex.linemanga.android.BaseLineMangaViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewHolderTraceAttributes implements Function1 {
    public final int mode;
    public final BaseLineMangaViewActivity.LayoutAdapter.SimpleViewHolder holder;
    public final int pageIndex;

    /**
     * The page index is the second argument and the mode the third.
     */
    public ViewHolderTraceAttributes(BaseLineMangaViewActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder, int i, int i2) {
        this.mode = i2;
        this.holder = simpleViewHolder;
        this.pageIndex = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Trace trace = (Trace) obj;
                BaseLineMangaViewActivity.LayoutAdapter layoutAdapter = this.holder.adapter;
                // A readDirection of 1 is recorded as "vertical", and any other value as
                // "horizontal".
                trace.putAttribute("toggle_type", layoutAdapter.activity.readDirection == 1 ? "vertical" : "horizontal");
                trace.putAttribute("product_id", layoutAdapter.activity.productId);
                trace.putAttribute("book_id", layoutAdapter.activity.bookId);
                // Concatenating with "" turns the int into its decimal string, so page 4 is stored
                // as "4". putAttribute takes string values.
                trace.putAttribute("page_index", this.pageIndex + "");
                return Unit.INSTANCE;
            case 1:
                Trace trace2 = (Trace) obj;
                BaseLineMangaViewActivity.LayoutAdapter layoutAdapter2 = this.holder.adapter;
                trace2.putAttribute("toggle_type", layoutAdapter2.activity.readDirection == 1 ? "vertical" : "horizontal");
                trace2.putAttribute("product_id", layoutAdapter2.activity.productId);
                trace2.putAttribute("book_id", layoutAdapter2.activity.bookId);
                trace2.putAttribute("page_index", this.pageIndex + "");
                return Unit.INSTANCE;
            default:
                Trace trace3 = (Trace) obj;
                BaseLineMangaViewActivity.LayoutAdapter layoutAdapter3 = this.holder.adapter;
                trace3.putAttribute("toggle_type", layoutAdapter3.activity.readDirection == 1 ? "vertical" : "horizontal");
                trace3.putAttribute("product_id", layoutAdapter3.activity.productId);
                trace3.putAttribute("book_id", layoutAdapter3.activity.bookId);
                trace3.putAttribute("page_index", this.pageIndex + "");
                return Unit.INSTANCE;
        }
    }
}
