/*
 * Hosts the end-of-book screen: it inflates its layout, keeps the DradeDex section's visibility in
 * step with network state, and appends a next-remind view and up to two recommendation views to
 * one container. Each add method puts a divider and then its view at the end of that container,
 * both hidden, so the order of the add calls fixes the vertical order and callers must make the
 * views visible later. Rating and its listener are passed through to the rating comment view, and
 * onLayout keeps orientation derived from the laid-out size.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview.book

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.viewer.RecommendDradeDexUiType
import jp.quatenex.linemanga.android.databinding.ViewBookEndBinding
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexMark
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexNextRemindView

@AndroidEntryPoint
class BookEndView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    Hilt_BookEndView(context, attrs, defStyle), DradeDexMark {
    val binding = ViewBookEndBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The target of every add method; views are always appended at index childCount, so it only
     * grows downward.
     */
    private val dradedexComponentContainer: LinearLayout = binding.root.findViewById(R.id.dradedex_rating_next_book_container)

    /**
     * Null is never stored: the setter maps it to VERTICAL_FREE for both the binding and the
     * field, so setting null reads back as VERTICAL_FREE.
     */
    var viewerType: ViewerType? = ViewerType.VERTICAL_FREE
        set(value) {
            binding.setViewerType(value ?: ViewerType.VERTICAL_FREE)
            field = value ?: ViewerType.VERTICAL_FREE
        }

    /**
     * Recomputed on each layout pass from width and height, not from the device configuration.
     */
    var orientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * The setter pushes the value to the binding, which decides whether the DradeDex section
     * shows.
     */
    var networkConnected = true
        set(value) {
            binding.setDradeDexVisible(value)
            field = value
        }

    @Inject
    lateinit var networkStater: NetworkStater

    /**
     * Only the binding is updated here; the networkConnected field keeps its default true until
     * onAttachedToWindow refreshes it.
     */
    init {
        // Set initial network state
        binding.setDradeDexVisible(networkStater.isNetworkConnected)
    }

    val bounds = Rect()
    val location: IntArray = IntArray(2)

    var showLap = false

    /**
     * JvmField exposes these as plain Java fields; each add method fills its pair once, and they
     * stay null until then.
     */
    @JvmField
    var nextBookView: DradeDexNextBookView? = null

    @JvmField
    var remindView: AbstractDradeDexNextRemindBookView? = null

    @JvmField
    var recommendView: DradeDexRecommendBookView? = null

    @JvmField
    var secondRecommendBookView: DradeDexRecommendBookView? = null

    @JvmField
    var remindDividerView: View? = null

    @JvmField
    var recommendDividerView: View? = null

    @JvmField
    var secondRecommendDividerView: View? = null

    /**
     * Runs only once: a second call returns early, keeping the first view and listener. uiType
     * LIST builds DradeDexNextRemindBookView; any other value builds DradeDexNextRemindView.
     */
    fun addNextRemindView(
        uiType: RecommendDradeDexUiType,
        listener: DradeDexNextRemindBookView.DradeDexNextRemindBookViewListener?
    ) {
        if (remindView != null) return
        // children.last() needs a non-empty container. The rating comment view gets extra bottom
        // padding only while it is still the last child, which happens on the first add call;
        // later calls find a divider or component view last.
        if (dradedexComponentContainer.children.last() == binding.ratingCommentView) {
            applyRatingCommentPadding(this)
        }
        remindDividerView = getComponentDividerView()
        dradedexComponentContainer.addView(remindDividerView, dradedexComponentContainer.childCount)
        remindView = if (uiType == RecommendDradeDexUiType.LIST) {
            DradeDexNextRemindBookView(context, null, 0)
        } else {
            DradeDexNextRemindView(context, null, 0)
        }

        remindView?.apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Starts hidden, like its divider; the caller decides when the panel appears.
            visibility = View.GONE
            this.listener = listener
            dradedexComponentContainer.addView(this, dradedexComponentContainer.childCount)
        }
    }

    /**
     * Same append pattern as addNextRemindView, but always builds DradeDexRecommendBookView and
     * wires the listener through itemClickListener; uiType is not read.
     */
    fun addRecommendView(
        uiType: RecommendDradeDexUiType,
        listener: DradeDexRecommendBookView.DradeDexRecommendBookViewListener?
    ) {
        if (recommendView != null) return
        if (dradedexComponentContainer.children.last() == binding.ratingCommentView) {
            applyRatingCommentPadding(this)
        }
        recommendDividerView = getComponentDividerView()
        dradedexComponentContainer.addView(recommendDividerView, dradedexComponentContainer.childCount)
        recommendView = DradeDexRecommendBookView(context, null, 0)
        recommendView?.apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            visibility = View.GONE
            itemClickListener = listener
            dradedexComponentContainer.addView(this, dradedexComponentContainer.childCount)
        }
    }

    /**
     * ２つ目のリコメンド作品エンドガイド
     */
    fun addSecondRecommendView(
        uiType: RecommendDradeDexUiType,
        listener: DradeDexRecommendBookView.DradeDexRecommendBookViewListener?
    ) {
        if (secondRecommendBookView != null) return
        if (dradedexComponentContainer.children.last() == binding.ratingCommentView) {
            applyRatingCommentPadding(this)
        }
        secondRecommendDividerView = getComponentDividerView()
        dradedexComponentContainer.addView(
            secondRecommendDividerView,
            dradedexComponentContainer.childCount
        )
        secondRecommendBookView = DradeDexRecommendBookView(context, null, 0)
        secondRecommendBookView?.apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            visibility = View.GONE
            itemClickListener = listener
            dradedexComponentContainer.addView(this, dradedexComponentContainer.childCount)
        }
    }

    /**
     * Builds a fresh full-width gap view, with its height from book_end_guide_next_remind_gap and
     * the end-guide background colour, hidden until the caller shows it.
     */
    private fun getComponentDividerView(): View {
        return View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.book_end_guide_next_remind_gap)
            )
            setBackgroundColor(resources.getColor(R.color.end_guide_bg, null))
            visibility = View.GONE
        }
    }

    /**
     * The setter forwards to the rating comment view so the listener lives there; the field only
     * keeps a copy for reading.
     */
    var ratingCommentViewListener: DradeDexRatingCommentView.Listener? = null
        set(ratingCommentViewListener) {
            binding.ratingCommentView.listener = ratingCommentViewListener
            field = ratingCommentViewListener
        }

    fun setRating(rating: Float) {
        binding.ratingCommentView.rating = rating
    }

    /**
     * post defers the refresh to after the current message, so the DradeDex visibility matches the
     * network state at attach time rather than at construction.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        post { networkConnected = networkStater.isNetworkConnected }
    }

    /**
     * A square size, for example 1080 by 1080, fails width < height and counts as landscape.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        orientation =
            if (width < height) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE
    }

    companion object {
        /**
         * Kept in the companion but run against the given instance through with, so it can reach
         * the private padding setter.
         */
        private fun applyRatingCommentPadding(view: BookEndView): Unit = with(view) {
            val bottom = resources.getDimensionPixelSize(R.dimen.book_end_guide_recommend_book_bottom_padding)
            setRatingCommentViewBottomPadding(bottom)
        }
    }

    /**
     * Changes only the bottom padding and keeps the left, top and right values as they are.
     */
    private fun setRatingCommentViewBottomPadding(bottomPadding: Int): Unit = with(binding.ratingCommentView) {
        setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, bottomPadding)
    }
}
