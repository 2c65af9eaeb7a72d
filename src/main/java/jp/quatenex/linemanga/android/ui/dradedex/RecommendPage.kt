/*
 * Builds the horizontal viewer's recommend page from sectionOrder.horizontal.recommend and
 * declares which component data and listeners it takes. createView appends one hidden view per
 * supported section to a new DradeDexView2 in list order, with no default views. The first
 * recommend, tag-list or remind view has its divider visibility set to GONE only when it is the
 * container's first child. A null order yields an empty container.
 */
package jp.quatenex.linemanga.android.ui.dradedex

import android.content.Context
import android.view.View
import jp.quatenex.linemanga.android.data.viewer.DradeDexAdDisplaySection
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionList
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionType
import jp.quatenex.linemanga.android.data.viewer.getSectionByType
import jp.quatenex.linemanga.android.ui.dradedex.component.AdComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.AdInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.LapComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.LapComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.LapInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.TagListComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.TagListComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.TagListInfo
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView2

class RecommendPage(private val viewerType: ViewerType, private val dradeDexSectionList: DradeDexSectionList) : DradeDexPage() {
    init {
        // Uses the same ordinal-plus-400 scheme as the sibling pages, with this page's own enum
        // entry.
        this.viewType = DradeDexPageType.RecommendPage.ordinal + 400
    }

    /**
     * This page accepts the recommend-side data, and the lap and ad data for an AD_DISPLAY slot
     * in its order. HorizontalDradeDexPage accepts the author, campaign, lap, ad and next-episode
     * data.
     */
    override fun acceptsData(data: DradeDexComponentData): Boolean {
        return data is NextRemindInfo ||
                data is TagListInfo ||
                data is RecommendI2IInfo ||
                data is LapInfo ||
                data is AdInfo
    }

    /**
     * Four listener types; as on the other pages there is no ad listener, although AdInfo is
     * accepted as data.
     */
    override fun acceptsListener(listener: DradeDexPageComponentListener): Boolean {
        return listener is NextRemindComponentListener ||
                listener is TagListComponentListener ||
                listener is RecommendI2IComponentListener ||
                listener is LapComponentListener
    }

    override fun createView(context: Context, dataChangedListener: (DradeDexPage) -> Unit): DradeDexView2 {
        val dradeDexView2 = DradeDexView2(context).apply {
            this.viewerType = this@RecommendPage.viewerType
        }

        // U2I_RECOMMEND adds no view, so it neither appears nor changes which view ends up first.
        dradeDexSectionList.sectionOrder?.horizontal?.recommend?.forEach {
            when (it) {
                DradeDexSectionType.I2I_RECOMMEND -> {
                    val recommendI2IComponentView = RecommendI2IComponentView(context).apply {
                        visibility = View.GONE
                        // apply runs before addView, so a count of 0 means this view will become
                        // child 0, and only that view gets its divider set to GONE. Example:
                        // [U2I_RECOMMEND, SEARCH_TAG_LIST, I2I_RECOMMEND] sets it on the tag list
                        // and leaves the I2I divider as is.
                        if (dradeDexView2.componentContainerView.childCount == 0) {
                            setDividerVisibility(View.GONE)
                        }
                    }
                    dradeDexView2.componentContainerView.addView(recommendI2IComponentView)
                }
                DradeDexSectionType.U2I_RECOMMEND -> {
                }
                DradeDexSectionType.SEARCH_TAG_LIST -> {
                    val tagListComponentView = TagListComponentView(context).apply {
                        visibility = View.GONE
                        if (dradeDexView2.componentContainerView.childCount == 0) {
                            setDividerVisibility(View.GONE)
                        }
                    }
                    dradeDexView2.componentContainerView.addView(tagListComponentView)
                }
                DradeDexSectionType.NEXT_EPISODE_REMIND -> {
                    val nextRemindView = NextRemindComponentView(context).apply {
                        visibility = View.GONE
                        if (dradeDexView2.componentContainerView.childCount == 0) {
                            setDividerVisibility(View.GONE)
                        }
                    }
                    dradeDexView2.componentContainerView.addView(nextRemindView)
                }
                DradeDexSectionType.AD_DISPLAY -> {
                    // If AD_DISPLAY comes first, the ad or lap view takes child 0 with no divider
                    // call, so the next section view keeps its divider. A missing or differently
                    // typed AD_DISPLAY section adds nothing and leaves the count unchanged.
                    dradeDexSectionList.getSectionByType(DradeDexSectionType.AD_DISPLAY)?.let { it as? DradeDexAdDisplaySection }?.let {
                        // A null or blank id picks the lap view and any other id the ad view;
                        // neither reports loading to dataChangedListener.
                        if (it.adUnitId.isNullOrBlank()) {
                            dradeDexView2.componentContainerView.addView(
                                LapComponentView(context).apply {
                                    visibility = View.GONE
                                }
                            )
                        } else {
                            dradeDexView2.componentContainerView.addView(
                                AdComponentView(context).apply {
                                    visibility = View.GONE
                                }
                            )
                        }
                    }
                }
            }
        }
        return dradeDexView2
    }
}
