/*
 * Lists the legal and policy pages the app can open and resolves each one to a URL from the
 * current environment config.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.setting.EnvironmentConfigType

enum class NoticeEndpoints {
    TermOfUse, PrivacyPolicy, CommentReviewGuideline, LineRulesOptimize, ContentLicensing, SpecifiedCommercialTransactionsLaw, FundSettlementLaw;

    /**
     * The URL is computed on every access, so it follows EnvironmentConfigType.current. The when
     * is exhaustive, so any new entry needs a branch here.
     */
    val url: String
        get() = when(this) {
            TermOfUse -> EnvironmentConfigType.current.config.termOfUseUrl
            PrivacyPolicy -> EnvironmentConfigType.current.config.privacyPolicyUrl
            CommentReviewGuideline -> EnvironmentConfigType.current.config.commentReviewGuidelineUrl
            LineRulesOptimize -> EnvironmentConfigType.current.config.lineRulesOptimizeUrl
            ContentLicensing -> EnvironmentConfigType.current.config.contentLicensingUrl
            SpecifiedCommercialTransactionsLaw -> EnvironmentConfigType.current.config.specifiedCommercialTransactionsLawUrl
            FundSettlementLaw -> EnvironmentConfigType.current.config.fundSettlementLawUrl
        }
}
