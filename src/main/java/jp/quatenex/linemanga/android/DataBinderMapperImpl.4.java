package jp.quatenex.linemanga.android;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import jp.quatenex.linemanga.android.databinding.PopupViewBodyDailyBonusGachaErrorBindingImpl;
import jp.quatenex.linemanga.android.databinding.PopupWindowRewardCoinPeriodicCoinBackBindingImpl;
import jp.quatenex.linemanga.android.databinding.PopupWindowRewardCoinPeriodicCoinBackLateBindingImpl;
import jp.quatenex.linemanga.android.databinding.PurchaseConfirmDialogFooterBindingImpl;
import jp.quatenex.linemanga.android.databinding.QuestEventDialogBindingImpl;
import jp.quatenex.linemanga.android.databinding.RecommendGenderSelectDialogBindingImpl;
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeLineOriginalComponentBindingImpl;
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeRecommendListComponentBindingImpl;
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeTrendingNowComponentBindingImpl;
import jp.quatenex.linemanga.android.databinding.RecommendHomeArrangeButtonBinding;
import jp.quatenex.linemanga.android.databinding.RecommendHomeArrangeButtonBindingImpl;
import jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBindingImpl;
import jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderNoSeeMoreButtonBindingImpl;
import jp.quatenex.linemanga.android.databinding.RecommendI2iComponentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.RelatedBookComponentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.SearchTagBindingImpl;
import jp.quatenex.linemanga.android.databinding.SimpleHeaderLayoutBindingImpl;
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmCoinBalanceBinding;
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmCoinBalanceBindingImpl;
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBindingImpl;
import jp.quatenex.linemanga.android.databinding.TagListComponentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.UpdateActivityBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewBigAdBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewBookEndBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewDradedexItemRecommendThumbnailBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewerMainBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewerMenuBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewerReadModeLayoutBinding;
import jp.quatenex.linemanga.android.databinding.ViewerReadModeLayoutBindingImpl;
import jp.quatenex.linemanga.android.databinding.WebviewActivityBindingImpl;
import jp.quatenex.linemanga.android.databinding.WebviewCautionHeaderBindingImpl;
import jp.quatenex.linemanga.android.ui.CheckableImageView;
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexI2ILabelTextView;
import jp.quatenex.linemanga.android.ui.recommend.section.ItemRecommendSectionLabelTextView;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView;
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector;
import jp.quatenex.linemanga.android.ui_core.widget.DirectionChangeableSeekBar;
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;
import jp.quatenex.linemanga.android.ui_core.widget.TitleProgressBar;

