package app.bookshelf.realm

import io.realm.Realm
import java.util.concurrent.atomic.AtomicReference
import jp.quatenex.linemanga.android.realm.AccessReadingManager

/**
 * Realm callback that reads a value of the general setting into [holder];
 * [kind] selects the value.
 */
class SettingReader(
    val holder: AtomicReference<Any?>,
    val kind: Int,
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        when (kind) {
            0 -> {
                // The !! throws NullPointerException when no general setting exists, and holder is
                // then left unchanged.
                val reading = AccessReadingManager.getGeneralSetting(realm)!!
                val scrollSize = reading.getScrollSize()
                holder.set(scrollSize)
            }

            else -> {
                // The font key the novel viewer stores in the setting's value.
                val setting = AccessReadingManager.getGeneralSetting(realm)!!
                holder.set(setting.getValue())
            }
        }
    }
}
