/*
 * Recomposes one of six screens or content views from arguments captured at construction; each
 * constructor fixes classId and invoke dispatches on it. The ids map as 0
 * AddToBookshelfListDownloadScreen, 1 HomeRecommendScreen, 2 SearchHomeContent, 3
 * IntegratedProductInfoContent, 4 BookshelfMenuView and 5 DallaRaContentList. Nine untyped slots
 * hold each target's arguments, and every constructor fills all nine. The branch for an id casts
 * them back and passes them in that constructor's parameter order, together with the composer and
 * a flag word derived from the stored one. Since classId is final and set alongside the values, a
 * branch's casts match what its constructor stored.
 */
package app.ui.callbacks;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.Map;

import jp.quatenex.linemanga.android.data.IntegratedProductInfo;
import jp.quatenex.linemanga.android.data.recommend_popup.PreviewedBook;
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct;
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter;
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuUiState;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadViewModel;
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.home.HomeRecommendViewModel2;
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener;
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender;
import jp.quatenex.linemanga.android.feature_search.SearchHomeScreenKt;
import jp.quatenex.linemanga.android.feature_viewer.component.DallaRaContentListKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;

public final class ComposableScreenLambda implements Function2 {
    // Selects which composable this shared lambda class recomposes
    public final int classId;
    /**
     * Slot numbers are not argument positions, and they differ per id. For classId 4, seventhArg
     * is the first argument of BookshelfMenuView and firstArg the second. For classId 5, firstArg
     * through ninthArg line up with DallaRaContentList's order.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;
    /**
     * This is the only slot typed as a function. Every constructor stores a Function0 here except
     * the classId 2 constructor, which stores a Function2.
     */
    public final Function seventhArg;
    public final Object eighthArg;
    public final Object ninthArg;
    /**
     * This is the caller's change-flag word, stored unchanged; each branch sets bit 0 of it before
     * use.
     */
    public final int changed;

    /**
     * This constructor sets classId 0. Slots are filled so that invoke passes the view model, then
     * eighthArg, seventhArg, secondArg through fifthArg, the broadcast manager and the interval
     * flag, matching this parameter list.
     */
    public ComposableScreenLambda(AddToBookshelfListDownloadViewModel viewModel, Function1 eighthArg, Function0 seventhArg, Function1 secondArg, Function1 thirdArg, Function1 fourthArg, Function1 fifthArg, LocalBroadcastManager localBroadcastManager, CheckIntervalBoolean checkIntervalBoolean, int i) {
        this.classId = 0;
        this.firstArg = viewModel;
        this.eighthArg = eighthArg;
        this.seventhArg = seventhArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = localBroadcastManager;
        this.ninthArg = checkIntervalBoolean;
        this.changed = i;
    }

    /**
     * This constructor sets classId 5, and it is the only one whose slot numbers run in the same
     * order as its parameters.
     */
    public ComposableScreenLambda(Modifier modifier, LazyListState lazyListState, List list, RecommendPopupViewerProduct recommendPopupViewerProduct, String str, PreviewedBook previewedBook, Function0 seventhArg, Function1 eighthArg, Map map, int i) {
        this.classId = 5;
        this.firstArg = modifier;
        this.secondArg = lazyListState;
        this.thirdArg = list;
        this.fourthArg = recommendPopupViewerProduct;
        this.fifthArg = str;
        this.sixthArg = previewedBook;
        this.seventhArg = seventhArg;
        this.eighthArg = eighthArg;
        this.ninthArg = map;
        this.changed = i;
    }

    /**
     * This constructor sets classId 3. eighthArg holds the IntegratedProductInfo rather than a
     * function and is passed second, and ninthArg holds a Function0.
     */
    public ComposableScreenLambda(List list, IntegratedProductInfo integratedProductInfo, List secondList, Function0 seventhArg, Function2 thirdArg, Function2 fourthArg, Function0 fifthArg, Function2 sixthArg, Function0 ninthArg, int i) {
        this.classId = 3;
        this.firstArg = list;
        this.eighthArg = integratedProductInfo;
        this.secondArg = secondList;
        this.seventhArg = seventhArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
        this.ninthArg = ninthArg;
        this.changed = i;
    }

    /**
     * This constructor sets classId 2. thirdArg and fourthArg carry the gender filter and grid
     * state, and fifthArg and sixthArg hold Function3 values.
     */
    public ComposableScreenLambda(List list, SearchGenderFilter searchGenderFilter, LazyGridState lazyGridState, Function1 eighthArg, Function3 fifthArg, Function2 seventhArg, Function1 secondArg, Function3 sixthArg, Function2 ninthArg, int i) {
        this.classId = 2;
        this.firstArg = list;
        this.thirdArg = searchGenderFilter;
        this.fourthArg = lazyGridState;
        this.eighthArg = eighthArg;
        this.fifthArg = fifthArg;
        this.seventhArg = seventhArg;
        this.secondArg = secondArg;
        this.sixthArg = sixthArg;
        this.ninthArg = ninthArg;
        this.changed = i;
    }

