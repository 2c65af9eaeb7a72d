/*
 * Reads the assets an expand image ad needs from a ResolvedAd and keeps them as fields. The two
 * images and the call-to-action label are required, and the expand tracking resource is optional.
 * Every lookup runs once, in the constructor. The companion holds the lookup keys and one shared
 * image request factory for each image key.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandimage

import com.naver.ads.util.Validate
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionData
import com.naver.gfpsdk.internal.mediation.nda.MediaExtensionImageRequestFactory
import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAd
import com.naver.gfpsdk.internal.mediation.nda.raw.TrackingResource

/**
 * ExpandImageData provides a way to access the assets
 * and properties required to render the expand image content.
 *
 * It easily retrieves image data from the ResolvedAd property,
 * and performs asset validation.
 */
internal class ExpandImageData(resolvedAd: ResolvedAd) : MediaExtensionData {
    /**
     * The declared type is non-null, so construction cannot finish without the premium image; the
     * same holds for the expand image and the CTA label below.
     */
    val premiumImageResource: ImageResource = Validate.checkNotNull(
        resolvedAd.getResolvedImageResource(IMAGE_PREMIUM_KEY),
        "Premium image resource is required."
    )
    val expandImageResource: ImageResource = Validate.checkNotNull(
        resolvedAd.getResolvedImageResource(IMAGE_EXPAND_KEY),
        "Expand image resource is required."
    )
    val ctaLabelResource: LabelResource = Validate.checkNotNull(
        resolvedAd.getResolvedLabelResource(LABEL_CTA_KEY),
        "Cta label resource is required."
    )
    /**
     * This one stays nullable, so if it is missing, there are simply no expand trackers to fire.
     */
    val expandTrackingResource: TrackingResource? = resolvedAd.getResolvedTrackingResource(TRACKING_EXPAND_KEY)

    companion object {
        internal val premiumImageRequestFactory = MediaExtensionImageRequestFactory(
            tag = IMAGE_PREMIUM_KEY,
        )

        internal val expandImageRequestFactory = MediaExtensionImageRequestFactory(
            tag = IMAGE_EXPAND_KEY,
        )

        // IMAGE_EXPAND_KEY and TRACKING_EXPAND_KEY share the value "expand" without clashing,
        // because each is read through a different ResolvedAd getter: image or tracking.
        const val IMAGE_PREMIUM_KEY = "premium"
        const val IMAGE_EXPAND_KEY = "expand"

        const val TRACKING_EXPAND_KEY = "expand"

        const val LABEL_CTA_KEY = "cta"
    }
}
