package jp.quatenex.linemanga.android.feature_tankobon.tag_list;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * A Function0 callback. Each invoke passes scope and a new
 * StoreTagListScreenKt$StoreTagListMainScreen$1$1$1$1 holding listState to BuildersKt.c.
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
        // A fresh object is built per call, and the callback always returns Unit.INSTANCE.
        BuildersKt.launch$default(coroutineScope, null, null, new StoreTagListScreenKt$StoreTagListMainScreen$1$1$1$1(lazyListState, null), 3, null);
        return Unit.INSTANCE;
    }
}
