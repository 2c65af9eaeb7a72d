/*
 * Shows one ad in a page component: a square placeholder holds space until addData receives a
 * non-empty AdInfo, then a banner view or a newly built native simple ad view replaces it. addData
 * and onLayout share adLoaded; once it is set, later ad data is ignored and onLayout no longer
 * resizes the placeholder.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import com.naver.gfpsdk.GfpNativeSimpleAdView

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponent
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener

import timber.log.Timber

class AdComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleInt: Int = 0,
) : RelativeLayout(context, attrs, defStyleInt), DradeDexPageComponent {
    /**
     * Keeps space before an ad arrives; onLayout sets its height to this view's width.
     */
    private val placeholderView = View(context)

    /**
     * Set by the first non-empty AdInfo, including Error, so at most one ad is ever placed.
     */
    private var adLoaded = false

    init {
        placeholderView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        addView(placeholderView)
    }

    override fun setListener(listener: DradeDexPageComponentListener) {}

    override fun addData(data: DradeDexComponentData) {
        // Empty and non-AdInfo data return without touching visibility or views.
        if (data is AdInfo && data !is AdInfo.Empty) {
            visibility = View.VISIBLE
            // 広告は一度だけ表示する
            if (adLoaded) return
            adLoaded = true
        } else {
            return
        }
        when (data) {
            is AdInfo.Banner -> {
                val adView = data.bannerAdView
                // Removes the placeholder before adding the banner.
                removeAllViews()
                addView(adView)
                Timber.d("Ad load complete: [${adView.adProviderName}]")
            }
            is AdInfo.NativeSimpleAd -> {
                val ad = data.nativeSimpleAd
                removeAllViews()

                // Native Simple Adの幅/マージンはここでは決め打ちで制御
                val screenWidth = context.resources.displayMetrics.widthPixels
                // Converts 394 dp and 18 dp to pixels with rounding. At density 2 on a 1080 px
                // screen, the ad is 788 px wide with (1080 - 788) / 2 = 146 px side margins; on a
                // screen 788 px or narrower it fills the parent with 36 px sides.
                var adWidth = (394 * context.resources.displayMetrics.density + 0.5f).toInt()
                val margin = (18 * context.resources.displayMetrics.density + 0.5f).toInt()
                val adMargin = if (screenWidth > adWidth) {
                    (screenWidth - adWidth).div(2)
                } else {
                    adWidth = ViewGroup.LayoutParams.MATCH_PARENT
                    margin
                }

                val params = LayoutParams(
                    adWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                params.setMargins(
                    adMargin,
                    margin,
                    adMargin,
                    margin,
                )
                val adView = GfpNativeSimpleAdView(context).apply {
                    layoutParams = params
                }
                addView(adView)
                // Colors the whole component, so the margin area around the ad is filled too.
                setBackgroundColor(ContextCompat.getColor(context, R.color.end_guide_bg))

                adView.setNativeSimpleAd(ad)
                Timber.d("Ad load complete: [${ad.adProviderName}]")
            }
            is AdInfo.Error -> {
                // Leaves an empty but visible component.
                removeAllViews()
            }
            AdInfo.Empty -> Unit
        }
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)

        if (adLoaded) return

        // Height equal to width keeps the reserved area square.
        placeholderView.updateLayoutParams {
            height = this@AdComponentView.width
        }
    }
}
