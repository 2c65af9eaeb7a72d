/*
 * Keeps one full call to SubscriptionsView and replays it whenever Compose invokes this block with
 * a Composer. The call covers the read-product list, tag states, pull-refresh and list state,
 * ordering, hit count, and a ZeroPass value. It also covers recommendation data, campaign and
 * delete lists, five flags, twelve callbacks and a log sender. invoke does nothing beyond
 * normalising the three stored change words, forcing the first, and returning Unit.
 */
package app.bookshelf.log;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material.pullrefresh.PullRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.api.response.ZeroPass;
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendComponentData;
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering;
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsScreen2Kt;
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SubscriptionsScreenContent implements Function2 {
    public final List readProductList;
    public final List searchTagStates;
    public final PullRefreshState pullRefreshState;
    public final boolean isRefreshing;
    public final SubscriptionsOrdering ordering;
    public final int productListHitCount;
    public final LazyListState listState;
    public final ZeroPass zeroPass;
    public final BookshelfRecommendComponentData recommendData;
    public final List recommendedListToShow;
    public final List bookWithCampaignList;
    public final Function1 onNewEpisodeViewClick;
    public final Function1 onTagClick;
    public final Function0 onClearTagSelections;
    public final Function1 onVisibleChange;
    public final Function0 onRecommendMore;
    public final Function1 onRecommendItemClick;
    /**
     * onZeroPassClick and onReadProductClickWithIndex are the only two-argument callbacks, and
     * since both are Function2, their positions alone keep them apart.
     */
    public final Function2 onZeroPassClick;
    public final Function2 onReadProductClickWithIndex;
    public final Function1 onDeleteItemToggle;
    public final Function0 onNextLoad;
    /**
     * Sits next to onDeleteItemToggle and onDeleteClick, but this class stores the list reference
     * as given and never updates it. A replay therefore sees the same list object that was
     * captured at construction.
     */
    public final List deleteItemList;
    /**
     * Five booleans (isRefreshing and the four from here on) share a type, so transposing any two
     * in the constructor call compiles silently.
     */
    public final boolean isEditMode;
    public final boolean needExtraSpace;
    public final boolean tagListVisible;
    public final boolean canClearTagSelections;
    public final Function0 onDeleteClick;
    public final Function0 onTagImpression;
    /**
     * logSender has a specific class type (SubscriptionsLogSender) rather than a general
     * function type. SubscriptionsView must therefore accept that same type.
     */
    public final SubscriptionsLogSender logSender;
    /**
     * Each word is kept raw until invoke normalises it; the constructor neither checks nor alters
     * them.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * The 29 view parameters need three change words at ten per word: changed covers
     * readProductList through recommendedListToShow, changed1 covers bookWithCampaignList through
     * onDeleteItemToggle, and changed2 covers onNextLoad through logSender. Keep this order in
     * step with SubscriptionsView.
     */
    public SubscriptionsScreenContent(List readProductList, List searchTagStates, PullRefreshState pullRefreshState, boolean isRefreshing, SubscriptionsOrdering ordering, int productListHitCount, LazyListState listState, ZeroPass zeroPass, BookshelfRecommendComponentData recommendData, List recommendedListToShow, List bookWithCampaignList, Function1 onNewEpisodeViewClick, Function1 onTagClick, Function0 onClearTagSelections, Function1 onVisibleChange, Function0 onRecommendMore, Function1 onRecommendItemClick, Function2 onZeroPassClick, Function2 onReadProductClickWithIndex, Function1 onDeleteItemToggle, Function0 onNextLoad, List deleteItemList, boolean isEditMode, boolean needExtraSpace, boolean tagListVisible, boolean canClearTagSelections, Function0 onDeleteClick, Function0 onTagImpression, SubscriptionsLogSender logSender, int changed, int changed1, int changed2) {
        this.readProductList = readProductList;
        this.searchTagStates = searchTagStates;
        this.pullRefreshState = pullRefreshState;
        this.isRefreshing = isRefreshing;
        this.ordering = ordering;
        this.productListHitCount = productListHitCount;
        this.listState = listState;
        this.zeroPass = zeroPass;
        this.recommendData = recommendData;
        this.recommendedListToShow = recommendedListToShow;
        this.bookWithCampaignList = bookWithCampaignList;
        this.onNewEpisodeViewClick = onNewEpisodeViewClick;
        this.onTagClick = onTagClick;
        this.onClearTagSelections = onClearTagSelections;
        this.onVisibleChange = onVisibleChange;
        this.onRecommendMore = onRecommendMore;
        this.onRecommendItemClick = onRecommendItemClick;
        this.onZeroPassClick = onZeroPassClick;
        this.onReadProductClickWithIndex = onReadProductClickWithIndex;
        this.onDeleteItemToggle = onDeleteItemToggle;
        this.onNextLoad = onNextLoad;
        this.deleteItemList = deleteItemList;
        this.isEditMode = isEditMode;
        this.needExtraSpace = needExtraSpace;
        this.tagListVisible = tagListVisible;
        this.canClearTagSelections = canClearTagSelections;
        this.onDeleteClick = onDeleteClick;
        this.onTagImpression = onTagImpression;
        this.logSender = logSender;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    /**
     * Runs once per restart of this block; nothing it reads changes between runs.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object intObj) {
        // The boxed Integer after the Composer is unboxed and its value discarded; a null there
        // would throw a NullPointerException on unboxing.
        Composer composer = (Composer) composerObj;
        ((Integer) intObj).intValue();
        // Only the first word is ORed with 1, which forces recomposition; changed1 and changed2
        // keep their stored bits before normalisation.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        // These three locals are plain copies of fields and feed positions seven, twenty-eight and
        // twenty-nine of the call.
        LazyListState lazyListState = this.listState;
        Function0 function0 = this.onTagImpression;
        SubscriptionsLogSender logSender = this.logSender;
        // The Composer and the three normalised words follow the twenty-nine values. A parameter
        // added to SubscriptionsView needs a new field, a constructor argument and a slot in this
        // call, all in the same position.
        SubscriptionsScreen2Kt.SubscriptionsView(this.readProductList, this.searchTagStates, this.pullRefreshState, this.isRefreshing, this.ordering, this.productListHitCount, lazyListState, this.zeroPass, this.recommendData, this.recommendedListToShow, this.bookWithCampaignList, this.onNewEpisodeViewClick, this.onTagClick, this.onClearTagSelections, this.onVisibleChange, this.onRecommendMore, this.onRecommendItemClick, this.onZeroPassClick, this.onReadProductClickWithIndex, this.onDeleteItemToggle, this.onNextLoad, this.deleteItemList, this.isEditMode, this.needExtraSpace, this.tagListVisible, this.canClearTagSelections, this.onDeleteClick, function0, logSender, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        return Unit.INSTANCE;
    }
}
