/*
 * Wraps an asynchronously inflated ad view stub as a RecyclerView holder. onInflated registers a
 * callback that receives this holder and the inflated ad view. slotNativeTemplateView looks up the
 * template view by id on every read instead of caching it.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots.recyclerview

import androidx.recyclerview.widget.RecyclerView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.mediation.nda.AsyncNativeAdViewStub
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.mediation.nda.R

internal class SlotViewHolder(
    private val viewStub: AsyncNativeAdViewStub
) : RecyclerView.ViewHolder(viewStub) {

    internal val slotNativeTemplateView: SlotNativeTemplateView<out SlotNativeTemplateView.AspectRatioCase>?
        get() = itemView.findViewById(R.id.assets_container)

    fun onInflated(action: (SlotViewHolder, GfpNativeAdView) -> Unit) {
        // The action is skipped when the inflate listener delivers a null view.
        viewStub.addOnInflateListener { view ->
            if (view != null) action(this, view)
        }
    }

}
