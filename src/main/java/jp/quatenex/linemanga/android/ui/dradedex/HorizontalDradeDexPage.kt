/*
 * Builds the horizontal viewer's end-guide page and declares which component data and listeners it
 * takes. createView first adds three hidden default views (author comment, next episode, campaign
 * banner) to a new DradeDexView2. It then walks sectionOrder.horizontal.dradeDex and appends one
 * hidden view per supported section in list order. Unlike the vertical page, the defaults always
 * come first, and no view reports loading through dataChangedListener.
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
import jp.quatenex.linemanga.android.ui.dradedex.component.NextRemindComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.RecommendI2IComponentView
import jp.quatenex.linemanga.android.ui.dradedex.component.TagListComponentView
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexView2

class HorizontalDradeDexPage(private val viewerType: ViewerType, private val dradeDexSectionList: DradeDexSectionList) : DradeDexPage() {
    init {
        // This page's own enum entry plus the same 400 offset used by the sibling pages keeps its
        // view type distinct from theirs.
        this.viewType = DradeDexPageType.HorizontalDradeDexPage.ordinal + 400
    }

    /**
     * Five info types, all also accepted by DradeDexViewOldPage; the recommend, tag-list and
     * remind info types are absent here but present in RecommendPage's check.
     */
    override fun acceptsData(data: DradeDexComponentData): Boolean {
        return data is AuthorComponentInfo ||
                data is CampaignBannerInfo ||
                data is LapInfo ||
                data is AdInfo ||
                data is NextEpisodeInfo
    }

    /**
     * Four listener types, matching the data list minus the ad; none of these pages lists an ad
     * listener.
     */
    override fun acceptsListener(listener: DradeDexPageComponentListener): Boolean {
        return listener is AuthorCommentComponentListener ||
                listener is CampaignBannerComponentListener ||
                listener is LapComponentListener ||
                listener is NextEpisodeComponentListener
    }

    /**
     * Builds the end-guide side of the horizontal viewer from sectionOrder.horizontal.dradeDex.
     * With a null order, only the three default views are present.
     */
    override fun createView(context: Context, dataChangedListener: (DradeDexPage) -> Unit): DradeDexView2 {
        val dradeDexView2 = DradeDexView2(context).apply {
            this.viewerType = this@HorizontalDradeDexPage.viewerType
        }

        /**
         * 左から作者コメント、次回予告、キャンペーン。
         */
        val authorCommentView = AuthorCommentComponentView(context)
        // The defaults are added before the loop, so they are always children 0, 1 and 2 whatever
        // the section order holds.
        authorCommentView.visibility = View.GONE
        dradeDexView2.componentContainerView.addView(authorCommentView)

        val nextEpisodeRemindView = NextEpisodeComponentView(context)
        nextEpisodeRemindView.visibility = View.GONE
        dradeDexView2.componentContainerView.addView(nextEpisodeRemindView)

        val campaignBannerView = CampaignBannerComponentView(context)
        campaignBannerView.visibility = View.GONE
        dradeDexView2.componentContainerView.addView(campaignBannerView)

        // Section views are appended after the defaults in list order, and U2I_RECOMMEND
        // contributes nothing. Example: [SEARCH_TAG_LIST, AD_DISPLAY] with a blank ad unit id
        // gives author, next episode, campaign, tag list, lap.
        dradeDexSectionList.sectionOrder?.horizontal?.dradeDex?.forEach {
            when (it) {
                DradeDexSectionType.I2I_RECOMMEND -> {
                    val recommendI2IComponentView = RecommendI2IComponentView(context).apply {
                        visibility = View.GONE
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
                    // The loop element only selects this branch; the ad configuration comes from
                    // the AD_DISPLAY section in the list, and a missing section or another section
                    // class adds nothing.
                    dradeDexSectionList.getSectionByType(DradeDexSectionType.AD_DISPLAY)?.let { it as? DradeDexAdDisplaySection }?.let {
                        // A null or blank id chooses the lap view, otherwise the ad view; neither
                        // gets a load listener or explicit layout params here.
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
        // Every child of the returned container was added with visibility GONE.
        return dradeDexView2
    }
}
