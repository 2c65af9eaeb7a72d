package jp.quatenex.linemanga.android.feature_mymenu;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * A load-more callback shared by several list screens. Indexes 0 to 4 each pick one screen. Any
 * other value, negative ones included, falls to the sticker list screen.
 */
public final class ListLoadMoreAction implements Function0 {
    public final int actionIndex;
    public final CoroutineScope scope;
    public final LazyListState listState;

    /**
     * The index comes last here but is stored first. Every branch gets the same listState and
     * scope.
     */
    public ListLoadMoreAction(CoroutineScope scope, LazyListState lazyListState, int index) {
        this.actionIndex = index;
        this.scope = scope;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        // Each index launches the list-state coroutine of a different screen.
        switch (this.actionIndex) {
            case 0: {
                ChargeBoostItemListScreenKt$ChargeBoostItemListView$1$1$1$1 action = new ChargeBoostItemListScreenKt$ChargeBoostItemListView$1$1$1$1(this.listState, null);
                BuildersKt.launch$default(this.scope, null, null, action, 3, null);
                return Unit.INSTANCE;
            }
            case 1: {
                MyPostListScreenKt$MyPostListView$1$1$1$1 action2 = new MyPostListScreenKt$MyPostListView$1$1$1$1(this.listState, null);
                BuildersKt.launch$default(this.scope, null, null, action2, 3, null);
                return Unit.INSTANCE;
            }
            case 2: {
                NotificationListScreenKt$NotificationListView$1$1$1$1 action3 = new NotificationListScreenKt$NotificationListView$1$1$1$1(this.listState, null);
                BuildersKt.launch$default(this.scope, null, null, action3, 3, null);
                return Unit.INSTANCE;
            }
            case 3: {
                SeriesStickerScreenKt$SeriesStickerScreen$2$1$1 action4 = new SeriesStickerScreenKt$SeriesStickerScreen$2$1$1(this.listState, null);
                BuildersKt.launch$default(this.scope, null, null, action4, 3, null);
                return Unit.INSTANCE;
            }
            case 4: {
                StickerHistoryScreenKt$StickerListContent$1$1$1$1 action5 = new StickerHistoryScreenKt$StickerListContent$1$1$1$1(this.listState, null);
                BuildersKt.launch$default(this.scope, null, null, action5, 3, null);
                return Unit.INSTANCE;
            }
            default: {
                StickerListScreenKt$StickerListContent$1$1$1$1 action51 = new StickerListScreenKt$StickerListContent$1$1$1$1(this.listState, null);
                BuildersKt.launch$default(this.scope, null, null, action51, 3, null);
                return Unit.INSTANCE;
            }
        }
    }
}
