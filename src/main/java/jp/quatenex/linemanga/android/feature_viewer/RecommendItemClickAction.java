/*
 * Click handler for a recommended book in the viewer. It calls onStart and then reports the book's
 * landing product id, id, title and the list's current page index to onSelect. It then hands
 * onAfter to a coroutine in scope instead of calling it directly.
 */
package jp.quatenex.linemanga.android.feature_viewer;

import androidx.compose.foundation.lazy.LazyListState;

import jp.quatenex.linemanga.android.data.recommend_popup.PreviewedBook;
import jp.quatenex.linemanga.android.feature_viewer.ext.LazyStateExtensionKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class RecommendItemClickAction implements Function0 {
    public final PreviewedBook book;
    public final LazyListState listState;
    public final Function0 onAfter;
    public final Function4 onSelect;
    public final Function0 onStart;
    public final CoroutineScope scope;

    public RecommendItemClickAction(Function0 function0, LazyListState lazyListState, Function4 function4, PreviewedBook previewedBook, CoroutineScope coroutineScope, Function0 function02) {
        this.onStart = function0;
        this.listState = lazyListState;
        this.onSelect = function4;
        this.book = previewedBook;
        this.scope = coroutineScope;
        this.onAfter = function02;
    }

    @Override
    public final Object invoke() {
        this.onStart.invoke();
        // Read after onStart has run, so the index reflects the list state at that moment.
        int currentPageIndex = LazyStateExtensionKt.getCurrentPageIndex(this.listState);
        // The page index is boxed because onSelect takes four objects.
        this.onSelect.invoke(this.book.getLandingProductId(), this.book.getId(), this.book.getTitleText(), Integer.valueOf(currentPageIndex));
        Function0 onAfter = this.onAfter;
        // onAfter is not run inline. It runs when the scope's dispatcher starts the coroutine, and
        // not at all if scope is already cancelled.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (s, c) -> {
            onAfter.invoke();
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
