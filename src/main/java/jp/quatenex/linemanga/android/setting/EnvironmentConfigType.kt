package jp.quatenex.linemanga.android.setting

/**
 * The active environment; callers read [current].config on every use. The API base URL is a setting:
 * the system property [BASE_URL_PROPERTY] when it is given (the tests and the start command point it at
 * the backend stand-in), else the release host of the app's domain. [current] may also be replaced.
 */
class EnvironmentConfigType(val config: EnvironmentConfig) {

    companion object {
        const val BASE_URL_PROPERTY = "linemanga.apiBaseUrl"
        private const val RELEASE_API_BASE_URL = "https://api.reader.example/"

        @JvmField
        var current: EnvironmentConfigType = of(System.getProperty(BASE_URL_PROPERTY) ?: RELEASE_API_BASE_URL)

        /** A release environment whose API and profile-image calls go to [apiBaseUrl]. */
        @JvmStatic
        fun of(apiBaseUrl: String): EnvironmentConfigType = EnvironmentConfigType(
            EnvironmentConfig(
                phase = EnvironmentConfig.Phase.RELEASE,
                apiBaseUrl = apiBaseUrl,
                apiProfileBaseUrl = apiBaseUrl,
                lineCsFormUrl = "https://contact-cc.line.me/",
                fcmSenderId = "",
                lineAdsPublisherId = "",
                lineUrlRegex = BuildType.urlPattern,
                nelo4ProjectTxtToken = "",
                nelo4ProjectReportServer = "",
                externalSchemeWhiteListUrlRegex = BuildType.urlPattern,
                viewerEventLinkWhiteListUrlRegex = BuildType.urlPattern,
                adOptimizationUrl = "",
                webHpBaseUrl = "https://store.reader.example/",
                abjUrl = "",
                openidDiscoveryDocumentUrl = "",
                apiServerBaseUri = "",
                webLoginPageUrl = "",
                lineSdkChannelId = "1000000000",
                webtoonUnifiedLogServer = apiBaseUrl,
                noticeTermOfUse = "https://store.reader.example/terms",
                noticePrivacyPolicy = "https://store.reader.example/privacy",
                noticeCommentReviewGuideline = "https://store.reader.example/comment_guideline",
                noticeLineRulesOptimize = "https://store.reader.example/rules",
                noticeContentLicensing = "https://store.reader.example/licensing",
                noticeSpecifiedCommercialTransactionsLaw = "https://store.reader.example/law",
                noticeFundSettlementLaw = "https://store.reader.example/fund_settlement"
            )
        )
    }
}
