package app.bookshelf.realm

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import io.realm.Realm
import jp.quatenex.linemanga.android.feature_product_detail.drawShadow
import jp.quatenex.linemanga.android.realm.AccessReadingManager

/**
 * Callback using [value]: kind 0 stores it in the general setting of a [Realm],
 * the other kinds draw the header shadow with it behind a [DrawScope].
 */
class SettingFloatSaver(
    val value: Float,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val realm = input as Realm
                val setting = AccessReadingManager.getGeneralSetting(realm)
                realm.beginTransaction()
                // When no general setting exists this throws NullPointerException, and by then
                // beginTransaction has already been called.
                setting!!.setScrollSize(value)
                realm.commitTransaction()
            }
            else -> (input as DrawScope).drawShadow(value.dp)
        }
    }
}
