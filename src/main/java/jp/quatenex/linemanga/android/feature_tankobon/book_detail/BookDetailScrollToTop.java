package jp.quatenex.linemanga.android.feature_tankobon.book_detail;

import androidx.compose.foundation.lazy.LazyListState;

import java.text.SimpleDateFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * A Function0 callback. Each invoke builds a new
 * BookDetailScreenKt$BookDetailContentWithHeader$1$1$1$1 bound to listState and passes it with
 * scope to BuildersKt.c.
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
        SimpleDateFormat simpleDateFormat = BookDetailScreenKt.dateFormat;
        CoroutineScope cssSelector = this.scope;
        LazyListState lazyListState = this.listState;
        // Nothing from an earlier invoke is reused; the caller only gets Unit.INSTANCE back.
        BuildersKt.launch$default(cssSelector, null, null, new BookDetailScreenKt$BookDetailContentWithHeader$1$1$1$1(lazyListState, null), 3, null);
        return Unit.INSTANCE;
    }
}
