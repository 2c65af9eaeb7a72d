/*
 * Binds resolved ads to slot view holders in a RecyclerView and sizes each slot from a
 * SpanSlotGrid. getItemViewType reports a template's viewType, and onCreateViewHolder parses that
 * value back to build the holder. On bind, the item view may be resized to the grid's expected
 * size. Once onInflated hands over the slot, the ad is resolved into a NativeNormalAd and rendered
 * with the template view's clickable views. Bind failures go to the callback instead of
 * propagating.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots.recyclerview

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import android.view.ViewGroup
import com.naver.ads.util.ClickHandler
import com.naver.ads.util.Validate
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.internal.mediation.nda.AdRenderer
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalAd
import com.naver.gfpsdk.internal.mediation.nda.nativead.NativeNormalAdRenderingOptions
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplate
import com.naver.gfpsdk.internal.mediation.nda.raw.ResolvedAdForTemplate
import com.naver.gfpsdk.internal.mediation.nda.slots.SpanSlotGrid

internal class AdRecyclerAdapter(
    private val clickHandler: ClickHandler,
    private val nativeAdOptions: GfpNativeAdOptions,
    private val slotGrid: SpanSlotGrid,
    private val callback: AdRenderer.Callback,
) : ListAdapter<ResolvedAdForTemplate, SlotViewHolder>(ResolvedAdForTemplateDiffCallback) {

    /**
     * Identity and contents both use equality, so an item with any changed field is treated as a
     * different item rather than an updated one.
     */
    object ResolvedAdForTemplateDiffCallback : DiffUtil.ItemCallback<ResolvedAdForTemplate>() {
        override fun areItemsTheSame(oldItem: ResolvedAdForTemplate, newItem: ResolvedAdForTemplate) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ResolvedAdForTemplate, newItem: ResolvedAdForTemplate) =
            oldItem == newItem
    }

    /**
     * The id is the index of the first equal item in currentList, so equal duplicates share one
     * id. DEF_ID is returned when nothing matches.
     */
    override fun getItemId(position: Int): Long {
        val targetAd = getItem(position)
        return currentList.indexOfFirst { it == targetAd }
            .takeUnless { it < 0 }?.toLong() ?: DEF_ID
    }

    override fun getItemViewType(position: Int): Int {
        val resolvedAd = getItem(position)
        return resolvedAd.slotNativeTemplate.viewType
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        // The grid's base height for this position, later passed to the template binding as
        // forceBaseHeight.
        val targetSlotSpanSize = slotGrid.getLargestBaseHeight(position)
        // Applies only when the grid has expected sizes; toInt drops fractions, so 320.7 becomes
        // 320.
        slotGrid.expectedSizeItems?.get(position)?.let {
            holder.itemView.layoutParams.apply {
                width = it.width.toInt()
                height = it.height.toInt()
            }
        }
        holder.onInflated { slotVh, slot ->
            runCatching {
                val resolvedAd = getItem(position)
                // An exception anywhere in this block, from these checks, resolving or rendering,
                // reaches onFailure and is reported as one NATIVE_RENDERING_ERROR.
                Validate.checkNotNull(slot)
                val slotNativeTemplateView = slotVh.slotNativeTemplateView
                Validate.checkNotNull(slotNativeTemplateView)
                val nativeAd = NativeNormalAd.resolve(resolvedAd, nativeAdOptions)
                // Both listeners are assigned before render is called, so the callback is in place
                // when rendering starts.
                nativeAd.adEventListener = callback
                nativeAd.adErrorListener = callback
                nativeAd.render(
                    context = slot.context,
                    renderingOptions = NativeNormalAdRenderingOptions(
                        clickHandler = clickHandler,
                        clickableViews = slotNativeTemplateView.bindAndGetClickableViews(
                            nativeAdView = slot,
                            resolvedAdForTemplate = resolvedAd,
                            nativeAdOptions = nativeAdOptions,
                            forceBaseHeight = targetSlotSpanSize
                        ),
                        adView = slot,
                        nativeAdOptions = nativeAdOptions
                    )
                )
            }.onFailure {
                callback.onAdError(
                    GfpError.create(
                        errorType = GfpErrorType.NATIVE_RENDERING_ERROR,
                        errorSubType = "GFP_FAILED_TO_BIND_SLOT_VIEW",
                        errorMessage = "Failed to bind SlotViewHolder"
                    )
                )
            }
        }
    }

    /**
     * viewType is the template viewType from getItemViewType; the parsed template is checked
     * non-null before it creates the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val template = SlotNativeTemplate.parse(viewType)
        Validate.checkNotNull(template)
        return template.createViewHolder(parent)
    }

    companion object {
        private const val DEF_ID = -1L
    }
}
