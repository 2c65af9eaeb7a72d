/*
 * Holds one environment's endpoints, ids, regexes and notice-page URLs, and works out the API base
 * URL for a chosen server slot. resolveUrl keeps apiBaseUrl as is, adds a suffix to its first host
 * label, or swaps in a custom host, and buildUrl and getBaseUrl both return its result. The other
 * extra members give the same constructor values under the names callers use; two are @JvmField
 * fields copied at construction and the rest are getters.
 */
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
    val lineAdsPublisherId: String,
    val lineUrlRegex: String,
    val nelo4ProjectTxtToken: String,
    val nelo4ProjectReportServer: String,
    val externalSchemeWhiteListUrlRegex: String,
    val viewerEventLinkWhiteListUrlRegex: String,
    val adOptimizationUrl: String,
    val webHpBaseUrl: String,
    val abjUrl: String,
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

    // The names the callers use for the values above.
    fun buildUrl(slot: ServerSlot): String = resolveUrl(slot)
    fun getBaseUrl(slot: ServerSlot): String = resolveUrl(slot)
    val profileImageBaseUrl: String get() = apiProfileBaseUrl
    val originalCSUrl: String get() = lineCsFormUrl
    val urlWhiteListPattern: String get() = externalSchemeWhiteListUrlRegex
    /**
     * Plain Java fields rather than getters; they copy final constructor values, so they always
     * equal externalSchemeWhiteListUrlRegex and lineUrlRegex.
     */
    @JvmField val whiteListRegex: String = externalSchemeWhiteListUrlRegex
    @JvmField val domainLineManga: String = lineUrlRegex
    val sdkChannelId: String get() = lineSdkChannelId
    val termOfUseUrl: String get() = noticeTermOfUse
    val privacyPolicyUrl: String get() = noticePrivacyPolicy
    val commentReviewGuidelineUrl: String get() = noticeCommentReviewGuideline
    val lineRulesOptimizeUrl: String get() = noticeLineRulesOptimize
    val contentLicensingUrl: String get() = noticeContentLicensing
    val specifiedCommercialTransactionsLawUrl: String get() = noticeSpecifiedCommercialTransactionsLaw
    val fundSettlementLawUrl: String get() = noticeFundSettlementLaw

    /**
     * Each slot type has its own branch, and the when is exhaustive over ServerSlotType, so adding
     * a type requires a new branch here.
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
