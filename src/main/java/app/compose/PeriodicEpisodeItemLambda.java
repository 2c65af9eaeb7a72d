/*
 * Holds every argument of one periodicEpisodeItem call so the composable can be called again later
 * with a new Composer. On invoke it takes the Composer from the first argument, unboxes and
 * ignores the int second argument, and forwards the stored values together with a mask derived
 * from the stored $$changed. The stored values never change, so each re-call uses the ones
 * captured at construction.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.feature_product_detail.PeriodicEpisodeItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Function2<Composer, Int, Unit> lambda that delegates to
 * PeriodicEpisodeItemKt.periodicEpisodeItem with fixed field values and a $$changed bitmask.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class PeriodicEpisodeItemLambda implements Function2 {

    // Mask from the original call; it is reused unchanged on every invoke.
    public final int $$changed;
    public final String selectedId;
    public final boolean useLarge;
    public final float horizontalPadding;
    public final Function1 onEpisodeItemClick;
    public final int index;
    public final Book book;
    public final boolean canCharge;

    public PeriodicEpisodeItemLambda(int index, Book book, boolean canCharge, String selectedId, boolean useLarge,
            float horizontalPadding, Function1 onEpisodeItemClick, int changed) {
        this.index = index;
        this.book = book;
        this.canCharge = canCharge;
        this.selectedId = selectedId;
        this.useLarge = useLarge;
        this.horizontalPadding = horizontalPadding;
        this.onEpisodeItemClick = onEpisodeItemClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        Composer composer2 = (Composer) composer;
        ((Number) i).intValue();
        // Sets the lowest bit before updateChangedFlags, so a stored mask of 4 is passed in as 5.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // Arguments follow the composable's order, with index first and the Composer and mask
        // last; the constructor takes the same values with the mask at the end instead.
        PeriodicEpisodeItemKt.periodicEpisodeItem(
            this.index,
            this.book,
            this.canCharge,
            this.selectedId,
            this.useLarge,
            this.horizontalPadding,
            this.onEpisodeItemClick,
            composer2,
            changed);
        return Unit.INSTANCE;
    }
}
