/*
 * Sealed set of one-shot results a bookshelf screen can emit: an item to open or one whose
 * download preparation finished, a prompt with no payload, navigation targets built from a
 * product, series, integrated or periodic properties, and a wrapped failure. Being sealed, a when
 * over it can cover every case without an else.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.IntegratedProductAttributes
import jp.quatenex.linemanga.android.data.ProductIdAndSeriesId
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.PeriodicBookProperties

sealed class PurchasedByIntegratedIdEvent {
    data class OpenBook(val bookShelfItem: BookShelfItem) : PurchasedByIntegratedIdEvent()

    data class PrepareDownloadBookDataComplete(val bookShelfItem: BookShelfItem) : PurchasedByIntegratedIdEvent()

    object ShowBookExpirationNoticeDialog : PurchasedByIntegratedIdEvent()

    data class OpenHome(val productId: String, val isPeriodic: Boolean) : PurchasedByIntegratedIdEvent()

    /**
     * Carries the Throwable itself, so the receiver keeps its type and stack.
     */
    data class Error(val throwable: Throwable) : PurchasedByIntegratedIdEvent()

    data class OpenAddToBookshelf(val productIdAndSeriesId: ProductIdAndSeriesId) :
        PurchasedByIntegratedIdEvent()

    data class OpenFullEpisodes(
        val integratedProductAttributes: IntegratedProductAttributes,
    ) : PurchasedByIntegratedIdEvent()

    data class OpenPeriodicBook(val periodicBookProperties: PeriodicBookProperties) :
        PurchasedByIntegratedIdEvent()
}
