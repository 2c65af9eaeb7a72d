/*
 * Adds to a resolved ad its position among the template slots, the template that lays it out, and
 * mutable cached layout values; equals and hashCode are redeclared as part of that contract.
 */
package com.naver.gfpsdk.internal.mediation.nda.raw

import android.util.SizeF
import android.view.ViewGroup
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplate
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView

interface ResolvedAdForTemplate : ResolvedAd {
    val slotNativeTemplate: SlotNativeTemplate
    val slotPosition: Int
    val slotCount: Int
    var cachedAspectRatioCase: SlotNativeTemplateView.AspectRatioCase?
    var cachedSize: SizeF?
    fun getAspectRatioCase(viewGroup: ViewGroup): SlotNativeTemplateView.AspectRatioCase?
    override fun equals(other: Any?): Boolean
    override fun hashCode(): Int
}
