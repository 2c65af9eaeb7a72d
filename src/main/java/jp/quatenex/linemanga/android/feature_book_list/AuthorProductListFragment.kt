/*
 * Shows a Compose screen that lists one author's products inside a fragment. newInstance stores
 * the author id and name as arguments. onCreateView hosts AuthorProductListScreen in the app theme
 * and passes it callbacks for closing the tab, opening items, opening URLs and handling errors. A
 * lazily created log sender is shared by the screen and onResume, which logs a screen view.
 */
package jp.quatenex.linemanga.android.feature_book_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchProductListLogSender
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener

@AndroidEntryPoint
class AuthorProductListFragment : Hilt_AuthorProductListFragment() {
    companion object {
        /** Creates a new instance showing the products of the given author. */
        fun newInstance(authorId: String, authorName: String?): AuthorProductListFragment {
            val fragment = AuthorProductListFragment()
            val bundle = Bundle()
            // The keys "author_id" and "author_name" are the argument contract; anything reading
            // them must use the same strings.
            bundle.putString("author_id", authorId)
            // authorName may be null, and a null is stored as is, so readers of "author_name" can
            // get null.
            bundle.putString("author_name", authorName)
            fragment.arguments = bundle
            return fragment
        }

        internal fun openUrl(fragment: AuthorProductListFragment, url: String) {
            // An empty URL is dropped silently, and no confirm dialog is shown.
            if (url.isNotEmpty()) {
                UrlOpener.openUrlInConfirmDialog(fragment.activity, url, true)
            }
        }
    }

    /**
     * The sender is created on first access and then reused, so the composed screen and every
     * onResume call log through the same instance.
     */
    val logSender: SearchProductListLogSender by lazy { SearchProductListLogSender() }

    override fun getTabTitle(): String = "author_list"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())
        // The composition is disposed when the view tree's lifecycle is destroyed, so it follows
        // the fragment's view, not the fragment itself.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            MangaTheme(false) {
                Surface {
                    // The three item callbacks ignore their first and third arguments, and the
                    // four URL callbacks all go through openUrl, so each one skips empty strings.
                    AuthorProductListScreen(
                        viewModel(),
                        ::closeCurrentTab,
                        { _, book, _ -> openBookDetail(book) },
                        { _, product, _ -> openProduct(product) },
                        { _, indiesProduct, _ -> openIndiesProduct(indiesProduct) },
                        { url -> openUrl(this, url) },
                        { url -> openUrl(this, url) },
                        { url -> openUrl(this, url) },
                        { url -> openUrl(this, url) },
                        this::handleThrowable,
                        logSender,
                    )
                }
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from another screen logs one more screen view.
        logSender.logScreenView(this)
    }
}
