/*
 * Recomposes HomeRecommendContent from arguments captured at construction. Compose calls invoke
 * with a Composer and an int, and the lambda replays the stored list, quick menu, banner variant,
 * daily-bonus flow, grid state, listener, log sender and settings into that composable. The
 * constructor only stores its fourteen arguments; invoke adds the composer and recomputed change
 * flags.
 */
package app.layout.modifier;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendScreenKtKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigBannerVariant;
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener;
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class HomeRecommendContentLambda implements Function2 {
    public final List list;
    public final HomeRecommendComponentItem.QuickMenu quickMenu;
    public final BigBannerVariant bigBannerVariant;
    public final Flow dailyBonusFlow;
    public final String zeroPassProductsHash;
    public final Long gridLastCreateDate;
    public final LazyGridState lazyGridState;
    public final HomeRecommendListener listener;
    public final HomeRecommendLogSender sender;
    public final boolean isRefreshing;
    public final int headerTopPx;
    public final Function0 onGenderSelectRequest;
    /**
     * There are two flag words because HomeRecommendContent takes twelve arguments besides the
     * composer; both words are passed back on every call.
     */
    public final int changed;
    public final int changed1;

    public HomeRecommendContentLambda(List list, HomeRecommendComponentItem.QuickMenu quickMenu, BigBannerVariant bigBannerVariant, Flow dailyBonusFlow, String zeroPassProductsHash, Long gridLastCreateDate, LazyGridState lazyGridState, HomeRecommendListener homeRecommendListener, HomeRecommendLogSender homeRecommendLogSender, boolean isRefreshing, int headerTopPx, Function0 onGenderSelectRequest, int changed, int changed1) {
        this.list = list;
        this.quickMenu = quickMenu;
        this.bigBannerVariant = bigBannerVariant;
        this.dailyBonusFlow = dailyBonusFlow;
        this.zeroPassProductsHash = zeroPassProductsHash;
        this.gridLastCreateDate = gridLastCreateDate;
        this.lazyGridState = lazyGridState;
        this.listener = homeRecommendListener;
        this.sender = homeRecommendLogSender;
        this.isRefreshing = isRefreshing;
        this.headerTopPx = headerTopPx;
        this.onGenderSelectRequest = onGenderSelectRequest;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The int from the caller is unboxed and dropped, and the captured flags are used instead;
        // a null or non-Integer argument still throws there. Bit 0 is Compose's force flag, set so
        // the replayed call runs instead of being skipped. Only the first word carries that flag,
        // so changed1 is normalized without it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        HomeRecommendScreenKtKt.HomeRecommendContent(this.list, this.quickMenu, this.bigBannerVariant, this.dailyBonusFlow, this.zeroPassProductsHash, this.gridLastCreateDate, this.lazyGridState, this.listener, this.sender, this.isRefreshing, this.headerTopPx, this.onGenderSelectRequest, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
