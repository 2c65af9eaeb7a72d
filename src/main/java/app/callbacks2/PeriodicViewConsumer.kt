/*
 * Handles two result types for OriginalPeriodicViewActivity, picked by the action code. Code 0
 * casts the value to Quest and shows its item-get popup over main_layout, using the activity's
 * product and book ids or empty strings. Any other code casts the value to CompleteAction and
 * shows a GachaEventDialog for its content URL. A value of the wrong type throws
 * ClassCastException.
 */
package app.callbacks2

import android.view.ViewGroup
import java.util.function.Consumer
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.CompleteAction
import jp.quatenex.linemanga.android.api.response.Quest
import jp.quatenex.linemanga.android.dialog.GachaEventDialog
import jp.quatenex.linemanga.android.viewer.util.ItemGetPopupUtil

class PeriodicViewConsumer(
    val activity: OriginalPeriodicViewActivity,
    val action: Int
) : Consumer<Any> {

    override fun accept(result: Any) {
        val l = activity
        when (action) {
            0 -> {
                val result = result as Quest
                ItemGetPopupUtil.showQuestItemGetPopup(
                    l,
                    l.findViewById<ViewGroup>(R.id.main_layout),
                    result.details,
                    l.productIdOrEmpty(),
                    l.bookIdOrEmpty()
                )
            }
            else -> {
                val it = result as CompleteAction
                GachaEventDialog.newInstance(it.content.url, true)
                    .show(l.supportFragmentManager, null)
            }
        }
    }
}
