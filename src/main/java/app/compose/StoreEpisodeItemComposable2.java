/*
 * When called with a Composer and an Int, re-runs an episode row composable with the values
 * captured at construction. Index 0 renders the tablet layout and any other index renders the
 * phone layout. Both get the same padding, episode, thumbnail, title, six flags, six click
 * callbacks and download flag, in the same order. Only the first changed mask gets bit 0, and both
 * masks pass through updateChangedFlags before the call.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.Thumbnail;
import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StoreEpisodeItemComposable2 implements Function2 {
    public final int caseIndex;
    public final float horizontalPadding;
    public final Book episode;
    public final int $changed;
    /**
     * Second change mask. It goes through updateChangedFlags but without bit 0, since only the
     * first mask carries the force flag.
     */
    public final int $changed1;
    public final Thumbnail thumbnail;
    public final String title;
    public final boolean isLastRead;
    public final boolean isRead;
    public final boolean isPurchased;
    public final boolean isFree;
    public final boolean isSampleAvailable;
    public final boolean hasRating;
    public final Function1 onReadClick;
    public final Function1 onPurchaseClick;
    public final Function1 onFreeCampaignReadClick;
    public final Function1 onFreeCampaignPurchaseClick;
    public final Function1 onThickSampleViewingClick;
    public final Function1 onSampleViewingClick;
    public final Boolean isDownloading;

    /**
     * The six boolean flags share one type, as do the six Function1 callbacks. Swapping two of
     * these arguments here compiles but misroutes a flag or a click.
     */
    public StoreEpisodeItemComposable2(float horizontalPadding, Book episode, Thumbnail thumbnail, String title, boolean isLastRead, boolean isRead, boolean isPurchased, boolean isFree, boolean isSampleAvailable, boolean hasRating, Function1 onReadClick, Function1 onPurchaseClick, Function1 onFreeCampaignReadClick, Function1 onFreeCampaignPurchaseClick, Function1 onThickSampleViewingClick, Function1 onSampleViewingClick, Boolean isDownloading, int $changed, int $changed1, int caseIndex) {
        this.caseIndex = caseIndex;
        this.horizontalPadding = horizontalPadding;
        this.episode = episode;
        this.thumbnail = thumbnail;
        this.title = title;
        this.isLastRead = isLastRead;
        this.isRead = isRead;
        this.isPurchased = isPurchased;
        this.isFree = isFree;
        this.isSampleAvailable = isSampleAvailable;
        this.hasRating = hasRating;
        this.onReadClick = onReadClick;
        this.onPurchaseClick = onPurchaseClick;
        this.onFreeCampaignReadClick = onFreeCampaignReadClick;
        this.onFreeCampaignPurchaseClick = onFreeCampaignPurchaseClick;
        this.onThickSampleViewingClick = onThickSampleViewingClick;
        this.onSampleViewingClick = onSampleViewingClick;
        this.isDownloading = isDownloading;
        this.$changed = $changed;
        this.$changed1 = $changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ((Integer) obj2).intValue();
                // Bit 0 is OR-ed into the first mask only. For example, a captured $changed of 6
                // becomes 7 before updateChangedFlags.
                int tabletChanged = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                int tabletChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.$changed1);
                // tabletCallback and tabletFlag are plain local copies of onSampleViewingClick and
                // isDownloading, so passing the fields directly would send the same values.
                Function1 tabletCallback = this.onSampleViewingClick;
                Boolean tabletFlag = this.isDownloading;
                // The argument list matches the phone branch item for item, so both layouts
                // receive identical data.
                StoreEpisodeItemKt.contentTablet(this.horizontalPadding, this.episode, this.thumbnail, this.title, this.isLastRead, this.isRead, this.isPurchased, this.isFree, this.isSampleAvailable, this.hasRating, this.onReadClick, this.onPurchaseClick, this.onFreeCampaignReadClick, this.onFreeCampaignPurchaseClick, this.onThickSampleViewingClick, tabletCallback, tabletFlag, composer, tabletChanged, tabletChanged1);
                return Unit.INSTANCE;
            // Any index other than 0 uses the phone layout, with the same mask handling as the
            // tablet branch.
            default:
                ((Integer) obj2).intValue();
                int phoneChanged = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                int phoneChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.$changed1);
                Function1 phoneCallback = this.onSampleViewingClick;
                Boolean phoneFlag = this.isDownloading;
                StoreEpisodeItemKt.contentPhone(this.horizontalPadding, this.episode, this.thumbnail, this.title, this.isLastRead, this.isRead, this.isPurchased, this.isFree, this.isSampleAvailable, this.hasRating, this.onReadClick, this.onPurchaseClick, this.onFreeCampaignReadClick, this.onFreeCampaignPurchaseClick, this.onThickSampleViewingClick, phoneCallback, phoneFlag, composer, phoneChanged, phoneChanged1);
                return Unit.INSTANCE;
        }
    }
}
