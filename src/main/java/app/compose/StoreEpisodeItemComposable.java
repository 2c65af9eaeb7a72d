package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.api.response.DisplayCouponInfo;
import jp.quatenex.linemanga.android.data.reward.RewardPromotion;
import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A {@link Function2} that delegates to
 * {@link StoreEpisodeItemKt#buttonGroup}.
 */
public final class StoreEpisodeItemComposable implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final boolean flag;
    public final RewardPromotion promotion;
    public final boolean flag1;
    public final DisplayCouponInfo couponInfo;
    public final boolean flag2;
    public final String subtitle;
    public final boolean flag3;
    public final boolean flag4;
    public final String label;
    public final Integer count;
    public final Integer count2;
    public final boolean flag5;
    public final Integer badge;
    public final Book book;
    public final Book secondBook;
    public final float weight;
    public final Function0 onTap;
    public final Function0 onBuy;
    public final Function0 onRead;
    public final Function0 onShare;
    public final Function0 onAdd;
    public final Function0 onOpen;
    public final Boolean isFree;
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * The arguments are stored in the order buttonGroup takes them. movieScene, maxScale and
     * isPurchased become onRead, onShare and isFree.
     */
    public StoreEpisodeItemComposable(
            Modifier modifier, String episodeId, boolean flag, RewardPromotion promotion, boolean flag1, DisplayCouponInfo couponInfo,
            boolean flag2, String subtitle, boolean flag3, boolean flag4, String label, Integer count, Integer count2, boolean flag5, Integer badge,
            Book book, Book secondBook, float weight, Function0 onTap, Function0 onBuy, Function0 movieScene, Function0 maxScale,
            Function0 onAdd, Function0 onOpen, Boolean isPurchased, int recomposeFlags, int episodeId2, int changedFlags1
    ) {
        this.modifier = modifier;
        this.title = episodeId;
        this.flag = flag;
        this.promotion = promotion;
        this.flag1 = flag1;
        this.couponInfo = couponInfo;
        this.flag2 = flag2;
        this.subtitle = subtitle;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.label = label;
        this.count = count;
        this.count2 = count2;
        this.flag5 = flag5;
        this.badge = badge;
        this.book = book;
        this.secondBook = secondBook;
        this.weight = weight;
        this.onTap = onTap;
        this.onBuy = onBuy;
        onRead = movieScene;
        onShare = maxScale;
        this.onAdd = onAdd;
        this.onOpen = onOpen;
        this.isFree = isPurchased;
        // The three trailing ints are stored in order. recomposeFlags, episodeId2 and
        // changedFlags1 become changedFlags, changedFlags1 and changedFlags2, so callers must pass
        // them by position in that order.
        changedFlags = recomposeFlags;
        this.changedFlags1 = episodeId2;
        changedFlags2 = changedFlags1;
    }


    @Override
    public final Object invoke(Object composer, Object ignoredChanged) {
        Composer afterComposer = (Composer) composer;
        ((Integer) ignoredChanged).intValue();
        // The changed argument is unboxed only to reject null or a non-Integer and is otherwise
        // unused. Only the first stored flag word gets its low bit set, and all three pass through
        // updateChangedFlags.
        int afterChanged = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int afterChanged2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
        int afterChanged3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
        StoreEpisodeItemKt.buttonGroup(modifier, title, flag, promotion, flag1, couponInfo, flag2, subtitle, flag3, flag4, label, count, count2, flag5, badge, book, secondBook, weight, onTap, onBuy, onRead, onShare, onAdd, onOpen, isFree, afterComposer, afterChanged, afterChanged2, afterChanged3);
        return Unit.INSTANCE;
    }
}
