package com.naver.gfpsdk.internal.mediation.nda.raw

import com.naver.gfpsdk.internal.services.adcall.NativeData

/**
 * A resource that may carry a link.
 */
interface LinkableResource : Resource {
    /**
     * Null when the resource carries no link.
     */
    val link: NativeData.Link?
}
