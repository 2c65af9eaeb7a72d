/*
 * Provides no-argument click callbacks that capture their inputs at construction and forward them
 * when clicked. ClickAction3 routes a tap on annotated text to an author or magazine handler,
 * chosen by the annotation tag.
 */
package app.interaction

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.text.AnnotatedString
import jp.quatenex.linemanga.android.data.api.response.GiftTicketListItem
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre
import jp.quatenex.linemanga.android.logoverlay.LogOverlayScrollAction
import jp.quatenex.linemanga.android.ui_core.DebounceClick
import kotlinx.coroutines.CoroutineScope

class ClickAction(
    private val function: (Int) -> Unit,
    private val i: Int,
    private val scope: CoroutineScope,
    private val pagerState2: PagerState
) : () -> Unit{
    override fun invoke() {
        function(i)
        // function(i) runs on every click; only the scroll action on pagerState2 goes through
        // DebounceClick.
        DebounceClick.instance.debounce { LogOverlayScrollAction(i, pagerState2, scope).invoke() }
    }
}
class ClickAction2 (
    private val function: (GiftTicketListItem, Int, GiftTicketListGenre) -> Unit,
    private val giftTicketListItem: GiftTicketListItem,
    private val it: Int,
    private val giftTicketListGenre: GiftTicketListGenre
) : () -> Unit {
    override fun invoke() {
        function(giftTicketListItem, it, giftTicketListGenre)
    }
}
class ClickAction3(
    private val string: AnnotatedString,
    private val offset: Int,
    private val function: (String?) -> Unit,
    private val function2: (String?) -> Unit,
) : () -> Unit{
    override fun invoke() {
        // A collapsed range at offset picks up the annotations covering the tapped character; when
        // several overlap, only the first is used.
        val annotation = string
            .getStringAnnotations(offset, offset)
            .firstOrNull()

        // No annotation at the offset, or an unknown tag, makes the click a no-op.
        if (annotation != null) {
            when (annotation.tag) {
                //著者のクリック
                "author_id" -> {
                    function(annotation.item)
                }
                //雑誌のクリック
                "magazine_id" -> {
                    function2(annotation.item)
                }
                else -> {}
            }
        }
    }

}
