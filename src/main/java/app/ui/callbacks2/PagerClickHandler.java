/*
 * Adapts a pager's show-all click listener to a Kotlin Function1 that takes a View, so a click can
 * be forwarded as a function call. An argument that is not a View fails at the cast.
 */
package app.ui.callbacks2;

import android.view.View;

import jp.quatenex.linemanga.android.ui.BaseItemPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PagerClickHandler implements Function1 {
    public final int variant;
    public final BaseItemPager pager;

    public PagerClickHandler(BaseItemPager pager, int variant) {
        this.variant = variant;
        this.pager = pager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // Both branches do the same thing, so variant does not change behaviour. The listener is
        // read from the pager on every call and skipped when null, and Unit is returned either
        // way.
        switch (this.variant) {
            case 0:
                View.OnClickListener listener = this.pager.onShowAllClickListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                return Unit.INSTANCE;
            default:
                View.OnClickListener defaultListener = this.pager.onShowAllClickListener;
                if (defaultListener != null) {
                    defaultListener.onClick(view);
                }
                return Unit.INSTANCE;
        }
    }
}
