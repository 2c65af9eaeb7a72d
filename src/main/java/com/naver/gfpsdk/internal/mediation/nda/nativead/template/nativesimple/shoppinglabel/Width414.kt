/*
 * Supplies fixed dp sizes and positions for a shopping-label layout built on a 414dp base width,
 * overriding the values declared by ShoppingLabelViewCase. Only the total height varies, and it
 * follows the hasCta flag.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.shoppinglabel

import android.content.Context

class Width414(context: Context, hasCta: Boolean) :
    ShoppingLabelViewCase(context, hasCta) {

    override val baseWidthInDp = 414f

    override val advertiserBaseTextSizeInDp = 19f
    override val advertiserBaseHeightInDp = 19f

    override val attentionBadgeBaseTopPositionInDp = 14f

    override val dividerBaseTopPositionInDp = 47f

    override val mediaBaseHeightInDp = 99f
    override val mediaBaseTopPositionInDp = 58f

    override val bodyBaseTextSizeInDp = 16f
    override val bodyBaseLeftPositionInDp = 179f
    override val bodyBaseTopPositionInDp = 58f

    override val ctaOrBottomDividerBaseTopPositionInDp = 167f

    override val noticeBaseTopPositionInDp = 211f


    /**
     * Read from hasCta on each access: 237dp with a CTA and 204dp without, the same 33dp gap as
     * the other widths.
     */
    override val baseHeightInDp: Float
        get() = if (hasCta) 237f else 204f
    override val adChoicesBaseTopPositionInDp = 211f
}
