/*
 * Lists the supported slot layouts. Each entry ties a server key to rendering options, a check on
 * the ad list, a trim of that list and an optional visual id. parse picks an entry from a key and
 * a visual id. The entry's dp spacing is turned into pixels through a Context.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.content.Context
import android.graphics.Rect
import com.naver.ads.util.DeviceUtils

enum class AdStyleSlotsType(
    val key: String,
    val renderingOptions: AdStyleSlotsRenderingOptions,
    val slotsValidator: (List<Ad>) -> Boolean = { true },
    val slotsNormalizer: (List<Ad>) -> List<Ad> = { it },
    val visualId: String? = null,
) {

    SLIDE_HORIZONTAL_1(
        key = "SLIDE_HORIZONTAL_1",
        renderingOptions = WithoutPaging(
            orientation = Orientation.HORIZONTAL,
            horizontalSpacing = 5F,
        ),
    ),

    SLIDE_HORIZONTAL_ONE_LINE(
        key = "SLIDE_HORIZONTAL_1",
        visualId = "10091",
        renderingOptions = object : WithoutPaging(
            orientation = Orientation.HORIZONTAL_LINE,
            horizontalSpacing = 8F,
        ) {
            // Only the top padding is removed for this one-line variant; the other sides keep
            // theirs.
            val padding = RemovePadding(top = true)
            override val removePadding: RemovePadding
                get() = padding
        },
    ),

    COLLECTION_2(
        key = "COLLECTION_2",
        renderingOptions = NonScroll(
            orientation = Orientation.VERTICAL,
            horizontalSpacing = 12F,
            columnCount = 2,
            looping = true,
        ),
        slotsValidator = { it.size >= 4 },
        slotsNormalizer = { it.take(4) },
    ),

    COLLECTION_1_3(
        key = "COLLECTION_3",
        renderingOptions = object : NonScroll(
            orientation = Orientation.VERTICAL,
            horizontalSpacing = 11F,
            columnCount = 3,
            looping = false,
        ) {
            // Position 0 spans all 3 columns, so the first ad fills a row and the next three share
            // the row below. With the 4 ads kept by the normalizer, this makes two rows.
            override fun getSpanCount(position: Int): Int =
                if (position == 0) 3 else super.getSpanCount(position)

            // Looping is false here, so hasSeparator passes this result through, and a separator
            // appears only at index 1.
            override fun isSeparatorVisible(index: Int): Boolean = index == 1
        },
        slotsValidator = { it.size >= 4 },
        slotsNormalizer = { it.take(4) },
    ),

    FULL_SLIDE_HORIZONTAL_1(
        key = "FULL_SLIDE_HORIZONTAL_1",
        renderingOptions = WithIndicator(),
    )
    ;

    // Converts the dp spacing from the rendering options into whole pixels for the context's
    // display, for example 5 dp for SLIDE_HORIZONTAL_1.
    fun getHorizontalItemSpaceInPixels(context: Context): Int {
        return DeviceUtils.dpToIntPixels(context, renderingOptions.horizontalSpacing)
    }

    fun getVerticalItemSpaceInPixels(context: Context): Int {
        return DeviceUtils.dpToIntPixels(context, renderingOptions.verticalSpacing)
    }

    companion object {
        @JvmField
        val EMPTY_MARGINS = Rect(0, 0, 0, 0)

        @JvmStatic
        fun parse(key: String?, value: String?): AdStyleSlotsType? {
            // The second argument is matched as the visual id; a key that no entry uses yields
            // null.
            return findByKeyAndVisualId(key, value)
        }

        // Types with a visual id win over types matched by key alone.
        internal fun findByKeyAndVisualId(key: String?, visualId: String?): AdStyleSlotsType? {
            // Two entries share the key SLIDE_HORIZONTAL_1. With visual id 10091 the first search
            // returns SLIDE_HORIZONTAL_ONE_LINE. With any other id the fallback returns
            // SLIDE_HORIZONTAL_1, the first match in declaration order.
            val (withId, withoutId) = values().partition { it.visualId != null }
            return withId.firstOrNull { it.key == key && it.visualId == visualId }
                ?: withoutId.firstOrNull { it.key == key }
        }
    }
}
