/*
 * Builds the home recommendation list. Each HomeRecommendComponentItem's section type becomes its
 * view type, and onCreateViewHolder turns that type back into a holder for that section, wired to
 * one shared Listener. Binding hands each holder the current holderParams and its item, then
 * restores any parcelable state that saveState put into savedStates under the holder's
 * positionKey, removing it so it applies once. While attached to a RecyclerView, the adapter keeps
 * a reference to it, so saveState and sendImpressions can walk only the holders whose views are
 * currently children of the list. Impressions pass through a dedupe list that lives as long as the
 * adapter and go to LineAnalyticsUtil.
 */
package jp.quatenex.linemanga.android.ui.recommend

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.databinding.HomeRecommendSubscribedAuthorsBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentActivityTypeCustomTagBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentBookshelfBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCampaignBannerBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCampaignRecommendBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCampaignWeeklyRankingBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCustomTagBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentGiftTicketBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPeriodicBenefitRecommendBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPersonalPeriodicRecommendBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPersonalRecommendBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPickUpAdImageBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPickUpCatchCopyBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentQuestBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentQuickMenuBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentRankingBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentRemindBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendImpactBannersBinding
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeLineOriginalComponentBinding
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeRecommendListComponentBinding
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeTrendingNowComponentBinding
import jp.quatenex.linemanga.android.ui.CommonBannerPager
import jp.quatenex.linemanga.android.ui.recommend.section.ActivityTypeCustomTagViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.BigBannersViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.BigCustomTagViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.BookshelfViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.CampaignBannerViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.CampaignRecommendViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.CampaignWeeklyRankingHolder
import jp.quatenex.linemanga.android.ui.recommend.section.CpPersonalRecommendViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.CustomTagViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.GiftTicketViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.HomeRecommendComponentViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.InfinityCustomTagViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.ItemRecommendListViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.LineOriginalsViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.PeriodicBenefitRecommendViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.PersonalPeriodicRecommendListViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.PersonalRecommendViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.PickUpCatchCopyViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.QuestViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.QuickMenuViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.RankingViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.RemindViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.SubscribedAuthorsViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.TrendingNowViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.impactsection.MultiColumnsImpactSectionViewHolder
import jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PickUpAdImageSectionViewHolder
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

/**
 * The two function parameters are handed only to the big-banner holder; passing functions means
 * each call yields the caller's current position and auto-slide flag rather than a value fixed
 * when the adapter was created. Items and diffing come from DiffRecyclerViewAdapter, whose getItem
 * results are cast to HomeRecommendComponentItem here.
 */
