package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.ChargeBoostItem
import jp.quatenex.linemanga.android.ui_core.compose.component.PagingProgressBar

// The rows of the charge-boost item list (app/callbacks4/ChargeBoostItemListContent).

/** The rows' content type: none. */
class ChargeBoostKeyLambda(private val boostList: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

fun ChargeBoostItemLambda(list: List<Any>, size: Int, onLoadNext: () -> Unit): @Composable LazyItemScope.(Int) -> Unit = { index ->
    ChargeBoostItemRow(list[index] as ChargeBoostItem)
    // Request the next page once within 8 items of the end
    if (size - 8 <= index) {
        onLoadNext()
    }
}

/** Shown under the rows while the next page loads. */
val ChargeBoostLambda1: @Composable LazyItemScope.() -> Unit = {
    PagingProgressBar()
}
