/*
 * Builds the vertical section view from sectionOrder.vertical and declares which component data
 * and listeners this page takes. createView walks that order and appends one hidden view per
 * supported section to the container of a new DradeDexView2. It also inserts three hidden default
 * views (author comment, next episode, campaign banner) at most once: before the first non-ad
 * section view, or right after a leading ad or lap view. The page keeps no state beyond the viewer
 * type and section list given at construction.
 */
package jp.quatenex.linemanga.android.ui.dradedex

import android.content.Context
import android.view.View
import android.view.ViewGroup
import jp.quatenex.linemanga.android.data.viewer.DradeDexAdDisplaySection
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionList
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionType
import jp.quatenex.linemanga.android.data.viewer.getSectionByType
import jp.quatenex.linemanga.android.ui.dradedex.component.AdComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.AdInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorCommentComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorCommentComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorComponentInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.CampaignBannerInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.LapComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.LapComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.LapInfo
import jp.quatenex.linemanga.android.ui.dradedex.component.NextEpisodeComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.component.NextEpisodeComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.NextEpisodeInfo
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

class DradeDexViewOldPage(private val viewerType: ViewerType, private val dradeDexSectionList: DradeDexSectionList) : DradeDexPage() {
    init {
        // The enum ordinal is offset by 400; each page class here uses its own enum entry, so the
        // three pages get distinct view types.
        this.viewType = DradeDexPageType.DradeDexViewOldPage.ordinal + 400
    }

    /**
     * A pure type check: true for the eight info classes below, false for any other data.
     */
    override fun acceptsData(data: DradeDexComponentData): Boolean {
        return data is AuthorComponentInfo ||
                data is CampaignBannerInfo ||
                data is LapInfo ||
                data is AdInfo ||
                data is NextEpisodeInfo ||
                data is NextRemindInfo ||
                data is RecommendI2IInfo ||
                data is TagListInfo
    }

    /**
     * Seven listener types are accepted; the list has no ad listener, although AdInfo is accepted
     * as data.
     */
    override fun acceptsListener(listener: DradeDexPageComponentListener): Boolean {
        return listener is AuthorCommentComponentListener ||
                listener is CampaignBannerComponentListener ||
                listener is LapComponentListener ||
                listener is NextEpisodeComponentListener ||
                listener is NextRemindComponentListener ||
                listener is RecommendI2IComponentListener ||
                listener is TagListComponentListener
    }

    /**
     * 最初に表示されるViewのデフォルトセットアップ。
     * 作者コメント、次回予告、キャンペーン。
     */
    private fun addHiddenComponents(context: Context, container: ViewGroup) {
        // Appends rather than inserts, so the three views land after any existing children:
        // indices 0 to 2 on an empty container, 1 to 3 after a single ad view.
        val authorCommentView = AuthorCommentComponentView(context)
        authorCommentView.visibility = View.GONE
        container.addView(authorCommentView)

        val nextEpisodeRemindView = NextEpisodeComponentView(context)
        nextEpisodeRemindView.visibility = View.GONE
        container.addView(nextEpisodeRemindView)

        val campaignBannerView = CampaignBannerComponentView(context)
        campaignBannerView.visibility = View.GONE
        container.addView(campaignBannerView)
    }

    override fun createView(context: Context, dataChangedListener: (DradeDexPage) -> Unit): DradeDexView2 {
        val dradeDexView2 = DradeDexView2(context).apply {
            this.viewerType = this@DradeDexViewOldPage.viewerType
        }

        // A null sectionOrder or vertical list skips the loop and returns an empty container,
        // without even the three default views.
        dradeDexSectionList.sectionOrder?.vertical?.forEach {
            when (it) {
                DradeDexSectionType.I2I_RECOMMEND -> {
                    val recommendI2IComponentView = RecommendI2IComponentView(context).apply {
                        visibility = View.GONE
                    }
                    // Defaults are added only while the container is empty, so they precede the
                    // first section view and later sections skip this. Example: [I2I_RECOMMEND,
                    // SEARCH_TAG_LIST] yields author, next episode, campaign, I2I, tag list.
                    if (dradeDexView2.componentContainerView.childCount == 0) {
                        addHiddenComponents(context, dradeDexView2.componentContainerView)
                    }
                    dradeDexView2.componentContainerView.addView(recommendI2IComponentView)
                }
                // Adds no view and leaves the child count unchanged, so the next section still
                // triggers the defaults.
                DradeDexSectionType.U2I_RECOMMEND -> {
                }
                DradeDexSectionType.SEARCH_TAG_LIST -> {
                    val tagListComponentView = TagListComponentView(context).apply {
                        visibility = View.GONE
                    }
                    if (dradeDexView2.componentContainerView.childCount == 0) {
                        addHiddenComponents(context, dradeDexView2.componentContainerView)
                    }
                    dradeDexView2.componentContainerView.addView(tagListComponentView)
                }
                DradeDexSectionType.NEXT_EPISODE_REMIND -> {
                    val nextRemindView = NextRemindComponentView(context).apply {
                        visibility = View.GONE
                    }
                    if (dradeDexView2.componentContainerView.childCount == 0) {
                        addHiddenComponents(context, dradeDexView2.componentContainerView)
                    }
                    dradeDexView2.componentContainerView.addView(nextRemindView)
                }
                DradeDexSectionType.AD_DISPLAY -> {
                    // The ad settings come from the AD_DISPLAY section looked up by type; if it is
                    // missing or is not a DradeDexAdDisplaySection, nothing is added for this
                    // slot.
                    dradeDexSectionList.getSectionByType(DradeDexSectionType.AD_DISPLAY)?.let { it as? DradeDexAdDisplaySection }?.let {
                        dradeDexView2.componentContainerView.addView(
                            if (it.adUnitId.isNullOrBlank()) {
                                LapComponentView(context).apply {
                                    visibility = View.GONE
                                    // Unlike the lap views of the horizontal pages, this one hands
                                    // the page to dataChangedListener once it loads.
                                    setOnLoadListener { dataChangedListener(this@DradeDexViewOldPage) }
                                }
                            } else {
                                AdComponentView(context).apply {
                                    visibility = View.GONE
                                    // Full width with content height; the lap view instead gets
                                    // the container's default params from addView.
                                    layoutParams =
                                        ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                }
                            }
                        )
                    }
                    // A count of exactly 1 can only mean the ad or lap view is the first child,
                    // because every other section adds the defaults first; the defaults then
                    // follow it. Example: [AD_DISPLAY, I2I_RECOMMEND] yields ad, author, next
                    // episode, campaign, I2I. If the lookup added nothing, the count stays 0 and
                    // the next section adds the defaults instead.
                    if (dradeDexView2.componentContainerView.childCount == 1) {
                        addHiddenComponents(context, dradeDexView2.componentContainerView)
                    }
                }
            }
        }

        return dradeDexView2
    }
}
