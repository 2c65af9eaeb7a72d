/*
 * Models a Gson-parsed response for a periodic product: the outer class wraps a single Result, and
 * @SerializedName maps snake_case JSON keys onto properties, while unannotated ones match by their
 * own name. Result holds the product, book lists, volume and permit values, and an optional list
 * of BookWithVolume entries that its derived count reads.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.GiftTicket
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class PeriodicProductResult(var result: Result) : ApiResponse() {

    data class Result(
        var product: Product,

        var relateds: List<BookDTO>? = null,

        var recommends: List<BookDTO>? = null,

        @SerializedName("same_genre_popular")
        val sameGenrePopulars: List<BookDTO>? = null,

        @SerializedName("max_episode_volume")
        var maxEpisodeVolume: Int = 0,

        @SerializedName("permit_end_of_last_volume")
        var permitEndOfLastVolume: Long = 0L,

        @SerializedName("permit_start_of_first_volume")
        var permitStartOfFirstVolume: Long = 0L,

        @SerializedName("show_permit_end")
        var isShowPermitEnd: Boolean = false,

        @SerializedName("campaign_text")
        var campaignText: String? = null,

        @SerializedName("last_read_volume")
        var lastReadVolume: Int? = null,

        @SerializedName("book_collecting_list")
        var bookCollectingList: List<BookWithVolume>? = null,

        @SerializedName("is_notification_enabled")
        var isNotificationEnabled: Boolean = false,

        @SerializedName("gift_ticket")
        var giftTicket: GiftTicket? = null,

        @Deprecated("")
        @SerializedName("first_book")
        var firstBook: Book? = null,

        @Deprecated("")
        var books: List<BookDTO>? = null,

        @Deprecated("")
        @SerializedName("book_has_next")
        var isBookHasNext: Boolean = false,

        @Deprecated("")
        @SerializedName("distribution_region")
        var isDistributionRegion: Boolean = true
    ) {

        /**
         * Counts bookCollectingList entries; a null list gives 0 instead of throwing, and three
         * entries give 3.
         */
        val activeBookCount: Int
            get() = bookCollectingList?.size ?: 0
    }

    data class BookWithVolume(

        @SerializedName("collecting_book_id")
        var collectingBookId: String? = null,

        @SerializedName("collecting_volume")
        private var collecting_volume: Int? = null,

        var volume: Int = 0,

        @SerializedName("episode_volume")
        var episodeVolume: Int? = null,

        var thumbnail: String? = null

    ) {
        /**
         * Returns the stored collecting_volume plus one, so 0 reads as 1 and 4 as 5; a null value
         * gives 0.
         */
        fun getCollectingVolume(): Int {
            return if (collecting_volume != null) {
                // The !! is needed after the null check because a mutable property cannot be
                // smart-cast to non-null.
                collecting_volume!! + 1
            } else 0
        }
    }
}
