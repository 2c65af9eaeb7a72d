/*
 * Replays a call to one of seven screen-level composables when invoked with a Composer and an
 * Integer, returning Unit. Each constructor stores that call's arguments in eleven shared slots
 * plus two flag words. variant picks the composable at invoke time: 0 and 3 are the indies and
 * regular author list screens, 1 and 4 their content composables, 2 the product detail book list,
 * 5 review input, and anything else the DallaRa content. invoke casts each slot back to the type
 * its constructor stored, so a constructor and its variant have to match.
 */
package app.compose.callback;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.ViewModel;

import java.util.List;
import java.util.Map;

import jp.quatenex.linemanga.android.data.recommend_popup.PreviewedBook;
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct;
import jp.quatenex.linemanga.android.feature_book_list.AuthorProductListScreenKt;
import jp.quatenex.linemanga.android.feature_book_list.AuthorProductListUiState;
import jp.quatenex.linemanga.android.feature_book_list.AuthorProductListViewModel;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesAuthorProductListScreenKt;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesAuthorProductListUiState;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesAuthorProductListViewModel;
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListViewModel;
import jp.quatenex.linemanga.android.feature_user_post.ReviewInputScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.ReviewInputViewModel;
import jp.quatenex.linemanga.android.feature_viewer.DallaRaScreenKtKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchProductListLogSender;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenContentLambda implements Function2 {

    // Selects which composable this lambda restarts
    public final int variant;
    /**
     * Leading argument of the replayed call: a view model for variants 0, 2, 3 and 5, a UI state
     * for 1 and 4, and Modifier.Companion for 6.
     */
    public final Object target;
    /**
     * Holds a Function3 in variants 0, 1, 3 and 4, a Function1 in 2, a Function0 in 5 and the
     * LazyListState in 6; the slot names do not describe their contents.
     */
    public final Object state;
    /**
     * The only slot with a single fixed type: every constructor stores a Function0 here, and
     * invoke passes it without a cast.
     */
    public final Function0 callback;
    /**
     * A Function3 in variants 0, 1, 3 and 4, a Function1 in 2, a Function0 in 5, and the List of
     * items in 6.
     */
    public final Object items;
    /**
     * A Function3 in variants 0, 1, 3 and 4, a Function1 in 2, and a Function0 in 5 and 6.
     */
    public final Function onEvent;
    /**
     * A Function1 in variants 0 to 5; variant 6 stores a RecommendPopupViewerProduct here.
     */
    public final Object product;
    /**
     * A Function1 in variants 0 to 5; variant 6 stores a PreviewedBook here.
     */
    public final Object book;
    /**
     * A Function1 in variants 0 to 5 and a Function0 in 6; onDismiss follows the same pattern.
     */
    public final Function onPreview;
    public final Function onDismiss;
    /**
     * A Function1 in variants 0, 2, 3 and 5, a Function0 in 1 and 4, and a Function2 in 6.
     */
    public final Function onAction;
    /**
     * The last argument before the composer: a SearchProductListLogSender in variants 0, 1, 3 and
     * 4, a Function0 in 2, a Function1 in 5 and a Map in 6.
     */
    public final Object sharedArg;
    /**
     * Both flag words go through updateChangedFlags in invoke, but only this first one has bit 0
     * set beforehand.
     */
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * i3 should be 0 or 3, because those are the branches that read the slots in this
     * constructor's layout. They cast target to IndiesAuthorProductListViewModel or
     * AuthorProductListViewModel respectively.
     */
    public ScreenContentLambda(ViewModel indiesAuthorProductListViewModel, Function0 function0, Function3 function3, Function3 function32, Function3 function33, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, SearchProductListLogSender searchProductListLogSender, int i, int i2, int i3) {
        this.variant = i3;
        this.target = indiesAuthorProductListViewModel;
        this.callback = function0;
        this.state = function3;
        this.items = function32;
        this.onEvent = function33;
        this.product = function1;
        this.book = function12;
        this.onPreview = function13;
        this.onDismiss = function14;
        this.onAction = function15;
        this.sharedArg = searchProductListLogSender;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    /**
     * Counterpart for variants 1 and 4, where target is an IndiesAuthorProductListUiState or an
     * AuthorProductListUiState. The sixth argument, a Function0, goes into onAction, and the four
     * Function1 values after it fill product through onDismiss, which matches the order invoke
     * uses.
     */
    public ScreenContentLambda(Object indiesAuthorProductListUiState, Function0 function0, Function3 function3, Function3 function32, Function3 function33, Function0 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, SearchProductListLogSender searchProductListLogSender, int i, int i2, int i3) {
        this.variant = i3;
        this.target = indiesAuthorProductListUiState;
        this.callback = function0;
        this.state = function3;
        this.items = function32;
        this.onEvent = function33;
        this.onAction = function1;
        this.product = function12;
        this.book = function13;
        this.onPreview = function14;
        this.onDismiss = function15;
        this.sharedArg = searchProductListLogSender;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    /**
     * Fixes variant 2. The eight Function1 arguments fill product, book, onPreview, onDismiss,
     * onAction, state, items and onEvent in that order, and the trailing Function0 goes to
     * sharedArg, matching the order in which invoke passes them to ProductDetailBookListScreen.
     */
    public ScreenContentLambda(ProductDetailBookListViewModel productDetailBookListViewModel, Function0 function0, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function1 function16, Function1 function17, Function1 function18, Function0 function02, int i, int i2) {
this.variant=2;
        this.target = productDetailBookListViewModel;
        this.callback = function0;
        this.product = function1;
        this.book = function12;
        this.onPreview = function13;
        this.onDismiss = function14;
        this.onAction = function15;
        this.state = function16;
        this.items = function17;
        this.onEvent = function18;
        this.sharedArg = function02;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    /**
     * Fixes variant 5. Slots are filled in parameter order, so invoke can hand them to
     * ReviewInputScreen in the same sequence, with Function0 and Function1 values mixed across
     * state, items, product and onEvent.
     */
    public ScreenContentLambda(ReviewInputViewModel reviewInputViewModel, Function0 function0, Function0 function02, Function0 function03, Function1 function1, Function0 function04, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function1 function16, int i, int i2) {
this.variant=5;
        this.target = reviewInputViewModel;
        this.callback = function0;
        this.state = function02;
        this.items = function03;
        this.product = function1;
        this.onEvent = function04;
        this.book = function12;
        this.onPreview = function13;
        this.onDismiss = function14;
        this.onAction = function15;
        this.sharedArg = function16;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    /**
     * Fixes variant 6, which invoke reaches through its default branch; target holds
     * Modifier.Companion rather than a view model.
     */
    public ScreenContentLambda(Modifier.Companion companion, LazyListState lazyListState, Function0 function0, List list, Function0 function02, RecommendPopupViewerProduct recommendPopupViewerProduct, PreviewedBook previewedBook, Function0 function03, Function0 function04, Function2 function2, Map map, int i, int i2) {
this.variant=6;
        this.target = companion;
        this.state = lazyListState;
        this.callback = function0;
        this.items = list;
        this.onEvent = function02;
        this.product = recommendPopupViewerProduct;
        this.book = previewedBook;
        this.onPreview = function03;
        this.onDismiss = function04;
        this.onAction = function2;
        this.sharedArg = map;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
       int variant = this.variant;
        // The cast happens before the switch, so a first argument that is not a Composer throws
        // ClassCastException whatever the variant.
        Composer composer = (Composer) p1;
        switch(variant){
            case 0: {
                ((Integer) p2).getClass();
                // Bit 0 is set on the first word only, so a stored 16 becomes 17, while a second
                // word of 8 goes to updateChangedFlags unchanged.
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                Function1 function1 = (Function1) this.onAction;
                SearchProductListLogSender searchProductListLogSender = (SearchProductListLogSender) this.sharedArg;
                // This branch alone appends a trailing 0 argument after the two flag words.
                IndiesAuthorProductListScreenKt.IndiesAuthorProductListScreen((IndiesAuthorProductListViewModel) this.target, this.callback, (Function3)this.state, (Function3)this.items, (Function3)this.onEvent, (Function1)this.product, (Function1)this.book, (Function1)this.onPreview, (Function1)this.onDismiss, function1, searchProductListLogSender, composer, updateChangedFlags1, updateChangedFlags2, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) p2).intValue();
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                // Same slots as case 0, except that onAction, a Function0 here, comes sixth,
                // before product, and no trailing 0 follows.
                IndiesAuthorProductListScreenKt.IndiesAuthorProductListContent((IndiesAuthorProductListUiState) this.target, this.callback, (Function3)this.state, (Function3)this.items, (Function3)this.onEvent, (Function0)this.onAction, (Function1)this.product, (Function1)this.book, (Function1)this.onPreview, (Function1)this.onDismiss, (SearchProductListLogSender)this.sharedArg, composer, updateChangedFlags1, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer) p2).getClass();
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                Function1 function11 = (Function1) this.onEvent;
                Function0 function0 = (Function0) this.sharedArg;
                // Slots are passed in the order the third constructor filled them, so state, items
                // and onEvent come after onAction here.
                ProductDetailBookListScreenKt.ProductDetailBookListScreen((ProductDetailBookListViewModel) this.target, this.callback, (Function1)this.product, (Function1)this.book, (Function1)this.onPreview, (Function1)this.onDismiss, (Function1)this.onAction, (Function1)this.state, (Function1)this.items, function11, function0, composer, updateChangedFlags1, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 3: {
                ((Integer) p2).getClass();
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                Function1 function12 = (Function1) this.onAction;
                SearchProductListLogSender searchProductListLogSender2 = (SearchProductListLogSender) this.sharedArg;
                // Same slot layout as case 0, but calling AuthorProductListScreen and without the
                // trailing 0.
                AuthorProductListScreenKt.AuthorProductListScreen((AuthorProductListViewModel) this.target, this.callback, (Function3)this.state, (Function3)this.items, (Function3)this.onEvent, (Function1)this.product, (Function1)this.book, (Function1)this.onPreview, (Function1)this.onDismiss, function12, searchProductListLogSender2, composer, updateChangedFlags1, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 4: {
                ((Integer) p2).intValue();
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                // Mirrors case 1 for the regular AuthorProductListContent.
                AuthorProductListScreenKt.AuthorProductListContent((AuthorProductListUiState) this.target, this.callback, (Function3)this.state, (Function3)this.items, (Function3)this.onEvent, (Function0)this.onAction, (Function1)this.product, (Function1)this.book, (Function1)this.onPreview, (Function1)this.onDismiss, (SearchProductListLogSender)this.sharedArg, composer, updateChangedFlags1, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 5: {
                ((Integer) p2).intValue();
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                Function1 function13 = (Function1) this.onAction;
                Function1 function14 = (Function1) this.sharedArg;
                // Passes the slots in the review constructor's parameter order; onAction and
                // sharedArg are the last two Function1 handlers.
                ReviewInputScreenKt.ReviewInputScreen((ReviewInputViewModel) this.target, this.callback, (Function0)this.state, (Function0)this.items, (Function1)this.product, (Function0)this.onEvent, (Function1)this.book, (Function1)this.onPreview, (Function1)this.onDismiss, function13, function14, composer, updateChangedFlags1, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            // Reached by variant 6 and by any variant above 5 or below 0.
            default: {
                ((Integer) p2).getClass();
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                Map map = (Map) this.sharedArg;
                // Here items, product and book carry data rather than handlers: the List, the
                // RecommendPopupViewerProduct and the PreviewedBook.
                DallaRaScreenKtKt.DallaRaContent((Modifier.Companion) this.target, (LazyListState)this.state, this.callback, (List)this.items, (Function0)this.onEvent, (RecommendPopupViewerProduct)this.product, (PreviewedBook)this.book, (Function0)this.onPreview, (Function0)this.onDismiss, (Function2)this.onAction, map, composer, updateChangedFlags1, updateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
