/*
 * Replays one of eight captured composable calls, from a banner pager to a book download editor,
 * whenever Compose invokes this Function2 with a Composer. Each constructor files its arguments
 * into the five generic slots argA to argE plus flagZ, and either sets caseId itself or takes it
 * from the caller. invoke then switches on caseId, casts the slots back to the types that
 * composable expects, and calls it after the same changed-mask step in every branch. The slot a
 * constructor writes and the slot its case reads must agree, because a mismatch only shows as a
 * ClassCastException at replay.
 */
package app.compose.wrappers;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.layout.modifier.BigBannerLogAction;

import java.util.List;

import jp.quatenex.linemanga.android.data.BillingCoinItem;
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByBook;
import jp.quatenex.linemanga.android.data.recommend.Gender;
import jp.quatenex.linemanga.android.feature_book_list.customtag.component.ListItemThumbnailW94Kt;
import jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist.FreeBookRecommendListScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByBookScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuListener;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyMenuUiState;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseUiState;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigBannerPagerKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigBannerVariant;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.SectionTitleWithGenderKt;
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsScreenKtKt;
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Function2 that re-runs one of several composables with its captured arguments when
 * its recompose scope restarts; {@link #caseId} picks the composable.
 */
public final class ComposableDispatchLambda implements Function2 {
    /**
     * Untyped argument slots; which type each one holds depends on caseId, and the cast in the
     * matching case is the only check.
     */
    public final Object argA;
    public final Object argB;
    public final Object argC;
    public final Object argD;
    public final Object argE;
    public final boolean flagZ;
    /**
     * Changed mask of the first call, reused on every replay.
     */
    public final int changedFlags;
    /**
     * Selects the branch in invoke; 0 to 6 have their own cases, and 7 or any other value falls to
     * the default case.
     */
    public final int caseId;

    /**
     * Sets caseId to 6, FreeBookRecommendListHeader, and stores the arguments in the slots that
     * case reads, in parameter order.
     */
    public ComposableDispatchLambda(Modifier modifier, String text, Function0 firstAction, Function0 secondAction, boolean flagZ, Function0 thirdAction, int changedFlags) {
        caseId = 6;
        this.argA = modifier;
        this.argB = text;
        this.argC = firstAction;
        this.argD = secondAction;
        this.argE = thirdAction;
        this.flagZ = flagZ;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets caseId to 7, which only the default case serves. firstCallback goes to argE and
     * secondCallback to argC; the default case passes argE before argC, so
     * BookDownloadEditByBookView gets them back in this constructor's order.
     */
    public ComposableDispatchLambda(BookDownloadEditByBook book, Function0 firstAction, Function1 firstCallback, Function1 secondCallback, boolean flagZ, Function0 secondAction, int changedFlags) {
        caseId = 7;
        this.argA = book;
        this.argB = firstAction;
        this.argC = secondCallback;
        this.argD = secondAction;
        this.argE = firstCallback;
        this.flagZ = flagZ;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets caseId to 3. items lands in argC and itemContent in argA; case 3 reads argC first, so
     * SearchResultProductsItemList still receives items, itemContent, flagZ, action, listState,
     * text.
     */
    public ComposableDispatchLambda(List items, Function2 itemContent, boolean flagZ, Function0 action, LazyListState listState, String text, int changedFlags) {
        caseId = 3;
        this.argA = itemContent;
        this.argB = action;
        this.argC = items;
        this.argD = listState;
        this.argE = text;
        this.flagZ = flagZ;
        this.changedFlags = changedFlags;
    }

    /**
     * Caller-chosen caseId, with the callback in argE and the action in argD; cases 0 and 4 read
     * these two slots as a Function1 in argE and as a BigBannerLogAction or Function0 in argD.
     */
    public ComposableDispatchLambda(Object first, Object second, Object third, Function1 callback, Function action, boolean flagZ, int changedFlags, int caseId) {
        this.caseId = caseId;
        this.argA = first;
        this.argB = second;
        this.argC = third;
        this.argE = callback;
        this.argD = action;
        this.flagZ = flagZ;
        this.changedFlags = changedFlags;
    }

    /**
     * Caller-chosen caseId with plain positional slots; the caller must pair it with a case whose
     * casts match what it stored, such as case 2's MyMenuUiState in argA or case 5's String in
     * argA.
     */
    public ComposableDispatchLambda(Object first, Object second, Object third, boolean flagZ, Object fourth, Object fifth, int changedFlags, int caseId) {
        this.caseId = caseId;
        this.argA = first;
        this.argB = second;
        this.argC = third;
        this.flagZ = flagZ;
        this.argD = fourth;
        this.argE = fifth;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets caseId to 1. modifier is stored in argA although it comes third, and case 1 passes
     * argB, argC, argA, so SectionTitleWithGender receives title, gender, modifier in that order.
     */
    public ComposableDispatchLambda(String title, Gender gender, Modifier modifier, Function0 firstAction, boolean flagZ, Function0 secondAction, int changedFlags) {
        caseId = 1;
        this.argB = title;
        this.argC = gender;
        this.argA = modifier;
        this.argD = firstAction;
        this.flagZ = flagZ;
        this.argE = secondAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object int_) {
        switch (caseId) {
            case 0: {
                // Every branch repeats the same prologue: take the Composer, unbox and drop the
                // second argument (a null there throws), and set bit 0 on the stored mask to force
                // the replayed body to run.
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                BigBannerLogAction logAction = (BigBannerLogAction) argD;
                Function1 callback = (Function1) argE;
                BigBannerPagerKt.BigBannerPager((Modifier) argA, (BigBannerVariant) argB, (List) argC, flagZ, logAction, callback, currentComposer, i);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 fn = (Function0) argD;
                boolean flag = flagZ;
                Function0 secondAction = (Function0) argE;
                // The trailing 0 is the defaults mask, so no parameter falls back to its declared
                // default.
                SectionTitleWithGenderKt.SectionTitleWithGender((String) argB, (Gender) argC, (Modifier) argA, fn, flag, secondAction, currentComposer, i, 0);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function1 callback = (Function1) argD;
                boolean flag = flagZ;
                Function0 action = (Function0) argC;
                Function1 listCallback = (Function1) argE;
                MyMenuListener listener = (MyMenuListener) argB;
                MyMenuUiState uiState = (MyMenuUiState) argA;
                MyMenuScreenKt.MyMenuScreenContent(uiState, listener, action, listCallback, callback, flag, currentComposer, i);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                SearchResultProductsScreenKtKt.SearchResultProductsItemList((List) argC, (Function2) argA, flagZ, (Function0) argB, (LazyListState) argD, (String) argE, currentComposer, i);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // argE holds the Function1 and argD the Function0 here, matching the slots that
                // the callback-and-action constructor fills.
                CoinPurchaseScreenKt.ShortageInfoSection((CoinPurchaseUiState.ShortageInfo) argA, (CoinPurchaseUiState.PurchaseCampaign) argB, (BillingCoinItem) argC, (Function1) argE, (Function0) argD, flagZ, currentComposer, i);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ListItemThumbnailW94Kt.ListItemThumbnailW94((String) argA, (Modifier.Companion) argB, (Integer) argC, flagZ, (Integer) argD, (ImageLoadTransition) argE, currentComposer, i, 0);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                boolean flag = flagZ;
                FreeBookRecommendListScreenKt.FreeBookRecommendListHeader((Modifier) argA, (String) argB, (Function0) argC, (Function0) argD, flag, (Function0) argE, currentComposer, i, 0);
                return Unit.INSTANCE;
            }
            // Serves caseId 7 from the book constructor and any caseId outside 0 to 6 as well;
            // such a caseId then fails on the first cast unless argA holds a
            // BookDownloadEditByBook.
            default: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                BookDownloadEditByBookScreenKt.BookDownloadEditByBookView((BookDownloadEditByBook) argA, (Function0) argB, (Function1) argE, (Function1) argC, flagZ, (Function0) argD, currentComposer, i);
                return Unit.INSTANCE;
            }
        }
    }
}
