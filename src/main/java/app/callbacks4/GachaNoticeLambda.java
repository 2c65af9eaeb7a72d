/*
 * Re-runs GachaCenterNoticeList with a saved LazyListState, a fade colour, a Modifier and a
 * link-click callback whenever Compose restarts this scope. Only the Composer changes between
 * invocations. The list state is passed by reference, so the scroll position it holds carries
 * across restarts.
 */
package app.callbacks4;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_mymenu.GachaCenterNoticeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart callback for GachaCenterNoticeList. Arguments are forwarded in field order, with the
 * long scroll fade colour second.
 */
public final class GachaNoticeLambda implements Function2 {
    public final LazyListState listState;
    public final long scrollFadeColor;
    public final Modifier modifier;
    public final Function1 onLinkClick;
    /**
     * Mask from the original call, used in place of the one the runtime passes to invoke.
     */
    public final int changed;

    public GachaNoticeLambda(LazyListState listState, long scrollFadeColor, Modifier modifier, Function1 onLinkClick, int changed) {
        this.listState = listState;
        this.scrollFadeColor = scrollFadeColor;
        this.modifier = modifier;
        this.onLinkClick = onLinkClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // The runtime's Integer argument is checked only by the cast, so null or a non-Integer
        // throws here.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // A stored 2 becomes 3 once bit 0 is set, and that value then goes through
        // updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        GachaCenterNoticeKt.GachaCenterNoticeList(this.listState, this.scrollFadeColor, this.modifier, this.onLinkClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
