package jp.quatenex.linemanga.android.setting

import jp.quatenex.linemanga.android.setting.ServerSlotType.Blank
import jp.quatenex.linemanga.android.setting.ServerSlotType.CustomFQDN
import jp.quatenex.linemanga.android.setting.ServerSlotType.Second

open class EnvironmentConfig(
    phase: Phase,
    val apiBaseUrl: String,
    val apiProfileBaseUrl: String,
    val lineCsFormUrl: String,
    val fcmSenderId: String,
    lineAdsPublisherId: String,
    val lineUrlRegex: String,
    val nelo4ProjectTxtToken: String,
    val nelo4ProjectReportServer: String,
    val externalSchemeWhiteListUrlRegex: String,
    viewerEventLinkWhiteListUrlRegex: String,
    adOptimizationUrl: String,
    webHpBaseUrl: String,
    abjUrl: String,
    val openidDiscoveryDocumentUrl: String,
    val apiServerBaseUri: String,
    val webLoginPageUrl: String,
    val lineSdkChannelId: String,
    val webtoonUnifiedLogServer: String,
    val noticeTermOfUse: String,
    val noticePrivacyPolicy: String,
    val noticeCommentReviewGuideline: String,
    val noticeLineRulesOptimize: String,
    val noticeContentLicensing: String,
    val noticeSpecifiedCommercialTransactionsLaw: String,
    val noticeFundSettlementLaw: String
) {
    enum class Phase {
        ALPHA,
        BETA,
        STAGING,
        RELEASE
    }

    /**
     * Blank returns the base unchanged; the other slots rewrite only the host part.
     */
    fun resolveUrl(slot: ServerSlot): String = when (slot.type) {
        Blank -> apiBaseUrl
        // Appends the slot value to the first dot-separated part, e.g. api.example -> api2.example
        Second -> apiBaseUrl.split(".").reduceIndexed { index, acc, label ->
            if (index == 1) {
                acc + Second.value + "." + label
            } else {
                "$acc.$label"
            }
        }
        CustomFQDN -> apiBaseUrl.replace("://[^/]*".toRegex(), "://${slot.customValue}")
    }
}
