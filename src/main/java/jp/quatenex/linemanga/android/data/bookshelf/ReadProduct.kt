/*
 * Models one read product on the bookshelf, parsed by Gson from snake_case JSON keys. It derives
 * two display flags from the periodic charge type and the waiting time.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import java.time.Instant
import jp.quatenex.linemanga.android.data.BenefitIcon
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.search.StatusIcon

@Immutable
data class ReadProduct(
    val id: String,
    @SerializedName("title_text") val titleText: String,
    @SerializedName("status_icon") val statusIcon: StatusIcon,
    @SerializedName("subtitle_text") val subtitleText: String,
    @SerializedName("benefit_icon") val benefitIcon: BenefitIcon,
    val thumbnail: Thumbnails,
    @SerializedName("periodic_charge_type") val periodicChargeType: Int,
    @SerializedName("waiting_time") val waitingTime: Int?,
    /** 待ち時間の進捗割合 */
    @SerializedName("waiting_time_progress_ratio") val waitingTimeProgressRatio: Float?,
    /** 公開が終了される時刻 */
    @SerializedName("permit_end_of_last_volume") val permitEndOfLastVolume: Instant?,
    @SerializedName("has_subscribed") val hasSubscribed: Boolean,
    @SerializedName("has_free_readable_unread_book") val hasFreeReadableUnreadBook: Boolean,
    @SerializedName("how_to_read_list_by_next_book") val howToRead: List<HowToRead>,
    @SerializedName("product_type") val productType: ReadProductType,
    @SerializedName("log_context") val logContext: Map<String, String>?,
) {
    companion object {
        /**
         * These are the codes that periodicChargeType is compared against. Any other code, such as
         * 3, makes both derived flags false.
         */
        private const val FREE = 1
        private const val CHARGE = 2
        private const val ADVANCE_RELEASE = 4
    }

    /**
     * This is true only for code 4 with no wait left. For example, code 4 with waitingTime null or
     * 0 gives true, and code 4 with waitingTime 30 gives false.
     */
    val isAdvanceRelease get() = periodicChargeType == ADVANCE_RELEASE && (waitingTime == null || waitingTime == 0)

    /**
     * This is true for codes 1 and 2 and ignores waitingTime entirely.
     */
    val isShowGaugeType get() = periodicChargeType == FREE || periodicChargeType == CHARGE
}
