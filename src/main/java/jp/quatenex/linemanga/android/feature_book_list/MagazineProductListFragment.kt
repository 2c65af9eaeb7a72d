/*
 * Shows a Compose screen inside a fragment. It builds a ComposeView and themes it. It hands the
 * screen a view model and callbacks. The callbacks send tab closing, book, product and indies
 * opening, link opening and error handling back to fragment methods. Every link callback runs
 * through openUrl.
 */
package jp.quatenex.linemanga.android.feature_book_list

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
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener

@AndroidEntryPoint
class MagazineProductListFragment : Hilt_MagazineProductListFragment() {

    override fun getTabTitle(): String? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws if the fragment is not attached, but onCreateView only runs while
        // it is attached.
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so the
            // screen lives as long as this fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // The author's links all go through openUrl, which skips empty values.
                        MagazineProductListScreen(
                            viewModel(),
                            this@MagazineProductListFragment::closeCurrentTab,
                            { book -> openBookDetail(book) },
                            { product -> openProduct(product) },
                            { indiesProduct -> openIndiesProduct(indiesProduct) },
                            { openUrl(it) },
                            { openUrl(it) },
                            { openUrl(it) },
                            { openUrl(it) },
                            this@MagazineProductListFragment::handleThrowable,
                        )
                    }
                }
            }
        }
    }

    internal fun openUrl(url: String) {
        if (url.isNotEmpty()) {
            // Passes the link to UrlOpener's confirmation-dialog opener, using the fragment's
            // current host activity.
            UrlOpener.openUrlInConfirmDialog(activity, url, true)
        }
    }
}
