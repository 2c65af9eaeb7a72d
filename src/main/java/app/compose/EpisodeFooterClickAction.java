/*
 * Turns a captured footer into a no-argument click handler. When invoked, it reads the footer's
 * product id and passes it to a one-argument callback. Both branches of caseIndex do the same
 * thing, so every index gives this behaviour.
 */
package app.compose;

import jp.quatenex.linemanga.android.data.IntegratedProductDetailEpisodeListFooter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EpisodeFooterClickAction implements Function0 {
    public final int caseIndex;
    public final Function1 callback;
    public final IntegratedProductDetailEpisodeListFooter footer;

    public EpisodeFooterClickAction(Function1 callback, IntegratedProductDetailEpisodeListFooter footer, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
        this.footer = footer;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // The id is read at click time, not at construction, so the callback gets whatever
                // the footer returns at that moment.
                String productId = this.footer.getProductId();
                this.callback.invoke(productId);
                return Unit.INSTANCE;
            default:
                String defaultProductId = this.footer.getProductId();
                this.callback.invoke(defaultProductId);
                return Unit.INSTANCE;
        }
    }
}
