/*
 * Maps each slot ad template to a visual key, a layout resource, a recycler view type and a
 * function that picks its aspect-ratio case. The two parse functions find an entry from a view
 * type or a visual key, and return null when nothing matches. createViewHolder inflates the
 * entry's layout into an async stub and wraps it in a SlotViewHolder.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.view.ViewGroup

import com.naver.gfpsdk.internal.mediation.nda.AsyncNativeAdViewStub
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.NativeTemplate
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.smartchannel.SmartChannelFlickingView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday.NaverTodayView
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.mediation.nda.slots.recyclerview.SlotViewHolder
import com.naver.gfpsdk.mediation.nda.R

/**
 * Both parse functions return the first entry that matches, so viewType and visualKey must stay
 * unique across entries; a duplicate could never be returned.
 */
enum class SlotNativeTemplate(
    override val visualKey: String,
    override val layoutId: Int,
    val viewType: Int,
    val getAspectRatioCase: (ViewGroup, ResolvedAdForTemplate) -> SlotNativeTemplateView.AspectRatioCase?,
    val isDynamicAspectRatioCase: Boolean = false
): NativeTemplate {
    SHOPPING_NDA(
        "1",
        R.layout.gfp__ad__shopping_nda_view_container,
        1,
        ShoppingNdaView.Companion::getAspectRatioCase
    ),
    SHOPPING_SEARCH(
        "2",
        R.layout.gfp__ad__shopping_search_view_container,
        2,
        ShoppingSearchView.Companion::getAspectRatioCase
    ),
    SHOPPING_1PLUS3(
        "3",
        R.layout.gfp__ad__shopping_1plus3_view_container,
        3,
        Shopping1Plus3View.Companion::getAspectRatioCase
    ),
    /**
     * Passing true sets isDynamicAspectRatioCase, which createViewHolder forwards to the stub;
     * entries that leave it out keep false.
     */
    NAVER_TODAY(
        "4",
        R.layout.gfp__ad__naver_today_view_container,
        4,
        NaverTodayView.Companion::getAspectRatioCase,
        true
    ),
    SMART_CHANNEL_FLICKING(
        "5",
        R.layout.gfp__ad__smart_channel_flicking_view_container,
        5,
        SmartChannelFlickingView.Companion::getAspectRatioCase,
        true
    ),
    SHOPPING_1_PLUS_N(
        "6",
        R.layout.gfp__ad__shopping_1plusn_view_container,
        6,
        Shopping1PlusNView.Companion::getAspectRatioCase
    );

    internal companion object {
        @JvmStatic
        fun parse(viewType: Int): SlotNativeTemplate? {
            // This is a linear scan over all six entries: parse(4) gives NAVER_TODAY, while
            // parse(7) gives null.
            return values().find { it.viewType == viewType }
        }

        @JvmStatic
        fun parse(visualKey: String): SlotNativeTemplate? {
            // Keys are compared as exact strings, so "5" matches SMART_CHANNEL_FLICKING but "05"
            // gives null.
            return values().find { it.visualKey == visualKey }
        }
    }

    internal fun createViewHolder(parent: ViewGroup): SlotViewHolder {
        val stub = AsyncNativeAdViewStub(parent.context)
        // The stub is inflated before it is wrapped, so the holder receives a stub that already
        // has this entry's layout.
        stub.inflate(layoutId, isDynamicAspectRatioCase)
        return SlotViewHolder(stub)
    }
}
