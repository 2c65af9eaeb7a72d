/*
 * Click callback for DradeDexNextBookView that forwards a click to the view's current listener.
 * Variant 0 calls onGarriFenClick, and any other variant calls onPurchaseOrNextClick. Unit is
 * returned in every case.
 */
package app.ui.dradedex;

import android.view.View;

import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.DradeDexNextBookView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DradeDexClickHandler implements Function1 {
    public final int variant;
    public final DradeDexNextBookView view;

    public DradeDexClickHandler(DradeDexNextBookView view, int variant) {
        this.variant = variant;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                View garriFenButton = (View) obj;
                // The listener is read at click time rather than at construction, so a listener
                // set later on the view is used.
                DradeDexNextBookView.DradeDexNextBookViewListener listener = this.view.getListener();
                if (listener != null) {
                    listener.onGarriFenClick();
                    return unit;
                }
                // With no listener the click is dropped and control falls through to return Unit.
                break;
            default:
                View nextButton = (View) obj;
                // Same null check as variant 0, but it calls onPurchaseOrNextClick instead.
                DradeDexNextBookView.DradeDexNextBookViewListener nextListener = this.view.getListener();
                if (nextListener != null) {
                    nextListener.onPurchaseOrNextClick();
                    return unit;
                }
                break;
        }
        return unit;
    }
}
