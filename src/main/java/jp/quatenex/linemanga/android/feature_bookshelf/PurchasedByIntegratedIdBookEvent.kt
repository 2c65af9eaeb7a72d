/*
 * Defines the one-shot events of the purchased-by-integrated-id book flow as a closed set of
 * types. Each payload class compares equal only to an instance of its own class whose single
 * property is equal, and its hashCode is that property's hash. The two objects compare equal only
 * to their own instance. These methods work the way data class methods would.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem

sealed class PurchasedByIntegratedIdBookEvent {
    /**
     * Carries the shelf item whose download data is ready, and its equality delegates to
     * BookShelfItem.equals.
     */
    internal class PrepareDownloadBookDataComplete(val bookShelfItem: BookShelfItem) : PurchasedByIntegratedIdBookEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrepareDownloadBookDataComplete) return false
            return bookShelfItem == other.bookShelfItem
        }

        override fun hashCode(): Int {
            return bookShelfItem.hashCode()
        }

        override fun toString(): String {
            return "PrepareDownloadBookDataComplete(bookShelfItem=$bookShelfItem)"
        }
    }

    object ShowMultiBooksDeleteDialog : PurchasedByIntegratedIdBookEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ShowMultiBooksDeleteDialog
        }

        /**
         * A fixed value is enough, because the object is its only instance.
         */
        override fun hashCode(): Int = -1235760931

        override fun toString(): String = "ShowMultiBooksDeleteDialog"
    }

    object DeleteBookComplete : PurchasedByIntegratedIdBookEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is DeleteBookComplete
        }

        override fun hashCode(): Int = -1943059543

        override fun toString(): String = "DeleteBookComplete"
    }

    /**
     * Two events for the same book name are equal.
     */
    internal class ShowDownloadBookTermExpiredDialog(val bookName: String) : PurchasedByIntegratedIdBookEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowDownloadBookTermExpiredDialog) return false
            return bookName == other.bookName
        }

        override fun hashCode(): Int {
            return bookName.hashCode()
        }

        override fun toString(): String {
            return "ShowDownloadBookTermExpiredDialog(bookName=$bookName)"
        }
    }

    /**
     * Throwable doesn't override equals itself. Two Error events are equal only when they wrap the
     * same exception, unless that exception's class defines its own equals.
     */
    class Error(val throwable: Throwable) : PurchasedByIntegratedIdBookEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false
            return throwable == other.throwable
        }

        override fun hashCode(): Int {
            return throwable.hashCode()
        }

        override fun toString(): String {
            return "Error(throwable=$throwable)"
        }
    }

    /**
     * Events with the same message text are equal.
     */
    internal class ShowCampaignPopup(val message: String) : PurchasedByIntegratedIdBookEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowCampaignPopup) return false
            return message == other.message
        }

        override fun hashCode(): Int {
            return message.hashCode()
        }

        override fun toString(): String {
            return "ShowCampaignPopup(message=$message)"
        }
    }
}
