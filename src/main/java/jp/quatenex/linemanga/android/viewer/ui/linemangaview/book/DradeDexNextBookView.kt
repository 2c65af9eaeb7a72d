/*
 * Shows the next-book call to action: a title, a purchase-or-next button and an optional garri fen
 * button, whose clicks go to the listener. Both reward setters first clear every promotion view,
 * then show at most one balloon, and a reward promotion always wins over a coupon. Only the
 * current-book setter honours suppressPromotions.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.extensions.detectApplicableCoupon
import jp.quatenex.linemanga.android.databinding.DradeDexNextBookViewBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.utils.Utils
import timber.log.Timber

class DradeDexNextBookView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : AbstractDradeDexNextBookView(context, attrs, defStyle, 0) {
    interface DradeDexNextBookViewListener {
        fun onPurchaseOrNextClick()
        fun onGarriFenClick()
    }

    val binding = DradeDexNextBookViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * When true, setCurrentBookRewardVisibility sets only the title and leaves every balloon
     * hidden.
     */
    var suppressPromotions = false

    override var listener: DradeDexNextBookViewListener? = null

    init {
        Timber.Forest.d("view_init : DradeDexNextBookView")
        // Clicks are dropped while listener is null.
        binding.purchaseOrNextViewButton.setOnClickAction {
            listener?.onPurchaseOrNextClick()
        }
        binding.garriFenButton.setOnClickAction {
            listener?.onGarriFenClick()
        }
        if (!binding.garriFenButtonContainer.isVisible) {
            // No action is taken for a hidden container.
        }
    }

    override fun setGarriFenVisibility(visible: Boolean) {
        binding.garriFenButtonContainer.isVisible = visible
    }

    /**
     * Clearing first means a balloon from an earlier book never lingers. A book with both a reward
     * promotion and a coupon shows only the coin-back tooltip, and rewardPromotion must be
     * non-null whenever isAvailableRewardPromotion is true, or !! throws.
     */
    override fun setCurrentBookRewardVisibility(book: Book) {
        binding.apply {
            tooltipCoinBack.visibility = GONE
            couponBalloon.visibility = GONE
            setNextBookBalloonVisible(false)
            title.text = book.name

            if (!suppressPromotions && book.isAvailableRewardPromotion) {
                balloonText.text = context.getString(
                    R.string.end_guide_next_book_coin_back,
                    Utils.formatNumber(book.rewardPromotion!!.reward)
                )
                tooltipCoinBack.visibility = VISIBLE
                setNextBookBalloonVisible(true)
            } else if (!suppressPromotions && book.isAvailableCoupon) {
                // With no applicable coupon, the method returns with both promotion views hidden
                // and the balloon flag off.
                val table = book.detectApplicableCoupon() ?: return
                couponBalloon.visibility = VISIBLE
                couponBalloonText.text = table.discountInfo.discountInfoText
                setNextBookBalloonVisible(true)
            }
        }
    }

    /**
     * A null nextBook returns with all balloons hidden and the title text left unchanged from
     * before; suppressPromotions is not checked in this method.
     */
    override fun setNextBookRewardVisibility(nextBook: Book?) {
        binding.apply {
            tooltipCoinBack.visibility = GONE
            couponBalloon.visibility = GONE
            setNextBookBalloonVisible(false)

            if (nextBook == null) {
                return
            }

            title.text = nextBook.name

            if (nextBook.isAvailableRewardPromotion) {
                balloonText.text = context.getString(
                    R.string.end_guide_next_book_coin_back,
                    Utils.formatNumber(nextBook.rewardPromotion!!.reward)
                )
                tooltipCoinBack.visibility = VISIBLE
                setNextBookBalloonVisible(true)
            } else if (nextBook.isAvailableCoupon) {
                val table = nextBook.detectApplicableCoupon() ?: return
                couponBalloon.visibility = VISIBLE
                couponBalloonText.text = table.discountInfo.discountInfoText
                setNextBookBalloonVisible(true)
            }
        }
    }
}
