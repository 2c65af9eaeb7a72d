package app.compose.lambdas

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListFragment
import jp.quatenex.linemanga.android.utils.Utils

/**
 * Kind 0 opens the event list link. Any other kind switches the main activity to the HOME tab.
 */
class StoreTagListNavigationFunction(
    private val fragment: StoreTagListFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Fails fast when the provider has not been injected yet.
                fragment.appProvider
                // With no attached activity, or one that is not LineMangaMainActivity, nothing
                // happens.
                fragment.activity?.let { activity ->
                    Utils.openUrlDefault(activity, activity.getString(R.string.event_list_link))
                }
            }

            else -> {
                // Fails fast when the provider has not been injected yet.
                fragment.appProvider
                (fragment.activity as? LineMangaMainActivity)?.switchTab(TabType.HOME)
            }
        }
        return Unit
    }
}
