/*
 * Captures the full argument list of one of eight screen-level composables and replays it on
 * invoke. Which constructor was called fixes the mode, 0 to 7. Each constructor spreads its ten
 * non-flag arguments over the same ten shared slots in its own layout. The matching branch of
 * invoke then casts each slot back to its parameter type and passes them in the constructor's
 * original order. A constructor and its branch therefore form a pair: changing one without the
 * other causes a ClassCastException, or silently swaps two callbacks of the same type.
 */
package app.callbacks4;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.Tag;
import jp.quatenex.linemanga.android.feature_book_list.MagazineProductListScreenKt;
import jp.quatenex.linemanga.android.feature_book_list.MagazineProductListUiState;
import jp.quatenex.linemanga.android.feature_book_list.MagazineProductListViewModel;
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListScreenKt;
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel;
import jp.quatenex.linemanga.android.feature_mymenu.AppInfoScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.AppInfoViewModel;
import jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.SeriesStickerViewModel2;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryHistoryListUiState;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookPurchaseHistoryScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.ScreenType;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListScreenKtKt;
import jp.quatenex.linemanga.android.feature_product_detail.IconUpdateStatus;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailNavHeaderKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenStateComposableLambda implements Function2 {
    public final int mode;
    /**
     * primary always holds the first constructor argument: a view model, a screen type, a UI state
     * or a title string.
     */
    public final Object primary;
    /**
     * secondary and tertiary hold functions in most modes. In mode 3 they hold a Tag and a List,
     * and mode 2's secondary holds a UI state, so both fields stay Object.
     */
    public final Object secondary;
    public final Object tertiary;
    /**
     * callbackA, callbackD and callbackG are Object because mode 4 stores IconUpdateStatus values
     * in callbackA and callbackG and a LazyListState in callbackD. Every other mode puts a
     * function in these three slots.
     */
    public final Object callbackA;
    /**
     * Every constructor stores a Function0 here, so this is the only callback slot declared with
     * that exact type.
     */
    public final Function0 callbackB;
    /**
     * callbackC, callbackE and callbackF always hold a function, but its arity varies by mode. For
     * example, callbackC is a Function1 in mode 5 and a Function0 in every other mode, and
     * callbackE and callbackF are Function1 in modes 5 and 6.
     */
    public final Function callbackC;
    public final Object callbackD;
    public final Function callbackE;
    public final Function callbackF;
    public final Object callbackG;
    /**
     * These are the captured changed bits. Every branch sets bit 0 on them before calling
     * updateChangedFlags.
     */
    public final int flags;

    /**
     * Mode 0 spreads its ten callbacks over every slot except primary. onAppVersionLongClick, its
     * only Function1, goes to callbackA, and invoke passes it back as the ninth callback.
     */
    public ScreenStateComposableLambda(AppInfoViewModel viewModel, Function0 onTermsOfServiceClick, Function0 onLicenseClick, Function0 onUserStorageManagementClick, Function0 onCheckAppPermission, Function0 onAppVersionClick, Function0 onContactClick, Function0 onShareClick, Function1 onAppVersionLongClick, Function0 onAgeLabelClick, int flags) {
        this.mode = 0;
        this.primary = viewModel;
        this.callbackB = onTermsOfServiceClick;
        this.callbackC = onLicenseClick;
        this.callbackE = onUserStorageManagementClick;
        this.callbackF = onCheckAppPermission;
        this.secondary = onAppVersionClick;
        this.tertiary = onContactClick;
        this.callbackD = onShareClick;
        this.callbackA = onAppVersionLongClick;
        this.callbackG = onAgeLabelClick;
        this.flags = flags;
    }

    /**
     * Mode 1 puts onSeriesClick in callbackA and onShareIconClick in callbackC, and its branch
     * reads them back in that constructor order.
     */
    public ScreenStateComposableLambda(SeriesStickerViewModel2 seriesStickerViewModel, Function0 onBackClick, Function0 onShareIconClick, Function1 onSeriesClick, Function0 onBuyButtonClick, Function0 onUseBatonClick, Function1 onErrorRetryClick, Function1 onAppearRefreshParams, Function1 onSeriesCardClick, Function1 onPresentButtonClick, int flags) {
        this.mode = 1;
        this.primary = seriesStickerViewModel;
        this.callbackB = onBackClick;
        this.callbackC = onShareIconClick;
        this.callbackA = onSeriesClick;
        this.callbackE = onBuyButtonClick;
        this.callbackF = onUseBatonClick;
        this.secondary = onErrorRetryClick;
        this.tertiary = onAppearRefreshParams;
        this.callbackD = onSeriesCardClick;
        this.callbackG = onPresentButtonClick;
        this.flags = flags;
    }

    /**
     * Mode 2 is the only layout whose first two arguments are both non-function values, so its
     * third argument, onBackClick, is the one stored in callbackB.
     */
    public ScreenStateComposableLambda(ScreenType screenType, BookPurchaseHistoryHistoryListUiState bookPurchaseHistoryHistoryListUiState, Function0 onBackClick, Function1 onItemClick, Function1 onSeriesClick, Function1 onBookClick, Function0 onRetryClick, Function0 onLoadMore, Function0 onRefresh, Function1 onTabSelected, int flags) {
        this.mode = 2;
        this.primary = screenType;
        this.secondary = bookPurchaseHistoryHistoryListUiState;
        this.callbackB = onBackClick;
        this.callbackA = onItemClick;
        this.tertiary = onSeriesClick;
        this.callbackD = onBookClick;
        this.callbackC = onRetryClick;
        this.callbackE = onLoadMore;
        this.callbackF = onRefresh;
        this.callbackG = onTabSelected;
        this.flags = flags;
    }

    /**
     * Mode 3 fills the slots in field declaration order, primary through callbackG, which makes it
     * the simplest pair to check against its branch.
     */
    public ScreenStateComposableLambda(String pageTitle, Tag articleTags, List customTags, Function1 onTagSelected, Function0 onBack, Function0 onSeeAllBooks, Function1 onRequestLoadMore, Function0 onArticleClick, Function0 onTopicsClick, Function2 onFavoriteClick, int flags) {
        this.mode = 3;
        this.primary = pageTitle;
        this.secondary = articleTags;
        this.tertiary = customTags;
        this.callbackA = onTagSelected;
        this.callbackB = onBack;
        this.callbackC = onSeeAllBooks;
        this.callbackD = onRequestLoadMore;
        this.callbackE = onArticleClick;
        this.callbackF = onTopicsClick;
        this.callbackG = onFavoriteClick;
        this.flags = flags;
    }

    /**
     * Mode 4 splits its two IconUpdateStatus values: the first goes to callbackG and the second to
     * callbackA. Swapping them in either place exchanges the two icon states with no runtime
     * error.
     */
    public ScreenStateComposableLambda(String title, Function0 onSaleSpotClick, Function0 onReviewClick, LazyListState listState, Function0 onCommentClick, IconUpdateStatus iconUpdateStatus, Function0 onUserReviewClick, IconUpdateStatus iconUpdateStatus2, Function0 onSeriesClick, Function0 onAuthorClick, int flags) {
        this.mode = 4;
        this.primary = title;
        this.callbackB = onSaleSpotClick;
        this.callbackC = onReviewClick;
        this.callbackD = listState;
        this.callbackE = onCommentClick;
        this.callbackG = iconUpdateStatus;
        this.callbackF = onUserReviewClick;
        this.callbackA = iconUpdateStatus2;
        this.secondary = onSeriesClick;
        this.tertiary = onAuthorClick;
        this.flags = flags;
    }

    /**
     * Modes 5 and 6 take callbacks with similar names but store them in different slots with
     * different types. For instance, onPublishedDateClick is a Function1 kept in secondary here,
     * but a Function0 kept in callbackC in mode 6.
     */
    public ScreenStateComposableLambda(MagazineProductListViewModel vm, Function0 onBack, Function1 onMaterialClick, Function1 onRestoreClick, Function1 onMyListClick, Function1 onRankingClick, Function1 onPublishedDateClick, Function1 onSearchClick, Function1 onInfiniteScroll, Function1 onGenreTabClick, int flags) {
        this.mode = 5;
        this.primary = vm;
        this.callbackB = onBack;
        this.callbackA = onMaterialClick;
        this.callbackC = onRestoreClick;
        this.callbackE = onMyListClick;
        this.callbackF = onRankingClick;
        this.secondary = onPublishedDateClick;
        this.tertiary = onSearchClick;
        this.callbackD = onInfiniteScroll;
        this.callbackG = onGenreTabClick;
        this.flags = flags;
    }

    /**
     * Mode 6 holds a UI state instead of a view model, takes no onRestoreClick, and stores the
     * extra onDialogDismiss in callbackG.
     */
    public ScreenStateComposableLambda(MagazineProductListUiState uiState, Function0 onBack, Function1 onMaterialClick, Function1 onMyListClick, Function1 onRankingClick, Function0 onPublishedDateClick, Function1 onSearchClick, Function1 onInfiniteScroll, Function1 onGenreTabClick, Function1 onDialogDismiss, int flags) {
        this.mode = 6;
        this.primary = uiState;
        this.callbackB = onBack;
        this.callbackA = onMaterialClick;
        this.callbackE = onMyListClick;
        this.callbackF = onRankingClick;
        this.callbackC = onPublishedDateClick;
        this.secondary = onSearchClick;
        this.tertiary = onInfiniteScroll;
        this.callbackD = onGenreTabClick;
        this.callbackG = onDialogDismiss;
        this.flags = flags;
    }

    /**
     * Mode 7 keeps its three Function2 callbacks in secondary, tertiary and callbackG.
     */
    public ScreenStateComposableLambda(FreeBookRecommendListViewModel vm, Function0 onBack, Function2 onCLickPaidButton, Function2 onCLickFreeTextButton, Function0 onLoadMore, Function1 onCLickSeeMore, Function0 onPullToRefresh, Function0 hideFreeBookCountdownInSession, Function1 onVisibleChanged, Function2 onFreeBookCountdownFinish, int flags) {
        this.mode = 7;
        this.primary = vm;
        this.callbackB = onBack;
        this.secondary = onCLickPaidButton;
        this.tertiary = onCLickFreeTextButton;
        this.callbackC = onLoadMore;
        this.callbackA = onCLickSeeMore;
        this.callbackE = onPullToRefresh;
        this.callbackF = hideFreeBookCountdownInSession;
        this.callbackD = onVisibleChanged;
        this.callbackG = onFreeBookCountdownFinish;
        this.flags = flags;
    }

    /**
     * p0 must be a Composer and p1 a boxed Integer, whose value is unboxed and dropped. Each
     * branch then casts the slots back in constructor parameter order and returns Unit.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // Passing B, C, E, F, secondary, tertiary, D, A, G restores the constructor's
                // order from onTermsOfServiceClick through onAgeLabelClick.
                AppInfoScreenKt.AppInfoScreen((AppInfoViewModel) primary, (Function0) callbackB, (Function0) callbackC, (Function0) callbackE, (Function0) callbackF, (Function0) secondary, (Function0) tertiary, (Function0) callbackD, (Function1) callbackA, (Function0) callbackG, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // With flags 8, for example, 8 | 1 = 9 is what updateChangedFlags receives.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Function1 onSeriesClick = (Function1) callbackA;
                Function0 onShareIconClick = (Function0) callbackC;
                SeriesStickerScreenKt.SeriesStickerScreen((SeriesStickerViewModel2) primary, (Function0) callbackB, onShareIconClick, onSeriesClick, (Function0) callbackE, (Function0) callbackF, (Function1) secondary, (Function1) tertiary, (Function1) callbackD, (Function1) callbackG, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Function0 onRetryClick = (Function0) callbackC;
                Function1 onItemClick = (Function1) callbackA;
                Function1 onSeriesClick = (Function1) tertiary;
                Function1 onBookClick = (Function1) callbackD;
                BookPurchaseHistoryScreenKt.BookPurchaseHistoryScreen((ScreenType) primary, (BookPurchaseHistoryHistoryListUiState) secondary, (Function0) callbackB, onItemClick, onSeriesClick, onBookClick, onRetryClick, (Function0) callbackE, (Function0) callbackF, (Function1) callbackG, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                IndiesCustomTagListScreenKtKt.IndiesCustomTagListScreen((String) primary, (Tag) secondary, (List) tertiary, (Function1) callbackA, (Function0) callbackB, (Function0) callbackC, (Function1) callbackD, (Function0) callbackE, (Function0) callbackF, (Function2) callbackG, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                // The targets of modes 4, 5 and 7 each take one extra trailing int, which is
                // passed as 0 here.
                ProductDetailNavHeaderKt.ProductDetailNavHeader((String) primary, (Function0) callbackB, (Function0) callbackC, (LazyListState) callbackD, (Function0) callbackE, (IconUpdateStatus) callbackG, (Function0) callbackF, (IconUpdateStatus) callbackA, (Function0) secondary, (Function0) tertiary, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), 0);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                Function1 onMaterialClick = (Function1) callbackA;
                Function1 onMyListClick = (Function1) callbackE;
                Function1 onPublishedDateClick = (Function1) secondary;
                Function1 onInfiniteScroll = (Function1) callbackD;
                MagazineProductListScreenKt.MagazineProductListScreen((MagazineProductListViewModel) primary, (Function0) callbackB, onMaterialClick, (Function1) callbackC, onMyListClick, (Function1) callbackF, onPublishedDateClick, (Function1) tertiary, onInfiniteScroll, (Function1) callbackG, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                MagazineProductListScreenKt.MagazineProductListContent((MagazineProductListUiState) primary, (Function0) callbackB, (Function1) callbackA, (Function1) callbackE, (Function1) callbackF, (Function0) callbackC, (Function1) secondary, (Function1) tertiary, (Function1) callbackD, (Function1) callbackG, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            }
            // Only mode 7 reaches this branch, because mode is final and the constructors assign
            // only the values 0 through 7.
            default: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                FreeBookRecommendListScreenKt.FreeBookRecommendListScreen((FreeBookRecommendListViewModel) primary, (Function0) callbackB, (Function2) secondary, (Function2) tertiary, (Function0) callbackC, (Function1) callbackA, (Function0) callbackE, (Function0) callbackF, (Function1) callbackD, (Function2) callbackG, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1), 0);
                return Unit.INSTANCE;
            }
        }
    }
}
