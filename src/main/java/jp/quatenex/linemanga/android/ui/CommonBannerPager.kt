/*
 * Shows a horizontal carousel of banner images whose layout, sizing and scrolling all depend on a
 * BannerItemType fixed at construction. The init block sets margins and padding on either the
 * plain pager or the loop pager. bindView then stores the banner list, picks the matching adapter,
 * sizes the visible pager from getViewHeight and, for looping types, starts a repeating
 * auto-scroll post on the loop pager. Both adapters inflate one page per banner, load its image
 * with a thumbnail trace and attach a click action. Touches pause auto-scroll on press and resume
 * it on release, and stopAutoScroll and resumeAutoScroll let callers control it as well.
 */
package jp.quatenex.linemanga.android.ui

import app.dispatch2.TrackingLambda
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.analytics.MultiActionCallback
import java.util.ArrayList
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.BannerData.ImageInfo
import jp.quatenex.linemanga.android.ui.CommonBannerPager.BannerItemType.*
import jp.quatenex.linemanga.android.ui.databinder.setLoopPagerExtraMargin
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.ui_core.widget.AspectRatioLayout
import jp.quatenex.linemanga.android.utils.ThumbnailTrace
import kotlin.math.floor
import timber.log.Timber

@SuppressLint("ViewConstructor")
class CommonBannerPager(context: Context, bannerItemType: BannerItemType) :
    BaseItemPager<BannerData>(context) {

    /**
     * Holds one self-reposting task, created on the first looping bindView and reused by later
     * calls; it stays null for types that use the plain pager.
     */
    private var autoScrollRunnable: Runnable? = null
    //for auto scroll banners
    private var autoScrollEnabled: Boolean
    /**
     * bindView sets only one of these two adapters for a given type, chosen by bannerItemType.
     */
    private var bannerAdapter: BannerPagerAdapter? = null
    private var loopBannerAdapter: LoopBannerPagerAdapter? = null
    /**
     * Holds the last list passed to bindView. Both adapters, the auto-scroll task and
     * getViewHeight read it, so it must be assigned before the pager height is computed.
     */
    private var banners: ArrayList<out BannerData>? = null
    /**
     * Set once in init; every branch of padding, sizing, adapter choice, image source and click
     * handling keys off this value.
     */
    @JvmField
    internal var bannerItemType: BannerItemType
    /**
     * Delay in milliseconds between auto-scroll steps. The task reads it each time it reposts, so
     * a new value applies from the next post on.
     */
    private var bannerInterval = 5000L

    /**
     * For HOME_RECOMMEND_MIDDLE it computes croppedHeight from a copy of the info whose mask is
     * replaced by a fixed bottom-aligned mask; every other type uses the info as given.
     */
    fun getCroppedHeightWithMask(imageInfo: ImageInfo): Float {
        return if (bannerItemType == BannerItemType.HOME_RECOMMEND_MIDDLE) {
            imageInfo.copy(mask = imageInfo.mask.copy(0.2039f, ImageInfo.Mask.Alignment.BOTTOM))
        } else {
            imageInfo
        }.let {
            it.croppedHeight
        }
    }

    // Matrix that aligns the banner image according to its mask alignment
    fun getImageMatrix(imageInfo: ImageInfo?, drawable: Drawable?): Matrix? {
        // Returns null, meaning no explicit matrix, when there is no info, no mask alignment, or
        // CENTER alignment. TOP returns the identity matrix, so the image's top edge sits at the
        // view's top.
        if (imageInfo == null) {
            return null
        }
        return when (imageInfo.mask?.alignment) {
            null -> null
            ImageInfo.Mask.Alignment.TOP -> Matrix()
            ImageInfo.Mask.Alignment.BOTTOM -> {
                // The target box is two pixels smaller than bigBannerWidth and viewHeight in each
                // direction.
                val width = bigBannerWidth - 2
                val height = viewHeight - 2
                // With a loaded drawable the image is shifted so its bottom edge meets the box
                // bottom: a height of 600 and an intrinsic height of 800 give translateY -200,
                // moving the image up by 200.
                val translateY = if (drawable != null) {
                    (height - drawable.intrinsicHeight).toFloat()
                } else {
                    // Without a drawable, the shift is estimated from the declared image size
                    // scaled to the box width.
                    val scale = width / imageInfo.size.width
                    height - floor(imageInfo.size.height * scale)
                }
                Matrix().apply { setTranslate(0f, translateY) }
            }
            ImageInfo.Mask.Alignment.CENTER -> null
        }
    }

    /**
     * aspectRatio is height divided by width; getViewHeight multiplies a width by it.
     * analyticsMenuName is shared by several types, so it does not identify a type on its own.
     */
    enum class BannerItemType(val aspectRatio: Float, val analyticsMenuName: String) {
        HOME_TOP(0.67847f, "home_top_banner"),
        HOME_RECOMMEND_BIG(0.61333f, "home_top_banner"),
        /**
         * Reuses HOME_RECOMMEND_BIG's ratio, so the two types fall back to the same height.
         */
        HOME_RECOMMEND_MIDDLE(HOME_RECOMMEND_BIG.aspectRatio, "home_middle_banner"),
        HOME_TOP_TABLET(0.56285f, "home_top_banner"),
        HOME_PERIODIC_RECOMMEND(1.0f, "home_periodic_recommend"),
        HOME_EVENT(0.50442f, "store_event_banner"),
        STORE_TOP(1.29239f, "store_top_banner"),
        FREE_TOP(1.0f, "periodic_top_banner"),
        FREE_TOP_TABLET(1.0f, "periodic_top_banner"),
        INDIES_TOP(0.67847f, "indies_top_banner"),
        INDIES_TOP_TABLET(0.56285f, "indies_top_banner");
    }

    /**
     * Builds pages for the looping pager and reads banners from the enclosing pager on each call.
     */
    inner class LoopBannerPagerAdapter : BaseLoopViewPagerAdapter() {
        override fun destroyRealItem(container: ViewGroup, `object`: Any) {
            container.removeView(`object` as View?)
        }

        override fun getCount(): Int {
            // With zero or one banner it reports the real count, so a single banner does not loop;
            // otherwise the base class count is used.
            return if (getRealCount() <= 1) getRealCount() else super.getCount()
        }

        override fun getRealCount(): Int {
            return if (banners != null) banners!!.size else 0
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun createView(container: ViewGroup, position: Int): View {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view =
                inflater.inflate(R.layout.common_banner_loop_item, container, false)
            val imageView = view.findViewById<ImageView>(R.id.banner_image)
            val shadowView = view.findViewById<ImageView>(R.id.shadow)
            val lp = imageView.layoutParams as ConstraintLayout.LayoutParams

            // Can be null when position is past the list; each use below guards for that.
            val b = banners?.getOrNull(position)
            // Builds a ConstraintLayout ratio string of height over width. Recommend types use the
            // mask-cropped height divided by the image width, and fall back to the enum ratio when
            // imageInfo is missing.
            lp.dimensionRatio = when (bannerItemType) {
                HOME_RECOMMEND_BIG, HOME_RECOMMEND_MIDDLE -> b?.imageInfo?.run {
                    getCroppedHeightWithMask(this) / size.width
                }?.let { "W,$it" } ?: "W,${bannerItemType.aspectRatio}"

                // Uses the banner's own size, so a 1080 by 720 image gives "W,0.6666667". A
                // missing size or a zero width uses the enum ratio instead.
                INDIES_TOP, INDIES_TOP_TABLET -> {
                    val width = b?.imageWidth
                    val height = b?.imageHeight
                    if (width != null && height != null && width != 0) {
                        // If building the string fails, getOrNull gives null and the elvis falls
                        // back to the enum ratio.
                        runCatching {
                            "W,${height.toFloat() / width}"
                        }.onFailure {
                            bannerItemType.aspectRatio
                        }.getOrNull() ?: "W,${bannerItemType.aspectRatio}"
                    } else {
                        "W,${bannerItemType.aspectRatio}"
                    }
                }

                else -> "W,${bannerItemType.aspectRatio}"
            }
            val border = view.findViewById<View>(R.id.border)
            // Shows a border only for the free and store top types and leaves it invisible
            // otherwise, so the page keeps its layout space either way.
            if (bannerItemType == FREE_TOP || bannerItemType == FREE_TOP_TABLET || bannerItemType == STORE_TOP) {
                border.visibility = View.VISIBLE
            } else {
                border.visibility = View.INVISIBLE
            }
            // These types lose the shadow, and the image margins are cleared so the image fills
            // the page.
            if (bannerItemType == HOME_TOP_TABLET || bannerItemType == STORE_TOP || bannerItemType == INDIES_TOP_TABLET) {
                shadowView.visibility = View.GONE
                lp.setMargins(0, 0, 0, 0)
            }
            if (bannerItemType == HOME_RECOMMEND_BIG || bannerItemType == HOME_RECOMMEND_MIDDLE) {
                // MATRIX scale type makes the ImageView position the drawable by its image matrix
                // instead of fitting it.
                imageView.scaleType = ImageView.ScaleType.MATRIX
            }
            // Recommend types load from imageInfo.url, while the rest use the banner's plain
            // imageUrl.
            val imageUrl = when (bannerItemType) {
                HOME_RECOMMEND_BIG, HOME_RECOMMEND_MIDDLE -> b?.imageInfo?.url
                else -> b?.imageUrl
            }

            // Nothing is loaded for a missing banner. The trace starts before the load so it
            // covers the whole request, and the callback receives the trace, this pager, the
            // banner, the image view and the border.
            b?.let {
                val trace = ThumbnailTrace()
                ThumbnailTrace.initTrace(trace, "big_banner", imageUrl, LineManga.getInstance())
                trace.start()
                ImageLoader.loadImageWithTransition(
                    imageView,
                    imageUrl,
                    ThumbnailUtils.parseColorOrDefault(Color.WHITE, it.backgroundColor),
                    R.drawable.default_banner,
                    null,
                    ImageLoadTransition.FADE,
                    MultiActionCallback(trace, this@CommonBannerPager, it, imageView, border, 4)
                )
            }
            // Recommend pages without imageInfo get no click action. All other types always get
            // one, even when the banner is null.
            if (bannerItemType == HOME_RECOMMEND_BIG || bannerItemType == HOME_RECOMMEND_MIDDLE) {
                // If ImageInfo is null, back to common modal url which used for store flow.
                if (b?.imageInfo != null) {
                    ViewUtils.setOnClickAction(imageView, BannerPageCallback(this@CommonBannerPager, position, b, this))
                }
            } else {
                ViewUtils.setOnClickAction(imageView, BannerPageCallback(this@CommonBannerPager, position, b, this))
            }
            // The view is added to the container and also returned as the page key, which
            // isViewFromObject relies on.
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Page keys are the views themselves, so identity comparison is enough.
            return view === `object`
        }
    }

    /**
     * Configures page margin and side padding before any bind. The free types and the fallback
     * branch set up the plain pager, and every other type sets up the loop pager.
     */
    init {
        this.bannerItemType = bannerItemType
        autoScrollEnabled = true
        when (bannerItemType) {
            FREE_TOP, FREE_TOP_TABLET -> {
                pager.pageMargin =
                    context.resources.getDimensionPixelSize(R.dimen.banner_view_pager_margin)
                pager.setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.common_side_margin), 0,
                    context.resources.getDimensionPixelSize(R.dimen.common_side_margin), 0
                )
            }
            // Indies banners span the full width with no gap between pages.
            INDIES_TOP, INDIES_TOP_TABLET -> {
                loopPager.pageMargin = 0
                loopPager.setPadding(0, 0, 0, 0)
            }
            HOME_TOP -> {
                loopPager.pageMargin =
                    context.resources.getDimensionPixelSize(R.dimen.banner_view_pager_margin)
                loopPager.setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.common_side_margin), 0,
                    context.resources.getDimensionPixelSize(R.dimen.common_side_margin), 0
                )
            }
            // Padding on each side is half of two side margins plus one item width and the pager
            // margin; for example, margins 16, item 300 and pager margin 8 give (32 + 300 + 8) / 2
            // = 170 each side.
            HOME_TOP_TABLET -> {
                loopPager.pageMargin =
                    context.resources.getDimensionPixelSize(R.dimen.banner_view_pager_margin)
                ((commonSideMargin * 2 + itemWidth + bannerPagerMargin).toInt() / 2).let { horizontalPadding ->
                    loopPager.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                }
            }
            STORE_TOP -> {
                loopPager.pageMargin =
                    context.resources.getDimensionPixelSize(R.dimen.banner_view_pager_margin)
                loopPager.setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.store_top_banner_pager_padding), 0,
                    context.resources.getDimensionPixelSize(R.dimen.store_top_banner_pager_padding), 0
                )
            }
            HOME_RECOMMEND_BIG, HOME_RECOMMEND_MIDDLE -> {
                // On tablets the fixed-width banner is centred: a 1600 screen and a 1000 fixed
                // width leave 300 padding per side. Phones get no padding.
                val horizontalMarginWhenTablet = if (context.isTablet()) {
                    (WindowUtils.getScreenWidth(context) -
                        context.resources.getDimensionPixelOffset(R.dimen.home_recommend_big_banner_fixed_width_on_tablet)) / 2f
                } else 0f

                loopPager.pageMargin = 0
                loopPager.setPadding(horizontalMarginWhenTablet.toInt(), 0, horizontalMarginWhenTablet.toInt(), 0)
            }

            else -> {
                pager.pageMargin =
                    context.resources.getDimensionPixelSize(R.dimen.banner_view_pager_margin)
                pager.setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.common_side_margin), 0,
                    context.resources.getDimensionPixelSize(R.dimen.common_side_margin), 0
                )
            }
        }
    }

    /**
     * Tablets use the fixed dimension. Phones use the screen width minus the loop pager's side
     * padding, so the value depends on the padding set in init.
     */
    private val bigBannerWidth: Int
        private get() {
            return if (getContext()?.isTablet() == true) {
                context.resources.getDimensionPixelSize(R.dimen.home_recommend_big_banner_fixed_width_on_tablet)
            } else WindowUtils.getScreenWidth(context) - loopPager.paddingLeft - loopPager.paddingRight
        }

    @SuppressLint("ClickableViewAccessibility")
    fun bindView(banners: ArrayList<out BannerData>?) {
        // Assigned first because viewHeight, read below, sizes recommend and indies types from the
        // first banner.
        this.banners = banners
        if (bannerItemType == BannerItemType.HOME_EVENT) {
            setShowAllVisibility(INVISIBLE)
        }
        // These types use the looping pager with auto-scroll; all others use the plain pager
        // without it.
        if (bannerItemType == BannerItemType.HOME_TOP_TABLET ||
            bannerItemType == BannerItemType.HOME_TOP ||
            bannerItemType == BannerItemType.STORE_TOP ||
            bannerItemType == BannerItemType.INDIES_TOP_TABLET ||
            bannerItemType == BannerItemType.INDIES_TOP ||
            bannerItemType == BannerItemType.HOME_RECOMMEND_BIG ||
            bannerItemType == BannerItemType.HOME_RECOMMEND_MIDDLE
        ) {
            // A new adapter is made on every bind, so pages are rebuilt from the new list.
            loopBannerAdapter = LoopBannerPagerAdapter()
            loopPager.visibility = View.VISIBLE
            // Height is fixed from the current banner list; the pages size themselves through
            // their own ratio.
            loopPager.layoutParams.height = viewHeight
            if (bannerItemType == BannerItemType.HOME_RECOMMEND_MIDDLE) {
                val extraHorizontalMargin = getContext().resources.getDimensionPixelSize(R.dimen.home_recommend_middle_big_banner_extra_margin)
                setLoopPagerExtraMargin(extraHorizontalMargin, loopPager)
            }
            pager.visibility = View.GONE
            // Keeps two pages on each side of the current one alive for smooth looping.
            loopPager.offscreenPageLimit = 2
            loopPager.adapter = loopBannerAdapter
            // The runnable is built only once and any pending post is removed before posting, so
            // calling bindView again does not start a second auto-scroll chain.
            if (autoScrollRunnable == null) {
                autoScrollRunnable = object : Runnable {
                    override fun run() {
                        try {
                            // With no context or one banner or fewer, the task returns without
                            // reposting, which ends the chain until resumeAutoScroll or a later
                            // bind posts it again.
                            if (context == null || (this@CommonBannerPager.banners?.size ?: 0) <= 1) {
                                return
                            }
                            // While auto-scroll is paused the chain also ends, and
                            // resumeAutoScroll restarts it.
                            if (!autoScrollEnabled) {
                                return
                            }
                            if ((this@CommonBannerPager.banners?.size ?: 0) != 0) {
                                val p: ViewPager? = loopPager
                                if (p != null) {
                                    val currentItem: Int = loopPager.getCurrentItem()
                                    // Advances one page with a smooth scroll only when a next
                                    // position exists; at the last adapter position it stays put
                                    // but still reposts.
                                    if (loopBannerAdapter != null && currentItem < loopBannerAdapter!!.count - 1) {
                                        if (loopPager != null) {
                                            loopPager.setCurrentItemInternal(
                                                currentItem + 1,
                                                true,
                                                false,
                                                20
                                            )
                                        }
                                    }
                                }
                            }
                            // Reposting from inside run keeps the chain going at bannerInterval.
                            loopPager.postDelayed(this, bannerInterval)
                        } catch (e: Exception) {
                            // A failure is logged and the task is not reposted, so auto-scroll
                            // stops.
                            Timber.e(e)
                        }
                    }
                }
            }
            // Clearing any pending post before posting keeps a single chain across repeated binds.
            loopPager.removeCallbacks(autoScrollRunnable)
            loopPager.postDelayed(autoScrollRunnable, bannerInterval)
        } else {
            // The plain adapter gets the list at construction, so a rebind is needed to show new
            // banners.
            bannerAdapter = BannerPagerAdapter(context, this.banners)
            loopPager.visibility = View.GONE
            pager.visibility = View.VISIBLE
            pager.layoutParams.height = viewHeight
            pager.adapter = bannerAdapter
            //do not allow swipe when the size is 1 or 0
            swipeEnabled = banners != null && banners.size > 1
        }
    }

    /**
     * Pausing on press stops the banner from moving under the user's finger; the event is still
     * passed on, so the pagers handle the swipe.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // Release and cancel both resume, so an interrupted gesture does not leave auto-scroll
            // off.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> resumeAutoScroll()
            // The check means only the first press of a gesture clears the pending post.
            MotionEvent.ACTION_DOWN -> if (autoScrollEnabled) {
                autoScrollEnabled = false
                loopPager.removeCallbacks(autoScrollRunnable)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Does nothing if auto-scroll is already on, so repeated calls do not stack posts. Otherwise
     * it waits a full interval before the next step.
     */
    fun resumeAutoScroll() {
        if (autoScrollEnabled) {
            return
        }
        autoScrollEnabled = true
        loopPager.removeCallbacks(autoScrollRunnable)
        loopPager.postDelayed(autoScrollRunnable, bannerInterval)
    }

    /**
     * Stops auto-scroll and drops the pending post; resumeAutoScroll starts it again.
     */
    fun stopAutoScroll() {
        autoScrollEnabled = false
        loopPager.removeCallbacks(autoScrollRunnable)
    }

    /**
     * Raw adapter position of the loop pager, which can exceed the banner count while looping.
     */
    val currentPosition: Int?
        get() = if (loopPager != null) {
            loopPager.currentItem
        } else null

    /**
     * Maps the loop pager's position back to an index in banners, or gives -1 without a loop
     * pager.
     */
    val realPositionInLoopViewPager: Int
        get() = if (loopPager != null) {
            loopPager.getRealCurrentItem()
        } else {
            -1
        }

    /**
     * Branches are checked in order, so the type-specific cases come before the general ones.
     * HOME_TOP_TABLET and STORE_TOP reach the final branch, which uses the loop pager's padded
     * width times the ratio: a 1080 screen with 40 padding per side gives 1000 × 1.29239 ≈ 1292
     * for STORE_TOP.
     */
    override fun getViewHeight(): Int {
        val v: View? = loopPager
        return when {
            // Returns 0 while the plain pager is null.
            pager == null -> {
                0
            }

            // On phones the page is square, so its height equals the page width left after
            // padding, page margin and item spacing.
            bannerItemType == BannerItemType.HOME_PERIODIC_RECOMMEND && (getContext()?.isTablet() == false) -> {
                (WindowUtils.getScreenWidth(context) - pager.paddingLeft) - pager.pageMargin - itemSpacing.toInt()
            }

            // On tablets the height equals two items plus the gap between them.
            bannerItemType == BannerItemType.HOME_PERIODIC_RECOMMEND -> {
                (itemWidth * 2.toFloat() + bannerPagerMargin).toInt()
            }

            bannerItemType == BannerItemType.FREE_TOP -> {
                (WindowUtils.getScreenWidth(context) - pager.paddingLeft) - pager.pageMargin - itemSpacing.toInt()
            }

            bannerItemType == BannerItemType.FREE_TOP_TABLET -> {
                (WindowUtils.getScreenWidth(context) - pager.paddingLeft - pager.paddingRight) / 2
            }

            // Tablet event banners sit two to a row, so the ratio applies to half the usable
            // width: 1600 − 32 − 32 − 16 = 1520, and 1520 × 0.50442 / 2 ≈ 383.
            bannerItemType == HOME_EVENT && getContext()?.isTablet() == true -> {
                val width =
                    (WindowUtils.getScreenWidth(context) - pager.paddingLeft - pager.paddingRight - pager.pageMargin).toFloat()
                ((width * bannerItemType.aspectRatio) / 2).toInt()
            }

            bannerItemType != HOME_TOP_TABLET && bannerItemType != STORE_TOP -> {
                when (bannerItemType) {
                    BannerItemType.HOME_RECOMMEND_BIG, BannerItemType.HOME_RECOMMEND_MIDDLE -> {
                        val imageInfo = banners?.getOrNull(0)?.imageInfo
                        when (imageInfo) {
                            null -> {
                                // Without imageInfo the height comes from the enum ratio at the
                                // banner width.
                                val width = bigBannerWidth.toFloat()
                                width * bannerItemType.aspectRatio
                            }
                            else -> imageInfo.run {
                                // For example, with bigBannerWidth 1080, an image 540 wide and a
                                // cropped height of 300, the height is 2 * 300 = 600.
                                val scale = bigBannerWidth / size.width
                                val height = getCroppedHeightWithMask(this)
                                scale * height
                            }
                        }
                    }

                    // Sized from the first banner only, so later banners with other sizes are fit
                    // into that height.
                    BannerItemType.INDIES_TOP, BannerItemType.INDIES_TOP_TABLET -> {
                        val banner = banners?.getOrNull(0)
                        val width = banner?.imageWidth
                        val height = banner?.imageHeight
                        when {
                            // A missing size or a zero width falls back to the full screen width
                            // times the ratio, with no padding subtracted.
                            width == null || height == null || width == 0 -> {
                                val w = WindowUtils.getScreenWidth(context).toFloat()
                                w * bannerItemType.aspectRatio
                            }
                            else -> {
                                // For example, a 1080 screen and a 1200 by 800 image give 1080 ×
                                // 0.6667 = 720.
                                val integer = runCatching {
                                    (WindowUtils.getScreenWidth(context) * (height.toFloat() / width)).toInt()
                                }.onFailure {
                                    Timber.d("CommonBannerPager.getViewHeight() failed to calculate image ratio. image used to calculate: $banner")
                                }

                                // On failure this returns from getViewHeight directly, using the
                                // padded width times the ratio.
                                integer.getOrElse {
                                    val w = (WindowUtils.getScreenWidth(context) - pager.paddingLeft - pager.paddingRight).toFloat()
                                    return (w * bannerItemType.aspectRatio).toInt()
                                }
                            }
                        }
                    }

                    else -> {
                        // Covers the remaining types, including phone HOME_EVENT: the padded pager
                        // width times the ratio.
                        val w = (WindowUtils.getScreenWidth(context) - pager.paddingLeft - pager.paddingRight).toFloat()
                        w * bannerItemType.aspectRatio
                    }
                }.toInt()
            }
            else -> {
                ((WindowUtils.getScreenWidth(context) - v!!.paddingLeft - v.paddingRight) * bannerItemType.aspectRatio).toInt()
            }
        }
    }

    /**
     * Only changes the delay for later posts; a post already pending keeps its old delay.
     */
    fun setBannerInterval(interval: Long) {
        bannerInterval = interval
    }

    /**
     * Serves the non-looping types and leaves banner storage to the base adapter.
     */
    inner class BannerPagerAdapter(context: Context?, banners: ArrayList<out BannerData>?) :
        BaseItemPagerAdapter<BannerData>(context, banners) {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = inflater.inflate(R.layout.common_banner_item, container, false)
            val imageView = view.findViewById<ImageView>(R.id.banner_image)
            val shadowView = view.findViewById<ImageView>(R.id.shadow)
            val border = view.findViewById<View>(R.id.border)
            val layout = view.findViewById<AspectRatioLayout>(R.id.size_layout)
            // The page layout's own ratio sets the page height, so no dimension string is needed
            // here.
            layout.aspectRatio = bannerItemType.aspectRatio
            if (bannerItemType == BannerItemType.FREE_TOP
                || bannerItemType == BannerItemType.FREE_TOP_TABLET
                || bannerItemType == BannerItemType.STORE_TOP
            ) {
                border.visibility = View.VISIBLE
            } else {
                border.visibility = View.INVISIBLE
            }
            // In every case the shadow is hidden and the image margins are cleared.
            if (bannerItemType == BannerItemType.HOME_TOP ||
                bannerItemType == BannerItemType.INDIES_TOP ||
                bannerItemType == BannerItemType.FREE_TOP ||
                bannerItemType == BannerItemType.FREE_TOP_TABLET
            ) {
                shadowView.visibility = View.GONE
                val lp = imageView.layoutParams as FrameLayout.LayoutParams
                lp.setMargins(0, 0, 0, 0)
            } else {
                shadowView.visibility = View.GONE
                val lp = imageView.layoutParams as FrameLayout.LayoutParams
                lp.setMargins(0, 0, 0, 0)
            }
            // A missing banner leaves the page's initial image and skips the trace.
            val banner: BannerData? = banners?.getOrNull(position)
            if (banner != null) {
                val imageUrl = banner.imageUrl
                val trace = ThumbnailTrace()
                ThumbnailTrace.initTrace(trace, "big_banner", imageUrl, LineManga.getInstance())
                trace.start()
                // Loads without a fade, and the trace stops when the load callback runs.
                ImageLoader.loadImageWithTransition(
                    imageView,
                    banner.imageUrl,
                    ThumbnailUtils.parseColorOrDefault(Color.WHITE, banner.backgroundColor),
                    R.drawable.default_banner,
                    null,
                    ImageLoadTransition.NO_TRANSITION,
                    loadImageCallback = { trace.stop() }
                )
            }
            // The click action is attached even when banner is null and gets the page position and
            // banner.
            ViewUtils.setOnClickAction(
                imageView,
                TrackingLambda(this@CommonBannerPager, position, banner, 19)
            )
            container.addView(view)
            return view
        }

        /**
         * Returns the page width as a fraction of the pager width. Unhandled cases, or a missing
         * context, use the base value.
         */
        override fun getPageWidth(position: Int): Float {
            val screenWidth = WindowUtils.getScreenWidth(context).toFloat()
            val pageWidth: Float
            val context: Context?

            when (bannerItemType) {
                BannerItemType.HOME_PERIODIC_RECOMMEND -> {
                    context = this@CommonBannerPager.getContext()
                    pageWidth = if (context == null) {
                        return super.getPageWidth(position)
                    } else if (!context.isTablet()) {
                        // On phones the page is the screen minus item spacing; it is turned into a
                        // fraction at the end.
                        screenWidth - itemSpacing
                    } else {
                        // 平板时 宽度为： (元素宽 * 2 + 间距) / (屏幕宽 - 两侧边距)
                        return screenWidth.let {
                            val width = (itemWidth * 2f) + bannerPagerMargin
                            val availableWidth = it - commonSideMargin * 2
                            width / availableWidth
                        }
                    }
                }
                // Phone free banners fill the screen minus item spacing, while tablets show
                // exactly two pages at 0.5 each.
                BannerItemType.FREE_TOP,
                BannerItemType.FREE_TOP_TABLET -> return if (bannerItemType == BannerItemType.FREE_TOP) {
                    (screenWidth - itemSpacing) / screenWidth
                } else 0.5f

                // Tablet event pages are just under half: a 1600 screen with a 16 margin gives 792
                // / 1600 = 0.495. Phones use the base width.
                BannerItemType.HOME_EVENT -> {
                    context = this@CommonBannerPager.getContext()
                    pageWidth = when {
                        context == null || !context.isTablet() -> {
                            return super.getPageWidth(position)
                        }
                        else -> (screenWidth - pager.pageMargin) / 2
                    }
                }
                else -> {
                    return super.getPageWidth(position)
                }
            }
            // Only the phone HOME_PERIODIC_RECOMMEND and tablet HOME_EVENT branches reach this
            // point, where pixel widths become a fraction of the screen.
            return pageWidth / screenWidth
        }
    }
}
