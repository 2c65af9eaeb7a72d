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
    /**
     * Holds every argument of one storeEpisodeItem call so Compose can replay that exact call when
     * this scope restarts. No field changes after construction.
     */
    public final Book book;
    public final float widthFraction;
    public final String title;
    public final boolean isOwned;
    public final boolean isSelected;
    public final Function1 onEpisodeClick;
    public final Function1 onPreviewClick;
    public final Function1 onBuyClick;
    public final Function1 onRentClick;
    public final Function1 onDetailClick;
    public final Function1 onShareClick;
    public final Function1 onMoreClick;
    public final Boolean isBookmarked;
    public final int selectedIndex;
    /**
     * Two changed words are needed because one int holds a force bit plus three bits per parameter
     * for at most ten parameters, and storeEpisodeItem takes fourteen.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public StoreEpisodeItemLambda(
            int selectedIndex,
            Book book,
            float widthFraction,
            String title,
            boolean isOwned,
            boolean isSelected,
            Function1 onEpisodeClick,
            Function1 onPreviewClick,
            Function1 onBuyClick,
            Function1 onRentClick,
            Function1 onDetailClick,
            Function1 onShareClick,
            Function1 onMoreClick,
            Boolean isBookmarked,
            int changedFlags,
            int changedFlags1,
            int defaultFlags) {
        this.selectedIndex = selectedIndex;
        this.book = book;
        this.widthFraction = widthFraction;
        this.title = title;
        this.isOwned = isOwned;
        this.isSelected = isSelected;
        this.onEpisodeClick = onEpisodeClick;
        this.onPreviewClick = onPreviewClick;
        this.onBuyClick = onBuyClick;
        this.onRentClick = onRentClick;
        this.onDetailClick = onDetailClick;
        this.onShareClick = onShareClick;
        this.onMoreClick = onMoreClick;
        this.isBookmarked = isBookmarked;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        {
            Composer composer1 = (Composer) composer;
            Book book = this.book;
            float widthFraction = this.widthFraction;
            String title = this.title;
            boolean isOwned = this.isOwned;
            boolean isSelected = this.isSelected;
            Function1 onEpisodeClick = this.onEpisodeClick;
            Function1 onPreviewClick = this.onPreviewClick;
            Function1 onBuyClick = this.onBuyClick;
            Function1 onRentClick = this.onRentClick;
            Function1 onDetailClick = this.onDetailClick;
            Function1 onShareClick = this.onShareClick;
            Function1 onMoreClick = this.onMoreClick;
            Boolean isBookmarked = this.isBookmarked;
            // The lowest bit marks a forced recomposition, so storeEpisodeItem runs its body again
            // instead of skipping. Only the first word carries that bit, so changedFlags1 is
            // adapted without it.
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
            // Passed on as stored because it records which parameters took their defaults, not
            // what changed, so it does not go through updateChangedFlags.
            int defaultFlags = this.defaultFlags;
            int index = this.selectedIndex;

            // selectedIndex goes first here, matching the constructor order rather than the field
            // order. Keep this list in step with the storeEpisodeItem signature.
            StoreEpisodeItemKt.storeEpisodeItem(index, book, widthFraction, title, isOwned, isSelected, onEpisodeClick, onPreviewClick, onBuyClick, onRentClick, onDetailClick, onShareClick, onMoreClick, isBookmarked,
                    (Composer) composer1, changedFlags,
                    changedFlags1, defaultFlags);
            return Unit.INSTANCE;
        }
    }
}
