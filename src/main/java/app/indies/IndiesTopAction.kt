package app.indies

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.feature_mymenu.NotificationListFragment
import jp.quatenex.linemanga.android.ui.indies.IndiesTopFragment

class IndiesTopAction(private val fragment: IndiesTopFragment, private val mode: Int) : Function0<Any> {

    // mode 0 opens the notification list, any other mode returns the fragment's current flag value
    override fun invoke(): Any {
        return when (mode) {
            // The cast throws unless the fragment is attached to a LineMangaMainActivity.
            0 -> {
                (fragment.activity as LineMangaMainActivity).addFragment(NotificationListFragment())
                // Returns Unit because the declared result type Any must be non-null.
                Unit
            }
            else -> fragment.atTopState.value
        }
    }
}
