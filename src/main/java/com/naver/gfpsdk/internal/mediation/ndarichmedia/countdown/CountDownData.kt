/*
 * Pulls the assets of a count-down rich media ad out of a ResolvedAd by fixed keys when
 * constructed, and holds shared image request factories for the same image keys. The before, after
 * and text images and the d-day label are required: if any lookup returns null, construction
 * throws, so a built instance always holds them.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.countdown

import com.naver.ads.util.Validate
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionData
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionImageRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd

class CountDownData(resolvedAd: ResolvedAd) : MediaExtensionData {
    val beforeImageResource: ImageResource =
        resolvedAd.getResolvedImageResource(IMAGE_BEFORE_KEY).also {
            Validate.checkNotNull(it, "Before image resource is required.")
        }!!

    val afterImageResource: ImageResource =
        resolvedAd.getResolvedImageResource(IMAGE_AFTER_KEY).also {
            Validate.checkNotNull(it, "After image resource is required.")
        }!!

    val textImageResource: ImageResource =
        resolvedAd.getResolvedImageResource(IMAGE_TEXT_KEY).also {
            Validate.checkNotNull(it, "Text image resource is required.")
        }!!

    val dDayLabelResource: LabelResource =
        resolvedAd.getResolvedLabelResource(LABEL_D_DAY_KEY).also {
            Validate.checkNotNull(it, "D-Day label resource is required.")
        }!!

    /**
     * Optional, so it stays null when the ad has no cta label; the view then keeps showing the
     * d-day text after the count-down ends.
     */
    val ctaLabelResource: LabelResource? =
        resolvedAd.getResolvedLabelResource(LABEL_CTA_KEY)

    companion object {
        const val IMAGE_BEFORE_KEY = "before"
        const val IMAGE_AFTER_KEY = "after"
        const val IMAGE_TEXT_KEY = "text"
        const val LABEL_D_DAY_KEY = "dday"
        const val LABEL_CTA_KEY = "cta"

        // One shared factory per image key, handed out by
        // CountDownRenderer.RequiredAssetsProvider; each key must match the resource lookups
        // above.
        internal val beforeImageRequestFactory = MediaExtensionImageRequestFactory(IMAGE_BEFORE_KEY)
        internal val afterImageRequestFactory = MediaExtensionImageRequestFactory(IMAGE_AFTER_KEY)
        internal val textImageRequestFactory = MediaExtensionImageRequestFactory(IMAGE_TEXT_KEY)
    }
}
