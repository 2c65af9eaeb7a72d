/*
 * Hosts the Compose screen for adding to the bookshelf by product inside a Hilt-injected fragment,
 * and wires the screen's callbacks to the fragment's navigation. Errors go to handleThrowable, the
 * back button to finish, the store request to the store tab, and an item tap pushes a list
 * fragment keyed by that item's product id. On every resume it reads a preference and closes
 * itself in the old bookshelf mode; otherwise it logs the screen view to two analytics sinks.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import timber.log.Timber

@AndroidEntryPoint
class AddToBookshelfByProductFragment : Hilt_AddToBookshelfByProductFragment() {

    @Inject
    lateinit var prefUtils: PrefUtils

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view's lifecycle owner is destroyed, so each new view
        // of this fragment builds a fresh composition.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MangaTheme(false) {
                AddToBookshelfByProductScreen(
                    onError = this@AddToBookshelfByProductFragment::handleThrowable,
                    onBackButtonClick = this@AddToBookshelfByProductFragment::finish,
                    openStoreTab = { selectTab(TabType.STORE) },
                    onProductDetailClick = { item ->
                        pushFragment(AddToBookshelfListFragment.newInstance(item.productId, null))
                    }
                )
            }
        }
    }

    override fun getTabTitle(): String = "bookshelf_add_product"

    override fun onResume() {
        super.onResume()
        // This runs on resume, not on creation, so a mode switch made while this screen sits in
        // the back stack closes it on return.
        if (prefUtils.isOldBookShelfMode()) {
            finish()
        } else {
            // Analytics failures are only logged, so they cannot break the resume.
            try {
                LineAnalyticsUtil.logScreen("bookshelf_add_product", direction = ScreenSource.Fragment(this))
                WebtoonAnalytics.logPageView("bookshelf_add_product", source = ScreenSource.Fragment(this))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
