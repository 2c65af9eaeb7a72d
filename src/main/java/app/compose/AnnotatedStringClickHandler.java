/*
 * Turns a tap at a character offset in annotated text into a callback. invoke looks up string
 * annotations at the stored offset, takes the first one and hands its item, together with the text
 * it spans, to onAnnotationClick. The text, offset and callback are fixed at construction, so each
 * tapped position needs its own instance. Both kind values run the same lookup.
 */
package app.compose;

import androidx.compose.ui.text.AnnotatedString;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AnnotatedStringClickHandler implements Function0 {
    public final int kind;
    public final AnnotatedString annotatedText;
    public final int offset;
    /**
     * Called with two arguments: the annotation's item value first and the covered substring
     * second. It is not called when no annotation covers the offset.
     */
    public final Function2 onAnnotationClick;

    public AnnotatedStringClickHandler(AnnotatedString annotatedText, int offset, Function2 onAnnotationClick, int kind) {
        this.kind = kind;
        this.annotatedText = annotatedText;
        this.offset = offset;
        this.onAnnotationClick = onAnnotationClick;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                AnnotatedString annotatedText = this.annotatedText;
                int offset = this.offset;
                // Querying the range offset..offset asks for annotations at that single position.
                // When several overlap it, only the first in the returned list is used. Example:
                // an annotation over 10..14 in "Read more here" gives content "here".
                List annotations = annotatedText.getStringAnnotations(offset, offset);
                AnnotatedString.Range annotation = (AnnotatedString.Range) CollectionsKt.firstOrNull(annotations);
                if (annotation != null) {
                    Object tag = annotation.getItem();
                    int start = annotation.getStart();
                    int end = annotation.getEnd();
                    CharSequence text = annotatedText.subSequence(start, end);
                    String content = text.toString();
                    this.onAnnotationClick.invoke(tag, content);
                }
                return Unit.INSTANCE;
            default:
                annotatedText = this.annotatedText;
                offset = this.offset;
                annotations = annotatedText.getStringAnnotations(offset, offset);
                annotation = (AnnotatedString.Range) CollectionsKt.firstOrNull(annotations);
                if (annotation != null) {
                    Object tag = annotation.getItem();
                    int start = annotation.getStart();
                    int end = annotation.getEnd();
                    CharSequence text = annotatedText.subSequence(start, end);
                    String content = text.toString();
                    this.onAnnotationClick.invoke(tag, content);
                }
                return Unit.INSTANCE;
        }
    }
}
