/*
 * Binds the home quick menu: zero-pass, new product, ranking, gift ticket and coupon entries, with
 * badge counts and click callbacks to Listener. Its icons are APNG animations whose playback
 * depends on five flags. attached and wasDetached follow the attach listener, hasNewCoupon and
 * notifyNewCoupon come from the bound item, and animationPlayed marks the one-time notification
 * animation. bind loads the icons, registers the attach listener and tries to play, and attaching
 * to a window tries again. Every play attempt is skipped while the zero-pass icon is already
 * animating.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.linecorp.apng.ApngDrawable
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView
import timber.log.Timber
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.QuickMenuItem
import jp.quatenex.linemanga.android.data.extensions.MapExtensions.plus
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentQuickMenuBinding
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.isFullyVisible
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction

class QuickMenuViewHolder(
    val binding: ItemHomeRecommendComponentQuickMenuBinding,
    private val listener: Listener,
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding) {

    interface Listener {
        fun onItemsExposed(ids: List<Int>)
        fun onGiftTicketClick(quickMenu: HomeRecommendComponentItem.QuickMenu, giftTicket: QuickMenuItem.GiftTicket)
        fun onNewProductClick(quickMenu: HomeRecommendComponentItem.QuickMenu)
        fun onCouponClick(quickMenu: HomeRecommendComponentItem.QuickMenu)
        fun onZeroPassClick(quickMenu: HomeRecommendComponentItem.QuickMenu, zeroPass: QuickMenuItem.ZeroPass)
        fun onRankingClick(quickMenu: HomeRecommendComponentItem.QuickMenu)
    }

    private var quickMenu: HomeRecommendComponentItem.QuickMenu? = null

    private var attached = false
    private var wasDetached = false
    private var hasNewCoupon = false
    private var notifyNewCoupon = false
    private var animationPlayed = false

    private val prefUtils = PrefUtils.getInstance(binding.root.context)

    override fun bind(item: HomeRecommendComponentItem) {
        item as HomeRecommendComponentItem.QuickMenu
        quickMenu = item
        hasNewCoupon = item.quickMenu.couponStatus?.hasNewCoupon ?: false
        // quickMenu was just set to item, so this reads the same object as the line above.
        notifyNewCoupon = quickMenu?.notifyNewCoupon ?: false

        val zeroPass = item.quickMenu.zeroPass
        binding.couponMenuText.apply {
            val ids = prefUtils.sharedPreferences.getString("PREF_KEY_QUICK_MENU_ZERO_PASS_PRODUCTS_HASH", null)
            // The badge shows only when isUpdated reports a change against the string stored in
            // preferences. The count text is set either way.
            visibility = if (zeroPass.isUpdated(ids)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            text = zeroPass.zeroPassCount.toString()
        }
        binding.zeroPassMenu.setOnClickAction {
            listener.onZeroPassClick(item, zeroPass)
        }
        binding.newProductMenu.setOnClickAction {
            listener.onNewProductClick(item)
        }
        binding.rankingMenu.setOnClickAction {
            listener.onRankingClick(item)
        }

        val giftTicket = item.quickMenu.giftTicket
        binding.giftTicketMenuBadgeCount.apply {
            if (giftTicket.isUpdated(prefUtils.getQuickMenuGiftTicketLastCreatedTime())) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            text = giftTicket.unreceivedGiftTicketProductCount.toString()
        }
        binding.giftTicketMenu.setOnClickAction {
            listener.onGiftTicketClick(item, giftTicket)
        }

        binding.couponMenu.setOnClickAction {
            listener.onCouponClick(item)
        }

        setupIcons()
        binding.newProductIcon.visibility = if (hasNewCoupon) View.VISIBLE else View.GONE

        // Removing before adding keeps a rebind from registering the same listener twice.
        itemView.removeOnAttachStateChangeListener(onAttachStateChangeListener)
        itemView.addOnAttachStateChangeListener(onAttachStateChangeListener)
        playCouponAnimation()
        startBadgeAnimations()
    }

    private fun startBadgeAnimations() {
        // Plays only after the view was detached and then attached again, for example scrolled off
        // and back. It also needs a new coupon that is not being announced with the one-time
        // animation.
        if ((binding.zeroPassIcon.drawable as? ApngDrawable)?.isRunning ?: false) return

        if (wasDetached && attached && hasNewCoupon && !notifyNewCoupon) {
            binding.zeroPassIcon.play()
            binding.newProductIcon.play()
        }
    }

    private val onAttachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            attached = true
            playCouponAnimation()
            startBadgeAnimations()
        }

        override fun onViewDetachedFromWindow(v: View) {
            attached = false
            wasDetached = true
        }
    }

    private fun setupIcons() {
        // While the icon is animating, a rebind keeps the loaded drawables instead of restarting
        // them. A reload clears animationPlayed, so the notification animation may play once on
        // the fresh icons.
        if ((binding.zeroPassIcon.drawable as? ApngDrawable)?.isRunning ?: false) return

        binding.zeroPassIcon.apply {
            setLoop(false)
            setRawResource(R.raw.icon_quickmenu_coupon)
        }

        binding.newProductIcon.apply {
            setLoop(false)
            setRawResource(R.raw.icon_quickmenu_coupon_new_badge)
        }
        animationPlayed = false
    }

    private fun playCouponAnimation() {
        if ((binding.zeroPassIcon.drawable as? ApngDrawable)?.isRunning ?: false) return

        if (attached) {
            // The first notification play is posted so it runs after the current message, such as
            // a pending layout, and is marked as played at once. Otherwise a new coupon plays
            // immediately. Nothing plays while detached.
            if (!animationPlayed && notifyNewCoupon) {
                binding.zeroPassIcon.post {
                    binding.zeroPassIcon.play()
                    binding.newProductIcon.play()
                }
                animationPlayed = true
            } else if (hasNewCoupon) {
                binding.zeroPassIcon.play()
                binding.newProductIcon.play()
            }
        }
    }

    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        if (!binding.root.isFullyVisible()) {
            return emptyList()
        }

        val logParamList = ArrayList<LineAnalyticsUtil.ParamBuilder>()
        val mergedLogContext = logContext plus quickMenu?.logContext
        val eventObject = LineAnalyticsUtil.LAEventObject().apply {
            menu = "home_quick_menu"
        }
        // Reported at most once per sentLAEventObjects list, matched by LAEventObject equality,
        // and only while fully visible.
        if (!sentLAEventObjects.contains(eventObject)) {
            sentLAEventObjects.add(eventObject)
            val paramBuilder = LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "home")
                putValue("menu", "home_quick_menu")
                putAll(mergedLogContext)
            }
            logParamList.add(paramBuilder)
        }

        return logParamList
    }

    override fun onRecycle() {
        // Detaching the listener stops a recycled view from starting animations for the old item.
        itemView.removeOnAttachStateChangeListener(onAttachStateChangeListener)
        quickMenu = null
    }

    /** The quick menu bound to this holder, null before the first bind. */
    internal val boundQuickMenu get() = quickMenu

    /** The listener this holder reports its clicks to. */
    internal val clickListener: Listener get() = listener
}

/** Plays the icon's APNG from its start; a non-animated image does nothing. */
private fun AppCompatImageView.play() {
    (drawable as? ApngDrawable)?.run {
        // Stopping first makes start replay from the first frame even if the animation was
        // running.
        stop()
        start()
    }
}

/**
 * Only ApngImageView has a loop setting; a plain image view is left as it is.
 */
private fun AppCompatImageView.setLoop(loop: Boolean) {
    (this as? ApngImageView)?.loop = loop
}

/** Loads an APNG raw resource into the icon; a plain image view plays it once. */
private fun AppCompatImageView.setRawResource(id: Int) {
    // An ApngImageView loads the resource itself. Any other AppCompatImageView gets a decoded
    // drawable limited to a single loop.
    if (this is ApngImageView) {
        setRawResource(id)
        return
    }
    val apng = try {
        ApngDrawable.decode(resources, id, null, null).apply {
            loopCount = 1
            setTargetDensity(resources.displayMetrics)
        }
    } catch (e: Exception) {
        // A decode failure is logged and the icon's image is cleared to null.
        Timber.e(e)
        null
    }
    setImageDrawable(apng)
}
