/*
 * A Kotlin Function1 that fills in attributes on a Firebase Performance Trace for one page of the
 * periodic viewer and returns Unit. Reading direction, product id and book id come from the
 * activity that owns the holder's adapter, read when invoke runs. The page index is the value
 * captured at construction.
 */
package app.callbacks2;

import com.google.firebase.perf.metrics.Trace;

import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PageTraceFunction implements Function1 {

    public final int type;

    /**
     * Reached through getOwnerAdapter().getActivity() for each attribute, so the values reflect
     * the activity's state when invoke runs, not when this function was created.
     */
    public final SimpleViewHolder holder;

    /**
     * Written to the trace as a decimal string, so 7 becomes the attribute value "7".
     */
    public final int pageIndex;

    public PageTraceFunction(SimpleViewHolder simpleViewHolder, int pageIndex, int type) {
        this.type = type;
        this.holder = simpleViewHolder;
        this.pageIndex = pageIndex;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int type = this.type;
        // An argument that is not a Trace throws ClassCastException before any attribute is
        // written.
        Trace trace = (Trace) obj;
        // All three type codes write the same four attributes, so the type does not change what
        // the trace receives.
        switch (type) {
            case 0:
                // readDirection 1 is reported as "vertical"; every other value is reported as
                // "horizontal".
                trace.putAttribute("toggle_type", this.holder.getOwnerAdapter().getActivity().getReadDirection() == 1 ? "vertical" : "horizontal");
                trace.putAttribute("product_id", this.holder.getOwnerAdapter().getActivity().getProductId());
                trace.putAttribute("book_id", this.holder.getOwnerAdapter().getActivity().getBookId());
                trace.putAttribute("page_index", "" + this.pageIndex);
                break;
            case 1:
                trace.putAttribute("toggle_type", this.holder.getOwnerAdapter().getActivity().getReadDirection() == 1 ? "vertical" : "horizontal");
                trace.putAttribute("product_id", this.holder.getOwnerAdapter().getActivity().getProductId());
                trace.putAttribute("book_id", this.holder.getOwnerAdapter().getActivity().getBookId());
                trace.putAttribute("page_index", "" + this.pageIndex);
                break;
            default:
                trace.putAttribute("toggle_type", this.holder.getOwnerAdapter().getActivity().getReadDirection() == 1 ? "vertical" : "horizontal");
                trace.putAttribute("product_id", this.holder.getOwnerAdapter().getActivity().getProductId());
                trace.putAttribute("book_id", this.holder.getOwnerAdapter().getActivity().getBookId());
                trace.putAttribute("page_index", "" + this.pageIndex);
                break;
        }
        return Unit.INSTANCE;
    }
}
