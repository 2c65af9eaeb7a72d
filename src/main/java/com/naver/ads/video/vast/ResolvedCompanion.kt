/*
 * Describes a companion creative's size, rendering mode and required policy, and gives string
 * parsers for both enums.
 */
package com.naver.ads.video.vast

interface ResolvedCompanion : ResolvedCreative, ResourcesProvider {

    val width: Int

    val height: Int

    val renderingMode: RenderingMode

    val required: Required?

    enum class RenderingMode {
        DEFAULT,
        END_CARD,
        CONCURRENT;

        companion object {
            @JvmStatic
            fun parse(value: String?): RenderingMode? {
                // Matches enum names ignoring case, so "end_card" yields END_CARD; a null or
                // unknown value returns null rather than throwing.
                return values().find { it.name.equals(value, ignoreCase = true) }
            }
        }
    }

    enum class Required {
        ALL,
        ANY,
        NONE;

        companion object {
            @JvmStatic
            fun parse(value: String?): Required? {
                return values().find { it.name.equals(value, ignoreCase = true) }
            }
        }
    }
}
