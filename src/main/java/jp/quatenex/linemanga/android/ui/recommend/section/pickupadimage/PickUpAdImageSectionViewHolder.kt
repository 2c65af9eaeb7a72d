/*
 * Binds a home recommendation section that shows ad image pages in a horizontal carousel which
 * snaps page by page, with a page dot indicator on phones. Each bind rebuilds the snap helper,
 * adapter and layout manager. It keeps the bound item so that a gender change between binds resets
 * the scroll to the first page once the new list is committed. On phones it also wires the
 * indicator to the adapter and the snap helper, after undoing the previous bind's wiring. Page
 * clicks and "more" clicks go to the listener, and collectLogEvents reports visible pages that
 * have not been logged yet.
 */
package jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage

import android.os.Parcelable
import android.view.MotionEvent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.PickUpAdImagePageItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPickUpAdImageBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.sectionTypeToTag
import jp.quatenex.linemanga.android.ui.recommend.section.HomeRecommendComponentViewHolder
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.getVisibleItemPositions
import app.callbacks4.SwitchFunction0

@StabilityInferred(parameters = 0)
class PickUpAdImageSectionViewHolder(
    val binding: ItemHomeRecommendComponentPickUpAdImageBinding,
    val listener: Listener,
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem.PickUpAdImage>(binding.root) {

    /**
     * Item from the latest bind. bind reads it before overwriting it, and collectLogEvents reads
     * it; before the first bind it is null, so those log values are null.
     */
    var pickUpAdImage: HomeRecommendComponentItem.PickUpAdImage? = null

    interface Listener {
        fun onPageClick(
            pickUpAdImage: HomeRecommendComponentItem.PickUpAdImage,
            page: PickUpAdImagePageItem,
            position: Int
        )

        fun onMoreClick(pickUpAdImage: HomeRecommendComponentItem.PickUpAdImage)
    }

    override fun bind(componentItem: HomeRecommendComponentItem.PickUpAdImage) {
        val pickUpAdImage = componentItem
        // 性別が切り替わって最初のbindの時スクロール位置を戻したいので、以前の値を参照して判断しなきゃいけない.
        val needInitScrollPosition =
            this.pickUpAdImage.let { it != null && it.gender != pickUpAdImage.gender }
        // Overwritten only after needInitScrollPosition is computed. On the first bind the old
        // value is null, giving false; a rebind with the same gender gives false, and a different
        // gender gives true.
        this.pickUpAdImage = pickUpAdImage

        val pageHeight = pickUpAdImage.itemBaseSize
        val horizontalPaddingPx = binding.recyclerView.resources
            .getDimensionPixelOffset(R.dimen.recommend_home_pick_up_ad_image_pager_padding)

        // Clears the fling listener left by the previous bind's snap helper so the new helper can
        // attach on a rebind; a snap helper will not attach while another fling listener is set.
        binding.recyclerView.onFlingListener = null
        val snapHelper = PickUpAdImageCarouselSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)

        // A new adapter is made on every bind, and its click lambda captures this bind's
        // pickUpAdImage, so page clicks report the item bound at that time.
        val adapter = PickUpAdImagePagerAdapter(
            pageHeight,
            { item, position ->
                listener.onPageClick(
                    pickUpAdImage,
                    item,
                    position,
                )
            }
        )

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            this@run.adapter = adapter

            // Paging touch slop uses a larger drag threshold before scrolling starts, which suits
            // a paged carousel.
            setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)

            // The side padding, with clipToPadding and clipChildren off below, lets neighbouring
            // pages be drawn inside the padding area.
            setPadding(
                horizontalPaddingPx,
                0,
                horizontalPaddingPx,
                0,
            )
            addOnItemTouchListener(OnItemTouchListenerForScroll())
            clipToPadding = false
            clipChildren = false
            // The scroll reset runs in the commit callback, so it applies to the new list rather
            // than the old one.
            adapter.submitList(pickUpAdImage.items) {
                if (needInitScrollPosition) {
                    scrollToPosition(0)
                }
            }
        }
        // On tablets the indicator is hidden and left unwired, and the snap helper gets no
        // indicator.
        if (itemView.context.isTablet) {
            binding.indicatorView.isVisible = false
        } else {
            binding.indicatorView.isVisible = true
            val indicator = binding.indicatorView
            val recyclerView = binding.recyclerView
            // Removes the observer that the previous bind registered on its adapter before a new
            // one is registered.
            indicator.detachListener?.invoke()
            val indicatorAdapter = recyclerView.adapter
            if (indicatorAdapter != null) {
                // Case 23 sets the dot count from the adapter's current item count.
                val adapterChangedListener = PagerDotIndicatorView.AdapterChangedListener(
                    SwitchFunction0(23, indicator, indicatorAdapter)
                )
                indicatorAdapter.registerAdapterDataObserver(adapterChangedListener)
                // The observer reacts only to later changes, so the current count is pushed once
                // here.
                indicator.setItemCount(indicatorAdapter.itemCount)
                snapHelper.dotIndicator = indicator
                // Stored so that the next bind's detachListener call can unregister this observer.
                indicator.detachListener = AdapterObserverRemover(indicatorAdapter, adapterChangedListener)
                // Selects the page of the current snap view after a 300 ms delay. If there is no
                // layout manager or snap view by then, for example with an empty list, nothing is
                // selected.
                indicator.postDelayed(300L) {
                    val layoutManager = recyclerView.layoutManager ?: return@postDelayed
                    val snapView = snapHelper.findSnapView(layoutManager) ?: return@postDelayed
                    indicator.selectPosition(layoutManager.getPosition(snapView))
                }
            }
        }

        with(binding.sectionHeader) {
            setTitle(pickUpAdImage.title)
            moreButtonTouchArea.setOnClickAction {
                listener.onMoreClick(pickUpAdImage)
            }
        }
    }

    /**
     * Returns null when no layout manager is set; restoreState does nothing in the same case.
     */
    override fun saveState(): Parcelable? = binding.recyclerView.layoutManager?.onSaveInstanceState()

    override fun restoreState(savedState: Parcelable) {
        binding.recyclerView.layoutManager?.onRestoreInstanceState(savedState)
    }

    /**
     * Logs each visible page once, keyed on the position plus three merged log contexts: the
     * holder's, the bound item's and the page's. For example, if pages 0 and 1 are visible and
     * page 0's data is already in sentLAEventObjects, only page 1 is added. If both pages are
     * already there, an empty list is returned.
     */
    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        val recyclerView = binding.recyclerView
        val visibleItemPositions: ArrayList<Int> = recyclerView.getVisibleItemPositions(null)

        // Returns empty before the first bind, when no pager adapter is set, and when the list is
        // empty.
        val adapter = (recyclerView.adapter as? PickUpAdImagePagerAdapter) ?: return emptyList()
        val currentList = adapter.currentList
        if (currentList.isEmpty()) return emptyList()

        val builder = LineAnalyticsUtil.ItemListBuilder()
        for (i in visibleItemPositions) {
            // Skips visible positions that fall outside the adapter's current list.
            val item = currentList.getOrNull(i) ?: continue
            val logData = with(MapExtensions) {
                logContext plus
                    pickUpAdImage?.logContext plus
                    item.logContext
            }
                .run {
                    LineAnalyticsUtil.NameValueEventObject().apply {
                        putInt(i, "position")
                        putAll(this@run)
                    }
                }
            // Records the page in the caller's list, so this dedupe holds across calls that share
            // that list.
            if (!sentLAEventObjects.contains(logData)) {
                sentLAEventObjects.add(logData)
                builder.addNameValues(logData)
            }
        }
        if (builder.items.isEmpty()) {
            return emptyList()
        }
        // All new pages go into one param set. Its tab, log context and target type come from the
        // bound item and are null-safe if nothing is bound.
        return listOf(
            LineAnalyticsUtil.ParamBuilder().putValue("screen", "home").putValue(
                "menu",
                sectionTypeToTag(SectionType.PICKUP_AD_IMAGE)
            ).apply {
                putValue("tab", pickUpAdImage?.gender?.tsTabParam)
                putValue("itemlist", builder.toString())
                putAllParams(pickUpAdImage?.logContext ?: emptyMap())
                setTargetType(
                    hashMapOf<String?, Any?>(
                        "activity_type" to pickUpAdImage?.activityType,
                        "gender" to pickUpAdImage?.genderString,
                        "os" to pickUpAdImage?.os,
                        "age_range" to pickUpAdImage?.ageRange,
                    )
                )
            }
        )
    }

    /**
     * Never intercepts and ignores every event, so touches reach the RecyclerView's own scrolling.
     */
    @StabilityInferred(parameters = 1)
    class OnItemTouchListenerForScroll : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
