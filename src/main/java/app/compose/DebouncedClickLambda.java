/*
 * Turns an index-based click on an AnnotatedString into a debounced action. Each call wraps the
 * text, the index and the callback in a new AnnotatedStringClickHandler and hands it to the shared
 * DebounceClick instance. The kind only changes the handler's last argument, 0 for kind 0 and 1
 * for any other kind.
 */
package app.compose;

import androidx.compose.ui.text.AnnotatedString;

import jp.quatenex.linemanga.android.ui_core.DebounceClick;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Function1 lambda that passes a click on an annotated text through DebounceClick.
 *
 * kind 0 – AnnotatedStringClickHandler(text, i, onClick, 0)
 * other  – AnnotatedStringClickHandler(text, i, onClick, 1)
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DebouncedClickLambda implements Function1 {

    public final int kind;
    public final AnnotatedString text;
    public final Function2 onClick;

    public DebouncedClickLambda(AnnotatedString text, Function2 onClick, int kind) {
        this.kind = kind;
        this.text = text;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object i) {
        AnnotatedString text = this.text;
        Function2 onClick = this.onClick;
        // The argument must be a Number; it is unboxed to the int stored in the handler, so an
        // Integer 12 becomes index 12.
        int intValue = ((Number) i).intValue();
        switch (this.kind) {
            case 0: {
                // A new handler is built on every call, always from the text and callback captured
                // at construction.
                DebounceClick.Companion.getInstance().debounce(new AnnotatedStringClickHandler(text, intValue, onClick, 0));
                return Unit.INSTANCE;
            }
            default: {
                DebounceClick.Companion.getInstance().debounce(new AnnotatedStringClickHandler(text, intValue, onClick, 1));
                return Unit.INSTANCE;
            }
        }
    }
}
