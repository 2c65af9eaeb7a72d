/*
 * Turns a click at a character offset inside an AnnotatedString into a debounced action, with the
 * behaviour fixed by the mode given at construction. Mode 0 always forwards the click together
 * with the offset. Every other mode forwards it only when a string annotation covers that offset.
 */
package app.callbacks4;

import androidx.compose.ui.text.AnnotatedString;

import app.compose.wrappers.ItemClickCallback;
import app.interaction.NullableCallbackInvoker;

import jp.quatenex.linemanga.android.ui_core.DebounceClick;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AnnotatedClickHandler implements Function1 {
    public final int mode;
    public final AnnotatedString text;
    public final Function0 onClick;

    public AnnotatedClickHandler(AnnotatedString text, Function0 onClick, int mode) {
        this.mode = mode;
        this.text = text;
        this.onClick = onClick;
    }

    /**
     * p0 must be a boxed Integer offset, so a null or non-Integer argument fails at the unboxing
     * cast before anything is debounced.
     */
    @Override
    public final Object invoke(Object p0) {
        switch (mode) {
            case 0: {
                int intValue = ((Integer) p0).intValue();
                DebounceClick.Companion.getInstance().debounce(new ItemClickCallback(this.text, intValue, this.onClick, 3));
                return Unit.INSTANCE;
            }
            default: {
                int intValue = ((Integer) p0).intValue();
                // Only react when the clicked offset carries a string annotation
                if (CollectionsKt.firstOrNull(this.text.getStringAnnotations(intValue, intValue)) != null) {
                    DebounceClick.Companion.getInstance().debounce(new NullableCallbackInvoker(this.onClick, 20));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
