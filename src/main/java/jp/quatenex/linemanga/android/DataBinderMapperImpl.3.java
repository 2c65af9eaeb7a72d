package jp.quatenex.linemanga.android;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.Placeholder;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;
import jp.quatenex.linemanga.android.databinding.HomeRecommendPickUpCatchCopyBinding;
import jp.quatenex.linemanga.android.databinding.HomeRecommendThumbnailBinding;
import jp.quatenex.linemanga.android.databinding.ItemDradedexItemRecommendBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendBookshelfItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendBookshelfItemDummyBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendBookshelfItemMoreBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentActivityTypeCustomTagBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentBookshelfBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCampaignBannerBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCampaignRecommendBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentCustomTagBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentGiftTicketBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentImpactBannerBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentMultiColumnsCampaignBannerBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPersonalRecommendBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPickUpAdImageBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPickUpCatchCopyBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentPickUpCatchCopyBindingSw600dpImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentQuestBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentQuickMenuBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentRankingBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentRemindBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendGiftTicketBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendHorizontalTypeBinding;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendHorizontalTypeBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendImpactBannersBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendPickUpAdImagePageBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendPickUpAdProductPageBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendRankingGridItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendRankingItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendRecommendBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendRemindProductBindingImpl;
import jp.quatenex.linemanga.android.databinding.ItemTagPeriodicGridviewBindingImpl;
import jp.quatenex.linemanga.android.databinding.LayoutAccessViewerBindingImpl;
import jp.quatenex.linemanga.android.databinding.LoginAcceptActivityBindingImpl;
import jp.quatenex.linemanga.android.databinding.NextEpisodeComponentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.NextRemindComponentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.NextRemindListItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.NoticeDialogFragmentBindingImpl;
import jp.quatenex.linemanga.android.databinding.NoticeDialogV2FragmentBindingImpl;
import jp.quatenex.linemanga.android.databinding.PagingFooterBindingImpl;
import jp.quatenex.linemanga.android.databinding.PaidCoinBackNoticeExampleBindingImpl;
import jp.quatenex.linemanga.android.databinding.PeriodicDetailTitleLayoutBindingImpl;
import jp.quatenex.linemanga.android.databinding.PeriodicNoDistributeLayoutBindingImpl;
import jp.quatenex.linemanga.android.databinding.PeriodicPurchaseConfirmDialogBindingImpl;
import jp.quatenex.linemanga.android.databinding.PeriodicPurchaseHelpHeaderBindingImpl;
import jp.quatenex.linemanga.android.databinding.PeriodicRankingMainBindingImpl;
import jp.quatenex.linemanga.android.databinding.PeriodicViewerItemGetPopupViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.PopupViewBodyGarriFenErrorBindingImpl;
import jp.quatenex.linemanga.android.databinding.PopupViewBodyGarriFenErrorBookBindingImpl;
import jp.quatenex.linemanga.android.databinding.PopupViewBodyGarriFenErrorCommitV6BindingImpl;
import jp.quatenex.linemanga.android.databinding.RecommendHomeArrangeButtonBinding;
import jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBinding;
import jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderNoSeeMoreButtonBinding;
import jp.quatenex.linemanga.android.databinding.ViewDradedexItemRecommendThumbnailBinding;
import jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PagerDotIndicatorView;
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;
import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;
import jp.quatenex.linemanga.android.ui_core.widget.TitleProgressBar;
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

