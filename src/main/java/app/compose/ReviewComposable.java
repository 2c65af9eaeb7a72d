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
     * Five constructors share these untyped fields. Each one fixes kind, and invoke casts the
     * fields back by kind, so a field's type depends on which constructor ran.
     */
    public final Object primary;
    public final Object secondary;
    public final Object extra;
    public final boolean enabled;
    public final Function0 onClick;
    public final Object extra2;
    public final Object extra3;
    public final Object extra4;
    public final int flags;
    public final int kind;

    /**
     * Sets kind 2, used for reviewListView. extra holds refreshCallback and extra3 holds the
     * Function1 named modifier.
     */
    public ReviewComposable(
            LazyListState listState, List list, boolean flag, Function0 listener, Function0 refreshCallback,
            Function1 openProfileHandler, Function1 modifier, Function0 callback, int changedFlags
    ) {
        this.kind = 2;
        primary = listState;
        secondary = list;
        enabled = flag;
        onClick = listener;
        extra = refreshCallback;
        extra2 = openProfileHandler;
        extra3 = modifier;
        extra4 = callback;
        flags = changedFlags;
    }

    /**
     * Sets kind 1, used for ImpObserverListItem. headerBlock3 goes into onClick and currentPage
     * into extra4.
     */
    public ReviewComposable(
            LazyGridState gridState, LazyListState listState, ScrollState scrollState,
            boolean showHitComments, Function2 headerBlock, Function2 headerBlock2,
            Function0 headerBlock3, Function0 currentPage, int changedFlags
    ) {
        kind = 1;
        primary = gridState;
        secondary = listState;
        extra = scrollState;
        enabled = showHitComments;
        extra2 = headerBlock;
        extra3 = headerBlock2;
        onClick = headerBlock3;
        extra4 = currentPage;
        flags = changedFlags;
    }

    /**
     * Sets kind 3, used for reviewList. Here extra holds the review list itself, not a callback.
     */
    public ReviewComposable(
            Modifier modifier, LazyListState listState, List reviewItems, boolean showReadMoreLink, Function0 listener,
            Function1 openProfileHandler, Function1 modifier2, Function0 callback, int changedFlags
    ) {
        this.kind = 3;
        primary = modifier;
        secondary = listState;
        extra = reviewItems;
        enabled = showReadMoreLink;
        onClick = listener;
        extra2 = openProfileHandler;
        extra3 = modifier2;
        extra4 = callback;
        flags = changedFlags;
    }

    /**
     * Sets kind 0, used for ProductItem. Fields are not filled in parameter order: topPadding goes
     * to extra2, startPadding to extra3, label to extra and the Color to extra4.
     */
    public ReviewComposable(
            Thumbnail thumbnail, String text, Integer topPadding, boolean enabled, Integer startPadding,
            String label, Color modifier, Function0 onClick, int changedFlags
    ) {
        this.kind = 0;
        primary = thumbnail;
        secondary = text;
        extra2 = topPadding;
        this.enabled = enabled;
        extra3 = startPadding;
        extra = label;
        extra4 = modifier;
        this.onClick = onClick;
        flags = changedFlags;
    }

    /**
     * Only this constructor sets kind 4, which invoke handles in its default branch. onRefresh is
     * stored in secondary.
     */
    public ReviewComposable(
            ReviewViewModel2 viewModel, boolean isOwnReview, Function0 callback2, Function1 onRefresh,
            Function1 openExternalUrl, Function1 photoTransitionObserver, Function0 myBookSListener,
            Function1 modifier, int changedFlags
    ) {
        kind = 4;
        primary = viewModel;
        enabled = isOwnReview;
        onClick = callback2;
        secondary = onRefresh;
        extra = openExternalUrl;
        extra2 = photoTransitionObserver;
        extra3 = myBookSListener;
        extra4 = modifier;
        flags = changedFlags;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object composer, Object ignoredChanged) {
        // Every branch unboxes the changed argument only to reject null or a non-Integer. The
        // branch then passes the stored flags with the low bit set instead.
        switch (kind) {
            case 0:
                Composer afterComposer = (Composer) composer;
                ((Integer) ignoredChanged).intValue();
                int afterChanged2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ProductDetailFooterListKt.ProductItem(((Thumbnail) primary), ((String) secondary), ((Integer) extra2), enabled, ((Integer) extra3), ((String) extra), ((Color) extra4), onClick, afterComposer, afterChanged2);
                return Unit.INSTANCE;
            case 1:
                Composer afterComposer2 = (Composer) composer;
                ((Integer) ignoredChanged).intValue();
                int afterChanged4 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                CustomTagListScreenKt.ImpObserverListItem(((LazyGridState) primary), ((LazyListState) secondary), ((ScrollState) extra), enabled, ((Function2) extra2), ((Function2) extra3), onClick, ((Function0) extra4), afterComposer2, afterChanged4);
                return Unit.INSTANCE;
            case 2:
                Composer afterComposer3 = (Composer) composer;
                ((Integer) ignoredChanged).intValue();
                int afterChanged6 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Function1 onIineClick = ((Function1) extra2);
                Function1 onReviewReport = ((Function1) extra3);
                ReviewListScreenKt.ReviewListView(((LazyListState) primary), ((List) secondary), enabled, onClick, ((Function0) extra), onIineClick, onReviewReport, ((Function0) extra4), afterComposer3, afterChanged6);
                return Unit.INSTANCE;
            case 3:
                Composer afterComposer4 = (Composer) composer;
                ((Integer) ignoredChanged).intValue();
                int afterChanged8 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Function1 onListIineClick = ((Function1) extra2);
                Function0 onListReviewDelete = ((Function0) extra4);
                ReviewListScreenKt.ReviewList(((Modifier) primary), ((LazyListState) secondary), ((List) extra), enabled, onClick, onListIineClick, ((Function1) extra3), onListReviewDelete, afterComposer4, afterChanged8);
                return Unit.INSTANCE;
            default:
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
