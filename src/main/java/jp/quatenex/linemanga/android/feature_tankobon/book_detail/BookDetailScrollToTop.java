/*
 * Scroll-to-top callback for the book detail list. The constructor captures a coroutine scope and
 * a list state, and invoke hands the scroll to a new coroutine and returns Unit at once, so the
 * caller never waits for the animation.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail;

import androidx.compose.foundation.lazy.LazyListState;


import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * A Function0 callback. Each invoke launches, in scope, an animated scroll of listState to the
 * first item.
 */
public final class BookDetailScrollToTop implements Function0 {

    public final CoroutineScope scope;
    public final LazyListState listState;

    public BookDetailScrollToTop(CoroutineScope lifecycleScope, LazyListState lazyListState) {
        this.scope = lifecycleScope;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        CoroutineScope coroutineScope = this.scope;
        LazyListState lazyListState = this.listState;
        // Index 0 with offset 0 puts the first item flush at the top; the animation suspends until
        // it ends and stops if scope is cancelled.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> lazyListState.animateScrollToItem(0, 0, continuation));
        return Unit.INSTANCE;
    }
}
