/*
 * A Kotlin Function1 bound to a periodic viewer activity that either tags a Firebase Performance
 * Trace or reports an error, depending on the type code. Code 0 treats the argument as a Trace and
 * records product type, product id and book id. Any other code treats it as a Throwable and shows
 * it through ActivityKt.showError.
 */
package app.callbacks2;

import com.google.firebase.perf.metrics.Trace;

import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PeriodicTraceFunction implements Function1 {

    public final int type;

    public final BaseOriginalPeriodicViewerActivity activity;

    public PeriodicTraceFunction(BaseOriginalPeriodicViewerActivity baseOriginalPeriodicViewerActivity, int type) {
        this.type = type;
        this.activity = baseOriginalPeriodicViewerActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The class expected for the argument follows the code, so a Throwable with code 0, or a
        // Trace with any other code, fails at the cast.
        int type = this.type;
        BaseOriginalPeriodicViewerActivity baseOriginalPeriodicViewerActivity = this.activity;
        switch (type) {
            case 0: {
                Trace trace = (Trace) obj;
                // product_type is always the literal "periodic" here, while both ids are read from
                // the activity when invoked.
                trace.putAttribute("product_type", "periodic");
                trace.putAttribute("product_id", baseOriginalPeriodicViewerActivity.getProductId());
                trace.putAttribute("book_id", baseOriginalPeriodicViewerActivity.getBookId());
                break;
            }
            default: {
                Throwable throwable = (Throwable) obj;
                ActivityKt.showError(baseOriginalPeriodicViewerActivity, throwable);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
