/*
 * Fills a WebtoonParamBuilder with impression-log parameters for one home banner at a given
 * position. The class stores a mode, but both branches of invoke() run the same steps, so every
 * mode produces the same parameters. Banner fields are written under fixed keys, and activity type
 * and OS go in as a two-entry target-type map. Log context is built by merging three maps in a
 * fixed order: the sender's root context, then the map passed in, then the banner's own
 * logContext. The root context and gender tab are read from the sender's providers on each
 * invocation, so they reflect values at logging time.
 */
package app.logging

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSenderImp
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class ImpressionLogAction(
    val position: Int,
    val banner: BannerData,
    val logSender: HomeRecommendLogSenderImp,
    val map: Map<String, Any?>,
    val mode: Int
) : (WebtoonParamBuilder) -> Unit {

    override fun invoke(builder: WebtoonParamBuilder) {
        when (mode) {
            0 -> {
                builder.position(position)
                builder.uri(banner.link)
                // The id and group id are logged under the fixed keys banner_id and group_id.
                builder.putParam(banner.id, "banner_id")
                builder.putParam(banner.groupId, "group_id")
                builder.targetType(
                    mapOf(
                        Pair("activity_type", banner.activityType),
                        Pair("os", banner.os),
                    )
                )

                // Fetched fresh from the provider on every call rather than captured at
                // construction.
                val rootLogContext = logSender.rootLogContextProvider.invoke()
                // The root context is extended with the caller's map first; the banner's
                // logContext is added in the next step.
                val extendedExternalLogContext = with(MapExtensions) { (rootLogContext) plus (map) }

                builder.addMapEntries(
                    with(MapExtensions) { (extendedExternalLogContext) plus (banner.logContext) } as Map<String, String?>?
                )
                builder.genderTab(logSender.genderProvider.invoke())
            }
            else -> {
                // Repeats branch 0 step for step, so a mode other than 0 logs the same fields.
                builder.position(position)
                builder.uri(banner.link)
                builder.putParam(banner.id, "banner_id")
                builder.putParam(banner.groupId, "group_id")
                builder.targetType(
                    mapOf(
                        Pair("activity_type", banner.activityType),
                        Pair("os", banner.os),
                    )
                )

                // As in branch 0, the root context is fetched again on each invocation.
                val rootLogContext = logSender.rootLogContextProvider.invoke()
                val extendedExternalLogContext = with(MapExtensions) { (rootLogContext) plus (map) }

                builder.addMapEntries(
                    with(MapExtensions) { (extendedExternalLogContext) plus (banner.logContext) } as Map<String, String?>?
                )
                builder.genderTab(logSender.genderProvider.invoke())
            }
        }
    }
}
