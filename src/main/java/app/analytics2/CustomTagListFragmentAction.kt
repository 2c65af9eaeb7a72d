/*
 * Runs one fragment-side action chosen by type: 0 and 1 read the referrer and referrer_menu
 * arguments, 2 returns the view model's current log context, 3 wraps the fragment as a screen
 * source, 4 opens the event list link, and 5 or any other value reloads the content.
 */
package app.analytics2

import jp.quatenex.linemanga.android.feature_book_list.R
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListFragment
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.utils.Utils

class CustomTagListFragmentAction(
    fragment: CustomTagListFragment,
    type: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (this.type) {
            0 -> this.fragment.arguments?.getString("referrer")
            1 -> this.fragment.arguments?.getString("referrer_menu")
            // Reads uiState at call time, so each invocation sees the latest state.
            2 -> this.fragment.viewModel.uiState.value.logContext

            3 -> {
                ScreenSource.Fragment(fragment)
            }

            4 -> {
                // Reading the lateinit provider fails when it has not been injected yet.
                fragment.bookListProvider
                Utils.openUrlDefault(
                    fragment.activity,
                    fragment.getString(R.string.event_list_link),
                )
            }

            5 -> {
                fragment.reloadContent()
            }

            else -> fragment.reloadContent()
        }

    val type: Int = type

    val fragment: CustomTagListFragment = fragment

}
