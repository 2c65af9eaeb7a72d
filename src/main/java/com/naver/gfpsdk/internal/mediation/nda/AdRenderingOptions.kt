package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.util.ClickHandler

/**
 * Defines the base interface for rendering options.
 */
interface AdRenderingOptions {

    /**
     * Gets the [ClickHandler] for the [Ad].
     */
    val clickHandler: ClickHandler
}
