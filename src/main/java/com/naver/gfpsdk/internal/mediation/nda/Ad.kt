package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.internal.mediation.nda.raw.ImageResource
import com.naver.gfpsdk.internal.mediation.nda.raw.LabelResource
import com.naver.gfpsdk.internal.mediation.nda.raw.MarkupResource
import com.naver.gfpsdk.internal.mediation.nda.raw.TrackingResource
import com.naver.gfpsdk.internal.mediation.nda.raw.VideoResource

/**
 * An ad.
 */
interface Ad {

    /**
     * Destroys this instance.
     */
    fun destroy()

    /**
     * Returns a resolved [ImageResource] by the key.
     */
    fun getResolvedImageResource(key: String): ImageResource?

    /**
     * Returns a resolved [LabelResource] by the key.
     */
    fun getResolvedLabelResource(key: String): LabelResource?

    /**
     * Returns a resolved [MarkupResource] by the key.
     */
    fun getResolvedMarkupResource(key: String): MarkupResource?

    /**
     * Returns a resolved [TrackingResource] by the key.
     */
    fun getResolvedTrackingResource(key: String): TrackingResource?

    /**
     * Returns a resolved [VideoResource] by the key.
     */
    fun getResolvedVideoResource(key: String): VideoResource?
}
