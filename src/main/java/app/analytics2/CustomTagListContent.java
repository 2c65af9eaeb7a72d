/*
 * Holds every argument of the CustomTagListScreenKt.CustomTagListContent composable and calls it
 * again when invoked with a Composer. The scroll and lazy layout states, display data, and
 * callbacks are stored unchanged. The three stored flag words are passed through
 * RecomposeScopeImplKt.updateChangedFlags on each invocation. Invocation must come from Compose
 * with a Composer as the first argument and an Integer as the second.
 */
package app.analytics2;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.customtag.BannerInfo;
import jp.quatenex.linemanga.android.data.customtag.UiType;
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListOrder;
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements Function2 because the Compose runtime calls a restart block with the Composer and an
 * int; nothing else is kept between invocations.
 */
public final class CustomTagListContent implements Function2 {
    public final ScrollState scrollState;
    public final LazyGridState gridState;
    public final LazyListState listState;
    public final UiType uiType;
    public final BannerInfo bannerInfo;
    public final CustomTagListOrder order;
    public final int selectedTab;
    public final List items;
    public final List tags;
    public final String title;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean loading;
    public final boolean expanded;
    public final Function1 onTabChange;
    public final Function2 onItemClick;
    public final Function1 onOrderChange;
    public final Function0 onLoadMore;
    public final Function0 onRetry;
    public final Function0 onBack;
    public final Function1 onBannerClick;
    public final Function0 onEmptyAction;
    /**
     * The three flag words are passed, after updating, as the last three arguments of the
     * composable call, in the same order they are stored.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * Stores each argument as given; nothing is validated or copied, so the two lists stay shared
     * with whoever built this object.
     */
    public CustomTagListContent(ScrollState scrollState, LazyGridState gridState, LazyListState listState, UiType uiType, BannerInfo bannerInfo, CustomTagListOrder order, int selectedTab, List items, List tags, String title, boolean showHeader, boolean showFooter, boolean loading, boolean expanded, Function1 onTabChange, Function2 onItemClick, Function1 onOrderChange, Function0 onLoadMore, Function0 onRetry, Function0 onBack, Function1 onBannerClick, Function0 onEmptyAction, int changedFlags, int changedFlags1, int changedFlags2) {
        this.scrollState = scrollState;
        this.gridState = gridState;
        this.listState = listState;
        this.uiType = uiType;
        this.bannerInfo = bannerInfo;
        this.order = order;
        this.selectedTab = selectedTab;
        this.items = items;
        this.tags = tags;
        this.title = title;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.loading = loading;
        this.expanded = expanded;
        this.onTabChange = onTabChange;
        this.onItemClick = onItemClick;
        this.onOrderChange = onOrderChange;
        this.onLoadMore = onLoadMore;
        this.onRetry = onRetry;
        this.onBack = onBack;
        this.onBannerClick = onBannerClick;
        this.onEmptyAction = onEmptyAction;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Composer first argument throws ClassCastException here, before any flags are
        // computed.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first flag word gets its lowest bit set before the update; the second and third
        // go to updateChangedFlags exactly as stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // Every stored field goes back in its original parameter position, with the Composer and
        // the three updated flag words appended, so the argument order must match the composable's
        // signature exactly.
        CustomTagListScreenKt.CustomTagListContent(this.scrollState, this.gridState, this.listState, this.uiType, this.bannerInfo, this.order, this.selectedTab, this.items, this.tags, this.title, this.showHeader, this.showFooter, this.loading, this.expanded, this.onTabChange, this.onItemClick, this.onOrderChange, this.onLoadMore, this.onRetry, this.onBack, this.onBannerClick, this.onEmptyAction, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        return Unit.INSTANCE;
    }
}
