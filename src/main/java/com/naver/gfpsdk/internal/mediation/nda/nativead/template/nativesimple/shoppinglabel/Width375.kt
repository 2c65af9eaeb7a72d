/*
 * Supplies fixed dp sizes and positions for a shopping-label layout built on a 375dp base width,
 * overriding the values declared by ShoppingLabelViewCase. Only the total height varies, and it
 * follows the hasCta flag.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.shoppinglabel

import android.content.Context

class Width375(context: Context, hasCta: Boolean) :
    ShoppingLabelViewCase(context, hasCta) {

    override val baseWidthInDp = 375f

    override val advertiserBaseTextSizeInDp = 18f
    override val advertiserBaseHeightInDp = 18f

    override val attentionBadgeBaseTopPositionInDp = 13f

    override val dividerBaseTopPositionInDp = 46f

    override val mediaBaseHeightInDp = 90f
    override val mediaBaseTopPositionInDp = 57f

    override val bodyBaseTextSizeInDp = 15f
    override val bodyBaseLeftPositionInDp = 165f
    override val bodyBaseTopPositionInDp = 57f

    override val ctaOrBottomDividerBaseTopPositionInDp = 157f
    override val noticeBaseTopPositionInDp = 201f

    /**
     * Read from hasCta on each access: 227dp with a CTA and 194dp without, 33dp apart.
     */
    override val baseHeightInDp: Float
        get() = if (hasCta) 227f else 194f
    override val adChoicesBaseTopPositionInDp = 201f
}
