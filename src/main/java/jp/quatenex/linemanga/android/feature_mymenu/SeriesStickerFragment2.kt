/*
 * Shows a series' sticker items in a Compose screen and keeps their status fresh while the
 * fragment lives. It registers a BookStatusObserver and the default EventBus in onCreate and
 * undoes both in onDestroy. Every download, expiry, bookshelf or purchase signal funnels into the
 * view model's updateItemListStatus. Clicks from the screen go to the fragment's book-opening
 * helpers. onResume logs a page view to two analytics services once a sticker id is known.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.download.BookStatusListener
import jp.quatenex.linemanga.android.ui_core.download.BookStatusObserver
import jp.quatenex.linemanga.android.ui_core.extensions.handleAppError
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentReady
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar

@AndroidEntryPoint
class SeriesStickerFragment2 : Hilt_SeriesStickerFragment2() {

    /**
     * Internal properties get a mangled JVM getter name in Kotlin; JvmName pins it to plain
     * getViewModel for Java callers.
     */
    @get:JvmName("getViewModel")
    internal val viewModel: SeriesStickerViewModel2 by viewModels()

    private var bookStatusObserver: BookStatusObserver? = null
    /**
     * All four callbacks ignore the book argument and refresh the whole item list status, so any
     * change to one book updates every row.
     */
    private val bookStatusListener = object : BookStatusListener {
        override fun onDownloadStart(book: Book?) {
            viewModel.updateItemListStatus()
        }

        override fun onDownloadEnded(book: Book?) {
            viewModel.updateItemListStatus()
        }

        override fun onTermExpired(book: Book?) {
            viewModel.updateItemListStatus()
        }

        override fun onAddedToBookshelf(book: Book?) {
            viewModel.updateItemListStatus()
        }
    }

    /**
     * Same string as the screen name logged in onResume.
     */
    override fun getTabTitle(): String = "sticker_series"

    companion object {
        fun newInstance(seriesStickerId: String): SeriesStickerFragment2 {
            return SeriesStickerFragment2().apply {
                // The id goes in the arguments bundle rather than a field so it survives when the
                // framework recreates the fragment through its no-argument constructor.
                arguments = bundleOf("KEY_STICKER_ID" to seriesStickerId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance; must stay paired with the unregister in onDestroy or
        // the listener outlives the fragment.
        bookStatusObserver = BookStatusObserver(bookStatusListener).apply { register(activity) }
        // EventBus of this package finds handlers by reflection on methods named onEvent, so
        // registration only works while onEvent below keeps that name and signature.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed even if the fragment itself stays alive.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // Product items with a null or empty productId fall back to the book
                        // detail; any other id opens the product directly.
                        SeriesStickerScreen(
                            viewModel = viewModel,
                            onLoadMore = ViewModelActionCallback(this@SeriesStickerFragment2, 2)::invoke,
                            onBackPressed = { finish() },
                            onErrorFlow = { throwable ->
                                if (isVisible && isFragmentReady(this@SeriesStickerFragment2)) {
                                    // Errors arriving while the fragment is hidden or not ready
                                    // are dropped instead of handled.
                                    handleAppError(throwable)
                                }
                            },
                            onNetworkError = {
                                activity?.showSnackBar(getString(R.string.network_error))
                            },
                            onSeriesNotFoundError = {
                                activity?.showSnackBar(getString(R.string.series_sticker_error_sticker_not_found))
                            },
                            onClickOpenSampleBookButton = { book -> openBook(book) },
                            onClickPurchaseBookButton = { book -> openBookDetail(book) },
                            onClickReadBookButton = { book -> openBookViewer(book) },
                            onClickProductItem = { book ->
                                val productId = book.productId
                                if (productId.isNullOrEmpty()) openBookDetail(book) else openProductById(productId)
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors both registrations in onCreate.
        bookStatusObserver?.unregister()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Invoked by EventBus on StoreBookPurchaseSuccessEvent; renaming it stops delivery.
     */
    fun onEvent(event: StoreBookPurchaseSuccessEvent) {
        viewModel.updateItemListStatus()
    }

    override fun onResume() {
        super.onResume()
        // A null or empty stickerId skips both logs, so no page view is recorded until the id is
        // available.
        viewModel.stickerId.takeIf { !it.isNullOrEmpty() }?.let { stickerId ->
            val extra = hashMapOf("sticker_id" to stickerId)
            LineAnalyticsUtil.logScreen(
                "sticker_series",
                extra,
                ScreenSource.Fragment(this),
            )
            WebtoonAnalytics.logPageView(
                "sticker_series",
                ScreenSource.Fragment(this),
                { putParam(stickerId, "sticker_id") },
            )
        }
    }
}
