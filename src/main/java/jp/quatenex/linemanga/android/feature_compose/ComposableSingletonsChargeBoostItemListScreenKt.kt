/*
 * Holds Compose content lambdas for the charge boost item list. One is a loading row sized to the
 * list item height. Another is a sample list view built over three fixed items. A third wraps that
 * sample in a Surface. Each is a @JvmField val, so one lambda instance is created when the object
 * initializes and is reused on every read.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.ChargeBoostItem
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent

/**
 * ChargeBoostItemListScreen で使う Composable ラムダ
 */
object ComposableSingletonsChargeBoostItemListScreenKt {
    // 読み込み中の行
    @JvmField
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.height(dimensionResource(R.dimen.charge_boost_item_list_view_item_height)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Row has the list item's height dimen and centers its child vertically, so the
            // loading indicator takes up the same space as a real item.
            LoadingContent()
        }
    }

    // サンプルデータでの一覧表示
    @JvmField
    val listLambda: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            // The arguments are positional: a false flag, three items each built from a parsed ISO
            // 8601 timestamp with an offset and an integer, and two no-op callbacks.
            ChargeBoostItemListView(
                false,
                listOf(
                    ChargeBoostItem(DateFormatUtils.parseDateISO8601("2030-01-01T00:00:00+09:00"), 10),
                    ChargeBoostItem(DateFormatUtils.parseDateISO8601("2030-01-02T00:00:00+09:00"), 200),
                    ChargeBoostItem(DateFormatUtils.parseDateISO8601("2030-01-03T00:00:00+09:00"), 3)
                ),
                {},
                {}
            )
        }
    }

    /**
     * Reads listLambda when it runs, so it reuses that same instance inside a Material Surface.
     */
    @JvmField
    val surfaceLambda: @Composable () -> Unit = {
        Surface(content = listLambda)
    }
}