/**
 * Maps a layout id to the binding class generated for that layout. A view is bound only if its
 * layout id has an entry in layoutIds and its tag names the same layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids; values are internal ids starting at 1. The capacity of 129
   * matches the highest internal id handled here.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(129);

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an unknown layout id gives 0 and skips
    // straight to the final null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    ViewDataBinding binding = null;
    // Internal ids start at 1, so 0 means "not mapped" and never reaches the dispatch below.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every branch below checks the tag against a layout name, so an untagged view fails here
      // with a plain RuntimeException instead of failing inside a case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal layout ids are handled in groups of 50; this group covers 101 to 150.
      int group = (localizedLayoutId - 1) / 50;
      if (group == 0) {
        // The helper's result is returned directly; binding is not set on this path.
        return getFirstGroupBinding(component, view, localizedLayoutId, tag);
      }
      if (group == 1) {
        return getSecondGroupBinding(component, view, localizedLayoutId, tag);
      }
      if (group == 2) {
        // Each case first checks that the tag matches the layout mapped to that internal id, then
        // builds that layout's binding. A mismatch throws IllegalArgumentException with the
        // received tag.
        switch(localizedLayoutId) {
          case 101: {
            // The tag must match this string exactly. Any other value, including a non-string tag,
            // fails the equals check and throws.
            if (!"layout/popup_view_body_daily_bonus_gacha_error_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for popup_view_body_daily_bonus_gacha_error is invalid. Received: " + tag);
            }
            Object viewsWithIds = PopupViewBodyDailyBonusGachaErrorBindingImpl.sViewsWithIds;
            // Requests 3 slots, indices 0 to 2. Slot 0 is the root, and the casts below assume
            // each slot's view type, so changing the layout means changing these casts and the
            // count.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
                PopupViewBodyDailyBonusGachaErrorBindingImpl.sViewsWithIds);
            TextView textView1 = (TextView) bindings[1];
            FrameLayout frameLayout2 = (FrameLayout) bindings[2];
            PopupViewBodyDailyBonusGachaErrorBindingImpl impl = new PopupViewBodyDailyBonusGachaErrorBindingImpl(component,
                view, frameLayout2);
            binding = impl;
            // -1L sets all 64 bits, so every binding expression starts out marked dirty.
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Attaches this binding to the root view. This is done after the root tag is cleared,
            // so the checked layout tag is gone and the root now leads to this binding.
            binding.setRootTag(view);
            // Schedules a full rebind. Because of the all-ones dirty flags, every expression is
            // evaluated on the first pass.
            impl.invalidateAll();
            break;
          }
          case 102: {
            if (!"layout/popup_window_reward_coin_periodic_coin_back_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for popup_window_reward_coin_periodic_coin_back is invalid. Received: " + tag);
            }
            Object viewsWithIds = PopupWindowRewardCoinPeriodicCoinBackBindingImpl.sViewsWithIds;
            // Requests 10 slots, indices 0 to 9. Slot 0 is the ConstraintLayout root, which the
            // binding keeps as rootLayout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, null,
                PopupWindowRewardCoinPeriodicCoinBackBindingImpl.sViewsWithIds);
            View view2 = (View) bindings[2];
            ApngImageView apngImageView3 = (ApngImageView) bindings[3];
            TextView textView8 = (TextView) bindings[8];
            ConstraintLayout constraintLayout6 = (ConstraintLayout) bindings[6];
            ImageView imageView7 = (ImageView) bindings[7];
            ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
            TextView textView9 = (TextView) bindings[9];
            Guideline guideline5 = (Guideline) bindings[5];
            Guideline guideline4 = (Guideline) bindings[4];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            PopupWindowRewardCoinPeriodicCoinBackBindingImpl impl = new PopupWindowRewardCoinPeriodicCoinBackBindingImpl(component,
                view, view2, apngImageView3, textView8, constraintLayout0);
            binding = impl;
            impl.mDirtyFlags = -1L;
            // The root is cleared through the binding's own field. Here that field is the slot 0
            // view passed as the last constructor argument.
            impl.rootLayout.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 103: {
            if (!"layout/popup_window_reward_coin_periodic_coin_back_late_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for popup_window_reward_coin_periodic_coin_back_late is invalid. Received: " + tag);
            }
            Object viewsWithIds = PopupWindowRewardCoinPeriodicCoinBackLateBindingImpl.sViewsWithIds;
            // Same slot count as case 102, but the late variant places its views at different
            // indices. The two cases cannot share casts.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, null,
                PopupWindowRewardCoinPeriodicCoinBackLateBindingImpl.sViewsWithIds);
            View view1 = (View) bindings[1];
            TextView textView9 = (TextView) bindings[9];
            ApngImageView apngImageView3 = (ApngImageView) bindings[3];
            TextView textView6 = (TextView) bindings[6];
            ImageView imageView5 = (ImageView) bindings[5];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
            ConstraintLayout constraintLayout4 = (ConstraintLayout) bindings[4];
            TextView textView7 = (TextView) bindings[7];
            TextView textView8 = (TextView) bindings[8];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            PopupWindowRewardCoinPeriodicCoinBackLateBindingImpl impl = new PopupWindowRewardCoinPeriodicCoinBackLateBindingImpl(component,
                view, view1, apngImageView3, textView6, constraintLayout4, textView7, constraintLayout0);
            binding = impl;
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 104: {
            if (!"layout/purchase_confirm_dialog_footer_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for purchase_confirm_dialog_footer is invalid. Received: " + tag);
            }
            Object viewsWithIds = PurchaseConfirmDialogFooterBindingImpl.sViewsWithIds;
            // Requests 11 slots. Of these, only the root and the three views cleared below are
            // tag-cleared; the rest keep whatever tag they had.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null,
                PurchaseConfirmDialogFooterBindingImpl.sViewsWithIds);
            TextView textView1 = (TextView) bindings[1];
            View view9 = (View) bindings[9];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
            View view6 = (View) bindings[6];
            AppCompatImageView appCompatImageView8 = (AppCompatImageView) bindings[8];
            TextView textView5 = (TextView) bindings[5];
            TextView textView7 = (TextView) bindings[7];
            ConstraintLayout constraintLayout3 = (ConstraintLayout) bindings[3];
            View view10 = (View) bindings[10];
            View view4 = (View) bindings[4];
            PurchaseConfirmDialogFooterBindingImpl impl = new PurchaseConfirmDialogFooterBindingImpl(component,
                view, textView1, view9, constraintLayout2, view6, constraintLayout3, view10, view4);
            binding = impl;
            impl.mDirtyFlags = -1L;
            impl.textView1.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.constraintLayout2.setTag(null);
            impl.constraintLayout3.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 105: {
            if (!"layout/quest_event_dialog_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for quest_event_dialog is invalid. Received: " + tag);
            }
            // This branch only checks the tag and constructs the binding. It does no slot mapping,
            // dirty-flag setting, tag clearing or invalidation itself, and the constructor takes
            // the view before the component.
            binding = new QuestEventDialogBindingImpl(view, component);
            break;
          }
          case 106: {
            if (!"layout/recommend_gender_select_dialog_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_gender_select_dialog is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendGenderSelectDialogBindingImpl.sViewsWithIds;
            // Requests 4 slots: the root ConstraintLayout plus three TextViews at 1 to 3.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null,
                RecommendGenderSelectDialogBindingImpl.sViewsWithIds);
            TextView textView1 = (TextView) bindings[1];
            TextView textView3 = (TextView) bindings[3];
            TextView textView2 = (TextView) bindings[2];
            RecommendGenderSelectDialogBindingImpl impl = new RecommendGenderSelectDialogBindingImpl(component,
                view, textView1, textView3, textView2);
            binding = impl;
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 107: {
            if (!"layout/recommend_grid_type_item_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_grid_type_item is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendGridTypeItemBindingImpl.sViewsWithIds;
            // Requests 9 slots. Slot 0 is cleared through a cast rather than a field, since the
            // root is not passed to the constructor.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null,
                RecommendGridTypeItemBindingImpl.sViewsWithIds);
            ImageView imageView2 = (ImageView) bindings[2];
            FrameLayout frameLayout4 = (FrameLayout) bindings[4];
            ImageView imageView3 = (ImageView) bindings[3];
            TextView textView7 = (TextView) bindings[7];
            ImageView imageView1 = (ImageView) bindings[1];
            FrameLayout frameLayout8 = (FrameLayout) bindings[8];
            TextView textView6 = (TextView) bindings[6];
            TextView textView5 = (TextView) bindings[5];
            RecommendGridTypeItemBindingImpl impl = new RecommendGridTypeItemBindingImpl(component,
                view, imageView2, frameLayout4, imageView3, textView7, imageView1, frameLayout8, textView6, textView5);
            binding = impl;
            impl.mDirtyFlags = -1L;
            impl.imageView2.setTag(null);
            impl.frameLayout4.setTag(null);
            impl.imageView3.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.textView7.setTag(null);
            impl.imageView1.setTag(null);
            impl.textView6.setTag(null);
            impl.textView5.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 108: {
            if (!"layout/recommend_grid_type_line_original_component_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_grid_type_line_original_component is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendGridTypeLineOriginalComponentBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null,
                RecommendGridTypeLineOriginalComponentBindingImpl.sViewsWithIds);
            TextView textView6 = (TextView) bindings[6];
            Guideline guideline3 = (Guideline) bindings[3];
            Guideline guideline2 = (Guideline) bindings[2];
            RecyclerView recyclerView8 = (RecyclerView) bindings[8];
            AppCompatImageView appCompatImageView5 = (AppCompatImageView) bindings[5];
            View view7 = (View) bindings[7];
            TextView textView1 = (TextView) bindings[1];
            AppCompatImageView appCompatImageView4 = (AppCompatImageView) bindings[4];
            // Unlike its neighbours, this constructor takes the view first and the component
            // third. Argument order must follow the constructor, not the pattern of the other
            // cases.
            RecommendGridTypeLineOriginalComponentBindingImpl impl = new RecommendGridTypeLineOriginalComponentBindingImpl(view,
                view7, textView1, component, recyclerView8);
            binding = impl;
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.textView1.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 109: {
            if (!"layout/recommend_grid_type_recommend_list_component_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_grid_type_recommend_list_component is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendGridTypeRecommendListComponentBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null,
                RecommendGridTypeRecommendListComponentBindingImpl.sViewsWithIds);
            TextView textView5 = (TextView) bindings[5];
            Guideline guideline3 = (Guideline) bindings[3];
            Guideline guideline2 = (Guideline) bindings[2];
            RecyclerView recyclerView7 = (RecyclerView) bindings[7];
            AppCompatImageView appCompatImageView4 = (AppCompatImageView) bindings[4];
            View view6 = (View) bindings[6];
            ItemRecommendSectionLabelTextView labelTextView1 = (ItemRecommendSectionLabelTextView) bindings[1];
            RecommendGridTypeRecommendListComponentBindingImpl impl = new RecommendGridTypeRecommendListComponentBindingImpl(component,
                view, recyclerView7, view6, labelTextView1);
            binding = impl;
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.labelTextView1.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 110: {
            if (!"layout/recommend_grid_type_trending_now_component_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_grid_type_trending_now_component is invalid. Received: " + tag);
            }
            Object includes = RecommendGridTypeTrendingNowComponentBindingImpl.sIncludes;
            // Passes the includes table, so a slot for an included layout holds that layout's
            // binding instead of a view. Here slot 2 is a RecommendHomeArrangeButtonBinding.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 9,
                RecommendGridTypeTrendingNowComponentBindingImpl.sIncludes,
                RecommendGridTypeTrendingNowComponentBindingImpl.sViewsWithIds);
            TextView textView6 = (TextView) bindings[6];
            Guideline guideline4 = (Guideline) bindings[4];
            Guideline guideline3 = (Guideline) bindings[3];
            // This cast relies on the includes table placing the arrange-button layout at slot 2.
            RecommendHomeArrangeButtonBinding arrangeButtonBinding = (RecommendHomeArrangeButtonBinding) bindings[2];
            RecyclerView recyclerView8 = (RecyclerView) bindings[8];
            AppCompatImageView appCompatImageView5 = (AppCompatImageView) bindings[5];
            View view7 = (View) bindings[7];
            TextView textView1 = (TextView) bindings[1];
            RecommendGridTypeTrendingNowComponentBindingImpl impl = new RecommendGridTypeTrendingNowComponentBindingImpl(component,
                view, arrangeButtonBinding, recyclerView8, view7, textView1);
            binding = impl;
            impl.mDirtyFlags = -1L;
            // Links the included arrange-button binding to this one as its containing binding.
            // Without this, the child is not tied to the parent.
            binding.setContainedBinding(impl.arrangeButtonBinding);
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.textView1.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 111: {
            if (!"layout/recommend_home_arrange_button_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_home_arrange_button is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendHomeArrangeButtonBindingImpl.sViewsWithIds;
            // Requests 3 slots. The same binding class can also appear as an included child, as in
            // case 110.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
                RecommendHomeArrangeButtonBindingImpl.sViewsWithIds);
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) bindings[2];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            TextView textView1 = (TextView) bindings[1];
            RecommendHomeArrangeButtonBindingImpl impl = new RecommendHomeArrangeButtonBindingImpl(component,
                view, constraintLayout0, textView1);
            binding = impl;
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 112: {
            if (!"layout/recommend_home_section_header_default_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_home_section_header_default is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendHomeSectionHeaderDefaultBindingImpl.sViewsWithIds;
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null,
                RecommendHomeSectionHeaderDefaultBindingImpl.sViewsWithIds);
            TextView textView6 = (TextView) bindings[6];
            Guideline guideline3 = (Guideline) bindings[3];
            Guideline guideline2 = (Guideline) bindings[2];
            AppCompatImageView appCompatImageView4 = (AppCompatImageView) bindings[4];
            View view5 = (View) bindings[5];
            TextView textView1 = (TextView) bindings[1];
            RecommendHomeSectionHeaderDefaultBindingImpl impl = new RecommendHomeSectionHeaderDefaultBindingImpl(component,
                view, view5, textView1);
            binding = impl;
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.textView1.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 113: {
            if (!"layout/recommend_home_section_header_no_see_more_button_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_home_section_header_no_see_more_button is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendHomeSectionHeaderNoSeeMoreButtonBindingImpl.sViewsWithIds;
            // Requests 6 slots. Both guidelines sit at slots 1 and 2, before the other views.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null,
                RecommendHomeSectionHeaderNoSeeMoreButtonBindingImpl.sViewsWithIds);
            TextView textView5 = (TextView) bindings[5];
            Guideline guideline2 = (Guideline) bindings[2];
            Guideline guideline1 = (Guideline) bindings[1];
            View view4 = (View) bindings[4];
            TextView textView3 = (TextView) bindings[3];
            RecommendHomeSectionHeaderNoSeeMoreButtonBindingImpl impl = new RecommendHomeSectionHeaderNoSeeMoreButtonBindingImpl(component,
                view, view4, textView3);
            binding = impl;
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 114: {
            if (!"layout/recommend_i2i_component_view_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_i2i_component_view is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendI2iComponentViewBindingImpl.sViewsWithIds;
            // Requests 6 slots with a LinearLayout root, so the cast on the root below must stay
            // LinearLayout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null,
                RecommendI2iComponentViewBindingImpl.sViewsWithIds);
            View view1 = (View) bindings[1];
            RecyclerView recyclerView3 = (RecyclerView) bindings[3];
            ConstraintLayout constraintLayout5 = (ConstraintLayout) bindings[5];
            View view4 = (View) bindings[4];
            DradeDexI2ILabelTextView labelTextView2 = (DradeDexI2ILabelTextView) bindings[2];
            RecommendI2iComponentViewBindingImpl impl = new RecommendI2iComponentViewBindingImpl(component,
                view, view1, recyclerView3, constraintLayout5, view4, labelTextView2);
            binding = impl;
            impl.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 115: {
            if (!"layout/related_book_component_view_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for related_book_component_view is invalid. Received: " + tag);
            }
            Object viewsWithIds = RelatedBookComponentViewBindingImpl.sViewsWithIds;
            // Requests 9 slots. Only the root's tag is cleared in this case.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null,
                RelatedBookComponentViewBindingImpl.sViewsWithIds);
            TextView textView5 = (TextView) bindings[5];
            TextView textView6 = (TextView) bindings[6];
            ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
            AppCompatRatingBar ratingBar7 = (AppCompatRatingBar) bindings[7];
            AppCompatImageView appCompatImageView3 = (AppCompatImageView) bindings[3];
            FrameLayout frameLayout2 = (FrameLayout) bindings[2];
            TextView textView8 = (TextView) bindings[8];
            TextView textView4 = (TextView) bindings[4];
            RelatedBookComponentViewBindingImpl impl = new RelatedBookComponentViewBindingImpl(component,
                view, textView5, textView6, ratingBar7, appCompatImageView3, frameLayout2, textView8);
            binding = impl;
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 116: {
            if (!"layout/search_tag_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for search_tag is invalid. Received: " + tag);
            }
            // With one slot and no include or id tables, the only mapped view is the root TextView
            // at slot 0.
            TextView textView0 = (TextView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
            SearchTagBindingImpl impl = new SearchTagBindingImpl(component, view, textView0);
            binding = impl;
            impl.mDirtyFlags = -1L;
            impl.rootTextView.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 117: {
            if (!"layout/simple_header_layout_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for simple_header_layout is invalid. Received: " + tag);
            }
            Object viewsWithIds = SimpleHeaderLayoutBindingImpl.sViewsWithIds;
            // Requests 7 slots. The root at slot 0 is a RelativeLayout, which the binding keeps as
            // rootLayout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null,
                SimpleHeaderLayoutBindingImpl.sViewsWithIds);
            RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            TextView textView4 = (TextView) bindings[4];
            ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
            ImageView imageView2 = (ImageView) bindings[2];
            RelativeLayout relativeLayout5 = (RelativeLayout) bindings[5];
            View view6 = (View) bindings[6];
            SimpleHeaderLayoutBindingImpl impl = new SimpleHeaderLayoutBindingImpl(component, view,
                relativeLayout0, textView4, imageView2, view6);
            binding = impl;
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 118: {
            if (!"layout/store_purchase_confirm_coin_balance_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for store_purchase_confirm_coin_balance is invalid. Received: " + tag);
            }
            Object viewsWithIds = StorePurchaseConfirmCoinBalanceBindingImpl.sViewsWithIds;
            // Requests 9 slots. The root ConstraintLayout at slot 0 is passed to the constructor
            // and later cleared as rootLayout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null,
                StorePurchaseConfirmCoinBalanceBindingImpl.sViewsWithIds);
            TextView textView2 = (TextView) bindings[2];
            TextView textView1 = (TextView) bindings[1];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            ConstraintLayout constraintLayout3 = (ConstraintLayout) bindings[3];
            AppCompatImageView appCompatImageView6 = (AppCompatImageView) bindings[6];
            TextView textView5 = (TextView) bindings[5];
            TextView textView4 = (TextView) bindings[4];
            AppCompatImageView appCompatImageView8 = (AppCompatImageView) bindings[8];
            TextView textView7 = (TextView) bindings[7];
            StorePurchaseConfirmCoinBalanceBindingImpl impl = new StorePurchaseConfirmCoinBalanceBindingImpl(component,
                view, textView2, textView1, constraintLayout0, textView7);
            binding = impl;
            impl.mDirtyFlags = -1L;
            impl.textView2.setTag(null);
            impl.textView1.setTag(null);
            impl.rootLayout.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 119: {
            if (!"layout/store_purchase_confirm_extra_dialog_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for store_purchase_confirm_extra_dialog is invalid. Received: " + tag);
            }
            Object includes = StorePurchaseConfirmExtraDialogBindingImpl.sIncludes;
            // Requests 18 slots, indices 0 to 17. The included coin-balance layout occupies slot
            // 13 as a StorePurchaseConfirmCoinBalanceBinding, which is the same binding class
            // built directly in case 118.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 18,
                StorePurchaseConfirmExtraDialogBindingImpl.sIncludes,
                StorePurchaseConfirmExtraDialogBindingImpl.sViewsWithIds);
            TextView textView5 = (TextView) bindings[5];
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) bindings[2];
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) bindings[3];
            MiddleEllipsizeTextView middleEllipsizeTextView4 = (MiddleEllipsizeTextView) bindings[4];
            CheckBox checkBox16 = (CheckBox) bindings[16];
            StorePurchaseConfirmCoinBalanceBinding coinBalanceBinding = (StorePurchaseConfirmCoinBalanceBinding) bindings[13];
            AppCompatImageView appCompatImageView7 = (AppCompatImageView) bindings[7];
            AppCompatTextView appCompatTextView15 = (AppCompatTextView) bindings[15];
            TextView textView6 = (TextView) bindings[6];
            TextView textView8 = (TextView) bindings[8];
            TextView textView10 = (TextView) bindings[10];
            CouponSelector couponSelector9 = (CouponSelector) bindings[9];
            ConstraintLayout constraintLayout14 = (ConstraintLayout) bindings[14];
            TextView textView1 = (TextView) bindings[1];
            Space space11 = (Space) bindings[11];
            Space space12 = (Space) bindings[12];
            View view17 = (View) bindings[17];
            StorePurchaseConfirmExtraDialogBindingImpl impl = new StorePurchaseConfirmExtraDialogBindingImpl(component,
                view, textView5, appCompatTextView2, appCompatTextView3, middleEllipsizeTextView4, checkBox16,
                coinBalanceBinding, appCompatImageView7, appCompatTextView15, textView6, textView8, textView10,
                couponSelector9, constraintLayout14, textView1, space11, space12, view17);
            binding = impl;
            impl.mDirtyFlags = -1L;
            impl.textView5.setTag(null);
            impl.appCompatTextView2.setTag(null);
            impl.appCompatTextView3.setTag(null);
            impl.middleEllipsizeTextView4.setTag(null);
            // Links the included coin-balance binding as a child of this one. This happens among
            // the tag clears and before setRootTag.
            binding.setContainedBinding(impl.coinBalanceBinding);
            impl.appCompatImageView7.setTag(null);
            impl.textView6.setTag(null);
            impl.textView8.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.textView10.setTag(null);
            impl.couponSelector9.setTag(null);
            impl.textView1.setTag(null);
            impl.space11.setTag(null);
            impl.space12.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 120: {
            if (!"layout/tag_list_component_view_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for tag_list_component_view is invalid. Received: " + tag);
            }
            Object viewsWithIds = TagListComponentViewBindingImpl.sViewsWithIds;
            // Requests 3 slots with a LinearLayout root.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
                TagListComponentViewBindingImpl.sViewsWithIds);
            View view1 = (View) bindings[1];
            RecyclerView recyclerView2 = (RecyclerView) bindings[2];
            TagListComponentViewBindingImpl impl = new TagListComponentViewBindingImpl(component, view,
                view1, recyclerView2);
            binding = impl;
            impl.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 121: {
            if (!"layout/update_activity_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for update_activity is invalid. Received: " + tag);
            }
            Object viewsWithIds = UpdateActivityBindingImpl.sViewsWithIds;
            // Requests 12 slots. The Group at slot 9 is passed to the constructor along with four
            // other views.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 12, null,
                UpdateActivityBindingImpl.sViewsWithIds);
            Group group9 = (Group) bindings[9];
            TextView textView10 = (TextView) bindings[10];
            Guideline guideline7 = (Guideline) bindings[7];
            Guideline guideline4 = (Guideline) bindings[4];
            Guideline guideline5 = (Guideline) bindings[5];
            Guideline guideline6 = (Guideline) bindings[6];
            ImageView imageView8 = (ImageView) bindings[8];
            ImageView imageView11 = (ImageView) bindings[11];
            TextView textView3 = (TextView) bindings[3];
            ProgressBar progressBar1 = (ProgressBar) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            UpdateActivityBindingImpl impl = new UpdateActivityBindingImpl(component, view, group9,
                imageView11, textView3, progressBar1, textView2);
            binding = impl;
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.textView3.setTag(null);
            impl.progressBar1.setTag(null);
            impl.textView2.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 122: {
            if (!"layout/view_big_ad_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for view_big_ad is invalid. Received: " + tag);
            }
            Object viewsWithIds = ViewBigAdBindingImpl.sViewsWithIds;
            // This constructor takes an array of root views. The inflated root is the array's only
            // element.
            View[] views = {view};
            // As in case 105, no mapping, flags or invalidation happen in this branch.
            binding = new ViewBigAdBindingImpl(component, views);
            break;
          }
          case 123: {
            if (!"layout/view_book_end_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for view_book_end is invalid. Received: " + tag);
            }
            // The constructor takes the view first, then the component, and this branch does
            // nothing else.
            binding = new ViewBookEndBindingImpl(view, component);
            break;
          }
          case 124: {
            if (!"layout/view_dradedex_item_recommend_thumbnail_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for view_dradedex_item_recommend_thumbnail is invalid. Received: " + tag);
            }
            Object viewsWithIds = ViewDradedexItemRecommendThumbnailBindingImpl.sViewsWithIds;
            // Requests 5 slots. The root ConstraintLayout is cleared through a cast, between
            // imageView2 and imageView3.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null,
                ViewDradedexItemRecommendThumbnailBindingImpl.sViewsWithIds);
            FrameLayout frameLayout4 = (FrameLayout) bindings[4];
            ImageView imageView1 = (ImageView) bindings[1];
            ImageView imageView2 = (ImageView) bindings[2];
            ImageView imageView3 = (ImageView) bindings[3];
            ViewDradedexItemRecommendThumbnailBindingImpl impl = new ViewDradedexItemRecommendThumbnailBindingImpl(component,
                view, frameLayout4, imageView1, imageView2, imageView3);
            // Unlike most cases, binding is assigned only after setup finishes. The result is the
            // same because nothing reads binding before the switch ends.
            impl.mDirtyFlags = -1L;
            impl.imageView1.setTag(null);
            impl.imageView2.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            impl.imageView3.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            binding = impl;
            break;
          }
          case 125: {
            if (!"layout/viewer_main_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for viewer_main is invalid. Received: " + tag);
            }
            Object includes = ViewerMainBindingImpl.sIncludes;
            // Passes the includes table. Slot 1 holds the included read-mode layout's binding, and
            // slot 0 is the RelativeLayout root.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, ViewerMainBindingImpl.sIncludes,
                ViewerMainBindingImpl.sViewsWithIds);
            FrameLayout frameLayout3 = (FrameLayout) bindings[3];
            View view2 = (View) bindings[2];
            FragmentContainerView fragmentContainerView7 = (FragmentContainerView) bindings[7];
            AspectRatioImageView aspectRatioImageView4 = (AspectRatioImageView) bindings[4];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            FrameLayout frameLayout6 = (FrameLayout) bindings[6];
            ViewerReadModeLayoutBinding readModeLayoutBinding = (ViewerReadModeLayoutBinding) bindings[1];
            ViewerMenuView viewerMenuView5 = (ViewerMenuView) bindings[5];
            ViewerMainBindingImpl impl = new ViewerMainBindingImpl(component, view, frameLayout3, view2,
                fragmentContainerView7, aspectRatioImageView4, relativeLayout0, frameLayout6, readModeLayoutBinding,
                viewerMenuView5);
            binding = impl;
            impl.mDirtyFlags = -1L;
            impl.rootLayout.setTag(null);
            // Links the included read-mode binding as a child of this one. That binding's class is
            // the same one case 127 builds on its own.
            binding.setContainedBinding(impl.readModeLayoutBinding);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 126: {
            if (!"layout/viewer_menu_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for viewer_menu is invalid. Received: " + tag);
            }
            Object viewsWithIds = ViewerMenuBindingImpl.sViewsWithIds;
            // Requests 30 slots, indices 0 to 29. Several mapped views are read here but not
            // passed to the constructor, so only the listed ones become binding fields.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 30, null,
                ViewerMenuBindingImpl.sViewsWithIds);
            CheckableImageView checkableImageView19 = (CheckableImageView) bindings[19];
            CheckableImageView checkableImageView20 = (CheckableImageView) bindings[20];
            ImageView imageView29 = (ImageView) bindings[29];
            TextView textView5 = (TextView) bindings[5];
            ImageView imageView3 = (ImageView) bindings[3];
            TextView textView18 = (TextView) bindings[18];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            View view1 = (View) bindings[1];
            CheckableImageView checkableImageView21 = (CheckableImageView) bindings[21];
            ConstraintLayout constraintLayout14 = (ConstraintLayout) bindings[14];
            Space space16 = (Space) bindings[16];
            Space space26 = (Space) bindings[26];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
            TextView textView17 = (TextView) bindings[17];
            ImageView imageView28 = (ImageView) bindings[28];
            TextView textView24 = (TextView) bindings[24];
            ImageView imageView8 = (ImageView) bindings[8];
            TextView textView10 = (TextView) bindings[10];
            Space space9 = (Space) bindings[9];
            ConstraintLayout constraintLayout7 = (ConstraintLayout) bindings[7];
            DirectionChangeableSeekBar seekBar15 = (DirectionChangeableSeekBar) bindings[15];
            TextView textView25 = (TextView) bindings[25];
            ImageView imageView22 = (ImageView) bindings[22];
            TextView textView27 = (TextView) bindings[27];
            DirectionChangeableSeekBar seekBar13 = (DirectionChangeableSeekBar) bindings[13];
            ImageView imageView6 = (ImageView) bindings[6];
            TextView textView4 = (TextView) bindings[4];
            TextView textView12 = (TextView) bindings[12];
            Space space11 = (Space) bindings[11];
            ImageView imageView23 = (ImageView) bindings[23];
            ViewerMenuBindingImpl impl = new ViewerMenuBindingImpl(component, view, checkableImageView19,
                checkableImageView20, imageView29, textView5, imageView3, textView18, constraintLayout0, view1,
                checkableImageView21, constraintLayout14, space16, space26, constraintLayout2, textView17,
                textView24, textView10, constraintLayout7, seekBar15, textView25, imageView22, textView27,
                seekBar13, imageView6, textView4, textView12, imageView23);
            binding = impl;
            impl.mDirtyFlags = -1L;
            // Only the root's tag is cleared in this case, through the rootLayout field.
            impl.rootLayout.setTag(null);
            binding.setRootTag(view);
            impl.invalidateAll();
            break;
          }
          case 127: {
            if (!"layout/viewer_read_mode_layout_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for viewer_read_mode_layout is invalid. Received: " + tag);
            }
            Object viewsWithIds = ViewerReadModeLayoutBindingImpl.sViewsWithIds;
            // As in case 122, the constructor takes the views as an array holding just the
            // inflated root.
            View[] views = {view};
            binding = new ViewerReadModeLayoutBindingImpl(component, views);
            break;
          }
          case 128: {
            if (!"layout/webview_activity_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for webview_activity is invalid. Received: " + tag);
            }
            Object includes = WebviewActivityBindingImpl.sIncludes;
            // Passes the includes table. Slot 3 holds the included header layout's binding, and
            // the root at slot 0 is a RelativeLayout.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, WebviewActivityBindingImpl.sIncludes,
                WebviewActivityBindingImpl.sViewsWithIds);
            FrameLayout frameLayout4 = (FrameLayout) bindings[4];
            HeaderLayoutBinding headerLayoutBinding = (HeaderLayoutBinding) bindings[3];
            FrameLayout frameLayout1 = (FrameLayout) bindings[1];
            TitleProgressBar titleProgressBar2 = (TitleProgressBar) bindings[2];
            WebviewActivityBindingImpl impl = new WebviewActivityBindingImpl(component, view, frameLayout4,
                headerLayoutBinding, frameLayout1, titleProgressBar2);
            impl.mDirtyFlags = -1L;
            // Links the included header binding as a child before any tags are cleared. As in case
            // 124, binding is assigned only at the end.
            impl.setContainedBinding(impl.headerLayoutBinding);
            impl.frameLayout1.setTag(null);
            ((RelativeLayout) bindings[0]).setTag(null);
            impl.titleProgressBar2.setTag(null);
            impl.setRootTag(view);
            impl.invalidateAll();
            binding = impl;
            break;
          }
          case 129: {
            if (!"layout/webview_caution_header_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for webview_caution_header is invalid. Received: " + tag);
            }
            // The constructor takes the view first, then the component, and this branch does
            // nothing else.
            binding = new WebviewCautionHeaderBindingImpl(view, component);
            break;
          }
          default:
            // Ids in this group with no case (130 to 150) leave binding null, so the method
            // returns null for them.
            break;
        }
        // Only group 2 reaches this point. Groups 0 and 1 returned earlier, so ids above 150 also
        // end here with null.
        return binding;
      }
    }
    // Reached only for layout ids missing from layoutIds, or mapped to a value of 0 or below.
    return null;
  }
}
