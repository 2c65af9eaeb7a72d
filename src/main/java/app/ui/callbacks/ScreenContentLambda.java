/*
 * Restarts one of nine screen or layout composables when Compose calls this two-argument function
 * with a Composer and an Integer. Seven of the eight constructors fix screenIndex; one takes it as
 * a parameter. Each constructor spreads its arguments over eight untyped slots. invoke then casts
 * the slots back and passes them in the callee's parameter order, adding the changed flags with
 * bit 0 set through updateChangedFlags. Because a slot's meaning depends on screenIndex, a
 * constructor and its invoke case must agree on which slot holds which argument.
 */
package app.ui.callbacks;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope;
import androidx.constraintlayout.compose.ConstraintLayoutScope;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import jp.quatenex.linemanga.android.data.StoreRankingGenreType;
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListScreenKt;
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListViewModel;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuViewModel;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadViewModel;
import jp.quatenex.linemanga.android.feature_mymenu.AppInfoScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.AppInfoUIState;
import jp.quatenex.linemanga.android.feature_mymenu.MyPostListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyPostListViewModel;
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoScreenKt;
import jp.quatenex.linemanga.android.feature_search.SearchHomeLogSender;
import jp.quatenex.linemanga.android.feature_search.SearchHomeScreenKt;
import jp.quatenex.linemanga.android.feature_search.SearchHomeViewModel;
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingGridScreenListener;
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingListScreenListener;
import jp.quatenex.linemanga.android.feature_tankobon.store_ranking.StoreRankingScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListViewModel;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewViewModel2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenContentLambda implements Function2 {
    /**
     * 0 to 7 select named cases. Index 8, set by the bookshelf constructor, and any other value
     * reach BookshelfMenuScreen through default.
     */
    public final int screenIndex;
    /**
     * Each slot's type depends on screenIndex. receiver is a view model or state object for most
     * screens, a ConstraintLayoutScope for 4, a String for 5 and a Modifier for 7.
     */
    public final Object receiver;
    public final Object secondaryArg;
    public final Object callbackA;
    /**
     * callbackB, callbackC, callbackE and callbackF hold non-function values for some screens. For
     * index 4 they are the AnnotatedString, a layout reference and an anchor; for index 5, the
     * list, the Integer and a listener.
     */
    public final Object callbackB;
    public final Object callbackC;
    public final Object callbackD;
    public final Object callbackE;
    public final Object callbackF;
    /**
     * The changed flags of the original call. Every invoke case passes
     * updateChangedFlags(changedFlags | 1), so a stored 2 becomes 3.
     */
    public final int changedFlags;

    /**
     * Fixes index 0. The slots are assigned so the call after the switch reads them back in the
     * download screen's parameter order, for example the LocalBroadcastManager in callbackE and
     * the CheckIntervalBoolean in callbackF.
     */
    public ScreenContentLambda(AddToBookshelfByProductDownloadViewModel addToBookshelfByProductDownloadViewModel, Function1 function1, Function0 function0, Function0 function02, Function1 function12, LocalBroadcastManager localBroadcastManager, Function1 function13, CheckIntervalBoolean checkIntervalBoolean, int n) {
        this.screenIndex = 0;
        this.receiver = addToBookshelfByProductDownloadViewModel;
        this.secondaryArg = function1;
        this.callbackA = function0;
        this.callbackD = function02;
        this.callbackB = function12;
        this.callbackE = localBroadcastManager;
        this.callbackC = function13;
        this.callbackF = checkIntervalBoolean;
        this.changedFlags = n;
    }

    /**
     * The only constructor that takes screenIndex, as the last argument after the flags. Its slot
     * order is receiver, callbackA, callbackD, secondaryArg, callbackB, callbackC, callbackE,
     * callbackF, which is exactly the argument order used by cases 1 and 3. Callers therefore pass
     * the values in the callee's own order.
     */
    public ScreenContentLambda(Object object, Object object2, Object object3, Function function, Function function2, Function function3, Function function4, Function function5, int n, int n2) {
        this.screenIndex = n2;
        this.receiver = object;
        this.callbackA = object2;
        this.callbackD = object3;
        this.secondaryArg = function;
        this.callbackB = function2;
        this.callbackC = function3;
        this.callbackE = function4;
        this.callbackF = function5;
        this.changedFlags = n;
    }

    /**
     * Fixes index 2 for MyPostListScreen. callbackD holds the second Function0, which case 2
     * passes seventh.
     */
    public ScreenContentLambda(MyPostListViewModel myPostListViewModel, Function0 function0, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function0 function02, Function1 function15, int n) {
        this.screenIndex = 2;
        this.receiver = myPostListViewModel;
        this.callbackA = function0;
        this.secondaryArg = function1;
        this.callbackB = function12;
        this.callbackC = function13;
        this.callbackE = function14;
        this.callbackD = function02;
        this.callbackF = function15;
        this.changedFlags = n;
    }

    /**
     * Fixes index 4. The second ConstrainedLayoutReference goes to callbackA, and case 4 passes it
     * fifth, right after the first one held in callbackC.
     */
    public ScreenContentLambda(ConstraintLayoutScope constraintLayoutScope, String string2, AnnotatedString annotatedString, ConstrainedLayoutReference constrainedLayoutReference, ConstrainedLayoutReference constrainedLayoutReference2, ConstraintLayoutBaseScope.VerticalAnchor verticalAnchor, ConstraintLayoutBaseScope.HorizontalAnchor horizontalAnchor, Function2 function2, int n) {
        this.screenIndex = 4;
        this.receiver = constraintLayoutScope;
        this.secondaryArg = string2;
        this.callbackB = annotatedString;
        this.callbackC = constrainedLayoutReference;
        this.callbackA = constrainedLayoutReference2;
        this.callbackD = verticalAnchor;
        this.callbackE = horizontalAnchor;
        this.callbackF = function2;
        this.changedFlags = n;
    }

    /**
     * Fixes index 5. The trailing Function0 is stored in callbackA but passed eighth, last before
     * the Composer.
     */
    public ScreenContentLambda(String string2, List list, Integer n, StoreRankingGenreType storeRankingGenreType, Function1 function1, StoreRankingGridScreenListener storeRankingGridScreenListener, StoreRankingListScreenListener storeRankingListScreenListener, Function0 function0, int n2) {
        this.screenIndex = 5;
        this.receiver = string2;
        this.callbackB = list;
        this.callbackC = n;
        this.callbackD = storeRankingGenreType;
        this.secondaryArg = function1;
        this.callbackE = storeRankingGridScreenListener;
        this.callbackF = storeRankingListScreenListener;
        this.callbackA = function0;
        this.changedFlags = n2;
    }

    /**
     * Fixes index 6. The ReviewListViewModel sits in callbackD and is passed second, right after
     * receiver.
     */
    public ScreenContentLambda(ReviewViewModel2 reviewViewModel2, ReviewListViewModel reviewListViewModel, Function1 function1, Function1 function12, Function0 function0, Function1 function13, Function1 function14, Function1 function15, int n) {
        this.screenIndex = 6;
        this.receiver = reviewViewModel2;
        this.callbackD = reviewListViewModel;
        this.secondaryArg = function1;
        this.callbackB = function12;
        this.callbackA = function0;
        this.callbackC = function13;
        this.callbackE = function14;
        this.callbackF = function15;
        this.changedFlags = n;
    }

    /**
     * Fixes index 7. It is the only constructor whose slot order follows the field declaration
     * order from receiver through callbackF directly.
     */
    public ScreenContentLambda(Modifier modifier, FreeBookRecommendListViewModel.FreeBookRecommendListUiState freeBookRecommendListUiState, Function0 function0, Function2 function2, Function2 function22, Function0 function02, Function0 function03, Function2 function23, int n) {
        this.screenIndex = 7;
        this.receiver = modifier;
        this.secondaryArg = freeBookRecommendListUiState;
        this.callbackA = function0;
        this.callbackB = function2;
        this.callbackC = function22;
        this.callbackD = function02;
        this.callbackE = function03;
        this.callbackF = function23;
        this.changedFlags = n;
    }

    /**
     * Fixes index 8, which has no case of its own and is served by default. The view model, third
     * here, is stored in receiver.
     */
    public ScreenContentLambda(Function1 function1, Function0 function0, BookshelfMenuViewModel bookshelfMenuViewModel, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, int n) {
        this.screenIndex = 8;
        this.secondaryArg = function1;
        this.callbackA = function0;
        this.receiver = bookshelfMenuViewModel;
        this.callbackD = function02;
        this.callbackB = function03;
        this.callbackC = function04;
        this.callbackE = function05;
        this.callbackF = function06;
        this.changedFlags = n;
    }

    // Re-runs the composable chosen by screenIndex with the captured arguments.
    @Override
    public final Object invoke(Object object, Object object2) {
        int n;
        // Each case unboxes the second argument into n without using it, and casts the first
        // argument to Composer within the call.
        switch (this.screenIndex) {
            default: {
                n = (Integer)object2;
                // The casts follow the slot layout of the index 8 constructor. This call and the
                // index 0 call end with an extra trailing 0 that the other cases do not pass.
                BookshelfMenuScreenKt.BookshelfMenuScreen((Function1)this.secondaryArg, (Function0)this.callbackA, (BookshelfMenuViewModel)this.receiver, (Function0)this.callbackD, (Function0)this.callbackB, (Function0)this.callbackC, (Function0)this.callbackE, (Function0)this.callbackF, (Composer)object, RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)), 0);
                object = Unit.INSTANCE;
                return object;
            }
            case 7: {
                n = (Integer)object2;
                // Slots are read in declaration order, matching the index 7 constructor one to
                // one.
                FreeBookRecommendListScreenKt.FreeBookRecommendListContent((Modifier)this.receiver, (FreeBookRecommendListViewModel.FreeBookRecommendListUiState)this.secondaryArg, (Function0)this.callbackA, (Function2)this.callbackB, (Function2)this.callbackC, (Function0)this.callbackD, (Function0)this.callbackE, (Function2)this.callbackF, (Composer)object, RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                object = Unit.INSTANCE;
                return object;
            }
            case 6: {
                n = (Integer)object2;
                // Index 6 reads callbackD second as the ReviewListViewModel and callbackA fifth as
                // the only Function0.
                ReviewListScreenKt.ReviewListScreen((ReviewViewModel2)this.receiver, (ReviewListViewModel)this.callbackD, (Function1)this.secondaryArg, (Function1)this.callbackB, (Function0)this.callbackA, (Function1)this.callbackC, (Function1)this.callbackE, (Function1)this.callbackF, (Composer)object, RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                object = Unit.INSTANCE;
                return object;
            }
            case 5: {
                n = (Integer)object2;
                // Example: a ranking lambda built with flags 2 restarts StoreRankingContent with
                // updateChangedFlags(3).
                StoreRankingScreenKt.StoreRankingContent((String)this.receiver, (List)this.callbackB, (Integer)this.callbackC, (StoreRankingGenreType)this.callbackD, (Function1)this.secondaryArg, (StoreRankingGridScreenListener)this.callbackE, (StoreRankingListScreenListener)this.callbackF, (Function0)this.callbackA, (Composer)object, RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return Unit.INSTANCE;
            }
            case 4: {
                n = (Integer)object2;
                // Passes callbackC before callbackA, mirroring how the index 4 constructor stored
                // the two layout references.
                IntegratedProductInfoScreenKt.InfoRow((ConstraintLayoutScope)this.receiver, (String)this.secondaryArg, (AnnotatedString)this.callbackB, (ConstrainedLayoutReference)this.callbackC, (ConstrainedLayoutReference)this.callbackA, (ConstraintLayoutBaseScope.VerticalAnchor)this.callbackD, (ConstraintLayoutBaseScope.HorizontalAnchor)this.callbackE, (Function2)this.callbackF, (Composer)object, RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                return Unit.INSTANCE;
            }
            case 3: {
                n = (Integer)object2;
                // Index 3 reads callbackA as the SearchHomeViewModel and callbackD as the
                // LazyGridState. It returns Unit through object2 instead of object, with the same
                // result.
                SearchHomeScreenKt.SearchHomeScreen((SearchHomeLogSender)this.receiver, (SearchHomeViewModel)this.callbackA, (LazyGridState)this.callbackD, (Function1)this.secondaryArg, (Function1)this.callbackB, (Function1)this.callbackC, (Function3)this.callbackE, (Function1)this.callbackF, (Composer)object, RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                object2 = Unit.INSTANCE;
                return object2;
            }
            case 2: {
                n = (Integer)object2;
                MyPostListScreenKt.MyPostListScreen((MyPostListViewModel)this.receiver, (Function0)this.callbackA, (Function1)this.secondaryArg, (Function1)this.callbackB, (Function1)this.callbackC, (Function1)this.callbackE, (Function0)this.callbackD, (Function1)this.callbackF, (Composer)object, RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                object = Unit.INSTANCE;
                return object;
            }
            case 1: {
                n = (Integer)object2;
                // Index 1 passes seven Function0 callbacks after the AppInfoUIState, in the
                // generic constructor's argument order.
                AppInfoScreenKt.AppInfoScreen((AppInfoUIState)this.receiver, (Function0)this.callbackA, (Function0)this.callbackD, (Function0)this.secondaryArg, (Function0)this.callbackB, (Function0)this.callbackC, (Function0)this.callbackE, (Function0)this.callbackF, (Composer)object, RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)));
                object = Unit.INSTANCE;
                return object;
            }
            // Index 0 has no body here; it drops out of the switch to the download screen call
            // below.
            case 0: 
        }
        // Only this path casts the Composer into a named local before the call.
        Composer composer = (Composer)object;
        n = (Integer)object2;
        // Reads the slots as the index 0 constructor laid them out: callbackD is the second
        // Function0, and callbackB the second Function1.
        AddToBookshelfByProductDownloadScreenKt.AddToBookshelfByProductDownloadScreen((AddToBookshelfByProductDownloadViewModel)this.receiver, (Function1)this.secondaryArg, (Function0)this.callbackA, (Function0)this.callbackD, (Function1)this.callbackB, (LocalBroadcastManager)this.callbackE, (Function1)this.callbackC, (CheckIntervalBoolean)this.callbackF, composer, RecomposeScopeImplKt.updateChangedFlags((int)(this.changedFlags | 1)), 0);
        object = Unit.INSTANCE;
        return object;
    }
}
