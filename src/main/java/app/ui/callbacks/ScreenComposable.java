/*
 * Restarts one of many Compose screens or components under a given Composer, chosen by the variant
 * field, from six captured arguments. Each constructor writes its parameters into the slots first
 * to sixth in its own order, and most fix the variant, while invoke reads the slots back in the
 * order the chosen composable needs and casts them to its parameter types. The slot order a
 * constructor writes must therefore match the reads in that variant's case. Every case forwards
 * the captured changed flags, with bit 0 set, through updateChangedFlags.
 */
package app.ui.callbacks;

import android.graphics.Bitmap;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.ViewModel;

import java.util.List;

import jp.quatenex.linemanga.android.data.ProductDetailBmBar;
import jp.quatenex.linemanga.android.data.api.recommend.PickUpAdImageSection;
import jp.quatenex.linemanga.android.data.api.response.ZeroPass;
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType;
import jp.quatenex.linemanga.android.data.recommend.Gender;
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType;
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListScreenKt;
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel;
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductViewModel;
import jp.quatenex.linemanga.android.feature_bookshelf.WishListScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.WishListViewModel;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductViewModel;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListViewModel;
import jp.quatenex.linemanga.android.feature_mymenu.LaboScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.LaboUiState;
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropParam;
import jp.quatenex.linemanga.android.feature_mymenu.crop.ImageCropScreenKt;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListScreenKt;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListViewModel;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingScreenKt;
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioScreenKt;
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioSorting;
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioViewModel;
import jp.quatenex.linemanga.android.feature_original.periodic.component.DraveRioSortSelectorKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailBMLayerKt;
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoViewModel;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpAdImagePagerKt;
import jp.quatenex.linemanga.android.feature_recommend.home.dialog.QuestEventDialog2Kt;
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendScreenKtKt;
import jp.quatenex.linemanga.android.feature_search.SearchHistoryScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreViewModel2;
import jp.quatenex.linemanga.android.feature_viewer.DallaRaScreenKt;
import jp.quatenex.linemanga.android.feature_viewer.DallaRaViewModel;
import jp.quatenex.linemanga.android.tracking.ScreenSource;

import app.layout.modifier.RecommendItemActionHandler;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

/**
 * Restart lambda for several composables: {@code variant} picks the composable, the six slots hold its arguments.
 */
public final class ScreenComposable implements Function2 {
    /**
     * Selects the branch of invoke. Values 0 to 18 have their own case; any other value, such as
     * the 19 set by the WishListViewModel constructor, falls to the default branch and draws
     * WishListScreen.
     */
    public final int variant;
    /**
     * The six slots are untyped and their meaning depends on variant; every constructor fills all
     * six, and invoke casts each one to the type its case expects.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Changed flags captured from the original call; invoke sets bit 0 and passes the result
     * through updateChangedFlags on each restart.
     */
    public final int changed;

    /**
     * Stores the six arguments in plain slot order with a caller-chosen variant. Its layout fits
     * cases 13 and 16, which read a lazy list or grid state, content, two-argument callbacks in
     * third, fourth and sixth, and a no-argument callback in fifth.
     */
    public ScreenComposable(ScrollableState scrollState, Object content, Function2 firstCallback, Function2 secondCallback, Function0 thirdCallback, Function2 fourthCallback, int changed, int variant) {
        this.variant = variant;
        this.first = scrollState;
        this.second = content;
        this.third = firstCallback;
        this.fourth = secondCallback;
        this.fifth = thirdCallback;
        this.sixth = fourthCallback;
        this.changed = changed;
    }

    /**
     * Fixes variant 4 for QuestEventDialog; the text goes to third and the one-argument callback
     * to second, matching the casts in case 4.
     */
    public ScreenComposable(Modifier modifier, String text, Function0 firstCallback, Function1 secondCallback, Function0 thirdCallback, Function0 fourthCallback, int changed) {
        this.variant = 4;
        this.first = modifier;
        this.third = text;
        this.fifth = firstCallback;
        this.second = secondCallback;
        this.fourth = thirdCallback;
        this.sixth = fourthCallback;
        this.changed = changed;
    }

