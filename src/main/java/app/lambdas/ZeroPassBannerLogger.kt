/*
 * Fills an analytics parameter builder for a zero-pass banner from its tag. It sets the tag's uri,
 * position 0, the tag id as "banner_id" and an empty "group_id".
 */
package app.lambdas

import jp.quatenex.linemanga.android.data.ZeroPassTag
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class ZeroPassBannerLogger(@JvmField val tag: ZeroPassTag, @JvmField val index: Int) : Function1<WebtoonParamBuilder, Unit> {
    override fun invoke(builder: WebtoonParamBuilder) {
        // Both branches set identical values, so index does not change what is logged.
        when (index) {
            0 -> {
                builder.uri(tag.uri)
                builder.position(0)
                builder.putParam(tag.id, "banner_id")
                builder.putParam("", "group_id")
            }
            else -> {
                builder.uri(tag.uri)
                builder.position(0)
                builder.putParam(tag.id, "banner_id")
                builder.putParam("", "group_id")
            }
        }
    }
}
