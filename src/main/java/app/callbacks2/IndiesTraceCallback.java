/*
 * One-argument Kotlin callback for the indies viewer with two roles chosen by mode. Mode 0 shows
 * the received Throwable as an error on the UI thread. Any other mode labels a Firebase
 * performance Trace with product type "indies" and the activity's product and book ids. Both
 * return Unit.
 */
package app.callbacks2;

import com.google.firebase.perf.metrics.Trace;

import jp.quatenex.linemanga.android.BaseLineMangaViewActivity;
import jp.quatenex.linemanga.android.IndiesViewActivity;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndiesTraceCallback implements Function1 {
    public final int mode;
    public final IndiesViewActivity activity;

    public IndiesTraceCallback(IndiesViewActivity indiesViewActivity, int i) {
        this.mode = i;
        this.activity = indiesViewActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        BaseLineMangaViewActivity baseLineMangaViewActivity = this.activity;
        switch (this.mode) {
            case 0:
                // In this mode obj must be a Throwable, or the cast throws ClassCastException.
                ActivityKt.showErrorOnUiThread(baseLineMangaViewActivity, (Throwable) obj);
                return Unit.INSTANCE;
            default:
                Trace trace = (Trace) obj;
                int defaultZero = IndiesViewActivity.defaultZero;
                baseLineMangaViewActivity.getClass();
                // putAttribute stores string key and value pairs on the trace, so these traces can
                // be grouped by product type, product and book.
                trace.putAttribute("product_type", "indies");
                trace.putAttribute("product_id", baseLineMangaViewActivity.productId);
                trace.putAttribute("book_id", baseLineMangaViewActivity.bookId);
                return Unit.INSTANCE;
        }
    }
}
