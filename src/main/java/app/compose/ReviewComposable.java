/*
 * Stores the arguments of one of five review and product composables so they can be rendered later
 * with a Composer. Kind 0 selects ProductItem, 1 ImpObserverListItem, 2 ReviewListView, 3
 * ReviewList and anything else ReviewScreen. Each constructor fixes kind and packs its arguments
 * into shared generic slots. invoke casts the slots back and passes them in the order that
 * constructor received them, then adds the composer and the stored flags with the low bit set. The
 * changed argument of invoke is only unboxed and never used.
 */
package app.compose;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import java.util.List;

import jp.quatenex.linemanga.android.data.Thumbnail;
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailFooterListKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewViewModel2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A {@link Function2} that delegates to
 * {@link ProductDetailFooterListKt#ProductItem},
 * {@link CustomTagListScreenKt#ImpObserverListItem},
 * {@link ReviewListScreenKt#reviewListView},
 * {@link ReviewListScreenKt#reviewList},
 * or {@link ReviewScreenKt#reviewScreen}.
 */
public final class ReviewComposable implements Function2 {
    /**
     * Slot types depend on kind. extra is a String label for kind 0, a ScrollState for 1, a
     * Function0 for 2, a List for 3 and a Function1 for 4, so a slot must only be read through the
     * branch that matches kind.
     */
    public final Object primary;
    public final Object secondary;
    public final Object extra;
    /**
     * enabled is the only boolean slot. It holds isLoading, shouldCheckScroll, showLabel or
     * isFooterVisible, depending on kind.
     */
    public final boolean enabled;
    /**
     * In every constructor onClick receives that constructor's first Function0 parameter, for
     * example onAtTop for kind 1 and onLoadMore for kind 3.
     */
    public final Function0 onClick;
    public final Object extra2;
    public final Object extra3;
    public final Object extra4;
    public final int flags;
    /**
     * Only the constructors set kind, each to one value from 0 to 4, and it never changes
     * afterwards.
     */
    public final int kind;

    /**
     * Sets kind 2, used for reviewListView. extra holds onLoadMore and extra3 onReviewReport.
     */
    public ReviewComposable(
            LazyListState state, List list, boolean isLoading, Function0 onReviewCreate, Function0 onLoadMore,
            Function1 onIineClick, Function1 onReviewReport, Function0 onReviewDelete, int changedFlags
    ) {
        this.kind = 2;
        primary = state;
        secondary = list;
        enabled = isLoading;
        onClick = onReviewCreate;
        extra = onLoadMore;
        extra2 = onIineClick;
        extra3 = onReviewReport;
        extra4 = onReviewDelete;
        flags = changedFlags;
    }

    /**
     * Sets kind 1, used for ImpObserverListItem. onAtTop goes into onClick and onScrollTop
     * into extra4.
     */
    public ReviewComposable(
            LazyGridState gridState, LazyListState listState, ScrollState scrollState,
            boolean shouldCheckScroll, Function2 onProductImpression, Function2 onTagImpression,
            Function0 onAtTop, Function0 onScrollTop, int changedFlags
    ) {
        kind = 1;
        primary = gridState;
        secondary = listState;
        extra = scrollState;
        enabled = shouldCheckScroll;
        extra2 = onProductImpression;
        extra3 = onTagImpression;
        onClick = onAtTop;
        extra4 = onScrollTop;
        flags = changedFlags;
    }

    /**
     * Sets kind 3, used for ReviewList. Unlike kind 2 it starts with a Modifier, moves the list
     * into extra and stores onLoadMore in onClick.
     */
    public ReviewComposable(
            Modifier modifier, LazyListState listState, List reviewItems, boolean isLoading, Function0 onLoadMore,
            Function1 onIineClick, Function1 onReviewReport, Function0 onReviewDelete, int changedFlags
    ) {
        this.kind = 3;
        primary = modifier;
        secondary = listState;
        extra = reviewItems;
        enabled = isLoading;
        onClick = onLoadMore;
        extra2 = onIineClick;
        extra3 = onReviewReport;
        extra4 = onReviewDelete;
        flags = changedFlags;
    }

    /**
     * Sets kind 0, used for ProductItem. Fields are not filled in parameter order: topPadding goes
     * to extra2, startPadding to extra3, label to extra and the label colour to extra4.
     */
    public ReviewComposable(
            Thumbnail thumbnail, String name, Integer topPadding, boolean showLabel, Integer startPadding,
            String label, Color labelColor, Function0 onClick, int changedFlags
    ) {
        this.kind = 0;
        primary = thumbnail;
        secondary = name;
        extra2 = topPadding;
        enabled = showLabel;
        extra3 = startPadding;
        extra = label;
        extra4 = labelColor;
        this.onClick = onClick;
        flags = changedFlags;
    }

    /**
     * Only this constructor sets kind 4, which invoke handles in its default branch. onReviewReport
     * is stored in secondary.
     */
    public ReviewComposable(
            ReviewViewModel2 viewModel, boolean isFooterVisible, Function0 onReviewCreate, Function1 onReviewReport,
            Function1 onReviewDelete, Function1 onTabChanged, Function0 onBackButtonClick,
            Function1 onError, int changedFlags
    ) {
        kind = 4;
        primary = viewModel;
        enabled = isFooterVisible;
        onClick = onReviewCreate;
        secondary = onReviewReport;
        extra = onReviewDelete;
        extra2 = onTabChanged;
        extra3 = onBackButtonClick;
        extra4 = onError;
        flags = changedFlags;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object composer, Object ignoredChanged) {
        // Every case casts the same Composer and discards the changed value after unboxing it,
        // which throws NullPointerException if that value is null.
        switch (kind) {
            case 0:
                Composer afterComposer = (Composer) composer;
                ((Integer) ignoredChanged).intValue();
                // With flags 8 the value passed on is updateChangedFlags(9); the other cases
                // convert flags the same way.
                int afterChanged2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // extra2, extra3, extra and extra4 are read in that order to put topPadding,
                // startPadding, label and labelColor back in their parameter positions.
                ProductDetailFooterListKt.ProductItem(((Thumbnail) primary), ((String) secondary), ((Integer) extra2), enabled, ((Integer) extra3), ((String) extra), ((Color) extra4), onClick, afterComposer, afterChanged2);
                return Unit.INSTANCE;
            case 1:
                Composer afterComposer2 = (Composer) composer;
                ((Integer) ignoredChanged).intValue();
                int afterChanged4 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // onClick carries onAtTop here and extra4 carries onScrollTop, matching the order
                // ImpObserverListItem takes them.
                CustomTagListScreenKt.ImpObserverListItem(((LazyGridState) primary), ((LazyListState) secondary), ((ScrollState) extra), enabled, ((Function2) extra2), ((Function2) extra3), onClick, ((Function0) extra4), afterComposer2, afterChanged4);
                return Unit.INSTANCE;
            case 2:
                Composer afterComposer3 = (Composer) composer;
                ((Integer) ignoredChanged).intValue();
                int afterChanged6 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Function1 onIineClick = ((Function1) extra2);
                Function1 onReviewReport = ((Function1) extra3);
                // onReviewCreate comes from onClick and onLoadMore from extra, which the cast
                // restores to Function0.
                ReviewListScreenKt.ReviewListView(((LazyListState) primary), ((List) secondary), enabled, onClick, ((Function0) extra), onIineClick, onReviewReport, ((Function0) extra4), afterComposer3, afterChanged6);
                return Unit.INSTANCE;
            case 3:
                Composer afterComposer4 = (Composer) composer;
                ((Integer) ignoredChanged).intValue();
                int afterChanged8 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Function1 onListIineClick = ((Function1) extra2);
                Function0 onListReviewDelete = ((Function0) extra4);
                // onLoadMore comes from onClick here, not from extra as in kind 2, and the review
                // list comes from extra.
                ReviewListScreenKt.ReviewList(((Modifier) primary), ((LazyListState) secondary), ((List) extra), enabled, onClick, onListIineClick, ((Function1) extra3), onListReviewDelete, afterComposer4, afterChanged8);
                return Unit.INSTANCE;
            default:
                // secondary, extra and extra2 are all cast to Function1 here, restoring
                // onReviewReport, onReviewDelete and onTabChanged.
                Composer afterComposer5 = (Composer) composer;
                ((Integer) ignoredChanged).intValue();
                int afterChanged10 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Function0 onBackButtonClick = ((Function0) extra3);
                Function1 onError = ((Function1) extra4);
                ReviewScreenKt.ReviewScreen(((ReviewViewModel2) primary), enabled, onClick, ((Function1) secondary), ((Function1) extra), ((Function1) extra2), onBackButtonClick, onError, afterComposer5, afterChanged10);
                return Unit.INSTANCE;
        }
    }
}
