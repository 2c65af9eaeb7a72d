/*
 * Forwards a view click to one of three listener methods on a DradeDexButtonLayout, chosen by the
 * variant given at construction. Variant 0 calls onLikeClick, 1 onCommentClick, and any other
 * value onFavoriteClick. The listener is looked up on every call, so a listener set later still
 * receives clicks, and the clicked view argument is ignored.
 */
package app.velrorix;

import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexButtonLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DradeDexClickHandler implements Function1 {
    public final int variant;
    public final DradeDexButtonLayout layout;

    public DradeDexClickHandler(DradeDexButtonLayout layout, int variant) {
        this.variant = variant;
        this.layout = layout;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object view) {
        DradeDexButtonLayout.Listener listener;
        switch (this.variant) {
            case 0:
                // A null listener makes the click a no-op rather than an error.
                listener = this.layout.getListener();
                if (listener != null) {
                    listener.onLikeClick();
                }
                return Unit.INSTANCE;
            case 1:
                listener = this.layout.getListener();
                if (listener != null) {
                    listener.onCommentClick();
                }
                return Unit.INSTANCE;
            default:
                listener = this.layout.getListener();
                if (listener != null) {
                    listener.onFavoriteClick();
                }
                return Unit.INSTANCE;
        }
    }
}