class HomeRecommendComponentRecyclerViewAdapter(
    private val listener: Listener,
    private val getSavedBigBannerPosition: () -> Int,
    private val getBigBannersViewHolderIsAutoSlideActive: () -> Boolean,
) : DiffRecyclerViewAdapter<HomeRecommendComponentItem, RecyclerView.ViewHolder>() {

    /**
     * Holds the most recently created BIG_BANNERS holder; if more than one is created, the later
     * replaces the earlier. It is null before that holder exists and again after
     * onDetachedFromRecyclerView.
     */
    internal var bigBannersViewHolder: BigBannersViewHolder? = null
    /**
     * These are parcelable states keyed by each holder's positionKey. Every entry is used
     * once, on the first bind that finds it.
     */
    var savedStates: Bundle? = null
    /**
     * Copied into each holder's logContext on every bind, so a new value reaches a holder only
     * when that holder is next bound; null is passed through as is.
     */
    var holderParams: Map<String, String>? = null

    override fun getItemViewType(position: Int): Int {
        // The view type is the SectionType ordinal, so every section type gets its own view type
        // and pool even when several share a holder class; for example CUSTOM_TAG_7 and
        // CUSTOM_TAG_8 never reuse each other's holders. onCreateViewHolder reverses this with
        // SectionType.values()[viewType].
        return (getItem(position) as HomeRecommendComponentItem).type.sectionType.ordinal
    }

    /**
     * The cast expects every holder to be a HomeRecommendComponentViewHolder; any other holder
     * makes it throw ClassCastException. Binding comes before restoring, so the restored state is
     * applied on top of the freshly bound content rather than being overwritten by it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HomeRecommendComponentViewHolder<HomeRecommendComponentItem>).apply {
            logContext = holderParams
            bind(getItem(position) as HomeRecommendComponentItem)
            // A saved state is restored once and then dropped from the bundle
            savedStates
                ?.getParcelable<Parcelable>(positionKey)
                ?.let(::restoreState)
            // Removing the key after the restore makes each saved entry one-shot: a later rebind
            // with the same positionKey, for example after scrolling away and back, starts from
            // the bound item. Removing an absent key does nothing, and a null bundle skips both
            // steps.
            savedStates?.remove(positionKey)
        }
    }

    /**
     * Creates a holder for a section type without binding any data; every branch except
     * BIG_BANNERS inflates a layout binding with attachToParent false, leaving RecyclerView to
     * attach the view, and every branch passes the shared listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType, so it is a valid ordinal; an out-of-range number
        // would throw ArrayIndexOutOfBoundsException here before the when is reached.
        val sectionType = SectionType.values()[viewType]
        return when (sectionType) {
            // Unlike the other branches, this holder takes a CommonBannerPager built in code
            // instead of an inflated binding, plus the two functions from the constructor.
            SectionType.BIG_BANNERS -> BigBannersViewHolder(
                CommonBannerPager(parent.context, CommonBannerPager.BannerItemType.HOME_RECOMMEND_BIG),
                listener,
                getSavedBigBannerPosition,
                getBigBannersViewHolderIsAutoSlideActive
            ).also {
                // Kept on the adapter so the banner holder can be reached through
                // bigBannersViewHolder without searching the list's children.
                bigBannersViewHolder = it
            }
            SectionType.QUICK_MENU -> QuickMenuViewHolder(
                ItemHomeRecommendComponentQuickMenuBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.HOME_QUEST -> QuestViewHolder(
                ItemHomeRecommendComponentQuestBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.BOOKSHELF -> BookshelfViewHolder(
                ItemHomeRecommendComponentBookshelfBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.PERSONAL_PERIODIC_RECOMMEND -> PersonalPeriodicRecommendListViewHolder(
                ItemHomeRecommendComponentPersonalPeriodicRecommendBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.TRENDING_NOW -> TrendingNowViewHolder(
                RecommendGridTypeTrendingNowComponentBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.CAMPAIGN_RECOMMEND -> CampaignRecommendViewHolder(
                ItemHomeRecommendComponentCampaignRecommendBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.CAMPAIGN_WEEKLY_RANKING -> CampaignWeeklyRankingHolder(
                ItemHomeRecommendComponentCampaignWeeklyRankingBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.RANKING -> RankingViewHolder(
                ItemHomeRecommendComponentRankingBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.GIFT_TICKET -> GiftTicketViewHolder(
                ItemHomeRecommendComponentGiftTicketBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.PERSONAL_RECOMMEND -> PersonalRecommendViewHolder(
                ItemHomeRecommendComponentPersonalRecommendBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.CP_PERSONAL_RECOMMEND -> CpPersonalRecommendViewHolder(
                ItemHomeRecommendComponentPersonalRecommendBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.ITEM_RECOMMEND_LIST -> ItemRecommendListViewHolder(
                RecommendGridTypeRecommendListComponentBinding.inflate(inflater, parent, false),
                listener
            )
            // These five section types share one holder class and one layout; the sectionType
            // argument is what tells each instance which section it shows.
            SectionType.NEWLY_TRENDING,
            SectionType.TRIAL_PERIODIC,
            SectionType.CUSTOM_TAG_7,
            SectionType.CUSTOM_TAG_8,
            SectionType.CUSTOM_TAG_9 -> CustomTagViewHolder(
                ItemHomeRecommendComponentCustomTagBinding.inflate(inflater, parent, false),
                sectionType,
                listener
            )
            // CUSTOM_TAG_INFINITY uses the same custom-tag layout as the group above but a
            // separate holder class.
            SectionType.CUSTOM_TAG_INFINITY -> InfinityCustomTagViewHolder(
                ItemHomeRecommendComponentCustomTagBinding.inflate(inflater, parent, false),
                sectionType,
                listener
            )
            // The first-item flag is computed once, from the item at position 0 when this holder
            // is created, and is passed to the holder's constructor.
            SectionType.BIG_CUSTOM_TAG -> BigCustomTagViewHolder(
                ItemHomeRecommendComponentCustomTagBinding.inflate(inflater, parent, false),
                sectionType,
                listener,
                // whether this section is the first item of the list
                getItemViewType(0) == SectionType.BIG_CUSTOM_TAG.ordinal
            )
            // CAMPAIGN_ZERO_PASS and CAMPAIGN_PERIODIC reuse the activity-type custom tag holder,
            // again told apart by sectionType.
            SectionType.CAMPAIGN_ZERO_PASS,
            SectionType.CAMPAIGN_PERIODIC,
            SectionType.ACTIVITY_TYPE_CUSTOM_TAG -> ActivityTypeCustomTagViewHolder(
                ItemHomeRecommendComponentActivityTypeCustomTagBinding.inflate(inflater, parent, false),
                sectionType,
                listener
            )
            SectionType.LINE_ORIGINALS -> LineOriginalsViewHolder(
                RecommendGridTypeLineOriginalComponentBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.REMIND -> RemindViewHolder(
                ItemHomeRecommendComponentRemindBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.CAMPAIGN_BANNER -> CampaignBannerViewHolder(
                ItemHomeRecommendComponentCampaignBannerBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.SUBSCRIBED_AUTHORS -> SubscribedAuthorsViewHolder(
                HomeRecommendSubscribedAuthorsBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.PERIODIC_BENEFIT_RECOMMEND -> PeriodicBenefitRecommendViewHolder(
                ItemHomeRecommendComponentPeriodicBenefitRecommendBinding.inflate(
                    inflater,
                    parent,
                    false
                ),
                listener
            )
            SectionType.PICKUP_AD_IMAGE -> PickUpAdImageSectionViewHolder(
                ItemHomeRecommendComponentPickUpAdImageBinding.inflate(inflater, parent, false),
                listener
            )
            SectionType.PICKUP_CATCHCOPY -> PickUpCatchCopyViewHolder(
                ItemHomeRecommendComponentPickUpCatchCopyBinding.inflate(inflater, parent, false),
                listener
            )
            // The five impact sections share one holder, which receives the section's jsonName
            // instead of the SectionType itself. Any SectionType not listed in this when reaches
            // the else branch and throws IllegalArgumentException.
            SectionType.MULTI_COLUMNS_IMPACT_SECTION_1,
            SectionType.MULTI_COLUMNS_IMPACT_SECTION_2,
            SectionType.MULTI_COLUMNS_IMPACT_SECTION_3,
            SectionType.MULTI_COLUMNS_IMPACT_SECTION_4,
            SectionType.MULTI_COLUMNS_IMPACT_SECTION_5 -> MultiColumnsImpactSectionViewHolder(
                ItemHomeRecommendImpactBannersBinding.inflate(inflater, parent, false),
                listener,
                sectionType.jsonName
            )
            else -> throw IllegalArgumentException("Invalid viewType $viewType")
        }
    }

    /**
     * Forwards recycling to the holder's onRecycle before RecyclerView reuses it for another item
     * of the same view type; the same cast rule as in onBindViewHolder applies.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as HomeRecommendComponentViewHolder<HomeRecommendComponentItem>).onRecycle()
    }

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView; while it is null,
     * attachedHolders returns an empty list, so saveState and sendImpressions do nothing.
     */
    private var recyclerView: RecyclerView? = null

    /** Dedupe list for impressions; an entry logged once is not logged again by this adapter. */
    private val sentLAEventObjects = ArrayList<Any>()

    /**
     * Until this runs, saveState and sendImpressions see no holders at all.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Collects the holders of the views that are currently children of the list, in child order; a
     * child whose holder is not a HomeRecommendComponentViewHolder is skipped by the safe cast
     * instead of throwing.
     */
    private fun attachedHolders(): List<HomeRecommendComponentViewHolder<*>> {
        val list = recyclerView ?: return emptyList()
        return (0 until list.childCount).mapNotNull {
            list.getChildViewHolder(list.getChildAt(it)) as? HomeRecommendComponentViewHolder<*>
        }
    }

    /**
     * Stores each attached holder's state under its position key; onBindViewHolder restores it
     * from savedStates.
     */
    fun saveState(bundle: Bundle) {
        // Only attached holders are saved, so sections whose views are not children of the list
        // contribute nothing. A holder that returns null adds no entry, and if two holders share a
        // positionKey, the bundle keeps the state of the later one.
        attachedHolders().forEach { holder ->
            holder.saveState()?.let { bundle.putParcelable(holder.positionKey, it) }
        }
    }

    /** Logs the impressions of the attached sections that were not logged before. */
    fun sendImpressions() {
        // The same sentLAEventObjects list is passed to every holder, so the dedupe spans all
        // sections and all calls for the adapter's lifetime. Each returned event's params map is
        // logged as one impression; sections that are not attached are not logged until they are
        // attached and this runs again.
        attachedHolders().forEach { holder ->
            holder.collectLogEvents(sentLAEventObjects).forEach { LineAnalyticsUtil.logImpressionMap(it.params) }
        }
    }

    /**
     * Dropping both references keeps the adapter from holding views of a list it no longer serves.
     * sentLAEventObjects is kept, so sections already logged stay deduped if the adapter is
     * attached again.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        bigBannersViewHolder = null
    }

    /**
     * One object implements every section holder's listener, so the single listener from the
     * constructor can be passed to each branch of onCreateViewHolder.
     */
    interface Listener :
        BigBannersViewHolder.Listener,
        QuickMenuViewHolder.Listener,
        BookshelfViewHolder.Listener,
        TrendingNowViewHolder.Listener,
        CampaignRecommendViewHolder.Listener,
        CampaignWeeklyRankingHolder.Listener,
        RankingViewHolder.Listener,
        GiftTicketViewHolder.Listener,
        PersonalRecommendViewHolder.Listener,
        CpPersonalRecommendViewHolder.Listener,
        LineOriginalsViewHolder.Listener,
        ItemRecommendListViewHolder.Listener,
        CustomTagViewHolder.Listener,
        InfinityCustomTagViewHolder.Listener,
        RemindViewHolder.Listener,
        CampaignBannerViewHolder.Listener,
        SubscribedAuthorsViewHolder.Listener,
        PersonalPeriodicRecommendListViewHolder.Listener,
        PeriodicBenefitRecommendViewHolder.Listener,
        PickUpAdImageSectionViewHolder.Listener,
        PickUpCatchCopyViewHolder.Listener,
        QuestViewHolder.Listener,
        MultiColumnsImpactSectionViewHolder.Listener
}
