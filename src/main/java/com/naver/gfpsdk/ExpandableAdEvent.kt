/*
 * Defines the events an expandable ad reports to its listener and maps creative dimensions to one
 * of three known aspect ratios.
 */
package com.naver.gfpsdk

import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedVast
import kotlin.math.abs

sealed interface ExpandableAdEvent {
    val type: Type

    enum class Ratio(
        val ratio: Float
    ) {
        RATIO_16_9(16f / 9),
        RATIO_9_16(9f / 16),
        RATIO_1_1(1f),

        RATIO_UNKNOWN(ratio = -1f);

        companion object {
            private const val RATIO_DIFF_TOLERANCE = 0.1f

            /**
             * Returns the first entry within 0.1 of the value, in declaration order. So 1.78 maps
             * to RATIO_16_9, while 1.33 (4:3) matches none and yields RATIO_UNKNOWN.
             */
            fun fromRatioValue(ratio: Float): Ratio {
                return values().firstOrNull {
                    abs(it.ratio - ratio) < RATIO_DIFF_TOLERANCE
                } ?: RATIO_UNKNOWN
            }

            @JvmStatic
            fun fromVast(vast: ResolvedVast, default: Ratio): Ratio {
                return vast.resolvedAds.flatMap { it.creatives }
                    .filterIsInstance<ResolvedLinear>()
                    .flatMap { it.mediaFiles }
                    .firstOrNull()
                    ?.let {
                        (it.width.toFloat() / it.height)
                            .let(::fromRatioValue)
                    }?.let {
                        if (it == RATIO_UNKNOWN) null else it
                    } ?: default
            }
        }
    }

    interface ExpandableAdEventListener {
        fun onExpandableAdEvent(expandableAdEvent: ExpandableAdEvent)
    }

    enum class Type {
        EXPAND_STARTED,
        EXPAND_ENDED,
        COLLAPSE_STARTED,
        COLLAPSE_ENDED,
        SIZE_CHANGED
    }
}