/**
 * Maps layout ids to generated binding classes for this module. Each case follows the same order:
 * check the tag, collect the tagged views, build the binding, clear the tags, attach the binding
 * to its root, then schedule the first rebind.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for layouts 51 to 100 once the view's layout tag has been checked.
  // Views the binding keeps no reference to are still cast to their layout types.
  public static ViewDataBinding createBindingForLayout(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Ids outside 51 to 100 fall through the switch to the null return at the end. An id inside
    // the range whose tag does not match throws instead.
    switch(layoutId) {
      // The layout holds four slots (indices 0 to 3). Slot 3 is an included layout, so its entry
      // arrives already bound, as ViewDradedexItemRecommendThumbnailBinding.
      case  51: {
        // The tag records which layout file was inflated. Only the default "layout/" variant
        // exists for this id, so any other value is rejected below.
        if ("layout/item_dradedex_item_recommend_0".equals(tag)) {
            // The slot count must be one more than the highest index read from the array: indices
            // 0..3 need 4. A smaller count would make the reads below go out of bounds.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, ItemDradedexItemRecommendBindingImpl.sIncludes, null);
            // The order of the constructor arguments is fixed by the binding class, not by slot
            // order. Here slot 0 comes first, then 2, 3 and 1.
            ItemDradedexItemRecommendBindingImpl impl = new ItemDradedexItemRecommendBindingImpl(component, view, ((ConstraintLayout) bindings[0]),
                (TextView) bindings[2],
                (ViewDradedexItemRecommendThumbnailBinding) bindings[3],
                (TextView) bindings[1]
                );
            // A long with all 64 bits set (-1L) marks every field of the binding as changed. The
            // first pass then evaluates every expression instead of skipping ones it thinks are
            // current.
            impl.mDirtyFlags = 0xffffffffffffffffL;
            // mapBindings finds views through their layout tags. Each tag is cleared once the view
            // is held, so later code can use setTag freely.
            impl.rootLayout.setTag(null);
            ((ItemDradedexItemRecommendBindingImpl) impl).subtitleView.setTag(null);
            // The included binding is linked to this parent so that lifecycle owner and rebinds
            // reach it. Without this the thumbnail would keep its initial content.
            impl.setContainedBinding(((ItemDradedexItemRecommendBindingImpl) impl).thumbnailBinding);
            ((ItemDradedexItemRecommendBindingImpl) impl).titleView.setTag(null);
            // This registers the binding against the root view so it can be looked up from that
            // view later. It must run before invalidateAll, which may schedule work through the
            // root.
            impl.setRootTag(view);
            // This is the last step because it can trigger a rebind. Every field and contained
            // binding has to be in place first.
            impl.invalidateAll();
            return impl;
        }
        // A known layout id with an unexpected tag means the view did not come from the expected
        // layout file. This fails loudly rather than returning a binding wired to the wrong views.
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_dradedex_item_recommend is invalid. Received: "));
      }
      case  52: {
        // For this id the binding's own constructor does the slot mapping and setup, so no array
        // is built here.
        if ("layout/item_home_recommend_bookshelf_item_0".equals(tag)) {
            // The argument order is (view, component), the reverse of the mapBindings cases.
            return new ItemHomeRecommendBookshelfItemBindingImpl(view, component);
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_bookshelf_item is invalid. Received: "));
      }
      case  53: {
        if ("layout/item_home_recommend_bookshelf_item_dummy_0".equals(tag)) {
            return new ItemHomeRecommendBookshelfItemDummyBindingImpl(view, component);
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_bookshelf_item_dummy is invalid. Received: "));
      }
      case  54: {
        if ("layout/item_home_recommend_bookshelf_item_more_0".equals(tag)) {
            return new ItemHomeRecommendBookshelfItemMoreBindingImpl(view, component);
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_bookshelf_item_more is invalid. Received: "));
      }
      case  55: {
        if ("layout/item_home_recommend_component_activity_type_custom_tag_0".equals(tag)) {
            return new ItemHomeRecommendComponentActivityTypeCustomTagBindingImpl(view, component);
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_activity_type_custom_tag is invalid. Received: "));
      }
      case  56: {
        if ("layout/item_home_recommend_component_bookshelf_0".equals(tag)) {
            return new ItemHomeRecommendComponentBookshelfBindingImpl(view, component);
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_bookshelf is invalid. Received: "));
      }
      case  57: {
        if ("layout/item_home_recommend_component_campaign_banner_0".equals(tag)) {
            return new ItemHomeRecommendComponentCampaignBannerBindingImpl(view, component);
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_campaign_banner is invalid. Received: "));
      }
      case  58: {
        if ("layout/item_home_recommend_component_campaign_recommend_0".equals(tag)) {
            return new ItemHomeRecommendComponentCampaignRecommendBindingImpl(view, component);
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_campaign_recommend is invalid. Received: "));
      }
      case  59: {
        if ("layout/item_home_recommend_component_campaign_weekly_ranking_0".equals(tag)) {
            // Three slots: 0 is the root, 1 is the RecyclerView, and 2 is an included section
            // header passed through sIncludes. Passing null for the id table means only tagged
            // views and includes are collected.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl.sIncludes, null);
            ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl impl = new ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl(component, view, ((RecommendHomeSectionHeaderDefaultBinding) bindings[2]),
                (RecyclerView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            // The section header is linked before the views are untagged. It is a separate
            // binding, so its own root tag is not cleared here.
            impl.setContainedBinding(((ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl) impl).sectionHeader);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl) impl).recyclerView.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_campaign_weekly_ranking is invalid. Received: "));
      }
      case  60: {
        if ("layout/item_home_recommend_component_custom_tag_0".equals(tag)) {
            return new ItemHomeRecommendComponentCustomTagBindingImpl(view, component);
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_custom_tag is invalid. Received: "));
      }
      case  61: {
        if ("layout/item_home_recommend_component_gift_ticket_0".equals(tag)) {
            return new ItemHomeRecommendComponentGiftTicketBindingImpl(view, component);
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_gift_ticket is invalid. Received: "));
      }
      case  62: {
        if ("layout/item_home_recommend_component_impact_banner_0".equals(tag)) {
            // This passes sViewsWithIds but no include table, so views found only by id also fill
            // slots. Slot 1, the ImageView, is one of these.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, ItemHomeRecommendComponentImpactBannerBindingImpl.sViewsWithIds);
            ItemHomeRecommendComponentImpactBannerBindingImpl impl = new ItemHomeRecommendComponentImpactBannerBindingImpl(component, view, ((ImageView) bindings[1]),
                (ConstraintLayout) bindings[0]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            // Only the container (slot 0) is untagged. The ImageView in slot 1 was found by id,
            // not by tag.
            impl.container.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_impact_banner is invalid. Received: "));
      }
      case  63: {
        if ("layout/item_home_recommend_component_multi_columns_campaign_banner_0".equals(tag)) {
            // Slot 1 is a ThumbnailImageView found by id. The root in slot 0 is cast only so that
            // its tag can be cleared.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, ItemHomeRecommendComponentMultiColumnsCampaignBannerBindingImpl.sViewsWithIds);
            ItemHomeRecommendComponentMultiColumnsCampaignBannerBindingImpl impl = new ItemHomeRecommendComponentMultiColumnsCampaignBannerBindingImpl(component, view, ((ThumbnailImageView) bindings[1]));
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_multi_columns_campaign_banner is invalid. Received: "));
      }
      case  64: {
        if ("layout/item_home_recommend_component_periodic_benefit_recommend_0".equals(tag)) {
            // Same shape as the other recommend sections: 3 slots, with the header include in slot
            // 2 and the list in slot 1.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl.sIncludes, null);
            ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl impl = new ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl(component, view, ((RecommendHomeSectionHeaderDefaultBinding) bindings[2]),
                (RecyclerView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            impl.setContainedBinding(((ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl) impl).sectionHeader);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl) impl).recyclerView.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_periodic_benefit_recommend is invalid. Received: "));
      }
      case  65: {
        if ("layout/item_home_recommend_component_personal_periodic_recommend_0".equals(tag)) {
            // Same three-slot shape as id 64, with an included section header in slot 2 and the
            // RecyclerView in slot 1.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl.sIncludes, null);
            ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl impl = new ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl(component, view, ((RecommendHomeSectionHeaderDefaultBinding) bindings[2]),
                (RecyclerView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            impl.setContainedBinding(((ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl) impl).sectionHeader);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl) impl).recyclerView.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_personal_periodic_recommend is invalid. Received: "));
      }
      case  66: {
        if ("layout/item_home_recommend_component_personal_recommend_0".equals(tag)) {
            // Same three-slot shape as ids 64 and 65.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, ItemHomeRecommendComponentPersonalRecommendBindingImpl.sIncludes, null);
            ItemHomeRecommendComponentPersonalRecommendBindingImpl impl = new ItemHomeRecommendComponentPersonalRecommendBindingImpl(component, view, ((RecommendHomeSectionHeaderDefaultBinding) bindings[2]),
                (RecyclerView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            impl.setContainedBinding(((ItemHomeRecommendComponentPersonalRecommendBindingImpl) impl).sectionHeader);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendComponentPersonalRecommendBindingImpl) impl).recyclerView.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_personal_recommend is invalid. Received: "));
      }
      case  67: {
        if ("layout/item_home_recommend_component_pick_up_ad_image_0".equals(tag)) {
            // Four slots. The header include sits in slot 1 here, not slot 2. Slots 2 and 3 (the
            // RecyclerView and the dot indicator) come from the id table, so they are not
            // untagged.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, ItemHomeRecommendComponentPickUpAdImageBindingImpl.sIncludes, ItemHomeRecommendComponentPickUpAdImageBindingImpl.sViewsWithIds);
            ItemHomeRecommendComponentPickUpAdImageBindingImpl impl = new ItemHomeRecommendComponentPickUpAdImageBindingImpl(component, view, ((RecommendHomeSectionHeaderDefaultBinding) bindings[1]),
                (PagerDotIndicatorView) bindings[3],
                (RecyclerView) bindings[2]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            impl.setContainedBinding(((ItemHomeRecommendComponentPickUpAdImageBindingImpl) impl).sectionHeader);
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_pick_up_ad_image is invalid. Received: "));
      }
      case  68: {
        // The default layout variant.
        if ("layout/item_home_recommend_component_pick_up_catch_copy_0".equals(tag)) {
            // Two slots: the root, and the included catch-copy layout in slot 1.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, ItemHomeRecommendComponentPickUpCatchCopyBindingImpl.sIncludes, null);
            ItemHomeRecommendComponentPickUpCatchCopyBindingImpl impl = new ItemHomeRecommendComponentPickUpCatchCopyBindingImpl(component, view, ((HomeRecommendPickUpCatchCopyBinding) bindings[1])
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            // The included catch-copy binding is linked so that rebinds of this item reach its
            // content.
            impl.setContainedBinding(((ItemHomeRecommendComponentPickUpCatchCopyBindingImpl) impl).catchCopyView);
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        // A tag under "layout-sw600dp/" means the sw600dp qualified resource was inflated, which
        // needs its own binding class. Both variants share the same slot layout.
        if ("layout-sw600dp/item_home_recommend_component_pick_up_catch_copy_0".equals(tag)) {
            // The sw600dp class has its own include table. It is read from that class, not from
            // the default one.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, ItemHomeRecommendComponentPickUpCatchCopyBindingSw600dpImpl.sIncludes, null);
            ItemHomeRecommendComponentPickUpCatchCopyBindingSw600dpImpl impl = new ItemHomeRecommendComponentPickUpCatchCopyBindingSw600dpImpl(component, view, ((HomeRecommendPickUpCatchCopyBinding) bindings[1])
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            impl.setContainedBinding(((ItemHomeRecommendComponentPickUpCatchCopyBindingSw600dpImpl) impl).catchCopyView);
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        // Only after both variant tags fail is the tag treated as invalid.
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_pick_up_catch_copy is invalid. Received: "));
      }
      case  69: {
        if ("layout/item_home_recommend_component_quest_0".equals(tag)) {
            // Seven slots (indices 0 to 6), all filled through the id table.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, ItemHomeRecommendComponentQuestBindingImpl.sViewsWithIds);
            // Slots 2, 4, 5 and 6 are cast but never stored. A view type change in the layout then
            // fails here with ClassCastException instead of later.
            AppCompatImageView unboundImage2 = (AppCompatImageView) bindings[2];
            Space unboundSpace5 = (Space) bindings[5];
            AppCompatImageView unboundImage4 = (AppCompatImageView) bindings[4];
            Space unboundSpace6 = (Space) bindings[6];
            // Only slots 1 and 3 are kept. Slot 0 is the root.
            ItemHomeRecommendComponentQuestBindingImpl impl = new ItemHomeRecommendComponentQuestBindingImpl(component, view, ((ConstraintLayout) bindings[1]),
                (TextView) bindings[3]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_quest is invalid. Received: "));
      }
      case  70: {
        if ("layout/item_home_recommend_component_quick_menu_0".equals(tag)) {
            // 23 slots (indices 0 to 22). The highest slot read, 22, is the plain View passed as
            // the seventh constructor argument.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 23, null, ItemHomeRecommendComponentQuickMenuBindingImpl.sViewsWithIds);
            // Twelve slots between 1 and 21 are cast but not kept. Each still has to hold the type
            // named in the cast.
            TextView unboundText21 = (TextView) bindings[21];
            AppCompatImageView unboundImage15 = (AppCompatImageView) bindings[15];
            TextView unboundText16 = (TextView) bindings[16];
            Guideline unboundGuideline3 = (Guideline) bindings[3];
            Guideline unboundGuideline2 = (Guideline) bindings[2];
            AppCompatImageView unboundImage9 = (AppCompatImageView) bindings[9];
            TextView unboundText10 = (TextView) bindings[10];
            ConstraintLayout unboundLayout1 = (ConstraintLayout) bindings[1];
            AppCompatImageView unboundImage12 = (AppCompatImageView) bindings[12];
            TextView unboundText13 = (TextView) bindings[13];
            AppCompatImageView unboundImage5 = (AppCompatImageView) bindings[5];
            TextView unboundText6 = (TextView) bindings[6];
            // The slots passed in are 18, 19, 20, 14, 17, 8, 22, 11, 4 and 7, in the order the
            // constructor declares.
            ItemHomeRecommendComponentQuickMenuBindingImpl impl = new ItemHomeRecommendComponentQuickMenuBindingImpl(component, view, ((ConstraintLayout) bindings[18]),
                (ApngImageView) bindings[19],
                (ApngImageView) bindings[20],
                (ConstraintLayout) bindings[14],
                (TextView) bindings[17],
                (ConstraintLayout) bindings[8],
                (View) bindings[22],
                (ConstraintLayout) bindings[11],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[7]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_quick_menu is invalid. Received: "));
      }
      case  71: {
        if ("layout/item_home_recommend_component_ranking_0".equals(tag)) {
            // Ten slots. The arrange-button include is in slot 3, and the guidelines, image and
            // text in slots 4 to 7 are cast but not kept.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, ItemHomeRecommendComponentRankingBindingImpl.sIncludes, ItemHomeRecommendComponentRankingBindingImpl.sViewsWithIds);
            TextView unboundText7 = (TextView) bindings[7];
            Guideline unboundGuideline5 = (Guideline) bindings[5];
            Guideline unboundGuideline4 = (Guideline) bindings[4];
            AppCompatImageView unboundImage6 = (AppCompatImageView) bindings[6];
            ItemHomeRecommendComponentRankingBindingImpl impl = new ItemHomeRecommendComponentRankingBindingImpl(component, view, ((RecommendHomeArrangeButtonBinding) bindings[3]),
                (View) bindings[9],
                (View) bindings[8],
                (RecyclerView) bindings[2],
                (TextView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            // The included arrange button is linked to this parent before the tags are cleared.
            impl.setContainedBinding(((ItemHomeRecommendComponentRankingBindingImpl) impl).arrangeButton);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendComponentRankingBindingImpl) impl).viewSpaceTop.setTag(null);
            ((ItemHomeRecommendComponentRankingBindingImpl) impl).viewSpaceTop2.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_ranking is invalid. Received: "));
      }
      case  72: {
        if ("layout/item_home_recommend_component_remind_0".equals(tag)) {
            // Four slots. Slot 3 is a TextView known only by id and is not kept.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, ItemHomeRecommendComponentRemindBindingImpl.sViewsWithIds);
            TextView unboundText3 = (TextView) bindings[3];
            ItemHomeRecommendComponentRemindBindingImpl impl = new ItemHomeRecommendComponentRemindBindingImpl(component, view, ((RecyclerView) bindings[2]),
                (TextView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendComponentRemindBindingImpl) impl).recyclerView.setTag(null);
            ((ItemHomeRecommendComponentRemindBindingImpl) impl).title.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_component_remind is invalid. Received: "));
      }
      case  73: {
        if ("layout/item_home_recommend_gift_ticket_0".equals(tag)) {
            // Six slots. The thumbnail include is in slot 5, and the root in slot 0 is kept as
            // rootLayout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, ItemHomeRecommendGiftTicketBindingImpl.sIncludes, null);
            ItemHomeRecommendGiftTicketBindingImpl impl = new ItemHomeRecommendGiftTicketBindingImpl(component, view, ((TextView) bindings[3]),
                (FrameLayout) bindings[2],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[4],
                (HomeRecommendThumbnailBinding) bindings[5],
                (TextView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ItemHomeRecommendGiftTicketBindingImpl) impl).label.setTag(null);
            ((ItemHomeRecommendGiftTicketBindingImpl) impl).overlay.setTag(null);
            ((ItemHomeRecommendGiftTicketBindingImpl) impl).rootLayout.setTag(null);
            ((ItemHomeRecommendGiftTicketBindingImpl) impl).subtitle.setTag(null);
            // The thumbnail is the only contained binding in this layout. Its views are untagged
            // by its own binding, not here.
            impl.setContainedBinding(((ItemHomeRecommendGiftTicketBindingImpl) impl).thumbnail);
            ((ItemHomeRecommendGiftTicketBindingImpl) impl).title.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_gift_ticket is invalid. Received: "));
      }
      case  74: {
        if ("layout/item_home_recommend_horizontal_type_0".equals(tag)) {
            // Four slots. The thumbnail include is in slot 3, and the root in slot 0 is kept as
            // layout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, ItemHomeRecommendHorizontalTypeBindingImpl.sIncludes, null);
            ItemHomeRecommendHorizontalTypeBindingImpl impl = new ItemHomeRecommendHorizontalTypeBindingImpl(component, view, ((ConstraintLayout) bindings[0]),
                (TextView) bindings[2],
                (HomeRecommendThumbnailBinding) bindings[3],
                (TextView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ItemHomeRecommendHorizontalTypeBindingImpl) impl).layout.setTag(null);
            ((ItemHomeRecommendHorizontalTypeBindingImpl) impl).subtitle.setTag(null);
            impl.setContainedBinding(((ItemHomeRecommendHorizontalTypeBindingImpl) impl).thumbnail);
            ((ItemHomeRecommendHorizontalTypeBindingImpl) impl).title.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_horizontal_type is invalid. Received: "));
      }
      case  75: {
        if ("layout/item_home_recommend_impact_banners_0".equals(tag)) {
            // Four slots with two includes: slot 1 is the header variant without the "see more"
            // button, and slot 2 is the multi-column campaign banner layout (id 63).
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, ItemHomeRecommendImpactBannersBindingImpl.sIncludes, ItemHomeRecommendImpactBannersBindingImpl.sViewsWithIds);
            ItemHomeRecommendImpactBannersBindingImpl impl = new ItemHomeRecommendImpactBannersBindingImpl(component, view, ((ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding) bindings[2]),
                (RecommendHomeSectionHeaderNoSeeMoreButtonBinding) bindings[1],
                (RecyclerView) bindings[3]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            // Each included binding needs its own setContainedBinding call. Leaving one out would
            // stop rebinds reaching that child.
            impl.setContainedBinding(((ItemHomeRecommendImpactBannersBindingImpl) impl).campaignBanner);
            impl.setContainedBinding(((ItemHomeRecommendImpactBannersBindingImpl) impl).sectionHeader);
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_impact_banners is invalid. Received: "));
      }
      case  76: {
        if ("layout/item_home_recommend_pick_up_ad_image_page_0".equals(tag)) {
            // Three slots, all resolved through the id table.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, ItemHomeRecommendPickUpAdImagePageBindingImpl.sViewsWithIds);
            // This constructor takes the component last, after the view arguments.
            ItemHomeRecommendPickUpAdImagePageBindingImpl impl = new ItemHomeRecommendPickUpAdImagePageBindingImpl(view, ((View) bindings[2]),
                (ImageView) bindings[1],
                component
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_pick_up_ad_image_page is invalid. Received: "));
      }
      case  77: {
        if ("layout/item_home_recommend_pick_up_ad_product_page_0".equals(tag)) {
            return new ItemHomeRecommendPickUpAdProductPageBindingImpl(view, component);
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_pick_up_ad_product_page is invalid. Received: "));
      }
      case  78: {
        if ("layout/item_home_recommend_ranking_grid_item_0".equals(tag)) {
            // Thirteen slots (indices 0 to 12). Slots 11 and 12 are only type-checked.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null, ItemHomeRecommendRankingGridItemBindingImpl.sViewsWithIds);
            ConstraintLayout unboundLayout12 = (ConstraintLayout) bindings[12];
            Space unboundSpace11 = (Space) bindings[11];
            // The root in slot 0 is kept here as contentLayout. In the sibling list item (id 79)
            // the root is not kept.
            ItemHomeRecommendRankingGridItemBindingImpl impl = new ItemHomeRecommendRankingGridItemBindingImpl(component, view, ((TextView) bindings[5]),
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (ImageView) bindings[7],
                (TextView) bindings[8],
                (ImageView) bindings[6],
                (TextView) bindings[9],
                (ImageView) bindings[1],
                (View) bindings[10],
                (TextView) bindings[4]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ItemHomeRecommendRankingGridItemBindingImpl) impl).alphaReadImage.setTag(null);
            ((ItemHomeRecommendRankingGridItemBindingImpl) impl).autoScrollAvailable.setTag(null);
            ((ItemHomeRecommendRankingGridItemBindingImpl) impl).contentLayout.setTag(null);
            ((ItemHomeRecommendRankingGridItemBindingImpl) impl).ivNew.setTag(null);
            ((ItemHomeRecommendRankingGridItemBindingImpl) impl).layoutAutoScrollBookIcon.setTag(null);
            ((ItemHomeRecommendRankingGridItemBindingImpl) impl).textLabel.setTag(null);
            ((ItemHomeRecommendRankingGridItemBindingImpl) impl).thumbnailGift.setTag(null);
            ((ItemHomeRecommendRankingGridItemBindingImpl) impl).tvSubtitle.setTag(null);
            ((ItemHomeRecommendRankingGridItemBindingImpl) impl).tvTitle.setTag(null);
            // The last tagged view is cleared before the root tag is set.
            impl.tvRank.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_ranking_grid_item is invalid. Received: "));
      }
      case  79: {
        if ("layout/item_home_recommend_ranking_item_0".equals(tag)) {
            // Same thirteen-slot table as the grid item, but slot 7 is read as AppCompatImageView.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null, ItemHomeRecommendRankingItemBindingImpl.sViewsWithIds);
            ConstraintLayout unboundLayout12 = (ConstraintLayout) bindings[12];
            Space unboundSpace11 = (Space) bindings[11];
            // This constructor takes no root argument. The root in slot 0 is untagged below
            // through the array instead.
            ItemHomeRecommendRankingItemBindingImpl impl = new ItemHomeRecommendRankingItemBindingImpl(component, view, ((TextView) bindings[5]),
                (ImageView) bindings[2],
                (ImageView) bindings[3],
                (AppCompatImageView) bindings[7],
                (TextView) bindings[8],
                (ImageView) bindings[6],
                (TextView) bindings[9],
                (ImageView) bindings[1],
                (View) bindings[10],
                (TextView) bindings[4]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ItemHomeRecommendRankingItemBindingImpl) impl).autoScrollAvailable.setTag(null);
            ((ItemHomeRecommendRankingItemBindingImpl) impl).constraintLayout.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendRankingItemBindingImpl) impl).layoutAutoScrollBookIcon.setTag(null);
            ((ItemHomeRecommendRankingItemBindingImpl) impl).textLabel.setTag(null);
            ((ItemHomeRecommendRankingItemBindingImpl) impl).thumbnail.setTag(null);
            ((ItemHomeRecommendRankingItemBindingImpl) impl).thumbnailGift.setTag(null);
            ((ItemHomeRecommendRankingItemBindingImpl) impl).tvNo.setTag(null);
            ((ItemHomeRecommendRankingItemBindingImpl) impl).tvSubtitle.setTag(null);
            ((ItemHomeRecommendRankingItemBindingImpl) impl).tvTitle.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_ranking_item is invalid. Received: "));
      }
      case  80: {
        if ("layout/item_home_recommend_recommend_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, ItemHomeRecommendRecommendBindingImpl.sIncludes, ItemHomeRecommendRecommendBindingImpl.sViewsWithIds);
            ItemHomeRecommendRecommendBindingImpl impl = new ItemHomeRecommendRecommendBindingImpl(component, view, ((TextView) bindings[6]),
                (ImageView) bindings[5],
                (ConstraintLayout) bindings[0],
                (FrameLayout) bindings[4],
                (TextView) bindings[2],
                (HomeRecommendThumbnailBinding) bindings[3],
                (TextView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ItemHomeRecommendRecommendBindingImpl) impl).contentLayout.setTag(null);
            ((ItemHomeRecommendRecommendBindingImpl) impl).label.setTag(null);
            impl.setContainedBinding(((ItemHomeRecommendRecommendBindingImpl) impl).thumbnail);
            ((ItemHomeRecommendRecommendBindingImpl) impl).title.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_recommend is invalid. Received: "));
      }
      case  81: {
        if ("layout/item_home_recommend_remind_product_0".equals(tag)) {
            // Five slots. The included horizontal-type item (id 74's layout) is in slot 3.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, ItemHomeRecommendRemindProductBindingImpl.sIncludes, ItemHomeRecommendRemindProductBindingImpl.sViewsWithIds);
            ItemHomeRecommendRemindProductBindingImpl impl = new ItemHomeRecommendRemindProductBindingImpl(component, view, ((ItemHomeRecommendHorizontalTypeBinding) bindings[3]),
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[2]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            // The included item is linked so it rebinds with this binding.
            impl.setContainedBinding(((ItemHomeRecommendRemindProductBindingImpl) impl).historyData);
            ((ItemHomeRecommendRemindProductBindingImpl) impl).layout.setTag(null);
            ((ItemHomeRecommendRemindProductBindingImpl) impl).subscribeImg.setTag(null);
            ((ItemHomeRecommendRemindProductBindingImpl) impl).subscribeLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_home_recommend_remind_product is invalid. Received: "));
      }
      case  82: {
        if ("layout/item_tag_periodic_gridview_0".equals(tag)) {
            // Seventeen slots (indices 0 to 16). Slots 2, 8, 14 and 15 are only type-checked,
            // including a ConstraintLayout Placeholder.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 17, null, ItemTagPeriodicGridviewBindingImpl.sViewsWithIds);
            TextView unboundText14 = (TextView) bindings[14];
            ImageView unboundImage8 = (ImageView) bindings[8];
            Placeholder unboundPlaceholder15 = (Placeholder) bindings[15];
            ConstraintLayout unboundLayout2 = (ConstraintLayout) bindings[2];
            // Twelve views are kept, from slots 4, 16, 6, 10, 9, 7, 13, 12, 3, 5, 1 and 11 in
            // constructor order.
            ItemTagPeriodicGridviewBindingImpl impl = new ItemTagPeriodicGridviewBindingImpl(component, view, ((ImageView) bindings[4]),
                (ImageView) bindings[16],
                (TextView) bindings[6],
                (LinearLayout) bindings[10],
                (TextView) bindings[9],
                (LinearLayout) bindings[7],
                (TextView) bindings[13],
                (TextView) bindings[12],
                (ImageView) bindings[3],
                (TextView) bindings[5],
                (View) bindings[1],
                (TextView) bindings[11]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for item_tag_periodic_gridview is invalid. Received: "));
      }
      case  83: {
        if ("layout/layout_access_viewer_0".equals(tag)) {
            return new LayoutAccessViewerBindingImpl(view, component);
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for layout_access_viewer is invalid. Received: "));
      }
      case  84: {
        if ("layout/login_accept_activity_0".equals(tag)) {
            // Seven slots. The root in slot 0 is a RelativeLayout, not the ConstraintLayout most
            // other layouts here use.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, LoginAcceptActivityBindingImpl.sViewsWithIds);
            LoginAcceptActivityBindingImpl impl = new LoginAcceptActivityBindingImpl(component, view, ((Button) bindings[6]),
                (View) bindings[2],
                (FrameLayout) bindings[4],
                (FrameLayout) bindings[5],
                (FrameLayout) bindings[1],
                (TitleProgressBar) bindings[3]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((LoginAcceptActivityBindingImpl) impl).acceptContentLayout.setTag(null);
            ((RelativeLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for login_accept_activity is invalid. Received: "));
      }
      case  85: {
        if ("layout/next_episode_component_view_0".equals(tag)) {
            // Twenty slots (indices 0 to 19). Seven of them are cast without being stored.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 20, null, NextEpisodeComponentViewBindingImpl.sViewsWithIds);
            AppCompatImageView unboundImage10 = (AppCompatImageView) bindings[10];
            AppCompatImageView unboundImage11 = (AppCompatImageView) bindings[11];
            ConstraintLayout unboundLayout13 = (ConstraintLayout) bindings[13];
            ImageView unboundImage14 = (ImageView) bindings[14];
            ImageView unboundImage18 = (ImageView) bindings[18];
            ConstraintLayout unboundLayout17 = (ConstraintLayout) bindings[17];
            TextView unboundText19 = (TextView) bindings[19];
            // The root in slot 0 is stored, in seventh position. Only four views are untagged
            // below, so the rest were found by id.
            NextEpisodeComponentViewBindingImpl impl = new NextEpisodeComponentViewBindingImpl(component, view, ((View) bindings[9]),
                (TextView) bindings[3],
                (TextView) bindings[2],
                (ConstraintLayout) bindings[12],
                (TextView) bindings[15],
                (CardView) bindings[4],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[8],
                (ImageMaskedImageView) bindings[5],
                (View) bindings[6],
                (TextView) bindings[7],
                (ConstraintLayout) bindings[16],
                (ConstraintLayout) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((NextEpisodeComponentViewBindingImpl) impl).free.setTag(null);
            ((NextEpisodeComponentViewBindingImpl) impl).icon.setTag(null);
            ((NextEpisodeComponentViewBindingImpl) impl).nextEpisode.setTag(null);
            ((NextEpisodeComponentViewBindingImpl) impl).nextEpisodeInnerLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for next_episode_component_view is invalid. Received: "));
      }
      case  86: {
        if ("layout/next_remind_component_view_0".equals(tag)) {
            // Six slots. The root in slot 0 is a LinearLayout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null, NextRemindComponentViewBindingImpl.sViewsWithIds);
            TextView unboundText2 = (TextView) bindings[2];
            NextRemindComponentViewBindingImpl impl = new NextRemindComponentViewBindingImpl(component, view, ((View) bindings[1]),
                (LinearLayout) bindings[3],
                (Space) bindings[5],
                (ConstraintLayout) bindings[4]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((LinearLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for next_remind_component_view is invalid. Received: "));
      }
      case  87: {
        if ("layout/next_remind_list_item_0".equals(tag)) {
            // Ten slots. Slot 7 is only type-checked.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, null, NextRemindListItemBindingImpl.sViewsWithIds);
            TextView unboundText7 = (TextView) bindings[7];
            NextRemindListItemBindingImpl impl = new NextRemindListItemBindingImpl(component, view, ((TextView) bindings[5]),
                (ImageView) bindings[2],
                (TextView) bindings[6],
                (ImageView) bindings[4],
                (View) bindings[3],
                (Button) bindings[8],
                (View) bindings[9],
                (ImageView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for next_remind_list_item is invalid. Received: "));
      }
      case  88: {
        if ("layout/notice_dialog_fragment_0".equals(tag)) {
            // Twelve slots. The root in slot 0 is kept (fourth argument) and is untagged below as
            // layoutWrapper.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 12, null, NoticeDialogFragmentBindingImpl.sViewsWithIds);
            LinearLayout unboundLayout4 = (LinearLayout) bindings[4];
            NoticeDialogFragmentBindingImpl impl = new NoticeDialogFragmentBindingImpl(component, view, ((TextView) bindings[8]),
                (TextView) bindings[9],
                (TextView) bindings[6],
                (LinearLayout) bindings[0],
                (LinearLayout) bindings[7],
                (TextView) bindings[11],
                (LinearLayout) bindings[10],
                (ImageView) bindings[3],
                (RelativeLayout) bindings[1],
                (View) bindings[2],
                (TextView) bindings[5]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((NoticeDialogFragmentBindingImpl) impl).dontShowAgainCheckbox.setTag(null);
            ((NoticeDialogFragmentBindingImpl) impl).layoutWrapper.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for notice_dialog_fragment is invalid. Received: "));
      }
      case  89: {
        if ("layout/notice_dialog_v2_fragment_0".equals(tag)) {
            // Three slots. The root is kept as layout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, NoticeDialogV2FragmentBindingImpl.sViewsWithIds);
            NoticeDialogV2FragmentBindingImpl impl = new NoticeDialogV2FragmentBindingImpl(component, view, ((TextView) bindings[2]),
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((NoticeDialogV2FragmentBindingImpl) impl).layout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for notice_dialog_v2_fragment is invalid. Received: "));
      }
      case  90: {
        if ("layout/paging_footer_0".equals(tag)) {
            return new PagingFooterBindingImpl(view, component);
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for paging_footer is invalid. Received: "));
      }
      case  91: {
        if ("layout/paid_coin_back_notice_example_0".equals(tag)) {
            // Thirteen slots, of which only slots 8 and 9 are kept. The other ten are cast purely
            // as a type check.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null, PaidCoinBackNoticeExampleBindingImpl.sViewsWithIds);
            TextView unboundText12 = (TextView) bindings[12];
            TextView unboundText5 = (TextView) bindings[5];
            TextView unboundText7 = (TextView) bindings[7];
            TextView unboundText3 = (TextView) bindings[3];
            ImageView unboundImage11 = (ImageView) bindings[11];
            TextView unboundText10 = (TextView) bindings[10];
            TextView unboundText4 = (TextView) bindings[4];
            TextView unboundText6 = (TextView) bindings[6];
            TextView unboundText2 = (TextView) bindings[2];
            TextView unboundText1 = (TextView) bindings[1];
            PaidCoinBackNoticeExampleBindingImpl impl = new PaidCoinBackNoticeExampleBindingImpl(component, view, ((View) bindings[8]),
                (View) bindings[9]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for paid_coin_back_notice_example is invalid. Received: "));
      }
      case  92: {
        if ("layout/periodic_detail_title_layout_0".equals(tag)) {
            // Three slots. The root is kept as containerLayout, and the two TextViews are only
            // type-checked.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, PeriodicDetailTitleLayoutBindingImpl.sViewsWithIds);
            TextView unboundText2 = (TextView) bindings[2];
            TextView unboundText1 = (TextView) bindings[1];
            PeriodicDetailTitleLayoutBindingImpl impl = new PeriodicDetailTitleLayoutBindingImpl(component, view, ((LinearLayout) bindings[0])
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((PeriodicDetailTitleLayoutBindingImpl) impl).containerLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for periodic_detail_title_layout is invalid. Received: "));
      }
      case  93: {
        if ("layout/periodic_no_distribute_layout_0".equals(tag)) {
            // Four slots. Slots 1 to 3 are only type-checked.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, PeriodicNoDistributeLayoutBindingImpl.sViewsWithIds);
            ImageView unboundImage1 = (ImageView) bindings[1];
            Button unboundButton3 = (Button) bindings[3];
            TextView unboundText2 = (TextView) bindings[2];
            PeriodicNoDistributeLayoutBindingImpl impl = new PeriodicNoDistributeLayoutBindingImpl(component, view, ((LinearLayout) bindings[0])
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((PeriodicNoDistributeLayoutBindingImpl) impl).containerLayout.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for periodic_no_distribute_layout is invalid. Received: "));
      }
      case  94: {
        if ("layout/periodic_purchase_confirm_dialog_0".equals(tag)) {
            // Both tables are null, so only tagged views fill the three slots. Every kept view is
            // therefore untagged below.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, null);
            PeriodicPurchaseConfirmDialogBindingImpl impl = new PeriodicPurchaseConfirmDialogBindingImpl(component, view, ((TextView) bindings[2]),
                ((TextView) bindings[1])
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((LinearLayout) bindings[0]).setTag(null);
            impl.tvDontShowAgain.setTag(null);
            ((PeriodicPurchaseConfirmDialogBindingImpl) impl).tvTitle.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for periodic_purchase_confirm_dialog is invalid. Received: "));
      }
      case  95: {
        if ("layout/periodic_purchase_help_header_0".equals(tag)) {
            // Three slots filled through the id table. Only the root is untagged.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, PeriodicPurchaseHelpHeaderBindingImpl.sViewsWithIds);
            PeriodicPurchaseHelpHeaderBindingImpl impl = new PeriodicPurchaseHelpHeaderBindingImpl(component, view, ((TextView) bindings[2]),
                (TextView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((LinearLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for periodic_purchase_help_header is invalid. Received: "));
      }
      case  96: {
        if ("layout/periodic_ranking_main_0".equals(tag)) {
            // Five slots. The header include from the ui_core module is in slot 1, and the pager,
            // tab layout and progress bar come from the id table.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, PeriodicRankingMainBindingImpl.sIncludes, PeriodicRankingMainBindingImpl.sViewsWithIds);
            PeriodicRankingMainBindingImpl impl = new PeriodicRankingMainBindingImpl(component, view, ((HeaderLayoutBinding) bindings[1]),
                (ProgressBar) bindings[4],
                (LoopTabLayout) bindings[3],
                (ViewPager2) bindings[2]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            // The included header binding belongs to another module but is still linked as a child
            // of this binding.
            impl.setContainedBinding(((PeriodicRankingMainBindingImpl) impl).headerLayout);
            ((RelativeLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for periodic_ranking_main is invalid. Received: "));
      }
      case  97: {
        if ("layout/periodic_viewer_item_get_popup_view_0".equals(tag)) {
            // Four slots. The three AppCompat views are found by id, so only the root needs
            // untagging.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, PeriodicViewerItemGetPopupViewBindingImpl.sViewsWithIds);
            PeriodicViewerItemGetPopupViewBindingImpl impl = new PeriodicViewerItemGetPopupViewBindingImpl(component, view, ((AppCompatImageView) bindings[3]),
                (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[2]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for periodic_viewer_item_get_popup_view is invalid. Received: "));
      }
      case  98: {
        if ("layout/popup_view_body_bulk_purchase_error_0".equals(tag)) {
            // Three slots. Both TextViews are only type-checked.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, PopupViewBodyGarriFenErrorBindingImpl.sViewsWithIds);
            TextView unboundText2 = (TextView) bindings[2];
            TextView unboundText1 = (TextView) bindings[1];
            // The binding keeps no child views. The third constructor argument here is the literal
            // 0.
            PopupViewBodyGarriFenErrorBindingImpl impl = new PopupViewBodyGarriFenErrorBindingImpl(component, view, 0);
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for popup_view_body_bulk_purchase_error is invalid. Received: "));
      }
      case  99: {
        if ("layout/popup_view_body_bulk_purchase_error_book_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, PopupViewBodyGarriFenErrorBookBindingImpl.sViewsWithIds);
            TextView unboundText2 = (TextView) bindings[2];
            TextView unboundText1 = (TextView) bindings[1];
            // Same shape as id 98: two unkept TextViews and a constructor given the literal 0.
            PopupViewBodyGarriFenErrorBookBindingImpl impl = new PopupViewBodyGarriFenErrorBookBindingImpl(component, view, 0);
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for popup_view_body_bulk_purchase_error_book is invalid. Received: "));
      }
      case  100: {
        if ("layout/popup_view_body_bulk_purchase_error_commit_v6_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, PopupViewBodyGarriFenErrorCommitV6BindingImpl.sViewsWithIds);
            TextView unboundText1 = (TextView) bindings[1];
            // Two slots. Only the root is untagged.
            PopupViewBodyGarriFenErrorCommitV6BindingImpl impl = new PopupViewBodyGarriFenErrorCommitV6BindingImpl(component, view, 0);
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException(androidx.compose.runtime.changelist.a_2.l(tag, "The tag for popup_view_body_bulk_purchase_error_commit_v6 is invalid. Received: "));
      }
    }
    // A layout id this method does not handle gives null, so the caller can look elsewhere.
    return null;
  }

  /**
   * Lists the mappers of the modules this one depends on, so their layouts are resolved too.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity matches the eight mappers added below, so the list does not need to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
    result.add(new jp.quatenex.linemanga.android.feature_bookshelf.DataBinderMapperImpl());
    result.add(new jp.quatenex.linemanga.android.feature_purchase.DataBinderMapperImpl());
    result.add(new jp.quatenex.linemanga.android.feature_recommend.DataBinderMapperImpl());
    result.add(new jp.quatenex.linemanga.android.feature_user_post.DataBinderMapperImpl());
    result.add(new jp.quatenex.linemanga.android.notification.DataBinderMapperImpl());
    result.add(new jp.quatenex.linemanga.android.ui_core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a BR field id into its name using the module-wide lookup table.
   */
  @Override
  public final String convertBrIdToString(int id) {
    return InnerBrLookup.brNameById.get(id);
  }
}