    /**
     * The caller chooses the variant. The view model goes to first, the no-argument callback to
     * fifth and the one-argument callbacks to second, third and fourth; this layout fits cases 1,
     * 15 and 18, which read those slots with the same types.
     */
    public ScreenComposable(ViewModel viewModel, Function1 firstCallback, Function0 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Object extra, int changed, int variant) {
        this.variant = variant;
        this.first = viewModel;
        this.second = firstCallback;
        this.fifth = secondCallback;
        this.third = thirdCallback;
        this.fourth = fourthCallback;
        this.sixth = extra;
        this.changed = changed;
    }

    /**
     * The caller chooses the variant. Values fill first to third in order while the functions go
     * to fifth, fourth and sixth; case 12 reads its list state, bar and pass from first to third
     * and its three no-argument callbacks from fifth, fourth and sixth.
     */
    public ScreenComposable(Object firstValue, Object secondValue, Object thirdValue, Function firstCallback, Function secondCallback, Function thirdCallback, int changed, int variant) {
        this.variant = variant;
        this.first = firstValue;
        this.second = secondValue;
        this.third = thirdValue;
        this.fifth = firstCallback;
        this.fourth = secondCallback;
        this.sixth = thirdCallback;
        this.changed = changed;
    }

    /**
     * The caller chooses the variant. The second plain value lands in fifth and the three
     * one-argument callbacks in second, third and fourth; case 11, for example, reads its sorting
     * from fifth and its modifier from sixth.
     */
    public ScreenComposable(Object firstValue, Object secondValue, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Object thirdValue, int changed, int variant) {
        this.variant = variant;
        this.first = firstValue;
        this.fifth = secondValue;
        this.second = firstCallback;
        this.third = secondCallback;
        this.fourth = thirdCallback;
        this.sixth = thirdValue;
        this.changed = changed;
    }

    /**
     * The caller chooses the variant. The second callback goes to third while the middle values go
     * to fifth and fourth; case 9 reads its pager state from fifth and its mutable state from
     * fourth, and case 0 reads two no-argument callbacks from those same slots.
     */
    public ScreenComposable(Object firstValue, Function1 firstCallback, Object secondValue, Object thirdValue, Function1 secondCallback, Object fourthValue, int changed, int variant) {
        this.variant = variant;
        this.first = firstValue;
        this.second = firstCallback;
        this.fifth = secondValue;
        this.fourth = thirdValue;
        this.third = secondCallback;
        this.sixth = fourthValue;
        this.changed = changed;
    }

    /**
     * Fixes variant 8 for IndiesRankingContent; the index goes to fourth and is read back there as
     * an Integer.
     */
    public ScreenComposable(List list, Integer index, Function1 firstCallback, Function0 secondCallback, Function1 thirdCallback, Function1 fourthCallback, int changed) {
        this.variant = 8;
        this.first = list;
        this.fourth = index;
        this.second = firstCallback;
        this.fifth = secondCallback;
        this.third = thirdCallback;
        this.sixth = fourthCallback;
        this.changed = changed;
    }

    /**
     * Fixes variant 2 for PickUpAdImagePager; the callback goes to second although it is the last
     * parameter, because case 2 reads it from second.
     */
    public ScreenComposable(List list, PickUpAdImageSection.ItemSize itemSize, Gender gender, Modifier modifier, RecommendItemActionHandler recommendItemActionHandler, Function1 callback, int changed) {
        this.variant = 2;
        this.first = list;
        this.third = itemSize;
        this.fifth = gender;
        this.fourth = modifier;
        this.sixth = recommendItemActionHandler;
        this.second = callback;
        this.changed = changed;
    }

