/*
 * Supplies fixed dp sizes and positions for a shopping-label layout built on a 467dp base width,
 * overriding the values declared by ShoppingLabelViewCase. Only the total height varies, and it
 * follows the hasCta flag.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.shoppinglabel

import android.content.Context

class Width467(context: Context, hasCta: Boolean) :
    ShoppingLabelViewCase(context, hasCta) {

    override val baseWidthInDp = 467f

    override val advertiserBaseTextSizeInDp = 20f
    override val advertiserBaseHeightInDp = 20f

    override val attentionBadgeBaseTopPositionInDp = 14f

    override val dividerBaseTopPositionInDp = 48f

    override val mediaBaseHeightInDp = 112f
    override val mediaBaseTopPositionInDp = 59f

    override val bodyBaseTextSizeInDp = 16f
    override val bodyBaseLeftPositionInDp = 198f
    override val bodyBaseTopPositionInDp = 59f

    override val ctaOrBottomDividerBaseTopPositionInDp = 181f

    override val noticeBaseTopPositionInDp = 225f


    /**
     * Read from hasCta on each access: 251dp with a CTA and 218dp without, 33dp apart.
     */
    override val baseHeightInDp: Float
        get() = if (hasCta) 251f else 218f
    override val adChoicesBaseTopPositionInDp = 225f
}
