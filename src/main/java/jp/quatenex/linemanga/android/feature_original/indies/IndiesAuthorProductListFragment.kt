/*
 * Hosts the Compose screen that lists an indies author's products, and links that screen to
 * fragment-level navigation, URL opening, error handling and logging. newInstance stores the
 * author id and optional name in the arguments Bundle. onCreateView builds a ComposeView that
 * passes these into the screen: a view model, callbacks, the fragment's handleThrowable, and the
 * lazily created logSender. That same logSender records a screen view on each onResume.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.lifecycle.viewmodel.compose.viewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchProductListLogSender
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener

@AndroidEntryPoint
class IndiesAuthorProductListFragment : Hilt_IndiesAuthorProductListFragment() {

    companion object {
        /**
         * Arguments go in a Bundle so they survive system recreation of the fragment; authorName
         * may be null and is stored as such.
         */
        fun newInstance(authorId: String, authorName: String?): IndiesAuthorProductListFragment {
            return IndiesAuthorProductListFragment().apply {
                arguments = Bundle().apply {
                    putString("author_id", authorId)
                    putString("author_name", authorName)
                }
            }
        }
    }

    /**
     * Built on first access, then shared by the Compose screen and onResume, so both report
     * through one instance.
     */
    val logSender: SearchProductListLogSender by lazy { SearchProductListLogSender() }

    override fun getTabTitle(): String {
        return "author_list"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.apply {
            // Ties disposal of the composition to the fragment's view lifecycle, not to window
            // detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // All four URL callbacks route to openUrl; the open-item lambdas ignore
                        // their first and third arguments.
                        IndiesAuthorProductListScreen(
                            viewModel(),
                            ::closeCurrentTab,
                            { _, book, _ -> openBookDetail(book) },
                            { _, product, _ -> openProduct(product) },
                            { _, indiesProduct, _ -> openIndiesProduct(indiesProduct) },
                            { url -> openUrl(url) },
                            { url -> openUrl(url) },
                            { url -> openUrl(url) },
                            { url -> openUrl(url) },
                            this@IndiesAuthorProductListFragment::handleThrowable,
                            logSender
                        )
                    }
                }
            }
        }
        return composeView
    }

    internal fun openUrl(url: String) {
        // An empty URL is dropped, so no confirm dialog appears for it.
        if (url.isNotEmpty()) {
            UrlOpener.openUrlInConfirmDialog(activity, url, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returning from another screen.
        logSender.logScreenView(this)
    }
}
