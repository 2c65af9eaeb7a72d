package app.recommend.pickup;

import android.view.View;

import app.compose.wrappers.ItemClickCallback;

import jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PickUpAdImagePagerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Page view click handler for the view holders of
 * [jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PickUpAdImagePagerAdapter]
 * that forwards the click to the wrapped callback.
 */
public final class PickUpAdPageAction implements Function1 {
    public final int kind;
    public final ItemClickCallback onClick;

    public PickUpAdPageAction(ItemClickCallback onClick, int kind) {
        this.kind = kind;
        this.onClick = onClick;
    }

    /**
     * The argument is cast to View, so any other type throws ClassCastException before the
     * callback runs. The view itself is never passed on.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object pageView) {
        ItemClickCallback callback = this.onClick;
        View view = (View) pageView;
        switch (this.kind) {
            case 0: {
                // Both kinds call the callback the same way with no arguments.
                callback.invoke();
                return Unit.INSTANCE;
            }
            default: {
                callback.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
