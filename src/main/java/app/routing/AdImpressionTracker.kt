/*
 * Writes an ad impression's network name and creative id into a WebtoonParamBuilder. A null ad
 * gives an empty network name and a null creative id.
 */
package app.routing

import com.applovin.mediation.MaxAd

import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

/** Every [variant] logs the same ad network and creative parameters. */
    class AdImpressionTracker(
        val ad: MaxAd?,
        val variant: Int,
    ) : Function1<WebtoonParamBuilder, Unit> {
        override fun invoke(params: WebtoonParamBuilder) {
            // The elvis fallback means this write still happens without an ad.
            a_2.s(params, "ad_network_name", "name", "ad_network_name", ad?.networkName ?: "")
            params.putParam(ad?.creativeId, "creative_id")
        }
    }
