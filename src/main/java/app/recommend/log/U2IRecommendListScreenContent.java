/*
 * Stores every argument of a RecommendListContent call so Compose can run that call again with
 * identical inputs. These include loading and error flags, scroll and lazy list or grid states,
 * sort type, item, tab and banner lists, title, selection and event handlers. On invoke the
 * Composer comes from the first argument, the three change-flag words are refreshed, and the
 * values are forwarded unchanged in their declared order. The scroll states are passed by
 * reference, so the replayed content reads and moves the same scroll positions as the first call.
 */
package app.recommend.log;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.recommend.SortType;
import jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend.U2IRecommendListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class U2IRecommendListScreenContent implements Function2 {

    public final boolean isLoading;

    public final ScrollState scrollState;

    public final LazyGridState lazyGridState;

    public final LazyListState lazyListState;

    public final SortType sortType;

    public final List items;

    public final int selectedIndex;

    public final List tabItems;

    public final List bannerItems;

    public final String title;

    public final boolean isRefreshing;

    public final boolean hasNextPage;

    public final boolean isError;

    public final boolean isEmpty;

    public final boolean showSortMenu;

    public final Function1 onTabClick;

    public final Function2 onItemClick;

    public final Function2 onSortTypeChange;

    public final Function0 onLoadMore;

    public final Function1 onBannerClick;

    public final Function0 onBackClick;

    public final Function0 onRetryClick;

    public final Function0 onScrollTopClick;

    public final Function2 onItemLongClick;

    /**
     * First of three change-flag words, matching the three flag ints RecommendListContent takes
     * after the Composer.
     */
    public final int changed;

    public final int changed1;

    public final int changed2;

    /**
     * Parameter order mirrors RecommendListContent except for the flags at the end. The run of
     * five booleans from isRefreshing to showSortMenu and the several Function0 handlers share
     * types, so a swapped argument would compile unnoticed.
     */
    public U2IRecommendListScreenContent(boolean isLoading, ScrollState scrollState, LazyGridState lazyGridState, LazyListState lazyListState, SortType sortType, List items, int selectedIndex, List tabItems, List bannerItems, String title, boolean isRefreshing, boolean hasNextPage, boolean isError, boolean isEmpty, boolean showSortMenu, Function1 onTabClick, Function2 onItemClick, Function2 onSortTypeChange, Function0 onLoadMore, Function1 onBannerClick, Function0 onBackClick, Function0 onRetryClick, Function0 onScrollTopClick, Function2 onItemLongClick, int changed, int changed1, int changed2) {
        this.isLoading = isLoading;
        this.scrollState = scrollState;
        this.lazyGridState = lazyGridState;
        this.lazyListState = lazyListState;
        this.sortType = sortType;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.tabItems = tabItems;
        this.bannerItems = bannerItems;
        this.title = title;
        this.isRefreshing = isRefreshing;
        this.hasNextPage = hasNextPage;
        this.isError = isError;
        this.isEmpty = isEmpty;
        this.showSortMenu = showSortMenu;
        this.onTabClick = onTabClick;
        this.onItemClick = onItemClick;
        this.onSortTypeChange = onSortTypeChange;
        this.onLoadMore = onLoadMore;
        this.onBannerClick = onBannerClick;
        this.onBackClick = onBackClick;
        this.onRetryClick = onRetryClick;
        this.onScrollTopClick = onScrollTopClick;
        this.onItemLongClick = onItemLongClick;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second a Number, or the casts throw
        // ClassCastException.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only the first word gets bit 0 set before updateChangedFlags, which marks the replay as
        // forced; the second and third words are refreshed as stored.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        // Locals copy most fields for the call below, while four handlers (onBannerClick,
        // onBackClick, onScrollTopClick, onItemLongClick) are read straight from the fields, with
        // the same effect.
        boolean isLoading = this.isLoading;
        ScrollState scrollState = this.scrollState;
        LazyGridState lazyGridState = this.lazyGridState;
        LazyListState lazyListState = this.lazyListState;
        SortType sortType = this.sortType;
        List items = this.items;
        int selectedIndex = this.selectedIndex;
        List tabItems = this.tabItems;
        List bannerItems = this.bannerItems;
        String title = this.title;
        boolean isRefreshing = this.isRefreshing;
        boolean hasNextPage = this.hasNextPage;
        boolean isError = this.isError;
        boolean isEmpty = this.isEmpty;
        boolean showSortMenu = this.showSortMenu;
        Function1 onTabClick = this.onTabClick;
        Function2 onItemClick = this.onItemClick;
        Function2 onSortTypeChange = this.onSortTypeChange;
        Function0 onLoadMore = this.onLoadMore;
        Function0 onRetryClick = this.onRetryClick;
        // The three refreshed words must be passed in order, because each covers its own range of
        // parameters and swapping them would misreport which inputs changed.
        U2IRecommendListScreenKt.RecommendListContent(isLoading, scrollState, lazyGridState, lazyListState, sortType, items, selectedIndex, tabItems, bannerItems, title, isRefreshing, hasNextPage, isError, isEmpty, showSortMenu, onTabClick, onItemClick, onSortTypeChange, onLoadMore, this.onBannerClick, this.onBackClick, onRetryClick, this.onScrollTopClick, this.onItemLongClick, composer, updatedChanged, updatedChanged1, updatedChanged2);
        return Unit.INSTANCE;
    }
}
