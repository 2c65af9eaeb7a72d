/*
 * Hosts one BigAdView in an inflated container and binds a LineAdvertiseContent to it, either on
 * the first LapInfo passed to addData or on attach when adContent is already set. Attaching binds
 * the ad, registers bigAdView as a lifecycle observer and adds a draw listener. Detaching undoes
 * each of these and tears the ad view down. addData does the same teardown before it binds. The
 * companion's trackToggle logs one toggle impression to two analytics sinks.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks2.BannerLogAction
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent
import app.dispatch3.UiDispatchRunnable
import app.belronor.ComponentDrawListener
import jp.quatenex.linemanga.android.databinding.DradeDexLapContainerViewBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.BigAdView
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponent
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.putLastFreeVolume
import jp.quatenex.linemanga.android.utils.LapUtil

class LapComponentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleInt: Int = 0) :
    ConstraintLayout(context, attrs, defStyleInt), DradeDexPageComponent {
    /**
     * Set only through setListener, and only when the given listener is a LapComponentListener.
     */
    var listener: LapComponentListener? = null
    /**
     * Becomes true after the first LapInfo is bound and is never reset here, so later LapInfo
     * objects do not replace the ad.
     */
    private var isBound = false
    /**
     * Read again on every attach, so whatever it holds is rebound each time the view returns to a
     * window.
     */
    var adContent: LineAdvertiseContent? = null

    private val bigAdView = BigAdView(context)
    /**
     * Starts as a no-op, so notifyLoaded does nothing until setOnLoadListener has been called.
     */
    private var onLoadListener: () -> Unit = {}
    /**
     * Inflated with attachToParent true, so the layout becomes a child of this ConstraintLayout.
     */
    private val binding: DradeDexLapContainerViewBinding =
        DradeDexLapContainerViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val onDrawListener = ComponentDrawListener(this, 2)

    /**
     * The container is emptied first, so bigAdView is its only child.
     */
    init {
        bigAdView.visibility = View.VISIBLE
        binding.lapContainer.removeAllViews()
        binding.lapContainer.addView(bigAdView)
        binding.lapRootLayout.visibility = View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // When adContent is null nothing is bound, and the root keeps its current visibility,
        // which is GONE after a previous detach or teardown.
        adContent?.let { content ->
            LapUtil.bindAd(bigAdView, content, UiDispatchRunnable(this, 9))
            binding.root.visibility = View.VISIBLE
        }
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.addObserver(bigAdView)
        }
        // Paired with the removal in onDetachedFromWindow, so each attach adds the listener
        // exactly once.
        viewTreeObserver.addOnDrawListener(onDrawListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Release the currently shown ad before hiding the container
        LapUtil.lastContent = null
        bigAdView.binding.adView.onPause()
        bigAdView.binding.adView.onDestroy()
        bigAdView.setOnAdResultListener(null)
        // The root stays hidden until a later attach finds adContent and binds it again.
        binding.root.visibility = View.GONE
        // Uses the same context check as attach, so an observer is only removed where one could
        // have been added.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycle.removeObserver(bigAdView)
        }
        viewTreeObserver.removeOnDrawListener(onDrawListener)
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setOnLoadListener(listener: () -> Unit) {
        onLoadListener = listener
    }

    /** Runs the listener set by setOnLoadListener once the ad has been bound. */
    fun notifyLoaded() {
        onLoadListener()
    }

    override fun setListener(listener: DradeDexPageComponentListener) {
        if (listener is LapComponentListener) {
            this.listener = listener
        }
    }

    /**
     * Any type other than LapInfo is ignored. A LapInfo always makes the view visible, but it
     * binds only the first time. For example, LapInfo(A) binds A, and a later LapInfo(B) only sets
     * visibility while A stays shown.
     */
    override fun addData(data: DradeDexComponentData) {
        if (data !is LapInfo) return
        visibility = View.VISIBLE
        if (isBound) return
        adContent = data.adData
        LapUtil.lastContent = null
        bigAdView.binding.adView.onPause()
        bigAdView.binding.adView.onDestroy()
        bigAdView.setOnAdResultListener(null)
        // adData cannot be null, so the let below always runs and shows the root again after
        // binding.
        binding.root.visibility = View.GONE
        adContent?.let { content ->
            LapUtil.bindAd(bigAdView, content, UiDispatchRunnable(this, 9))
            binding.root.visibility = View.VISIBLE
        }
        isBound = true
    }

    companion object {
        /**
         * Sends the same screen and menu values to both sinks. putLastFreeVolume adds a parameter
         * taken from isAlreadyRead before the map is logged.
         */
        fun trackToggle(productId: String, bookId: String, toggleType: String, isAlreadyRead: Boolean) {
            with(LineAnalyticsUtil.ParamBuilder()) {
                putValue("screen", "dradedex")
                putValue("menu", "viewer_end_ad")
                putValue("product_type", "periodic")
                putValue("product_id", productId)
                putValue("book_id", bookId)
                putValue("toggle_type", toggleType)
                putLastFreeVolume(isAlreadyRead)
                LineAnalyticsUtil.logImpressionMap(params)
            }
            WebtoonAnalytics.logImpression(
                "dradedex",
                "viewer_end_ad",
                BannerLogAction(productId, bookId, toggleType, 4, isAlreadyRead),
            )
        }
    }
}
