/*
 * Stores the dynamic configuration in a serializable form and converts it back again.
 * fromDynamicConfig copies a DynamicConfig into this tree of cache classes, and toDynamicConfig
 * rebuilds the domain object field by field, so both must change together when a field is added.
 * Each nested cache class mirrors one nested domain type, and both kinds of date go through
 * DateAsLongSerializer instead of default encoding. Nullable sections such as reward pass through
 * as null in both directions, but reading back turns a null splash list into an empty one.
 */
package jp.quatenex.linemanga.android.datastore.pref.model

import java.util.Date
import jp.quatenex.linemanga.android.data.DynamicConfig
import jp.quatenex.linemanga.android.data.Reward
import jp.quatenex.linemanga.android.data.SchemeIabLaunchViewType
import jp.quatenex.linemanga.android.data.Splash
import kotlinx.serialization.Serializable

/**
 * The defaults on splashMediaList here and on offerWallUrlMappingList in RewardCache let
 * kotlinx.serialization decode stored data that lacks those keys, giving an empty list and null
 * respectively; an explicit null in the data stays null.
 */
@Serializable
data class DynamicConfigCache(
    val experiments: List<ExperimentsCacheEntry>,
    val webView: WebViewConfigCache,
    val schemeIabLaunchPatternList: List<SchemeIabLaunchPatternCache>,
    @Serializable(with = DateAsLongSerializer::class) val cachedDataExpiry: Date,
    val reward: RewardCache?,
    val splashMediaList: List<SplashCache>? = emptyList()
) {
    /**
     * Builds the domain object from this cache alone; cachedDataExpiry is copied as it is, and
     * this method does not check whether it has passed.
     */
    fun toDynamicConfig(): DynamicConfig {
        return DynamicConfig(
            experiments = experiments.map { DynamicConfig.ExperimentsEntry(it.key, it.value) },
            webView = DynamicConfig.WebViewConfig(
                webView.internalDomainList,
                webView.iabAllowlistDomainList,
            ),
            schemeIabLaunchPatternList = schemeIabLaunchPatternList.map {
                // viewType may be null and is passed through unchanged.
                DynamicConfig.SchemeIabLaunchPattern(it.key, it.endpoint, it.viewType)
            },
            cachedDataExpiry = cachedDataExpiry,
            reward = reward?.run {
                // Runs only when reward is non-null, so a null reward yields a null Reward; inside
                // run the bare names refer to RewardCache's properties.
                Reward(
                    offerWallUrl = offerWallUrl,
                    offerWallUrlForFiller = offerWallUrlForFiller,
                    offerWallUrlForFillerFriend = offerWallUrlForFillerFriend,
                    offerWallUrlForCoinShortagePurchase = offerWallUrlForCoinShortagePurchase,
                    offerWallUrlForShop = offerWallUrlForShop,
                    offerWallUrlForMypage = offerWallUrlForMypage,
                    offerWallUrlForHome = offerWallUrlForHome,
                    offerWallUrlForHomeCp = offerWallUrlForHomeCp,
                    offerWallDetailUrl = offerWallDetailUrl,
                    offerWallUrlMappingList = offerWallUrlMappingList?.map {
                        // A null mapping list stays null rather than becoming empty, unlike the
                        // splash list below.
                        Reward.UrlMappingList(it.key, it.endpoint)
                    },
                    iabBaseUrl = iabBaseUrl
                )
            },
            splashMediaList = splashMediaList?.map {
                // orEmpty turns a null splash list into an empty one, so the rebuilt config never
                // receives null here.
                Splash(it.type, it.url, it.startInclusive, it.endExclusive, it.checksum)
            }.orEmpty()
        )
    }

    companion object {
        /**
         * Reverse of toDynamicConfig. The arguments are positional, so their order must match the
         * constructor's parameter order.
         */
        fun fromDynamicConfig(config: DynamicConfig): DynamicConfigCache {
            return DynamicConfigCache(
                config.experiments.map { ExperimentsCacheEntry(it.key, it.value) },
                WebViewConfigCache(
                    config.webView.internalDomainList,
                    config.webView.iabAllowlistDomainList,
                ),
                config.schemeIabLaunchPatternList.map {
                    SchemeIabLaunchPatternCache(it.key, it.endpoint, it.viewType)
                },
                config.cachedDataExpiry,
                config.reward?.run {
                    RewardCache(
                        offerWallUrl = offerWallUrl,
                        offerWallUrlForFiller = offerWallUrlForFiller,
                        offerWallUrlForFillerFriend = offerWallUrlForFillerFriend,
                        offerWallUrlForCoinShortagePurchase = offerWallUrlForCoinShortagePurchase,
                        offerWallUrlForShop = offerWallUrlForShop,
                        offerWallUrlForMypage = offerWallUrlForMypage,
                        offerWallUrlForHome = offerWallUrlForHome,
                        offerWallUrlForHomeCp = offerWallUrlForHomeCp,
                        offerWallDetailUrl = offerWallDetailUrl,
                        offerWallUrlMappingList = offerWallUrlMappingList?.map {
                            OfferWallUrlMappingListItem(it.key, it.endpoint)
                        },
                        iabBaseUrl = iabBaseUrl
                    )
                },
                config.splashMediaList?.map {
                    // If the config's splash list is null, null is stored, and it becomes empty
                    // again only when toDynamicConfig reads it back.
                    SplashCache(it.type, it.url, it.startInclusive, it.endExclusive, it.checksum)
                },
            )
        }
    }

    @Serializable
    data class ExperimentsCacheEntry(val key: String, val value: String)

    @Serializable
    data class WebViewConfigCache(
        val internalDomainList: List<String>,
        val iabAllowlistDomainList: List<String>
    )

    @Serializable
    data class SchemeIabLaunchPatternCache(
        val key: String,
        val endpoint: String,
        val viewType: SchemeIabLaunchViewType?,
    )

    /**
     * Every URL is nullable, so any single one can be absent without dropping the whole reward
     * section.
     */
    @Serializable
    data class RewardCache(
        val offerWallUrl: String?,
        val offerWallUrlForFiller: String?,
        val offerWallUrlForFillerFriend: String?,
        val offerWallUrlForCoinShortagePurchase: String?,
        val offerWallUrlForShop: String?,
        val offerWallUrlForMypage: String?,
        val offerWallUrlForHome: String?,
        val offerWallUrlForHomeCp: String?,
        val offerWallDetailUrl: String?,
        val offerWallUrlMappingList: List<OfferWallUrlMappingListItem>? = null,
        val iabBaseUrl: String?,
    )

    @Serializable
    data class OfferWallUrlMappingListItem(
        val key: String,
        val endpoint: String
    )

    /**
     * startInclusive and endExclusive name a half-open interval; this class only stores them and
     * does not check that the start comes before the end.
     */
    @Serializable
    data class SplashCache(
        val type: String,
        val url: String,
        @Serializable(with = DateAsLongSerializer::class) val startInclusive: Date,
        @Serializable(with = DateAsLongSerializer::class) val endExclusive: Date,
        val checksum: String
    )

}
