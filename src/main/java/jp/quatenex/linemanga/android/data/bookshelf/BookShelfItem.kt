/*
 * Holds one bookshelf entry as an immutable value and derives display data from it: an episode
 * title, a Book parsed from a stored JSON string, and thumbnail sources that use a local file when
 * it exists on disk and otherwise a remote URL. Periodic items take their thumbnail from the
 * integrated fields, and other items from the plain thumbnail fields. It also reports whether the
 * fixed term has passed and whether a download is still pending. The file checks touch the file
 * system on every read.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import androidx.compose.runtime.Immutable
import java.io.File
import java.util.Date
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.ViewerDrmType
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.DateUtil
import timber.log.Timber

@Immutable
data class BookShelfItem(
    val id: String,
    val authorName: String? = null,
    val bonusCoin: Int,
    val downloaded: Boolean = false,
    val explanation: String? = null,
    val filepath: String? = null,
    val genreId: String? = null,
    val productName: String,
    val productId: String,
    val sellingPrice: Int,
    val thumbnailUrl: String? = null,
    val thumbnailPath: String? = null,
    val volume: Int? = null,
    val fixedTerm: String? = null,
    val name: String,
    val nextBookJson: String? = null,
    val prevBookJson: String? = null,
    val bookUniqueId: String,
    val seriesId: String? = null,
    val seriesName: String? = null,
    val seriesRow: Int? = null,
    val buyEpoch: Int,
    val buyEpochForSeriesSort: Int,
    val buyEpochForProductSort: Int,
    val productReading: String? = null,
    val enableChangeWayOfRead: Boolean? = null,
    val wayOfRead: Int,
    val contentId: String? = null,
    val currentProgress: Int? = null,
    val isLightNovel: Boolean? = null,
    val isDownloadMode: Boolean,
    val viewerType: Int = ViewerDrmType.NONE.value,
    val distributorType: Int,
    val isPeriodic: Boolean,
    val integratedId: Int? = null,
    val integratedThumbnail: String? = null,
    val integratedThumbnailPath: String? = null,
    val thumbnailRatio: Float? = null,
    val episodeVolume: Int? = null
) {
    /**
     * With episodeVolume 3 and name "X" this gives "3話. X". A null episodeVolume gives name alone.
     */
    fun episodeTitle(): String {
        return episodeVolume?.let {
            "${it}話. $name"
        } ?: name
    }

    /**
     * A null string returns null without parsing. Malformed JSON is logged and also yields null,
     * so callers never get an exception from here.
     */
    fun getBook(bookJson: String?): Book? {
        return bookJson?.let {
            try {
                GsonProvider.getInstance().fromJson(bookJson, Book::class.java)
            }
            catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
    }

    /**
     * Returns an empty string rather than null when the chosen field is missing. The blank check
     * in hasLocalIntegratedProductThumbFile then treats that as no local file.
     */
    val integratedProductThumbnailPath: String
        get() {
            val str = if (this.isPeriodic) {
                this.integratedThumbnailPath
            } else {
                this.thumbnailPath
            }
            return str ?: ""
        }
    val integratedProductThumbnailUrl: String
        get() {
            val str = if (this.isPeriodic) {
                this.integratedThumbnail
            } else {
                this.thumbnailUrl
            }
            return str ?: ""
        }
    val integratedProductThumbnail: String
        get() {
            val integratedProductThumbnailPath = this.integratedProductThumbnailPath
            return if (this.hasLocalIntegratedProductThumbFile()) {
                "file://$integratedProductThumbnailPath"
            } else {
                integratedProductThumbnailUrl
            }
        }

    /**
     * Wraps the URL in a Thumbnail with zero dimensions, placed in the third slot of Thumbnails.
     * Every other slot is null.
     */
    fun getThumbnailsFromUrl(url: String): Thumbnails {
        val thumbnail = Thumbnail(0, 0, url)
        return Thumbnails(null, null, thumbnail, null, null, null, null)
    }

    /**
     * Ignores isPeriodic and always uses the plain thumbnail fields, unlike
     * integratedProductThumbnail.
     */
    val periodicThumbnail: String
        get() {

            return if (hasLocalThumbnail()) {
                "file://$thumbnailPath"
            } else {
                thumbnailUrl ?: ""
            }
        }

    fun hasLocalIntegratedProductThumbFile(): Boolean {
        val mIntegratedProductThumbnailPath = integratedProductThumbnailPath
        // The blank check comes first so an empty path is never passed to File.
        return if (mIntegratedProductThumbnailPath.isNotBlank() && File(
                mIntegratedProductThumbnailPath
            ).exists()
        ) {
            true
        } else {
            false
        }
    }

    fun hasLocalThumbnail(): Boolean {
        return thumbnailPath?.let {
            if (it.isNotBlank() && File(it).exists()) {
                true
            } else {
                false
            }
        } ?: kotlin.run {
            false
        }
    }

    /**
     * A fixedTerm that parses to null counts as not expired. Otherwise the item is expired only
     * once its end instant is strictly before now.
     */
    fun isExpired(): Boolean {
        val endDate = DateFormatUtils.parseYYYYMMDD(fixedTerm)

        return endDate?.let {
            val endInstant = it.toInstant()
            endInstant.isBefore(DateUtil.getInstantNow())
        } ?: false
    }

    fun isDownloading(): Boolean {
        // True only when download mode is on and the item has not yet been downloaded.
        return !downloaded && isDownloadMode
    }
}