    /**
     * Fixes variant 6 for HiddenRecommendView; the coroutine scope goes to fourth and the pager
     * state to sixth, as case 6 expects.
     */
    public ScreenComposable(HiddenRecommendTabType hiddenRecommendTabType, CoroutineScope coroutineScope, PagerState pagerState, Function1 firstCallback, Function0 secondCallback, Function1 thirdCallback, int changed) {
        this.variant = 6;
        this.first = hiddenRecommendTabType;
        this.fourth = coroutineScope;
        this.sixth = pagerState;
        this.second = firstCallback;
        this.fifth = secondCallback;
        this.third = thirdCallback;
        this.changed = changed;
    }

    /**
     * Fixes variant 19, which has no case of its own and so reaches default; the third callback
     * goes to sixth and the two no-argument callbacks to fifth and fourth.
     */
    public ScreenComposable(WishListViewModel wishListViewModel, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function0 fourthCallback, Function0 fifthCallback, int changed) {
        this.variant = 19;
        this.first = wishListViewModel;
        this.second = firstCallback;
        this.third = secondCallback;
        this.sixth = thirdCallback;
        this.fifth = fourthCallback;
        this.fourth = fifthCallback;
        this.changed = changed;
    }

    /**
     * Fixes variant 3 for LaboView; the last no-argument callback goes to fourth and the fourth
     * callback to sixth, the order in which case 3 reads them.
     */
    public ScreenComposable(LaboUiState laboUiState, Function1 firstCallback, Function1 secondCallback, Function0 thirdCallback, Function1 fourthCallback, Function0 fifthCallback, int changed) {
        this.variant = 3;
        this.first = laboUiState;
        this.second = firstCallback;
        this.third = secondCallback;
        this.fifth = thirdCallback;
        this.sixth = fourthCallback;
        this.fourth = fifthCallback;
        this.changed = changed;
    }

    /**
     * Fixes variant 5 for ImageCropContent; the bitmap goes to third and the three-argument
     * callback to sixth.
     */
    public ScreenComposable(ImageCropParam imageCropParam, Bitmap bitmap, Function1 firstCallback, Function3 secondCallback, Function0 thirdCallback, Function0 fourthCallback, int changed) {
        this.variant = 5;
        this.first = imageCropParam;
        this.third = bitmap;
        this.second = firstCallback;
        this.sixth = secondCallback;
        this.fifth = thirdCallback;
        this.fourth = fourthCallback;
        this.changed = changed;
    }

    /**
     * Fixes variant 7 for tagListScreen; the fragment source goes to fourth and is read back there
     * in case 7.
     */
    public ScreenComposable(IndiesCustomTagListViewModel indiesCustomTagListViewModel, ScreenSource.Fragment fragment, Function1 firstCallback, Function1 secondCallback, Function0 thirdCallback, Function1 fourthCallback, int changed) {
        this.variant = 7;
        this.first = indiesCustomTagListViewModel;
        this.fourth = fragment;
        this.second = firstCallback;
        this.third = secondCallback;
        this.fifth = thirdCallback;
        this.sixth = fourthCallback;
        this.changed = changed;
    }

    /**
     * Fixes variant 17 for DallaRaScreen; the four-argument callback goes to second and the
     * two-argument one to third, so the first two no-argument callbacks end up in fifth and
     * fourth.
     */
    public ScreenComposable(DallaRaViewModel dallaRaViewModel, Function0 firstCallback, Function0 secondCallback, Function4 thirdCallback, Function2 fourthCallback, Function0 fifthCallback, int changed) {
        this.variant = 17;
        this.first = dallaRaViewModel;
        this.fifth = firstCallback;
        this.fourth = secondCallback;
        this.second = thirdCallback;
        this.third = fourthCallback;
        this.sixth = fifthCallback;
        this.changed = changed;
    }

