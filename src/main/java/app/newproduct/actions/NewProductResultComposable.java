package app.newproduct.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_recommend.NewProductResultScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that Compose calls to recompose NewProductResultContent with the arguments
 * captured when this instance was built. All fields are final, so a recomposition only sees newer
 * values through a new instance.
 */
public final class NewProductResultComposable implements Function2 {
    public final int changed;
    public final int changed1;
    public final int selectedIndex;
    public final List products;
    public final List recommendations;
    public final boolean showHeader;
    public final boolean showBanner;
    public final boolean isLoading;
    public final boolean hasError;
    public final Function1 onItemClick;
    public final Function2 onBannerClick;
    public final Function0 onRetry;
    public final Function0 onBack;
    public final Function0 onMore;
    public final Function2 onFavorite;
    public final Function2 onShare;

    public NewProductResultComposable(int selectedIndex, List products, List recommendations, boolean showHeader, boolean showBanner, boolean isLoading, boolean hasError, Function1 onItemClick, Function2 onBannerClick, Function0 onRetry, Function0 onBack, Function0 onMore, Function2 onFavorite, Function2 onShare, int changed, int changed1) {
        this.selectedIndex = selectedIndex;
        this.products = products;
        this.recommendations = recommendations;
        this.showHeader = showHeader;
        this.showBanner = showBanner;
        this.isLoading = isLoading;
        this.hasError = hasError;
        this.onItemClick = onItemClick;
        this.onBannerClick = onBannerClick;
        this.onRetry = onRetry;
        this.onBack = onBack;
        this.onMore = onMore;
        this.onFavorite = onFavorite;
        this.onShare = onShare;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        // Only the first changed mask gets bit 0, which Compose reads as a forced recomposition.
        // The second mask is only passed through updateChangedFlags.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        int selectedIndex = this.selectedIndex;
        List products = this.products;
        List recommendations = this.recommendations;
        boolean showHeader = this.showHeader;
        boolean showBanner = this.showBanner;
        boolean isLoading = this.isLoading;
        boolean hasError = this.hasError;
        Function1 onItemClick = this.onItemClick;
        Function2 onBannerClick = this.onBannerClick;
        Function0 onRetry = this.onRetry;
        Function0 onBack = this.onBack;
        Function0 onMore = this.onMore;
        Function2 onFavorite = this.onFavorite;
        Function2 onShare = this.onShare;
        // Arguments must stay in the callee's order. onRetry, onBack and onMore share one type, as
        // do onBannerClick, onFavorite and onShare, so swapping any two of them still compiles.
        NewProductResultScreenKt.NewProductResultContent(selectedIndex, products, recommendations, showHeader, showBanner, isLoading, hasError, onItemClick, onBannerClick, onRetry, onBack, onMore, onFavorite, onShare, composer, updatedChanged, updatedChanged1);
        return Unit.INSTANCE;
    }
}
