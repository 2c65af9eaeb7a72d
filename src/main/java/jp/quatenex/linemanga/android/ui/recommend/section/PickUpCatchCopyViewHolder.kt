/*
 * Binds one pick-up catch-copy item of the home recommend list: catch copy, title, thumbnails, a
 * note line and a click forwarded to Listener. On phones the constructor sizes the thumbnail once.
 * It does so straight away when the item view is already laid out, or on the first layout change
 * otherwise. bind stores the item, and collectLogEvents later reads it to build this section's
 * analytics parameters.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.binding.setTextColorRes
import jp.quatenex.linemanga.android.data.extensions.MapExtensions.plus
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPickUpCatchCopyBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.recommend.sectionTypeToTag
import jp.quatenex.linemanga.android.ui_core.binding.setThumbnails
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction

class PickUpCatchCopyViewHolder(
    val binding: ItemHomeRecommendComponentPickUpCatchCopyBinding,
    private val listener: Listener,
) : HomeRecommendComponentViewHolder<HomeRecommendComponentItem>(binding.root) {

    interface Listener {
        fun onPickUpCatchCopyClick(pickUpCatchCopy: HomeRecommendComponentItem.PickUpCatchCopy)
    }

    // On phones the thumbnail is as wide as one grid column of the parent RecyclerView.
    init {
        // The width is computed straight away only when the view has a finished layout with no
        // pending request; otherwise the parent's width may not be final yet, so the else branch
        // waits for layout. Tablets skip both branches and keep the width from the layout file.
        if (!itemView.context.isTablet && itemView.isLaidOut && !itemView.isLayoutRequested) {
            (binding.root.parent as? RecyclerView)?.let { rv ->
                val resources = itemView.resources
                val lastColumnMargin = resources.getDimensionPixelSize(R.dimen.recommend_home_component_side_margin_parent)
                val columnSpace = resources.getDimensionPixelSize(R.dimen.home_recommend_item_space_compose)
                val spanCount = resources.getInteger(R.integer.home_recommend_item_span_count)

                // Subtracts both outer margins and the spanCount - 1 gaps between columns, then
                // divides evenly. For example, with a 1080 px wide list, 16 px margins, 8 px gaps
                // and 3 columns: 1080 - 32 - 16 = 1032, so each thumbnail is 344 px; integer
                // division drops any remainder.
                val contentWidth = rv.width - lastColumnMargin * 2 - (spanCount - 1) * columnSpace
                val itemWidth = contentWidth / spanCount
                binding.catchCopy.thumbnailView.updateLayoutParams {
                    width = itemWidth
                }
            }
        } else if (!itemView.context.isTablet) {
            itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself first makes the listener run only once, so later layout
                    // passes keep the width set here. If the parent is not a RecyclerView at that
                    // point, nothing is resized.
                    itemView.removeOnLayoutChangeListener(this)
                    (binding.root.parent as? RecyclerView)?.let { rv ->
                        val resources = itemView.resources
                        val lastColumnMargin =
                            resources.getDimensionPixelSize(R.dimen.recommend_home_component_side_margin_parent)
                        val columnSpace =
                            resources.getDimensionPixelSize(R.dimen.home_recommend_item_space_compose)
                        val spanCount = resources.getInteger(R.integer.home_recommend_item_span_count)

                        val contentWidth =
                            rv.width - lastColumnMargin * 2 - (spanCount - 1) * columnSpace
                        val itemWidth = contentWidth / spanCount
                        binding.catchCopy.thumbnailView.updateLayoutParams {
                            width = itemWidth
                        }
                    }
                }
            })
        }
    }

    /**
     * Set by bind and read by collectLogEvents; null until the first bind.
     */
    private var pickUpCatchCopy: HomeRecommendComponentItem.PickUpCatchCopy? = null

    override fun bind(item: HomeRecommendComponentItem) {
        // An item of any other subtype throws ClassCastException here.
        item as HomeRecommendComponentItem.PickUpCatchCopy
        pickUpCatchCopy = item
        val contentBinding = binding.catchCopy
        contentBinding.catchCopyView.text = item.catchCopy
        contentBinding.titleView.text = item.item.title
        contentBinding.root.setOnClickAction {
            listener.onPickUpCatchCopyClick(item)
        }
        contentBinding.thumbnailView.setThumbnails(item.item.thumbnails)
        val genre = item.item.genreName
        val campaignDescription = item.item.campaignDescription
        val noteView = contentBinding.noteView
        // The campaign description wins over the genre, and each has its own text colour. With
        // neither, the note is hidden and bind returns early.
        val (text, textColorRes) = when {
            campaignDescription != null -> {
                campaignDescription to R.color.manga_text_14
            }
            genre != null -> {
                genre to R.color.manga_text_04
            }
            else -> {
                noteView.visibility = View.GONE
                return
            }
        }
        // Visibility is set back explicitly because a recycled holder may have hidden the note for
        // a previous item.
        noteView.visibility = View.VISIBLE
        noteView.text = text
        noteView.setTextColorRes(textColorRes)
    }

    /**
     * Checks neither visibility nor sentLAEventObjects, and returns exactly one builder on every
     * call.
     */
    override fun collectLogEvents(sentLAEventObjects: ArrayList<Any>): List<LineAnalyticsUtil.ParamBuilder> {
        val sectionType = sectionTypeToTag(SectionType.PICKUP_CATCHCOPY)
        // Combines the holder's logContext with the bound item's. Before the first bind the item
        // is null, and so are the tab and target-type values below.
        val mergedLogContext = logContext plus pickUpCatchCopy?.logContext
        val paramBuilder = LineAnalyticsUtil.ParamBuilder().putValue("screen", "home").putValue("menu", sectionType).apply {
            putValue("tab", pickUpCatchCopy?.gender?.tsTabParam)
            putAll(mergedLogContext)
            setTargetType(
                hashMapOf<String?, Any?>(
                    "activity_type" to pickUpCatchCopy?.activityType,
                    "gender" to pickUpCatchCopy?.genderString,
                    "os" to pickUpCatchCopy?.os,
                    "age_range" to pickUpCatchCopy?.ageRange
                )
            )
        }
        return listOf(paramBuilder)
    }

    /** The listener this holder reports its clicks to. */
    internal val clickListener: Listener get() = listener
}
