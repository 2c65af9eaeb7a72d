/*
 * Re-runs one of many composable functions from a single Function2 object, choosing it by an
 * integer selector. A constructor stores the selector, up to three captured arguments and a
 * changed bitmask. The constructor overloads place their arguments into the slots differently.
 * When invoke is called with a Composer, it casts that first argument, switches on the selector,
 * and forwards the stored arguments, the composer and an adjusted bitmask to the chosen
 * composable. The second argument of invoke is never read, and every branch returns Unit.INSTANCE.
 */
package app.compose.lambda;

import android.graphics.Bitmap;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.layout.modifier.RecommendClickAction;

import jp.quatenex.linemanga.android.data.IntegratedProductInfo;
import jp.quatenex.linemanga.android.data.LoginDevice;
import jp.quatenex.linemanga.android.data.MangaRewardIncentive;
import jp.quatenex.linemanga.android.data.MyComment;
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo;
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering;
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType;
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign;
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2;
import jp.quatenex.linemanga.android.data.bookshelf.GenreGiftTicketList;
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre;
import jp.quatenex.linemanga.android.data.recommend.Gender;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter;
import jp.quatenex.linemanga.android.feature_bookshelf.ReadHistoryScreen2Kt$ReadHistoryScreen2$logSender$1$1;
import jp.quatenex.linemanga.android.feature_bookshelf.SubscriptionsScreen2Kt$SubscriptionsScreen2$logSender$1$1;
import jp.quatenex.linemanga.android.feature_bookshelf.component.NewEpisodeView2Kt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.NewEpisodeViewKt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.ReadProductSortPopupKt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.ShowOrderPopupKtKt;
import jp.quatenex.linemanga.android.feature_bookshelf.refresh.BookshelfRefreshScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.refresh.BookshelfRefreshViewModel;
import jp.quatenex.linemanga.android.feature_mymenu.AppInfoScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.DayNightModeScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.DayNightModeViewModel;
import jp.quatenex.linemanga.android.feature_mymenu.LoginManageScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftScreenKtKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuListener;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuViewModel;
import jp.quatenex.linemanga.android.feature_mymenu.MyPostListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.OSSLibraryViewModel;
import jp.quatenex.linemanga.android.feature_mymenu.PushSettingScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.ScreenType;
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropParam;
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropScreenKt;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingListScreenKt;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingListViewModel;
import jp.quatenex.linemanga.android.feature_original.periodic.component.DraveRioBannerPagerKt;
import jp.quatenex.linemanga.android.feature_product_detail.MangaRewardProgressBalloonKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailFooterKt;
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.DailyBonusGachaAnimationKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpCatchCopyComponentKt;
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendScreenKtKt;
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendViewModel;
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassSortPopupKt;
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListScreenKt;
import jp.quatenex.linemanga.android.feature_search.component.SearchGenderFilterSectionKt;
import jp.quatenex.linemanga.android.ui_core.compose.util.OnItemsImpressionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Restart lambda for composables: re-invokes the composable selected by {@link #kind}
 * with the captured arguments.
 */
public final class ComposableCallWrapper implements Function2 {
    /**
     * Selects the branch in invoke: each value from 0 to 28 has its own case, and any other value,
     * negatives included, falls through to the default branch that calls InfoSection.
     */
    public final int kind;
    /**
     * Generic argument slot; which parameter position it fills depends on the branch, so a slot is
     * not always the callee's first, second or third argument.
     */
    public final Object first;
    /**
     * Holds a Function1 whenever one of the Function1-typed constructors is used; in cases 5 and 6
     * it must instead hold an Object[] that invoke copies before passing on.
     */
    public final Object second;
    /**
     * Third captured argument; in cases 11 and 13 it is passed to the callee before the second
     * slot.
     */
    public final Object third;
    /**
     * Changed bitmask captured when the wrapper was built; invoke never passes it unmodified but
     * always ORs in 1 and runs the result through updateChangedFlags.
     */
    public final int changed;

    /**
     * Stores x0, x1 and x2 into first, second and third in the same order. The caller must pair
     * switching_field with arguments whose runtime types match the casts in that branch, or invoke
     * fails with a ClassCastException.
     */
    public ComposableCallWrapper(Object x0, Object x1, Object x2, int x3, int switching_field) {
        this.kind = switching_field;
        this.first = x0;
        this.second = x1;
        this.third = x2;
        this.changed = x3;
    }

    /**
     * Swaps the last two slots: x1 goes to third and the Function1 x2 to second. For case 11 a
     * caller passes (LoginDevice, String, Function1), and invoke calls LoginManageRow(first,
     * third, second), which restores that same order.
     */
    public ComposableCallWrapper(Object x0, Object x1, Function1 x2, int x3, int switching_field) {
        this.kind = switching_field;
        this.first = x0;
        this.third = x1;
        this.second = x2;
        this.changed = x3;
    }

    /**
     * Puts the Function1 x0 into second and the Enum x1 into first, so the slot layout matches the
     * branches that pass secondArg before firstArg. Cases 3 and 22 call OrderPopupRow with the
     * function argument first. With this constructor, the caller's argument order is the order the
     * callee receives.
     */
    public ComposableCallWrapper(Function1 x0, Enum x1, Object x2, int x3, int switching_field) {
        this.kind = switching_field;
        this.second = x0;
        this.first = x1;
        this.third = x2;
        this.changed = x3;
    }

    /**
     * Fixes kind at 2 with the same slot layout as the Enum overload. For a caller that passes
     * (Function1, Ordering, Animatable), case 2 calls ReadProductSortPopupKt.OrderPopupRow with
     * the arguments in that same order.
     */
    public ComposableCallWrapper(Function1 x0, Ordering x1, Animatable x2, int x3) {
        this.kind = 2;
        this.second = x0;
        this.first = x1;
        this.third = x2;
        this.changed = x3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object rawComposer, Object rawFlags) {
        final Object thirdArg = this.third;
        final Object secondArg = this.second;
        final Object firstArg = this.first;
        final int flags = this.changed;
        Composer composer = (Composer) rawComposer;
        switch (this.kind) {
            case 0:
                NewEpisodeView2Kt.NewEpisodeView2((BookWithCampaign2) firstArg, (Function1) secondArg, (ReadHistoryScreen2Kt$ReadHistoryScreen2$logSender$1$1) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 1:
                NewEpisodeViewKt.NewEpisodeView((BookWithCampaign) firstArg, (Function1) secondArg, (SubscriptionsScreen2Kt$SubscriptionsScreen2$logSender$1$1) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 2:
                // Passes secondArg ahead of firstArg, because the Function1 sits in the second
                // slot while the sort value sits in the first.
                ReadProductSortPopupKt.OrderPopupRow((Function1) secondArg, (Ordering) firstArg, (Animatable) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 3:
                ShowOrderPopupKtKt.OrderPopupRow((Function1) secondArg, (AddToBookshelfSortType) firstArg, (Animatable) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 4:
                DailyBonusGachaAnimationKt.DailyBonusGachaAnimation((Boolean) firstArg, (Animatable) secondArg, (Animatable) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 5:
                // Passes a fresh copy of the stored Object[] with the same length as the items
                // argument, so the callee never receives the array held by this wrapper. A null
                // second slot throws a NullPointerException while the length is read.
                OnItemsImpressionKt.onGridItemsImpression((LazyGridState) firstArg, Arrays.copyOf((Object[]) secondArg, ((Object[]) secondArg).length), (Function2) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 6:
                // Same array copy as case 5, but for a LazyListState and the list variant of the
                // impression callback.
                OnItemsImpressionKt.onListItemsImpression((LazyListState) firstArg, Arrays.copyOf((Object[]) secondArg, ((Object[]) secondArg).length), (Function2) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 7:
                // The trailing 0 fills the extra int parameter that this composable takes. Under
                // Compose's default-argument convention it sets no bit, meaning every argument was
                // supplied explicitly.
                BookshelfRefreshScreenKt.BookshelfRefreshScreen((Function0) firstArg, (Function0) secondArg, (BookshelfRefreshViewModel) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), 0);
                return Unit.INSTANCE;
            case 8:
                PickUpCatchCopyComponentKt.PickUpCatchCopyLayout((Modifier) firstArg, (HomeRecommendComponentItem.PickUpCatchCopy) secondArg, (RecommendClickAction) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 9:
                AppInfoScreenKt.AppInfoRow((String) firstArg, (Function0) secondArg, (Function2) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 10:
                DayNightModeScreenKt.DayNightModeScreen((DayNightModeViewModel) firstArg, (Function1) secondArg, (Function0) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 11:
                // The third slot, cast to String, goes second and the Function1 goes last,
                // matching the slot swap made by the constructor with a trailing Function1.
                LoginManageScreenKt.LoginManageRow((LoginDevice) firstArg, (String) thirdArg, (Function1) secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 12:
                float contentPadding = MyGiftScreenKtKt.contentPadding;
                MyGiftScreenKtKt.GenreGiftTicketSection((Function1) secondArg, (GiftTicketListGenre) firstArg, (GenreGiftTicketList) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 13:
                // Uses the same slot swap as case 11: the listener in the third slot is passed
                // before the Function1 held in second.
                MyMenuScreenKt.MyMenuScreen((MyMenuViewModel) firstArg, (MyMenuListener) thirdArg, (Function1) secondArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 14:
                MyPostListScreenKt.MyPostListItemInputRow((MyComment) firstArg, (Function1) secondArg, (Function1) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 15:
                // Like case 7, this call adds a trailing 0 for the extra int parameter, so no
                // default-argument bit is set.
                OSSLibraryScreenKt.OSSLibraryScreen((OSSLibraryViewModel) firstArg, (Function1) secondArg, (Function0) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), 0);
                return Unit.INSTANCE;
            case 16:
                OSSLibraryScreenKt.OSSLibraryView((List) firstArg, (Function1) secondArg, (Function0) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 17:
                PushSettingScreenKt.PushSettingView((Set) firstArg, (Function0) secondArg, (Function2) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 18:
                BookPurchaseHistoryScreenKt.BookPurchaseHistoryScreen((ScreenType) firstArg, (Function0) secondArg, (Function0) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 19:
                // The third slot must hold a Function3; a narrower function type stored there
                // fails at this cast.
                ImageCropScreenKt.ImageCropScreen((ImageCropParam) firstArg, (Bitmap) secondArg, (Function3) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 20:
                HiddenRecommendScreenKtKt.HiddenRecommendScreen((HiddenRecommendViewModel) firstArg, (Function1) secondArg, (Function0) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 21:
                IndiesRankingListScreenKt.IndiesRankingListScreen((IndiesRankingListViewModel) firstArg, (Function1) secondArg, (Function1) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 22:
                // Follows the same slot order as cases 2 and 3: the Function1 from second goes
                // first and the Gender from first goes second.
                ZeroPassSortPopupKt.OrderPopupRow((Function1) secondArg, (Gender) firstArg, (Animatable) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 23:
                DraveRioBannerPagerKt.DraveRioBannerPager((List) firstArg, (Function2) secondArg, (Function2) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 24:
                RankingListScreenKt.RankingList((List) firstArg, (Gender) secondArg, (Function2) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 25:
                // Also passes a trailing 0, the third branch with the extra int parameter; the
                // other branches pass only the adjusted changed mask.
                MangaRewardProgressBalloonKt.MangaRewardProgressPopupBalloon((Modifier) firstArg, (MangaRewardIncentive) secondArg, (MutableTransitionState) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), 0);
                return Unit.INSTANCE;
            case 26:
                ProductDetailFooterKt.GarriFenButton((PromotionCampaignInfo) firstArg, (Function0) secondArg, (Function0) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 27:
                SearchGenderFilterSectionKt.SearchGenderFilterSection((List) firstArg, (SearchGenderFilter) secondArg, (Function2) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 28:
                // The receiver-like ConstraintLayoutScope is stored in the first slot and
                // forwarded as an ordinary first argument, together with the layout reference and
                // horizontal anchor.
                IntegratedProductInfoScreenKt.InfoSpacer((ConstraintLayoutScope) firstArg, (ConstrainedLayoutReference) secondArg, (ConstraintLayoutBaseScope.HorizontalAnchor) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            default:
                // Catches every kind outside 0 to 28, so an out-of-range selector still calls
                // InfoSection. It then fails with a ClassCastException if the first slot is not an
                // IntegratedProductInfo.
                IntegratedProductInfoScreenKt.InfoSection((IntegratedProductInfo) firstArg, (Function2) secondArg, (Function2) thirdArg, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
