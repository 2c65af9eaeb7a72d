package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.data.CoinInfo
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText

// The rows of the bonus-coin list and of the Publus licence dialog (app/callbacks4/ListItemsBuilder).

/** The bonus-coin rows' content type: none. */
class BonusCoinKeyLambda(private val list: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

fun BonusCoinItemLambda(items: List<Any>, list: List<Any>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    // every item except the last one is followed by a divider
    ListItem(items[index] as CoinInfo, index != list.size - 1)
}

/** The licence text rows' content type: none. */
object OssLibraryItemKeys : (Any?) -> Any? {
    val instance: OssLibraryItemKeys get() = this
    override fun invoke(item: Any?): Any? = null
}

class OssLibraryItemContent(private val contentType: (Any?) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

fun OssLibraryItemBody(items: List<Any>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    LMText(
        text = items[index] as String,
        color = MangaText_12,
        fontSize = 9.sp
    )
}
