/*
 * Shows the next-episode card, built from data passed to addData. NextEpisodeInfo fills the title,
 * thumbnail and heading, shows at most one promotional balloon and sets the card's click action.
 * CampaignBannerInfo only changes the thumbnail padding. The title, thumbnail and heading setters
 * remember the last value and touch the views only when it changes. The draw listener is
 * registered only while the view is attached.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.belronor.ComponentDrawListener
import app.belronor.NextEpisodeCallback
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.NextEpisodeComponentViewBinding
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponent
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader

class NextEpisodeComponentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle), DradeDexPageComponent {
    /**
     * Assigned only by setListener, and only for a NextEpisodeComponentListener.
     */
    var listener: NextEpisodeComponentListener? = null
    private var contentTitle: String? = null
    /**
     * Starts false, so a first setFreeReading(false) leaves viewTitle with the layout's own text.
     */
    private var isFreeReading: Boolean = false
    internal val binding: NextEpisodeComponentViewBinding =
        NextEpisodeComponentViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * An image loads only when the new value differs and is not blank. The field is stored either
     * way, so a blank value leaves the old image showing. Given "a", then "", then "a", the third
     * call loads again.
     */
    var thumbnailUrl: String? = null
        set(value) {
            if (field != value) {
                value?.takeIf { it.isNotBlank() }?.let {
                    ImageLoader.loadImageFadeWithListener(
                        binding.thumbnailView,
                        it,
                        NextEpisodeCallback(this, 1),
                    )
                }
            }
            field = value
        }

    private val onDrawListener = ComponentDrawListener(this, 3)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnDrawListener(onDrawListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnDrawListener(onDrawListener)
    }

    override fun setListener(listener: DradeDexPageComponentListener) {
        if (listener is NextEpisodeComponentListener) {
            this.listener = listener
        }
    }

    /**
     * Any other data type is ignored.
     */
    override fun addData(data: DradeDexComponentData) {
        when (data) {
            is NextEpisodeInfo -> {
                // A null episodeVolume picks the title-only string. Otherwise the volume is
                // formatted first and the title second.
                setContentTitle(
                    if (data.episodeVolume == null) {
                        resources.getString(R.string.swipe_to_next_episode_simple, data.contentTitle)
                    } else {
                        resources.getString(R.string.swipe_to_next_episode, data.episodeVolume.toString(), data.contentTitle)
                    },
                )
                thumbnailUrl = data.thumbnailUrl
                setFreeReading(data.isFreeReading)
                // All three balloons are hidden before one is chosen, so a reused view does not
                // keep an earlier balloon.
                binding.apply {
                    // If no view with this id exists, the safe call skips it.
                    root.findViewById<android.view.View>(R.id.tooltip_advance_video_reword)?.isVisible = false
                    setBalloonVisible(false)
                    couponBalloonLayout.isVisible = false

                    // Only the first matching case is shown. When periodicCoinBack and
                    // couponDiscountInfo are both set, only the coin-back balloon appears, and
                    // isAdvanceVideoReward overrides both.
                    when {
                        data.isAdvanceVideoReward -> {
                            root.findViewById<android.view.View>(R.id.tooltip_advance_video_reword)?.isVisible = true
                        }
                        data.periodicCoinBack != null -> {
                            setBalloonVisible(true)
                            setUpTo(data.periodicCoinBack.isPaidOnlyCoinBack)
                            setCoinRate(data.periodicCoinBack.rate)
                        }
                        data.couponDiscountInfo != null -> {
                            couponBalloonLayout.isVisible = true
                            couponBalloonText.text = data.couponDiscountInfo.discountInfoText
                        }
                    }

                    // Set again on every NextEpisodeInfo.
                    ViewUtils.setOnClickAction(nextEpisodeCard, NextEpisodeCallback(this@NextEpisodeComponentView, 0))
                }
                this.isVisible = true
            }
            is CampaignBannerInfo -> {
                // Top padding is fixed. Bottom padding is 0 while the banner is visible and the
                // dimen value otherwise. Left and right padding are kept.
                val paddingTop = context.resources.getDimensionPixelSize(R.dimen.dradedex_next_episode_container_padding_top)
                val paddingBottom = if (data.isVisible) {
                    0
                } else {
                    context.resources.getDimensionPixelSize(R.dimen.dradedex_next_episode_container_padding_bottom)
                }
                binding.thumbnailLayout.setPadding(binding.thumbnailLayout.paddingLeft, paddingTop, binding.thumbnailLayout.paddingRight, paddingBottom)
            }
        }
    }

    /**
     * A null or blank value is stored but leaves the current text unchanged.
     */
    private fun setContentTitle(value: String?) {
        if (contentTitle != value) {
            value?.takeIf { it.isNotBlank() }?.let {
                binding.nextEpisodeContentTitle.text = it
            }
        }
        this.contentTitle = value
    }

    /**
     * Only a change of value swaps the heading string.
     */
    private fun setFreeReading(value: Boolean) {
        if (this.isFreeReading != value) {
            binding.viewTitle.text = resources.getString(if (value) R.string.read_next_episode_continuous_is_free_reading else R.string.read_next_episode_continuous)
        }
        this.isFreeReading = value
    }
}