    /**
     * This constructor sets classId 1. The view model, flow, listener and log sender go into
     * firstArg and fourthArg through sixthArg, which leaves the other slots for the five
     * callbacks.
     */
    public ComposableScreenLambda(HomeRecommendViewModel2 homeRecommendViewModel2, Flow flow, HomeRecommendListener homeRecommendListener, HomeRecommendLogSender homeRecommendLogSender, Function1 eighthArg, Function1 secondArg, Function0 seventhArg, Function1 thirdArg, Function0 ninthArg, int i) {
        this.classId = 1;
        this.firstArg = homeRecommendViewModel2;
        this.fourthArg = flow;
        this.fifthArg = homeRecommendListener;
        this.sixthArg = homeRecommendLogSender;
        this.eighthArg = eighthArg;
        this.secondArg = secondArg;
        this.seventhArg = seventhArg;
        this.thirdArg = thirdArg;
        this.ninthArg = ninthArg;
        this.changed = i;
    }

    /**
     * This constructor sets classId 4. Its first parameter, a Function0, lands in seventhArg and
     * the UI state in firstArg, and invoke restores that order.
     */
    public ComposableScreenLambda(Function0 seventhArg, BookshelfMenuUiState bookshelfMenuUiState, Function1 eighthArg, Function1 secondArg, Function1 thirdArg, Function0 fourthArg, Function0 fifthArg, Function0 sixthArg, Function0 ninthArg, int i) {
        this.classId = 4;
        this.seventhArg = seventhArg;
        this.firstArg = bookshelfMenuUiState;
        this.eighthArg = eighthArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
        this.ninthArg = ninthArg;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // In every branch, the int Compose passes is unboxed and dropped. The stored word
                // with bit 0, Compose's force flag, set is used instead, so the replayed call runs
                // rather than skips.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LocalBroadcastManager localBroadcastManager = (LocalBroadcastManager) this.sixthArg;
                CheckIntervalBoolean checkIntervalBoolean = (CheckIntervalBoolean) this.ninthArg;
                // Unlike the other targets, this call takes one more int after the flags, and this
                // lambda always passes it as 0 rather than a captured value.
                AddToBookshelfListDownloadScreenKt.AddToBookshelfListDownloadScreen((AddToBookshelfListDownloadViewModel) this.firstArg, (Function1) this.eighthArg, (Function0) this.seventhArg, (Function1) this.secondArg, (Function1) this.thirdArg, (Function1) this.fourthArg, (Function1) this.fifthArg, localBroadcastManager, checkIntervalBoolean, composer, updateChangedFlags, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                HomeRecommendScreenKt.HomeRecommendScreen((HomeRecommendViewModel2) this.firstArg, (Flow) this.fourthArg, (HomeRecommendListener) this.fifthArg, (HomeRecommendLogSender) this.sixthArg, (Function1) this.eighthArg, (Function1) this.secondArg, (Function0) this.seventhArg, (Function1) this.thirdArg, (Function0) this.ninthArg, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Arguments go in constructor order, so the Function3 in fifthArg becomes the
                // fifth argument and the filter in thirdArg the second.
                SearchHomeScreenKt.SearchHomeContent((List) this.firstArg, (SearchGenderFilter) this.thirdArg, (LazyGridState) this.fourthArg, (Function1) this.eighthArg, (Function3) this.fifthArg, (Function2) this.seventhArg, (Function1) this.secondArg, (Function3) this.sixthArg, (Function2) this.ninthArg, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The IntegratedProductInfo from eighthArg goes second, between the two lists.
                IntegratedProductInfoScreenKt.IntegratedProductInfoContent((List) this.firstArg, (IntegratedProductInfo) this.eighthArg, (List) this.secondArg, (Function0) this.seventhArg, (Function2) this.thirdArg, (Function2) this.fourthArg, (Function0) this.fifthArg, (Function2) this.sixthArg, (Function0) this.ninthArg, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                BookshelfMenuScreenKt.BookshelfMenuView((Function0) this.seventhArg, (BookshelfMenuUiState) this.firstArg, (Function1) this.eighthArg, (Function1) this.secondArg, (Function1) this.thirdArg, (Function0) this.fourthArg, (Function0) this.fifthArg, (Function0) this.sixthArg, (Function0) this.ninthArg, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Only the Modifier constructor sets classId 5, so this branch serves
            // DallaRaContentList alone.
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DallaRaContentListKt.DallaRaContentList((Modifier) this.firstArg, (LazyListState) this.secondArg, (List) this.thirdArg, (RecommendPopupViewerProduct) this.fourthArg, (String) this.fifthArg, (PreviewedBook) this.sixthArg, (Function0) this.seventhArg, (Function1) this.eighthArg, (Map) this.ninthArg, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
