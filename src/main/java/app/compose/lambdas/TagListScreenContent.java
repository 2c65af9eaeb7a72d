/*
 * A Kotlin Function2 that re-runs either the store tag list screen or the book list tag list
 * screen when Compose calls it with a Composer and a boxed int. Each constructor fixes the variant
 * and stores its arguments in fields shared by both screens. Some fields therefore hold different
 * types per variant, and invoke casts them back by variant. Both calls set the lowest bit of the
 * first flags word, run both words through RecomposeScopeImplKt.updateChangedFlags and append a
 * literal 0.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListScreenKt;
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel;
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListViewModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TagListScreenContent implements Function2 {
    // 0 recomposes the store tag list screen, 1 the book list tag list content
    public final int variant;
    /**
     * StoreTagListViewModel in variant 0, Modifier in variant 1; a value of the other type here
     * would fail the cast in invoke.
     */
    public final Object modifierOrViewModel;
    /**
     * In variant 0 this holds a Function1 callback, not UI state; in variant 1 it holds the
     * TagListUiState.
     */
    public final Object uiStateOrCallback;
    public final Function0 onBack;
    public final Function2 topBar;
    public final Function2 emptyContent;
    public final Function0 onRetry;
    public final Function2 loadingContent;
    public final Function2 errorContent;
    /**
     * Function1 in variant 0 and Function2 in variant 1, matching the casts in invoke.
     */
    public final Function footerOrCallback;
    public final Function1 onTagClick;
    public final Function1 onSortSelected;
    public final Function1 onFilterSelected;
    public final Function3 itemContent;
    public final Function0 onRefresh;
    /**
     * Function1 in variant 0 and Function0 in variant 1, matching the casts in invoke.
     */
    public final Function refreshOrCallback;
    public final Function1 onItemShown;
    public final Function3 bookItem;
    /**
     * First flags word; invoke sets its lowest bit before conversion.
     */
    public final int changed;
    /**
     * Second flags word, converted without any bit added.
     */
    public final int changed1;

    /**
     * Builds variant 0. The fields are assigned so that invoke passes them to StoreTagListScreen
     * in this same parameter order, with the last three Function1 values going into the
     * uiStateOrCallback, footerOrCallback and refreshOrCallback slots.
     */
    public TagListScreenContent(StoreTagListViewModel storeTagListViewModel, Function0 function0, Function2 function2, Function2 function22, Function2 function23, Function2 function24, Function1 function1, Function1 function12, Function1 function13, Function3 function3, Function0 function02, Function1 function14, Function0 function03, Function1 function15, Function1 function16, Function1 function17, Function3 function32, int i, int i2) {
        this.variant = 0;
        this.modifierOrViewModel = storeTagListViewModel;
        this.onBack = function0;
        this.topBar = function2;
        this.emptyContent = function22;
        this.loadingContent = function23;
        this.errorContent = function24;
        this.onTagClick = function1;
        this.onSortSelected = function12;
        this.onFilterSelected = function13;
        this.itemContent = function3;
        this.onRetry = function02;
        this.onItemShown = function14;
        this.onRefresh = function03;
        this.uiStateOrCallback = function15;
        this.footerOrCallback = function16;
        this.refreshOrCallback = function17;
        this.bookItem = function32;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                // Example: changed 2 is sent as 2 | 1 = 3, changed1 is sent as converted, and the
                // trailing argument is always the literal 0.
                StoreTagListScreenKt.StoreTagListScreen((StoreTagListViewModel) this.modifierOrViewModel, this.onBack, this.topBar, this.emptyContent, this.loadingContent, this.errorContent, this.onTagClick, this.onSortSelected, this.onFilterSelected, this.itemContent, this.onRetry, this.onItemShown, this.onRefresh, (Function1) this.uiStateOrCallback, (Function1) this.footerOrCallback, (Function1) this.refreshOrCallback, this.bookItem, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), 0);
                return Unit.INSTANCE;
            default:
                // Reached for variant 1 and any other non-zero value; only the second constructor
                // sets 1.
                TagListScreenKt.TagListMainScreen((Modifier) this.modifierOrViewModel, (TagListViewModel.TagListUiState) this.uiStateOrCallback, this.onBack, this.topBar, this.emptyContent, this.onRetry, this.loadingContent, this.errorContent, (Function2) this.footerOrCallback, this.onTagClick, this.onSortSelected, this.onFilterSelected, this.itemContent, this.onRefresh, (Function0) this.refreshOrCallback, this.onItemShown, this.bookItem, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), 0);
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds variant 1. Its parameter order matches the order invoke uses for TagListMainScreen,
     * which differs from variant 0, e.g. onRetry comes right after emptyContent.
     */
    public TagListScreenContent(Modifier modifier, TagListViewModel.TagListUiState tagListUiState, Function0 function0, Function2 function2, Function2 function22, Function0 function02, Function2 function23, Function2 function24, Function2 function25, Function1 function12, Function1 function13, Function1 function14, Function3 function3, Function0 function03, Function0 function04, Function1 function15, Function3 function32, int i, int i2) {
        this.variant = 1;
        this.modifierOrViewModel = modifier;
        this.uiStateOrCallback = tagListUiState;
        this.onBack = function0;
        this.topBar = function2;
        this.emptyContent = function22;
        this.onRetry = function02;
        this.loadingContent = function23;
        this.errorContent = function24;
        this.footerOrCallback = function25;
        this.onTagClick = function12;
        this.onSortSelected = function13;
        this.onFilterSelected = function14;
        this.itemContent = function3;
        this.onRefresh = function03;
        this.refreshOrCallback = function04;
        this.onItemShown = function15;
        this.bookItem = function32;
        this.changed = i;
        this.changed1 = i2;
    }
}
