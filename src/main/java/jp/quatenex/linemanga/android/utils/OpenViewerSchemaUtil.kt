/*
 * Routes a request to open a book, given an id and an item type string, to the right screen of
 * LineMangaMainActivity. openBookViewerByType is the entry point. The "indies" type fetches the
 * indies book and its reserve status, then either starts the viewer or opens the indies product
 * detail. "periodic" goes through checkPeriodicBookDetailFromScheme, and any other type fetches
 * general book detail to pick a route. Periodic books end in the companion openBookViewer, and all
 * repository calls run on the shared IO scope while fragment changes are posted to the main
 * looper.
 */
package jp.quatenex.linemanga.android.utils

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.annotation.StringRes

import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.error.ErrorCode
import jp.quatenex.linemanga.android.repository.OpenViewerSchemeRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui_core.extensions.showErrorOnUiThread
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.log.OpenViewerSchemaLogSender
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class OpenViewerSchemaUtil(
    val activity: LineMangaMainActivity,
    private val repository: OpenViewerSchemeRepository
) {
    /**
     * Shared by every fetch here and by the companion. SupervisorJob keeps one failed child from
     * cancelling the others, and Dispatchers.IO means the collect blocks below run off the main
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val logSender = OpenViewerSchemaLogSender()

    /**
     * Looks up periodic book detail and hands the book and product to openBookViewer. A blank id
     * is ignored, and errors from the flow are dropped by the empty catch, so nothing is opened in
     * that case.
     */
    private fun checkPeriodicBookDetailFromScheme(bookId: String, updateLastIssueInfo: Boolean) {
        if (bookId.isBlank()) return

        scope.launch {
            repository.getBookDetailResult(bookId)
                .catch { }
                .collect {
                    // Book and product can both be null here; openBookViewer is an extension on a
                    // nullable Book and does nothing when the book is null.
                    it.result?.book.openBookViewer(
                        it.result?.product,
                        updateLastIssueInfo
                    )
                }
        }
    }

    /**
     * Shows a ProductDetailFragment for productId, or does nothing when productId is null.
     * isFromViewerCall chooses newInstanceFromProduct, the only variant that takes
     * isOpenBookViewer, over newInstanceWithOpenBook.
     */
    private fun showProductDetail(
        productId: String?,
        bookId: String?,
        isFromViewerCall: Boolean,
        isOpenBookViewer: Boolean,
        updateLastIssueInfo: Boolean
    ) {
        productId?.let {
            val fragment = if (isFromViewerCall) {
                ProductDetailFragment.newInstanceFromProduct(
                    it,
                    bookId,
                    isOpenBookViewer,
                    updateLastIssueInfo
                )
            } else {
                ProductDetailFragment.newInstanceWithOpenBook(
                    it,
                    bookId,
                    updateLastIssueInfo
                )
            }
            // The fragment may be built on an IO thread, but showFragment is posted to the main
            // looper so the transaction runs on the UI thread.
            Handler(Looper.getMainLooper()).post {
                activity.showFragment(fragment)
            }
        }
    }

    /**
     * Lets the collect blocks reach the companion's openBookViewer, passing this instance as its
     * first argument.
     */
    private fun Book?.openBookViewer(product: Product?, updateLastIssueInfo: Boolean) {
        Companion.openBookViewer(this@OpenViewerSchemaUtil, this, product, updateLastIssueInfo)
    }

    // Opens the indies viewer, the periodic flow or the product detail depending on the item type.
    fun openBookViewerByType(bookId: String?, itemType: String?, updateLastIssueInfo: Boolean) {
        // A null or blank id stops here, so bookId is treated as non-null from this point on.
        if (bookId.isNullOrBlank()) return

        // Only the exact lowercase string matches; any other value, including null, goes to the
        // periodic or general branch.
        val isIndiesBook = itemType == "indies"

        if (isIndiesBook) {
            if (bookId.isNotBlank()) {
                scope.launch {
                    repository.getIndiesBook(bookId)
                        .catch { e -> activity.showErrorOnUiThread(e) }
                        .collect { result ->
                            if (result?.result == null || result.result?.book?.id.isNullOrBlank()) {
                                // Reached when the indies lookup returned no result or a book
                                // without an id; this snackbar is the only feedback, and the
                                // reserve check is not made.
                                activity.showSnackBar(
                                    activity.getString(R.string.error_data_acquisition_failed),
                                    null,
                                    null,
                                    null
                                )
                                return@collect
                            }
                            // Taken from the first response, because the reserve response below is
                            // only read for its error.
                            val productId = result.result?.book?.productId
                            // The reserve check decides the route: a non-empty error code leads to
                            // the indies product detail, and no error starts the viewer.
                            repository.getIndiesBookReserve(bookId)
                                .catch { e -> activity.showErrorOnUiThread(e) }
                                .collect { resultBook ->
                                    if (resultBook?.error != null && !TextUtils.isEmpty(resultBook.error?.errorCode)) {
                                        // Only the listed codes show a snackbar; an unlisted code
                                        // shows no message but still reaches the product detail
                                        // intent below.
                                        when (resultBook.error?.errorCode) {
                                            "10007" -> showErrorMessage(R.string.error_feature_not_supported)
                                            "10008" -> showErrorMessage(R.string.no_distribution)
                                            "10011" -> showErrorMessage(R.string.error_no_service_region)
                                            "10012" -> showErrorMessage(R.string.error_no_service_region)
                                        }
                                        // Sends a new intent to the main activity with the custom
                                        // action and the product id from the first response as an
                                        // extra.
                                        val intent = LineMangaMainActivity.createIntentWithIssueTime(activity).apply {
                                            action = "linemanga.intent.action.OPEN_INDIES_PRODUCT_DETAIL"
                                            putExtra("indies_product_id", productId!!)
                                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        }
                                        activity.startActivity(intent)
                                    } else {
                                        // With no reserve error the viewer starts directly for
                                        // bookId, and the screen view is then logged.
                                        activity.launchViewerWithRequest(activity, bookId, true, null)

                                        // Tags the view as coming from the schema with item type
                                        // indies; the companion logs the same keys with item type
                                        // periodic.
                                        val onScreenParams = LineAnalyticsUtil.ParamBuilder().apply {
                                            putValue("source", "schema")
                                            putValue("item_type", "indies")
                                            setProductId(productId!!)
                                            putValue("referrer", "schema")
                                            setBookId(bookId)
                                        }
                                        LineAnalyticsUtil.logScreenWithDefaults("viewer", onScreenParams.params)

                                        WebtoonAnalytics.logPageView("viewer") {
                                            productId(productId)
                                            bookId(bookId)
                                        }
                                    }
                                }
                        }
                }
            }
        } else if (itemType == "periodic") {
            // Periodic items skip the general detail call and go straight to the periodic lookup.
            checkPeriodicBookDetailFromScheme(bookId, updateLastIssueInfo)
        } else {
            scope.launch {
                repository.getBookDetail(bookId)
                    .catch { e ->
                        if (itemType == null) {
                            // When general detail fails and no type was given, the periodic lookup
                            // is tried instead; with a non-null type the error is dropped.
                            checkPeriodicBookDetailFromScheme(bookId, updateLastIssueInfo)
                        }
                    }
                    .collect { detail ->
                        if (detail == null && itemType == null) {
                            // A null detail with no type also falls back to the periodic lookup,
                            // and the check below then ends this block, so only one route opens a
                            // screen.
                            checkPeriodicBookDetailFromScheme(bookId, updateLastIssueInfo)
                        }

                        // Detail without a product, or with a blank book id, is skipped without
                        // feedback.
                        if (detail?.product == null || detail.book?.id.isNullOrBlank()) {
                            return@collect
                        }

                        val book = detail.book!!
                        // Integrated product data is copied into the book before the book is used
                        // below.
                        detail.integratedProduct?.copyToBook(book)
                        val product = detail.product!!

                        // Either flag, on the product or on the book, sends the book through the
                        // periodic opener. Otherwise the product detail is built with
                        // newInstanceWithOpenBook and the book id.
                        if (product.is_periodic || book.is_periodic) {
                            book.openBookViewer(product, updateLastIssueInfo)
                        } else {
                            showProductDetail(product.id, bookId, false, false, updateLastIssueInfo)
                        }
                    }
            }
        }
    }

    /**
     * Passes the resource string through ErrorCode's toWithErrorCode with an empty code and shows
     * the result as a snackbar.
     */
    private fun showErrorMessage(@StringRes messageId: Int) {
        activity.showSnackBar(with(ErrorCode) { activity.getString(messageId).toWithErrorCode("") }, null, null, null)
    }

    companion object {
        /**
         * Checks in order: a rejected book gets a dialog, a book needing purchase confirmation
         * gets a product detail without a book id, and any other book gets a product detail that
         * opens the viewer, plus screen logs. A null book does nothing. The activity parameter is
         * the util instance, so the host activity is reached as activity.activity.
         */
        fun openBookViewer(
            activity: OpenViewerSchemaUtil,
            book: Book?,
            product: Product?,
            updateLastIssueInfo: Boolean
        ) {
            book?.let {
                if (it.isRejectedAByAppstore()) {
                    val message = activity.activity.getString(R.string.periodic_episode_reject_popup_message)
                    CommonDialog.DialogBuilder().apply {
                        setTitle(activity.activity.getString(R.string.periodic_episode_reject_popup_title))
                        setMessage(message)
                        setPositiveText(activity.activity.getString(R.string.lm_ok))
                    }.show(activity.activity.supportFragmentManager)
                } else if (it.needShowPurchaseConfirm()) {
                    // The passed product's id wins; the book's own productId is used when product
                    // or its id is null.
                    val productId: String? = product?.id ?: it.productId
                    // updateLastIssueInfo is forced to false here, whatever the caller passed.
                    activity.showProductDetail(
                        productId,
                        null,
                        true,
                        isOpenBookViewer = false,
                        updateLastIssueInfo = false
                    )
                } else {
                    val productId: String? = product?.id ?: it.productId
                    activity.showProductDetail(
                        productId,
                        it.id,
                        isFromViewerCall = true,
                        isOpenBookViewer = true,
                        updateLastIssueInfo = updateLastIssueInfo
                    )

                    val bookId: String = it.id
                    val onScreenParams = LineAnalyticsUtil.ParamBuilder().apply {
                        putValue("source", "schema")
                        putValue("item_type", "periodic")
                        putValue("referrer", "schema")
                        setProductId(productId!!)
                        setBookId(bookId)
                    }
                    LineAnalyticsUtil.logScreenWithDefaults("viewer", onScreenParams.params)

                    WebtoonAnalytics.logPageView("viewer") {
                        productId(productId)
                        bookId(bookId)
                    }

                    // After opening, the periodic product is fetched and collected only to run the
                    // request; values and errors are discarded.
                    product?.let { p ->
                        activity.scope.launch {
                            activity.repository.getPeriodicProduct(p.id).catch {}.collect()
                        }
                    }
                }
            }
        }
    }
}
