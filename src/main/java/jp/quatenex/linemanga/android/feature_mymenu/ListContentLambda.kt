package jp.quatenex.linemanga.android.feature_mymenu

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Shared body of three callbacks, picked by kind: gacha notice list, gift screen lifecycle, push setting list.
class ListContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {

    /**
     * kind picks the branch, and p1, first and second are cast to that branch's types, so a
     * mismatched kind throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as LazyListScope
                // Each paragraph adds a heading item, one item per sentence and a paragraph
                // footer; a single list footer closes the list.
                for (paragraph in DialogContent.paragraphs) {
                    val context = first as Context
                    scope.item(
                        content = composableLambdaInstance(
                            -52877376, true,
                            `GachaCenterNoticeKt$GachaNoticeColumns$1$1$1$1`(context, paragraph)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                    val sentences: List<DialogContent.Sentence> = paragraph.sentences
                    val defaultContentType =
                        `GachaCenterNoticeKt$GachaNoticeColumns_sW7UJKQ$lambda$9$lambda$8$lambda$7$$inlined$items$default$1`.INSTANCE
                    // Keys are null, so sentence rows are keyed by position; the second callback
                    // is handed to every row.
                    scope.items(
                        sentences.size,
                        null,
                        `GachaCenterNoticeKt$GachaNoticeColumns_sW7UJKQ$lambda$9$lambda$8$lambda$7$$inlined$items$default$3`(
                            defaultContentType, sentences
                        ),
                        composableLambdaInstance(
                            -632812321, true,
                            `GachaCenterNoticeKt$GachaNoticeColumns_sW7UJKQ$lambda$9$lambda$8$lambda$7$$inlined$items$default$4`(
                                sentences, context, second as Function1<*, *>
                            )
                        ) as @Composable LazyItemScope.(Int) -> Unit
                    )
                    scope.item(content = `ComposableSingletons$GachaCenterNoticeKt`.paragraphFooter)
                }
                scope.item(content = `ComposableSingletons$GachaCenterNoticeKt`.listFooter)
                return Unit
            }
            1 -> {
                val event = p1 as Lifecycle.Event
                val model = first as MyGiftViewModel
                // In Lifecycle.Event, ordinal 2 is ON_RESUME and 3 is ON_PAUSE; every other event
                // is ignored.
                when (event.ordinal) {
                    2 -> {
                        // A resume does not start a second fetch while one is still loading.
                        if (!model.uiState.value.isLoading) {
                            model.viewModelScope.launch(block = `MyGiftViewModel$fetchList$1`(model, null))
                        }
                    }
                    3 -> {
                        val state = second as LazyListState
                        val firstVisibleItemIndex = state.firstVisibleItemIndex
                        // When nothing is visible, lastOrNull gives null and the range end falls
                        // back to 0.
                        val info = state.layoutInfo.visibleItemsInfo.lastOrNull()
                        model.updateVisibleRange(firstVisibleItemIndex, info?.index ?: 0)
                    }
                    else -> {}
                }
                return Unit
            }
            else -> {
                // A header followed by eight setting rows; every row gets the same set and
                // callback.
                val scope = p1 as LazyListScope
                scope.item(content = `ComposableSingletons$PushSettingScreenKt`.header)
                val set = first as Set<*>
                val function = second as Function2<*, *, *>
                scope.item(
                    content = composableLambdaInstance(
                        -1044442819, true,
                        `PushSettingScreenKt$PushSettingView$1$1$1$1`(set, function)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(
                        -794341540, true,
                        `PushSettingScreenKt$PushSettingView$1$1$1$2`(set, function)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(
                        -544240261, true,
                        `PushSettingScreenKt$PushSettingView$1$1$1$3`(set, function)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(
                        -294138982, true,
                        `PushSettingScreenKt$PushSettingView$1$1$1$4`(set, function)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(
                        -44037703, true,
                        `PushSettingScreenKt$PushSettingView$1$1$1$5`(set, function)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(
                        206063576, true,
                        `PushSettingScreenKt$PushSettingView$1$1$1$6`(set, function)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(
                        456164855, true,
                        `PushSettingScreenKt$PushSettingView$1$1$1$7`(set, function)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                scope.item(
                    content = composableLambdaInstance(
                        706266134, true,
                        `PushSettingScreenKt$PushSettingView$1$1$1$8`(set, function)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                return Unit
            }
        }
    }
}
