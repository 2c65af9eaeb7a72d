/*
 * Captures every argument of one ZeroPassMoreView call and replays that call each time it is
 * invoked as a Function2. invoke takes the Composer as its first argument and unboxes and discards
 * the second. It then calls ZeroPassMoreView with the sixteen captured values in constructor
 * order, the Composer, and two flag words recomputed through
 * RecomposeScopeImplKt.updateChangedFlags. All fields are final, so repeated invokes pass the same
 * inputs every time.
 */
package app.lambdas;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.MoreZeroPassSortType;
import jp.quatenex.linemanga.android.data.ZeroPassTag;
import jp.quatenex.linemanga.android.data.api.response.ZeroPass;
import jp.quatenex.linemanga.android.data.recommend.Gender;
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * SAM thunk for [jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreScreenKt.ZeroPassMoreView]
 * at the composer boundary.
 */
public final class ZeroPassMoreScreenInvoker implements Function2 {
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function1 onBannerClick;
    public final Function1 onSortChange;
    public final Function1 onGenderChange;
    public final Function0 onFooterClick;
    public final Function1 onItemClick;
    public final ScrollState scrollState;
    public final LazyGridState gridState;
    public final Gender gender;
    public final MoreZeroPassSortType sortType;
    public final ZeroPassTag tag;
    public final List items;
    public final boolean hasNextPage;
    public final ZeroPass zeroPass;
    public final boolean isLoading;
    /**
     * First flag word. invoke sets bit 0 on it before updateChangedFlags, so for example 0b0110
     * becomes 0b0111, while an odd value stays as it is.
     */
    public final int changedFlags;
    /**
     * Second flag word. It goes through updateChangedFlags without the OR, so its bit 0 is left as
     * captured.
     */
    public final int changedFlags1;

    public ZeroPassMoreScreenInvoker(Function0 onBack, Function0 onRetry, Function1 onBannerClick, Function1 onSortChange, Function1 onGenderChange, Function0 onFooterClick, Function1 onItemClick, ScrollState scrollState, LazyGridState gridState, Gender gender, MoreZeroPassSortType sortType, ZeroPassTag tag, List items, boolean hasNextPage, ZeroPass zeroPass, boolean isLoading, int changedFlags, int changedFlags1) {
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onBannerClick = onBannerClick;
        this.onSortChange = onSortChange;
        this.onGenderChange = onGenderChange;
        this.onFooterClick = onFooterClick;
        this.onItemClick = onItemClick;
        this.scrollState = scrollState;
        this.gridState = gridState;
        this.gender = gender;
        this.sortType = sortType;
        this.tag = tag;
        this.items = items;
        this.hasNextPage = hasNextPage;
        this.zeroPass = zeroPass;
        this.isLoading = isLoading;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object bits) {
        ((Integer) bits).intValue();
        // The cast throws ClassCastException if the first argument is not a Composer.
        Composer composer = (Composer) composerObj;
        // The OR with 1 applies only to the first word. Setting the bit on the second as well
        // would change what ZeroPassMoreView receives.
        int u = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int v = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        // The argument order must match ZeroPassMoreView's parameter list exactly. Several
        // neighbours share a type (Function0, Function1, boolean), so a swapped pair would still
        // compile.
        ZeroPassMoreScreenKt.ZeroPassMoreView(this.onBack, this.onRetry, this.onBannerClick, this.onSortChange, this.onGenderChange, this.onFooterClick, this.onItemClick, this.scrollState, this.gridState, this.gender, this.sortType, this.tag, this.items, this.hasNextPage, this.zeroPass, this.isLoading, composer, u, v);
        // Unit is returned because Function2 must produce an Object. The call above is the only
        // effect.
        return Unit.INSTANCE;
    }
}
