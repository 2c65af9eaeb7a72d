/*
 * Models a configuration payload read with Gson, where SerializedName maps snake_case JSON keys
 * onto the properties; nested classes hold the web view domain lists, the scheme launch patterns
 * and the experiment key-value pairs, while reward and splash may be null.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

import java.util.Date

data class DynamicConfig(
    val experiments: List<ExperimentsEntry>,
    @SerializedName("web_view")
    val webView: WebViewConfig,
    @SerializedName("scheme_iab_launch_pattern_list")
    val schemeIabLaunchPatternList: List<SchemeIabLaunchPattern>,
    @SerializedName("cached_data_expiry")
    val cachedDataExpiry: Date,
    val reward: Reward?,
    @SerializedName("splash")
    val splashMediaList: List<Splash>?
) {

    data class WebViewConfig(
        @SerializedName("internal_domain_list")
        val internalDomainList: List<String>,
        @SerializedName("iab_allowlist_domain_list")
        val iabAllowlistDomainList: List<String>
    )

    /**
     * viewType is nullable, so a pattern may come without a view type.
     */
    data class SchemeIabLaunchPattern(
        val key: String,
        val endpoint: String,
        @SerializedName("view_type")
        val viewType: SchemeIabLaunchViewType?,
    )

    /**
     * A list of these entries becomes a map through the toMap extension.
     */
    data class ExperimentsEntry(
        val key: String,
        val value: String
    )

}