    /**
     * Fixes variant 14 for IntegratedProductInfoScreen; the first parameter lands in fifth and the
     * two two-argument callbacks in first and third, matching the casts in case 14.
     */
    public ScreenComposable(Function0 firstCallback, Function2 secondCallback, Function2 thirdCallback, Function0 fourthCallback, Function1 fifthCallback, IntegratedProductInfoViewModel integratedProductInfoViewModel, int changed) {
        this.variant = 14;
        this.fifth = firstCallback;
        this.first = secondCallback;
        this.third = thirdCallback;
        this.fourth = fourthCallback;
        this.second = fifthCallback;
        this.sixth = integratedProductInfoViewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Copies every slot into a local once so each case casts the locals; a slot holding the
        // wrong type for its variant surfaces as a ClassCastException when that case casts it.
        Object fourth = this.fourth;
        Object fifth = this.fifth;
        Object sixth = this.sixth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        int changed = this.changed;
        // Example: the WishListViewModel constructor sets variant 19, no case matches, and default
        // calls WishListScreen with first, second, third, sixth, fifth and fourth.
        switch (this.variant) {
            case 0:
                ((Integer) flagsArg).intValue();
                // Bit 0 is set before updateChangedFlags, so a captured changed of 6 is passed in
                // as 7; the later cases inline the same expression.
                int flags = changed | 1;
                Function1 byProductCallback = (Function1) third;
                CheckIntervalBoolean checkIntervalBoolean = (CheckIntervalBoolean) sixth;
                AddToBookshelfByProductScreenKt.AddToBookshelfByProductScreen((AddToBookshelfByProductViewModel) first, (Function1) second, (Function0) fifth, (Function0) fourth, byProductCallback, checkIntervalBoolean, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(flags));
                return Unit.INSTANCE;
            case 1:
                ((Integer) flagsArg).intValue();
                // The trailing 0 is the default-argument mask with no bits set, so every passed
                // argument is used as given.
                AddToBookshelfListScreenKt.AddToBookshelfListScreen((AddToBookshelfListViewModel) first, (Function1) second, (Function0) fifth, (Function1) third, (Function1) fourth, (CheckIntervalBoolean) sixth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), 0);
                return Unit.INSTANCE;
            case 2:
                ((Integer) flagsArg).intValue();
                Integer[] pagerValues = PickUpAdImagePagerKt.pagerValues;
                // Arguments are read out of slot order: the callback from second comes last, after
                // the handler from sixth.
                PickUpAdImagePagerKt.PickUpAdImagePager((List) first, (PickUpAdImageSection.ItemSize) third, (Gender) fifth, (Modifier) fourth, (RecommendItemActionHandler) sixth, (Function1) second, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 3:
                ((Integer) flagsArg).intValue();
                LaboScreenKt.LaboView((LaboUiState) first, (Function1) second, (Function1) third, (Function0) fifth, (Function1) sixth, (Function0) fourth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 4:
                ((Integer) flagsArg).intValue();
                // The text is read from third and the one-argument callback from second, placed
                // between no-argument callbacks from fifth and fourth.
                QuestEventDialog2Kt.QuestEventDialog((Modifier) first, (String) third, (Function0) fifth, (Function1) second, (Function0) fourth, (Function0) sixth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 5:
                ((Integer) flagsArg).intValue();
                ImageCropScreenKt.ImageCropContent((ImageCropParam) first, (Bitmap) third, (Function1) second, (Function3) sixth, (Function0) fifth, (Function0) fourth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 6:
                ((Integer) flagsArg).intValue();
                HiddenRecommendScreenKtKt.HiddenRecommendView((HiddenRecommendTabType) first, (CoroutineScope) fourth, (PagerState) sixth, (Function1) second, (Function0) fifth, (Function1) third, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 7:
                ((Integer) flagsArg).intValue();
                IndiesCustomTagListScreenKt.tagListScreen((IndiesCustomTagListViewModel) first, (ScreenSource.Fragment) fourth, (Function1) second, (Function1) third, (Function0) fifth, (Function1) sixth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 8:
                ((Integer) flagsArg).intValue();
                IndiesRankingScreenKt.IndiesRankingContent((List) first, (Integer) fourth, (Function1) second, (Function0) fifth, (Function1) third, (Function1) sixth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 9:
                ((Integer) flagsArg).intValue();
                // The pager state is read from fifth and the mutable state from fourth, so a
                // constructor used for variant 9 must store them in that order.
                IndiesRankingScreenKt.LoopPager((List) first, (Function1) second, (PagerState) fifth, (MutableState) fourth, (Function1) third, (Function1) sixth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 10:
                ((Integer) flagsArg).intValue();
                // The first callback argument comes from fifth; the remaining four come from
                // second, third, fourth and sixth.
                DraveRioScreenKt.DraveRioScreen((DraveRioViewModel) first, (Function1) fifth, (Function1) second, (Function1) third, (Function1) fourth, (Function1) sixth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 11:
                ((Integer) flagsArg).intValue();
                // The sorting is read from fifth and the modifier last from sixth.
                DraveRioSortSelectorKt.DraveRioSortSelector((DraveRioTabType) first, (DraveRioSorting) fifth, (Function1) second, (Function1) third, (Function1) fourth, (Modifier) sixth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 12:
                ((Integer) flagsArg).intValue();
                int layerValue = ProductDetailBMLayerKt.layerValue;
                ProductDetailBMLayerKt.ProductDetailBMLayer((LazyListState) first, (ProductDetailBmBar) second, (ZeroPass) third, (Function0) fifth, (Function0) fourth, (Function0) sixth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 13:
                ((Integer) flagsArg).intValue();
                // Two-argument callbacks come from third, fourth and sixth, with the no-argument
                // one in fifth.
                SearchHistoryScreenKt.SearchHistoryList((LazyListState) first, (List) second, (Function2) third, (Function2) fourth, (Function0) fifth, (Function2) sixth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 14:
                ((Integer) flagsArg).intValue();
                Function1 productCallback = (Function1) second;
                IntegratedProductInfoViewModel integratedProductInfoViewModel = (IntegratedProductInfoViewModel) sixth;
                // The first argument comes from fifth and the two-argument callbacks from first
                // and third, mirroring the variant 14 constructor.
                IntegratedProductInfoScreenKt.IntegratedProductInfoScreen((Function0) fifth, (Function2) first, (Function2) third, (Function0) fourth, productCallback, integratedProductInfoViewModel, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 15:
                ((Integer) flagsArg).intValue();
                Function1 firstStoreCallback = (Function1) fourth;
                Function1 secondStoreCallback = (Function1) sixth;
                // Like case 1, this call passes a trailing 0 default mask after the flags.
                BookStoreScreenKt.BookStoreScreen((BookStoreViewModel2) first, (Function0) fifth, (Function1) second, (Function1) third, firstStoreCallback, secondStoreCallback, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), 0);
                return Unit.INSTANCE;
            case 16:
                ((Integer) flagsArg).intValue();
                // Same slot layout as case 13, with a grid state and the recommend list UI state
                // in place of the list state and list.
                FreeBookRecommendListScreenKt.FreeBookRecommendGrid((LazyGridState) first, (FreeBookRecommendListViewModel.FreeBookRecommendListUiState) second, (Function2) third, (Function2) fourth, (Function0) fifth, (Function2) sixth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 17:
                ((Integer) flagsArg).intValue();
                Function2 previewerCallback = (Function2) third;
                Function0 previewerAction = (Function0) sixth;
                // Reads the no-argument callbacks from fifth and fourth and the four-argument one
                // from second, as the variant 17 constructor stored them.
                DallaRaScreenKt.DallaRaScreen((DallaRaViewModel) first, (Function0) fifth, (Function0) fourth, (Function4) second, previewerCallback, previewerAction, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 18:
                ((Integer) flagsArg).intValue();
                // Same slot layout as case 1, except that the sixth slot is read as a one-argument
                // callback instead of an interval check.
                BookDownloadEditByProductScreenKt.BookDownloadEditByProductScreen((BookDownloadEditByProductViewModel) first, (Function1) second, (Function0) fifth, (Function1) third, (Function1) fourth, (Function1) sixth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) flagsArg).intValue();
                // Reached by variant 19 and by any other value outside 0 to 18.
                WishListScreenKt.WishListScreen((WishListViewModel) first, (Function1) second, (Function1) third, (Function1) sixth, (Function0) fifth, (Function0) fourth, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
