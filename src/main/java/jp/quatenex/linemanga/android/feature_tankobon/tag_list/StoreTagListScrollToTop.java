/*
 * Scroll-to-top callback for the tag list. invoke launches a coroutine in the captured scope and
 * returns Unit without waiting, and the scroll jumps straight to the top without animating.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * A Function0 callback. Each invoke launches, in scope, a scroll of the list to the first item.
 */
public final class StoreTagListScrollToTop implements Function0 {

    public final CoroutineScope scope;
    public final LazyListState listState;

    public StoreTagListScrollToTop(CoroutineScope coroutineScope, LazyListState lazyListState) {
        this.scope = coroutineScope;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        CoroutineScope coroutineScope = this.scope;
        LazyListState lazyListState = this.listState;
        // Index 0 and offset 0 put the first item exactly at the top edge; a scope already
        // cancelled drops the jump before it starts.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> lazyListState.scrollToItem(0, 0, continuation));
        return Unit.INSTANCE;
    }
}
