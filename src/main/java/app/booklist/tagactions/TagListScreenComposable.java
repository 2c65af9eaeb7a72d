/*
 * Stores the UI state, a callback, a content lambda and the change flags of one TagBanner call,
 * and replays that call with the Composer handed to invoke. Both kind values lead to the same
 * call, so kind does not change what is drawn.
 */
package app.booklist.tagactions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListScreenKt;
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Restart lambda for TagBanner.
 */
public final class TagListScreenComposable implements Function2 {
    public final int kind;
    public final TagListViewModel.TagListUiState uiState;
    public final Function1 callback;
    public final Function3 content;
    /**
     * These are the flags from the original call; invoke ORs in bit 0 and re-encodes them with
     * updateChangedFlags before passing them on.
     */
    public final int changed;

    public TagListScreenComposable(TagListViewModel.TagListUiState tagListUiState, Function1 callback, Function3 content, int changed, int kind) {
        this.kind = kind;
        this.uiState = tagListUiState;
        this.callback = callback;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                TagListScreenKt.TagBanner(this.uiState, this.callback, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                TagListScreenKt.TagBanner(this.uiState, this.callback, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
