package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostFloatingButtonKt;
import jp.quatenex.linemanga.android.feature_product_detail.GiftTicketPopupKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A {@link Function2} that delegates to
 * {@link ChargeBoostFloatingButtonKt#ChargeBoostFloatingButton},
 * {@link GiftTicketPopupKt#GiftTicketPopup},
 * or {@link BookDetailScreenKt#reviewHeader}.
 */
public final class FloatingButtonComposable implements Function2 {
    public final Function0 onDismiss;
    public final int count;
    public final int flags;
    public final int kind;

    /**
     * count comes first and kind last. Both are ints, so swapping them at a call site compiles
     * without error.
     */
    public FloatingButtonComposable(int count, Function0 onDismiss, int changedFlags, int kind) {
        this.kind = kind;
        this.onDismiss = onDismiss;
        this.count = count;
        this.flags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object ignoredChanged) {
        Composer afterComposer = (Composer) composer;
        ((Integer) ignoredChanged).intValue();
        // kind 0 selects the floating button and 1 selects the gift popup. Any other value renders
        // reviewHeader. Every branch passes count, then flags with its low bit set, and ignores
        // the incoming changed value.
        switch (kind) {
            case 0:
                ChargeBoostFloatingButtonKt.ChargeBoostFloatingButton(count, onDismiss, afterComposer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 1:
                GiftTicketPopupKt.GiftTicketPopup(count, onDismiss, afterComposer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            default:
                BookDetailScreenKt.reviewHeader(count, onDismiss, afterComposer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
