/*
 * Shows a tappable campaign banner image in a page component. setListener keeps the listener only
 * if it is a CampaignBannerComponentListener. addData handles only CampaignBannerInfo: hidden data
 * collapses the view, otherwise it loads the image with rounded corners and a background color and
 * routes taps to the listener. Other data types are ignored.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.CampaignBannerComponentViewBinding
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponent
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.ui_core.util.ViewOutlineProviderUtils

class CampaignBannerComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleInt: Int = 0,
) : ConstraintLayout(context, attrs, defStyleInt), DradeDexPageComponent {
    /**
     * Read at tap time, so a listener set after addData still receives banner taps; stays null if
     * setListener gets another type.
     */
    internal var listener: CampaignBannerComponentListener? = null
    private val binding = CampaignBannerComponentViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val drawListener = ViewTreeObserver.OnDrawListener {}

    override fun setListener(listener: DradeDexPageComponentListener) {
        if (listener is CampaignBannerComponentListener) {
            this.listener = listener
        }
    }

    override fun addData(data: DradeDexComponentData) {
        if (data is CampaignBannerInfo) {
            // GONE so a hidden banner takes no layout space.
            if (!data.isVisible) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            val roundRadius = resources.getDimension(R.dimen.product_campaign_bg_radius)
            with(binding.bannerImg) {
                ViewOutlineProviderUtils.applyRoundedCorners(roundRadius, this)

                val banner = data.campaignBanner
                // The completion callback sets the whole component visible when the loader invokes
                // it.
                ImageLoader.loadImageWithPlaceholder(
                    this,
                    banner.imageUrl,
                    0,
                    null,
                    null,
                    ImageLoadTransition.NO_TRANSITION,
                ) { _ ->
                    this@CampaignBannerComponentView.isVisible = true
                }
                // Transparent is given as the fallback color for the banner's backgroundColor.
                setBackgroundColor(ThumbnailUtils.parseColorOrDefault(Color.TRANSPARENT, banner.backgroundColor))
                setOnClickAction {
                    listener?.onBannerClick()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal in onDetachedFromWindow so the tree observer drops drawListener
        // once the view leaves the window.
        viewTreeObserver.addOnDrawListener(drawListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnDrawListener(drawListener)
    }
}
