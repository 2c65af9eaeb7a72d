/*
 * Replays storeEpisodeItem for one episode row. It captures the book, layout values, seven click
 * callbacks and three flag words at construction. invoke forwards every stored field along with
 * the composer it receives. The first flag word gets bit 0 set before updateChangedFlags, the
 * second only goes through updateChangedFlags, and defaultFlags is passed on untouched. The
 * changed argument is cast to Number and not otherwise used.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Compose lambda for storeEpisodeItem
public final class StoreEpisodeItemLambda implements Function2 {
    public final Book book;
    public final float horizontalPadding;
    public final String lastReadBookId;
    public final boolean isTablet;
    public final boolean isPurchased;
    public final Function1 onItemClick;
    public final Function1 onReadClick;
    public final Function1 onPurchaseClick;
    public final Function1 onFreeCampaignReadClick;
    public final Function1 onFreeCampaignPurchaseClick;
    public final Function1 onThickSampleViewingClick;
    /**
     * The seven callbacks are all Function1, so any two can trade places at the call site without
     * a compile error.
     */
    public final Function1 onSampleViewingClick;
    /**
     * A boxed Boolean rather than a boolean, so it can be null and is forwarded as such.
     */
    public final Boolean isDownloading;
    /**
     * Declared near the end of the fields, yet first in both the constructor and the
     * storeEpisodeItem call.
     */
    public final int index;
    public final int changedFlags;
    public final int changedFlags1;
    /**
     * Unlike the two changed words, this one gets neither updateChangedFlags nor the ORed bit.
     */
    public final int defaultFlags;

    public StoreEpisodeItemLambda(
            int index,
            Book book,
            float horizontalPadding,
            String lastReadBookId,
            boolean isTablet,
            boolean isPurchased,
            Function1 onItemClick,
            Function1 onReadClick,
            Function1 onPurchaseClick,
            Function1 onFreeCampaignReadClick,
            Function1 onFreeCampaignPurchaseClick,
            Function1 onThickSampleViewingClick,
            Function1 onSampleViewingClick,
            Boolean isDownloading,
            int changedFlags,
            int changedFlags1,
            int defaultFlags) {
        this.index = index;
        this.book = book;
        this.horizontalPadding = horizontalPadding;
        this.lastReadBookId = lastReadBookId;
        this.isTablet = isTablet;
        this.isPurchased = isPurchased;
        this.onItemClick = onItemClick;
        this.onReadClick = onReadClick;
        this.onPurchaseClick = onPurchaseClick;
        this.onFreeCampaignReadClick = onFreeCampaignReadClick;
        this.onFreeCampaignPurchaseClick = onFreeCampaignPurchaseClick;
        this.onThickSampleViewingClick = onThickSampleViewingClick;
        this.onSampleViewingClick = onSampleViewingClick;
        this.isDownloading = isDownloading;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        {
            Composer composer1 = (Composer) composer;
            // Setting bit 0 here turns a stored 0 into 1 before updateChangedFlags.
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
            int defaultFlags = this.defaultFlags;

            // index goes first here, matching the constructor order rather than the field
            // order. Keep this list in step with the storeEpisodeItem signature.
            StoreEpisodeItemKt.storeEpisodeItem(this.index, this.book, this.horizontalPadding, this.lastReadBookId, this.isTablet, this.isPurchased, this.onItemClick, this.onReadClick, this.onPurchaseClick, this.onFreeCampaignReadClick, this.onFreeCampaignPurchaseClick, this.onThickSampleViewingClick, this.onSampleViewingClick, this.isDownloading,
                    (Composer) composer1, changedFlags,
                    changedFlags1, defaultFlags);
            return Unit.INSTANCE;
        }
    }
}
