/*
 * Shows the store ranking screen, built in Compose, inside a fragment, and turns the screen's
 * callbacks into navigation and analytics calls. onCreateView builds a ComposeView that renders
 * StoreRankingScreen. It passes in the view model, this fragment as both the list and grid
 * listener, and lambdas for finishing, page changes, errors and retry. Click handlers open their
 * target first and then log the click to both analytics back ends, but only when the current genre
 * has a type. Impression callbacks skip entries already recorded in logSender.pendingLogs, keyed
 * by genre id, item id and position, so each entry is reported once while this logSender lives.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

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
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.StoreRankingGenreType
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleAppError
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentReady
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class StoreRankingFragment2 : Hilt_StoreRankingFragment2(), StoreRankingListScreenListener,
    StoreRankingGridScreenListener {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes. Every handler
     * reads genreType and the current genre from it at call time.
     */
    val viewModel: StoreRankingViewModel2 by viewModels<StoreRankingViewModel2>()
    /**
     * Created with the fragment. Its pendingLogs collection remembers which impression keys were
     * already sent.
     */
    val logSender = StoreRankingLogSender()

    /**
     * The campaign name for the view model's genre type also serves as the screen name in the
     * analytics calls below, so the tab title and the logs use the same string.
     */
    override fun getTabTitle(): String {
        return StoreRankingLogSender.getCampaignName(viewModel.genreType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so the
            // UI is torn down with the fragment's view rather than when the view is detached from
            // a window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        StoreRankingScreen(
                            viewModel,
                            this@StoreRankingFragment2,
                            this@StoreRankingFragment2,
                            {
                                this@StoreRankingFragment2.finish()
                            },
                            { index: Int ->
                                if (viewModel.state.value.pageIndex != index) {
                                    if (viewModel.state.value.pageIndex != index) {
                                        // Replaces the state with a copy that changes only
                                        // pageIndex. currentGenre() is read after this update, so
                                        // it sees the state holding the new index; for example,
                                        // moving from page 0 to 2 logs the screen with page 2's
                                        // state.
                                        viewModel.mutableState.update { it.copy(pageIndex = index) }
                                    }
                                    // When there is no current genre, the page index still changes
                                    // but no screen view is logged.
                                    viewModel.state.value.currentGenre()?.let { genre ->
                                        val genreType = viewModel.genreType
                                        val screenSource = ScreenSource.Fragment(this@StoreRankingFragment2)
                                        val screenName = StoreRankingLogSender.getCampaignName(genreType)
                                        val params = HashMap<String, String>()
                                        params["genre"] = genre.id
                                        // Both back ends get the same screen name and genre id.
                                        // The LINE call takes a prebuilt HashMap, while the
                                        // Webtoon call takes a lambda that builds the map.
                                        LineAnalyticsUtil.logScreen(screenName, params, screenSource)
                                        WebtoonAnalytics.logScreen(screenName, screenSource) {
                                            mapOf("genre" to genre.id)
                                        }
                                    }
                                }
                            },
                            { error: Throwable ->
                                this@StoreRankingFragment2.onError(
                                    error
                                )
                            },
                            {
                                this@StoreRankingFragment2.onRetry()
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onBookItemClick(position: Int, book: Book) {
        // A product id that is null or empty falls back to opening the book entry itself. Any
        // other value opens by id.
        if (!book.productId.isNullOrEmpty()) {
            openBookById(book.productId)
        } else {
            openBookEntry(book)
        }
        // Navigation has already happened at this point. Logging needs both a current genre and a
        // non-null genre type, and logs the click target "book" with position, genre id and book
        // id.
        viewModel.state.value.currentGenre()?.let { genre ->
            val genreType = viewModel.genreType
            if (genre.type != null) {
                LineAnalyticsUtil.logClick(
                    StoreRankingLogSender.createLogParams(
                        "book",
                        genreType,
                        genre,
                        position,
                        book
                    ).params
                )
                WebtoonAnalytics.logClick(
                    StoreRankingLogSender.getCampaignName(genreType),
                    StoreRankingLogSender.getAnalyticsName(genreType),
                    "book"
                ) { mapOf("position" to position, "genre_id" to genre.id, "book_id" to book.id) }
            }
        }
    }

    override fun onProductClicked(position: Int, product: Product) {
        // Products always open through openProductEntry. Unlike the book handlers, the LINE
        // parameters are built by hand with ParamBuilder, because createLogParams takes a Book.
        openProductEntry(product)
        viewModel.state.value.currentGenre()?.let { genre ->
            val genreType = viewModel.genreType
            if (genre.type != null) {
                LineAnalyticsUtil.logClick(
                    LineAnalyticsUtil.ParamBuilder().apply {
                        setScreen(StoreRankingLogSender.getCampaignName(genreType))
                        setMenu(StoreRankingLogSender.getAnalyticsName(genreType))
                        setClickTarget("product")
                        setPosition(position)
                        putValue("genre_id", genre.id)
                        setProductId(product.id)
                    }.params
                )
                WebtoonAnalytics.logClick(
                    StoreRankingLogSender.getCampaignName(genreType),
                    StoreRankingLogSender.getAnalyticsName(genreType),
                    "product"
                ) { mapOf("position" to position, "genre_id" to genre.id, "product_id" to product.id) }
            }
        }

    }

    override fun onBookDetailClick(position: Int, book: Book) {
        // Opens the book detail and logs the click target "sample", with the same genre checks as
        // the other handlers.
        openBookDetail(book)
        viewModel.state.value.currentGenre()?.let { genre ->
            val genreType = viewModel.genreType
            if (genre.type != null) {
                LineAnalyticsUtil.logClick(
                    StoreRankingLogSender.createLogParams(
                        "sample",
                        genreType,
                        genre,
                        position,
                        book
                    ).params
                )
                WebtoonAnalytics.logClick(
                    StoreRankingLogSender.getCampaignName(genreType),
                    StoreRankingLogSender.getAnalyticsName(genreType),
                    "sample"
                ) { mapOf("position" to position, "genre_id" to genre.id, "book_id" to book.id) }
            }
        }
    }

    override fun onPrimaryActionClick(position: Int, book: Book) {
        // Opens the book landing page and logs the click target "read".
        openBookLanding(book)
        viewModel.state.value.currentGenre()?.let { genre ->
            val genreType = viewModel.genreType
            if (genre.type != null) {
                LineAnalyticsUtil.logClick(
                    StoreRankingLogSender.createLogParams(
                        "read",
                        genreType,
                        genre,
                        position,
                        book
                    ).params
                )
                WebtoonAnalytics.logClick(
                    StoreRankingLogSender.getCampaignName(genreType),
                    StoreRankingLogSender.getAnalyticsName(genreType),
                    "read"
                ) { mapOf("position" to position, "genre_id" to genre.id, "book_id" to book.id) }
            }
        }
    }

    override fun onSecondaryActionClick(position: Int, book: Book) {
        // Opens the same landing page as the primary action; only the logged click target,
        // "purchase", differs.
        openBookLanding(book)
        viewModel.state.value.currentGenre()?.let { genre ->
            val genreType = viewModel.genreType
            if (genre.type != null) {
                LineAnalyticsUtil.logClick(
                    StoreRankingLogSender.createLogParams(
                        "purchase",
                        genreType,
                        genre,
                        position,
                        book
                    ).params
                )
                WebtoonAnalytics.logClick(
                    StoreRankingLogSender.getCampaignName(genreType),
                    StoreRankingLogSender.getAnalyticsName(genreType),
                    "purchase"
                ) { mapOf("position" to position, "genre_id" to genre.id, "book_id" to book.id) }
            }
        }
    }

    override fun onRetry() {
        // Shows the network error snackbar only while attached to an activity; when detached,
        // nothing happens.
        activity?.let { act ->
            act.showSnackBar(getString(R.string.network_error))
        }
    }

    override fun onError(error: Throwable) {
        // Errors are handled only while the fragment is visible and ready. Errors arriving at any
        // other time are dropped.
        if (isVisible && isFragmentReady(this)) {
            handleAppError(error)
        }
    }

    /**
     * Logs impressions for the book positions from..to, inclusive, as one batched event for the
     * current genre. It returns early if there is no current genre.
     */
    override fun onBooksLoaded(from: Int, to: Int, itemList: List<Book>) {
        val genre = viewModel.state.value.currentGenre() ?: return
        val genreType = viewModel.genreType
        val itemBuilder = ItemListBuilder2()

        // Both bounds must be valid indexes into itemList, or the whole call is ignored. With 10
        // items, from = 3 and to = 12 logs nothing. When from > to, the loop below runs zero
        // times.
        if (!(from >= 0 && from < itemList.size && to >= 0 && to < itemList.size)) {
            return
        }

        for (i in from..to) {
            val book = itemList.elementAtOrNull(i) ?: break
            // The key joins genre id, book id and index with no separator. For example, genre
            // "g1", book "b2" and i = 3 give "g1b23", so the same book at another position or in
            // another genre counts as a new impression.
            val pendingKey = "${genre.id}${book.id}$i"
            if (!logSender.pendingLogs.contains(pendingKey)) {
                itemBuilder.addRaw(
                    buildMap {
                        put("position", i)
                        put("book_id", book.id)
                    }
                )
                // Recording the key here means scrolling back over the same rows adds nothing to
                // later batches.
                logSender.pendingLogs.add(pendingKey)
            }
        }

        // An event is sent only when at least one new item was found. All new items go into a
        // single JSON item list along with the genre id.
        if (itemBuilder.items.isNotEmpty()) {
            val paramBuilder = LineAnalyticsUtil.ParamBuilder()
            paramBuilder.setScreen(StoreRankingLogSender.getCampaignName(genreType))
            paramBuilder.setMenu(StoreRankingLogSender.getAnalyticsName(genreType))
            paramBuilder.setItemList(itemBuilder.toJson())
            paramBuilder.putValue("genre_id", genre.id)
            LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
        }
    }

    /**
     * Follows the same impression logic as onBooksLoaded, with keys built from product ids and a
     * "product_id" entry for each item.
     */
    override fun onProductsLoaded(from: Int, to: Int, itemList: List<Product>) {
        val genre = viewModel.state.value.currentGenre() ?: return
        val genreType = viewModel.genreType
        val itemBuilder = ItemListBuilder2()

        // An out-of-range from or to ignores the whole call, as in the book version.
        if (!(from >= 0 && from < itemList.size && to >= 0 && to < itemList.size)) return

        for (i in from..to) {
            val product = itemList.elementAtOrNull(i) ?: break
            val pendingKey = "${genre.id}${product.id}$i"
            if (!logSender.pendingLogs.contains(pendingKey)) {
                itemBuilder.addRaw(
                    buildMap {
                        put("position", i)
                        put("product_id", product.id)
                    }
                )
                logSender.pendingLogs.add(pendingKey)
            }
        }

        if (itemBuilder.items.isNotEmpty()) {
            val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
                setScreen(StoreRankingLogSender.getCampaignName(genreType))
                setMenu(StoreRankingLogSender.getAnalyticsName(genreType))
                setItemList(itemBuilder.toJson())
                putValue("genre_id", genre.id)
            }
            LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
        }
    }

    companion object {
        /**
         * Stores the title, genre type and target genre id in the arguments Bundle so they survive
         * fragment recreation; targetGenreId may be null.
         */
        fun create(
            title: String,
            genreType: StoreRankingGenreType,
            targetGenreId: String?
        ): StoreRankingFragment2 {
            return StoreRankingFragment2().apply {
                arguments = bundleOf(
                    "KEY_TITLE" to title,
                    "KEY_GENRE_TYPE" to genreType,
                    "KEY_TARGET_GENRE_ID" to targetGenreId,
                )
            }
        }

        /**
         * Exposed as a static method for Java callers and delegates directly to create.
         */
        @JvmStatic
        fun newInstance(
            title: String,
            type: StoreRankingGenreType,
            targetGenreId: String?,
        ): StoreRankingFragment2 = create(title, type, targetGenreId)

        @JvmStatic
        fun getGenreLogName(storeRankingGenreType: StoreRankingGenreType): String {
            return StoreRankingLogSender.getCampaignName(storeRankingGenreType)
        }
    }
}
