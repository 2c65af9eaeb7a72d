/*
 * Hosts the Compose screen for adding products to the bookshelf by download and turns its
 * callbacks into fragment actions: error handling, closing, switching to the store tab, pushing a
 * per-product download list, and queuing downloads. Prepared shelf items become books and are
 * handed to the download work manager, together with the view lifecycle owner. On each resume the
 * fragment either logs the screen view or closes itself, depending on the old-bookshelf-mode
 * preference.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.extensions.toBook
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkManager
import timber.log.Timber

@AndroidEntryPoint
class AddToBookshelfByProductDownloadFragment : Hilt_AddToBookshelfByProductDownloadFragment() {

    @Inject
    lateinit var prefUtils: PrefUtils

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * This fixed string is also the screen name sent to both analytics loggers in onResume.
     */
    override fun getTabTitle(): String {
        return "bookshelf_add_product"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree is destroyed, so the UI
            // follows the view lifecycle rather than the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    // The product detail callback passes only the product id, with null as the
                    // second argument, to the list download fragment.
                    AddToBookshelfByProductDownloadScreen(
                        onError = { throwable ->
                            handleThrowable(throwable)
                        },
                        onBackButtonClick = {
                            finish()
                        },
                        openStoreTab = {
                            selectTab(TabType.STORE)
                        },
                        onProductDetailClick = { item ->
                            pushFragment(AddToBookshelfListDownloadFragment.newInstance(item.item.productId, null))
                        },
                        localBroadcastManager = localBroadcastManager,
                        onPrepareDownloadBookDataListComplete = { items ->
                            DownloadWorkManager.enqueueDownloads(
                                requireContext(),
                                ArrayList(items.map { it.toBook() }),
                                viewLifecycleOwner
                            ) {
                                // A download failure is wrapped in IllegalStateException so it
                                // goes through the same handleThrowable path as screen errors.
                                handleThrowable(IllegalStateException(it))
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen is only used in old bookshelf mode, so the check runs on every resume and
        // picks up a preference change made while the fragment was paused.
        if (prefUtils.isOldBookShelfMode) {
            // Analytics exceptions are logged and then swallowed, so a tracking failure cannot
            // crash the resume.
            try {
                LineAnalyticsUtil.logScreen(getTabTitle(), direction = ScreenSource.Fragment(this))
                WebtoonAnalytics.logPageView(getTabTitle(), source = ScreenSource.Fragment(this))
            } catch (e: Exception) {
                Timber.e(e)
            }
        } else {
            // Outside old bookshelf mode the fragment closes instead of showing.
            finish()
        }
    }
}
