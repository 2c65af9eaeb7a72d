package jp.quatenex.linemanga.android.feature_auth

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

// The rows of the device list (app/home/ListItemLambda, the last case).

/** The rows' content type: none. */
object DevicePurgeItemsContentTypeNone : (Any?) -> Any? {
    val INSTANCE: DevicePurgeItemsContentTypeNone get() = this
    override fun invoke(item: Any?): Any? = null
}

class DevicePurgeItemsKeyFunction(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

fun DevicePurgeItemsContent(items: List<Any?>, onDeviceClick: (LoginDevice) -> Unit): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val device = items[index] as LoginDevice
    DevicePurgeRow(item = device, onClick = { onDeviceClick(device) })
    // A divider follows every row, including the last one.
    MangaDivider(
        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)),
    )
}
