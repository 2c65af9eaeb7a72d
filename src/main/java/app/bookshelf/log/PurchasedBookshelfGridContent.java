/*
 * Holds every argument of one purchasedBookshelfGrid call so that Compose can run that call again
 * later. Compose invokes this object with a Composer, and invoke replays the stored values in
 * their original order together with the two stored change words. Nothing here decides what the
 * grid shows: the fields are set once in the constructor and are only read afterwards.
 */
package app.bookshelf.log;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfScreen2Kt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PurchasedBookshelfGridContent implements Function2 {
    public final String text;
    public final boolean isSelectionMode;
    public final LazyGridState gridState;
    public final boolean isLoading;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function1 firstHandler;
    public final Function1 secondHandler;
    public final Function0 thirdAction;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean isRefreshing;
    public final List items;
    /**
     * First change word for purchasedBookshelfGrid. At ten parameters per word it covers text
     * through showHeader, and changed1 covers showFooter, isRefreshing and items.
     */
    public final int changed;
    public final int changed1;

    public PurchasedBookshelfGridContent(String text, boolean isSelectionMode, LazyGridState gridState, boolean isLoading, Function0 firstAction, Function0 secondAction, Function1 firstHandler, Function1 secondHandler, Function0 thirdAction, boolean showHeader, boolean showFooter, boolean isRefreshing, List items, int changed, int changed1) {
        this.text = text;
        this.isSelectionMode = isSelectionMode;
        this.gridState = gridState;
        this.isLoading = isLoading;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.thirdAction = thirdAction;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.isRefreshing = isRefreshing;
        this.items = items;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object intObj) {
        // The cast throws a ClassCastException if Compose passes anything other than a Composer.
        // The Integer argument below is only unboxed; its value is ignored, and the stored words
        // are used instead.
        Composer composer = (Composer) composerObj;
        ((Integer) intObj).intValue();
        // Setting bit 0 of the first word marks the call as forced, so the replayed grid is
        // recomposed rather than skipped. The second word is normalised without that bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The thirteen values go out in constructor order, with the Composer and both normalised
        // words appended last. Several neighbours share a type, so a swap here would still
        // compile.
        PurchasedBookshelfScreen2Kt.purchasedBookshelfGrid(this.text, this.isSelectionMode, this.gridState, this.isLoading, this.firstAction, this.secondAction, this.firstHandler, this.secondHandler, this.thirdAction, this.showHeader, this.showFooter, this.isRefreshing, this.items, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
