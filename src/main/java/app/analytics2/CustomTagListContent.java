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
 * Restart lambda for CustomTagListContent. It captures every argument of one call plus three
 * changed-flag ints and replays them each time Compose invokes it.
 */
public final class CustomTagListContent implements Function2 {
    public final ScrollState scrollState;
    public final LazyGridState gridState;
    public final LazyListState listState;
    public final UiType uiType;
    public final BannerInfo banner;
    public final CustomTagListOrder order;
    public final int selectedTab;
    public final List banners;
    public final List items;
    public final String title;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean loading;
    public final boolean expanded;
    public final Function1 onBannerClick;
    public final Function2 onTabChange;
    public final Function1 onOrderChange;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function0 onScrollTop;
    public final Function1 onItemClick;
    public final Function0 onLogin;
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * Each parameter is stored in the field at the same position. The list and callback parameters
     * are raw types, so two swapped arguments of the same shape compile and misroute silently.
     */
    public CustomTagListContent(ScrollState scrollState2, LazyGridState lazyGridState, LazyListState lazyListState, UiType uiType2, BannerInfo bannerInfo, CustomTagListOrder customTagListOrder, int i, List list, List list2, String str, boolean z, boolean z2, boolean z3, boolean z4, Function1 function1, Function2 function2, Function1 function12, Function0 function0, Function0 function02, Function0 function03, Function1 function13, Function0 function04, int i2, int i3, int i4) {
        ScrollState scrollState3 = scrollState2;
        LazyGridState lazyGridState2 = lazyGridState;
        LazyListState lazyListState2 = lazyListState;
        UiType uiType3 = uiType2;
        BannerInfo bannerInfo2 = bannerInfo;
        CustomTagListOrder customTagListOrder2 = customTagListOrder;
        int i5 = i;
        List list3 = list;
        List list4 = list2;
        String str2 = str;
        boolean z5 = z;
        boolean z6 = z2;
        boolean z7 = z3;
        boolean z8 = z4;
        Function1 function14 = function1;
        Function2 function22 = function2;
        Function1 function15 = function12;
        Function0 function05 = function0;
        Function0 function06 = function02;
        Function0 function07 = function03;
        Function1 function16 = function13;
        Function0 function08 = function04;
        this.scrollState = scrollState3;
        this.gridState = lazyGridState2;
        this.listState = lazyListState2;
        this.uiType = uiType3;
        this.banner = bannerInfo2;
        this.order = customTagListOrder2;
        this.selectedTab = i5;
        this.banners = list3;
        this.items = list4;
        this.title = str2;
        this.showHeader = z5;
        this.showFooter = z6;
        this.loading = z7;
        this.expanded = z8;
        this.onBannerClick = function14;
        this.onTabChange = function22;
        this.onOrderChange = function15;
        this.onBack = function05;
        this.onRetry = function06;
        this.onScrollTop = function07;
        this.onItemClick = function16;
        this.onLogin = function08;
        this.changedFlags = i2;
        this.changedFlags1 = i3;
        this.changedFlags2 = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first flag int gets the lowest bit set. The second and third go through
        // updateChangedFlags as captured.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Compose packs change bits for a fixed number of parameters into each int, so with this
        // many parameters the bits span three ints. Each one is carried separately.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        ScrollState scrollState2 = this.scrollState;
        LazyGridState lazyGridState = this.gridState;
        LazyListState lazyListState = this.listState;
        UiType uiType2 = this.uiType;
        BannerInfo bannerInfo = this.banner;
        CustomTagListOrder customTagListOrder = this.order;
        int i = this.selectedTab;
        List list = this.banners;
        List list2 = this.items;
        String str = this.title;
        boolean z = this.showHeader;
        boolean z2 = this.showFooter;
        boolean z3 = this.loading;
        boolean z4 = this.expanded;
        Function1 function1 = this.onBannerClick;
        Function2 function2 = this.onTabChange;
        Function1 function12 = this.onOrderChange;
        Function0 function0 = this.onBack;
        Function0 function02 = this.onRetry;
        Function0 function03 = this.onScrollTop;
        Function1 function13 = this.onItemClick;
        Function0 function04 = this.onLogin;
        // Argument order mirrors the fields and must match CustomTagListContent's signature, with
        // the composer and the three flag ints last in that order.
        CustomTagListScreenKt.CustomTagListContent(scrollState2, lazyGridState, lazyListState, uiType2, bannerInfo, customTagListOrder, i, list, list2, str, z, z2, z3, z4, function1, function2, function12, function0, function02, function03, function13, function04, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3);
        return Unit.INSTANCE;
    }
}
