/*
 * Resolves an inflated layout to its data binding object. A layout resource id becomes an index
 * from 1 to 129 through layoutIds. getDataBinder then sends indices 1 to 50 to bindLayout and 51
 * to 100 to createBindingForLayout, and builds 101 to 129 in its own switch. Ids missing from that
 * table fall back to bindSelfMapped, whose bindings map their own views. Every path first compares
 * the root view's tag with the expected "layout/<name>_0" string, or a qualified form such as
 * "layout-sw600dp/", and throws on a mismatch. InnerLayoutIdLookup turns those tag strings back
 * into resource ids, and InnerBrLookup names bindable property ids.
 */
package jp.quatenex.linemanga.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.Placeholder;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.MapperSupport;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import jp.quatenex.linemanga.android.databinding.ActivitySplashMoviePlayBindingImpl;
import jp.quatenex.linemanga.android.databinding.AuthorCommentComponentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.CampaignBannerComponentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommentListActivityBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommentListHeaderItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommentListItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommentListPagingFooterBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommonBannerLoopItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommonDialogSingleLineBtnLayoutBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommonPeriodicGridLayoutBindingImpl;
import jp.quatenex.linemanga.android.databinding.CouponWebviewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DailyBonusDialogBindingImpl;
import jp.quatenex.linemanga.android.databinding.DialogViewerTutorialBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexButtonLayoutBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexLapContainerViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexNextBookViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexNextEpisodeViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexNextRemindViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexNextRemindViewItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexNextRemindViewOldBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRatingCommentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendBookItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendBookViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendItemViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRelatedViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexTagListViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexTopBodyViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexView2BindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradedexRecommendDialogFragmentBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradedexRecommendManualDialogFragmentBindingImpl;
import jp.quatenex.linemanga.android.databinding.FooterExtraSpaceBindingImpl;
import jp.quatenex.linemanga.android.databinding.FragmentCommentListBindingImpl;
import jp.quatenex.linemanga.android.databinding.FragmentHomeRecommendBindingImpl;
import jp.quatenex.linemanga.android.databinding.FragmentIndiesTopBindingImpl;
import jp.quatenex.linemanga.android.databinding.FragmentModalWebviewBindingImpl;
import jp.quatenex.linemanga.android.databinding.FragmentTabRootBindingImpl;
import jp.quatenex.linemanga.android.databinding.FreeRankingHeaderGridviewBindingImpl;
import jp.quatenex.linemanga.android.databinding.GachaEventDialogBindingImpl;
import jp.quatenex.linemanga.android.databinding.HeaderExtraSpaceBindingImpl;
import jp.quatenex.linemanga.android.databinding.HideRecommendDialogBindingImpl;
import jp.quatenex.linemanga.android.databinding.HideRecommendDialogBindingSw600dpImpl;
import jp.quatenex.linemanga.android.databinding.HomeRecommendHeaderBinding;
import jp.quatenex.linemanga.android.databinding.HomeRecommendHeaderBindingImpl;
import jp.quatenex.linemanga.android.databinding.HomeRecommendPickUpCatchCopyBinding;
import jp.quatenex.linemanga.android.databinding.HomeRecommendPickUpCatchCopyBindingImpl;
import jp.quatenex.linemanga.android.databinding.HomeRecommendSubscribedAuthorsBindingImpl;
import jp.quatenex.linemanga.android.databinding.HomeRecommendSubscribedAuthorsItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.HomeRecommendTabFragmentBindingImpl;
import jp.quatenex.linemanga.android.databinding.HomeRecommendThumbnailBinding;
import jp.quatenex.linemanga.android.databinding.HomeRecommendThumbnailBindingImpl;
import jp.quatenex.linemanga.android.databinding.IndiesProductDetailBindingImpl;
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBookListTabsBindingImpl;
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
import jp.quatenex.linemanga.android.databinding.PopupViewBodyDailyBonusGachaErrorBindingImpl;
import jp.quatenex.linemanga.android.databinding.PopupViewBodyGarriFenErrorBindingImpl;
import jp.quatenex.linemanga.android.databinding.PopupViewBodyGarriFenErrorBookBindingImpl;
import jp.quatenex.linemanga.android.databinding.PopupViewBodyGarriFenErrorCommitV6BindingImpl;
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
import jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBinding;
import jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderDefaultBindingImpl;
import jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderNoSeeMoreButtonBinding;
import jp.quatenex.linemanga.android.databinding.RecommendHomeSectionHeaderNoSeeMoreButtonBindingImpl;
import jp.quatenex.linemanga.android.databinding.RecommendI2iComponentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.RelatedBookComponentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.SearchTagBindingImpl;
import jp.quatenex.linemanga.android.databinding.SimpleHeaderLayoutBinding;
import jp.quatenex.linemanga.android.databinding.SimpleHeaderLayoutBindingImpl;
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmCoinBalanceBinding;
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmCoinBalanceBindingImpl;
import jp.quatenex.linemanga.android.databinding.StorePurchaseConfirmExtraDialogBindingImpl;
import jp.quatenex.linemanga.android.databinding.TagListComponentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.UpdateActivityBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewBigAdBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewBookEndBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewDradedexItemRecommendThumbnailBinding;
import jp.quatenex.linemanga.android.databinding.ViewDradedexItemRecommendThumbnailBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewerMainBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewerMenuBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewerReadModeLayoutBinding;
import jp.quatenex.linemanga.android.databinding.ViewerReadModeLayoutBindingImpl;
import jp.quatenex.linemanga.android.databinding.WebviewActivityBindingImpl;
import jp.quatenex.linemanga.android.databinding.WebviewCautionHeaderBinding;
import jp.quatenex.linemanga.android.databinding.WebviewCautionHeaderBindingImpl;
import jp.quatenex.linemanga.android.ui.CheckableImageView;
import jp.quatenex.linemanga.android.ui.HeaderFooterGridView;
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexI2ILabelTextView;
import jp.quatenex.linemanga.android.ui.recommend.section.ItemRecommendSectionLabelTextView;
import jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage.PagerDotIndicatorView;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView;
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.databinding.NotificationBottomLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;
import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView;
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector;
import jp.quatenex.linemanga.android.ui_core.widget.DirectionChangeableSeekBar;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;
import jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView;
import jp.quatenex.linemanga.android.ui_core.widget.TitleProgressBar;
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

/**
 * All of this class's state is held in static tables filled once by static initializers, and
 * nothing in the class writes to them afterwards. Instances therefore carry no state of their own
 * and any number can be created. The three overridden lookups and collectDependencies only read
 * those tables or build fresh objects, so they can be called in any order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps each layout resource id to its data binding layout index.
    public static final SparseIntArray layoutIds = new SparseIntArray(129);

    static {
        // The indices run from 1 to 129 in listing order with no gaps, one per layout, which
        // matches the capacity of 129 given above. The LAYOUT_ constants, the case labels in all
        // three builders and the group arithmetic in getDataBinder depend on each value. Inserting
        // a layout in the middle would shift every later index and send those layouts to the wrong
        // case.
        layoutIds.put(R.layout.activity_splash_movie_play, 1);
        layoutIds.put(R.layout.author_comment_component_view, 2);
        layoutIds.put(R.layout.campaign_banner_component_view, 3);
        layoutIds.put(R.layout.comment_list_activity, 4);
        layoutIds.put(R.layout.comment_list_header_item, 5);
        layoutIds.put(R.layout.comment_list_item, 6);
        layoutIds.put(R.layout.comment_list_paging_footer, 7);
        layoutIds.put(R.layout.common_banner_loop_item, 8);
        layoutIds.put(R.layout.common_dialog_single_line_btn_layout, 9);
        layoutIds.put(R.layout.common_periodic_grid_layout, 10);
        layoutIds.put(R.layout.coupon_webview, 11);
        layoutIds.put(R.layout.daily_bonus_dialog, 12);
        layoutIds.put(R.layout.dialog_viewer_tutorial, 13);
        // Indices 14 to 30 are the end_guide_ layouts. Their builders construct classes named
        // DradeDex...BindingImpl, but the tags checked for them keep the end_guide_ names, so
        // search by resource name when tracing one.
        layoutIds.put(R.layout.end_guide_button_layout, 14);
        layoutIds.put(R.layout.end_guide_lap_container_view, 15);
        layoutIds.put(R.layout.end_guide_next_book_view, 16);
        layoutIds.put(R.layout.end_guide_next_episode_view, 17);
        layoutIds.put(R.layout.end_guide_next_remind_view, 18);
        layoutIds.put(R.layout.end_guide_next_remind_view_item, 19);
        layoutIds.put(R.layout.end_guide_next_remind_view_old, 20);
        layoutIds.put(R.layout.end_guide_rating_comment_view, 21);
        layoutIds.put(R.layout.end_guide_recommend_book_item, 22);
        layoutIds.put(R.layout.end_guide_recommend_book_view, 23);
        layoutIds.put(R.layout.end_guide_recommend_item_view, 24);
        layoutIds.put(R.layout.end_guide_recommend_view, 25);
        layoutIds.put(R.layout.end_guide_related_view, 26);
        layoutIds.put(R.layout.end_guide_tag_list_view, 27);
        layoutIds.put(R.layout.end_guide_top_body_view, 28);
        layoutIds.put(R.layout.end_guide_view, 29);
        layoutIds.put(R.layout.end_guide_view2, 30);
        // Indices 31 and 32 belong to the two dradedex_recommend_ dialog layouts. Their named
        // constants carry the ENDGUIDE prefix, but the tags compared inside those cases use the
        // dradedex_ resource names.
        layoutIds.put(R.layout.dradedex_recommend_dialog_fragment, 31);
        layoutIds.put(R.layout.dradedex_recommend_manual_dialog_fragment, 32);
        layoutIds.put(R.layout.footer_extra_space, 33);
        layoutIds.put(R.layout.fragment_comment_list, 34);
        layoutIds.put(R.layout.fragment_home_recommend, 35);
        layoutIds.put(R.layout.fragment_indies_top, 36);
        layoutIds.put(R.layout.fragment_modal_webview, 37);
        layoutIds.put(R.layout.fragment_tab_root, 38);
        layoutIds.put(R.layout.free_ranking_header_gridview, 39);
        layoutIds.put(R.layout.gacha_event_dialog, 40);
        layoutIds.put(R.layout.header_extra_space, 41);
        layoutIds.put(R.layout.hide_recommend_dialog, 42);
        layoutIds.put(R.layout.home_recommend_header, 43);
        layoutIds.put(R.layout.home_recommend_pick_up_catch_copy, 44);
        layoutIds.put(R.layout.home_recommend_subscribed_authors, 45);
        layoutIds.put(R.layout.home_recommend_subscribed_authors_item, 46);
        layoutIds.put(R.layout.home_recommend_tab_fragment, 47);
        layoutIds.put(R.layout.home_recommend_thumbnail, 48);
        layoutIds.put(R.layout.indies_product_detail, 49);
        // Index 50 is the last one bindLayout handles, because (50 - 1) / 50 is 0. The next entry,
        // 51, gives 50 / 50 = 1 and goes to createBindingForLayout.
        layoutIds.put(R.layout.integrated_product_detail_book_list_tabs, 50);
        layoutIds.put(R.layout.item_dradedex_item_recommend, 51);
        layoutIds.put(R.layout.item_home_recommend_bookshelf_item, 52);
        layoutIds.put(R.layout.item_home_recommend_bookshelf_item_dummy, 53);
        layoutIds.put(R.layout.item_home_recommend_bookshelf_item_more, 54);
        layoutIds.put(R.layout.item_home_recommend_component_activity_type_custom_tag, 55);
        layoutIds.put(R.layout.item_home_recommend_component_bookshelf, 56);
        layoutIds.put(R.layout.item_home_recommend_component_campaign_banner, 57);
        layoutIds.put(R.layout.item_home_recommend_component_campaign_recommend, 58);
        layoutIds.put(R.layout.item_home_recommend_component_campaign_weekly_ranking, 59);
        layoutIds.put(R.layout.item_home_recommend_component_custom_tag, 60);
        layoutIds.put(R.layout.item_home_recommend_component_gift_ticket, 61);
        layoutIds.put(R.layout.item_home_recommend_component_impact_banner, 62);
        layoutIds.put(R.layout.item_home_recommend_component_multi_columns_campaign_banner, 63);
        layoutIds.put(R.layout.item_home_recommend_component_periodic_benefit_recommend, 64);
        layoutIds.put(R.layout.item_home_recommend_component_personal_periodic_recommend, 65);
        layoutIds.put(R.layout.item_home_recommend_component_personal_recommend, 66);
        layoutIds.put(R.layout.item_home_recommend_component_pick_up_ad_image, 67);
        layoutIds.put(R.layout.item_home_recommend_component_pick_up_catch_copy, 68);
        layoutIds.put(R.layout.item_home_recommend_component_quest, 69);
        layoutIds.put(R.layout.item_home_recommend_component_quick_menu, 70);
        layoutIds.put(R.layout.item_home_recommend_component_ranking, 71);
        layoutIds.put(R.layout.item_home_recommend_component_remind, 72);
        layoutIds.put(R.layout.item_home_recommend_gift_ticket, 73);
        layoutIds.put(R.layout.item_home_recommend_horizontal_type, 74);
        layoutIds.put(R.layout.item_home_recommend_impact_banners, 75);
        layoutIds.put(R.layout.item_home_recommend_pick_up_ad_image_page, 76);
        layoutIds.put(R.layout.item_home_recommend_pick_up_ad_product_page, 77);
        layoutIds.put(R.layout.item_home_recommend_ranking_grid_item, 78);
        layoutIds.put(R.layout.item_home_recommend_ranking_item, 79);
        layoutIds.put(R.layout.item_home_recommend_recommend, 80);
        layoutIds.put(R.layout.item_home_recommend_remind_product, 81);
        layoutIds.put(R.layout.item_tag_periodic_gridview, 82);
        layoutIds.put(R.layout.layout_access_viewer, 83);
        layoutIds.put(R.layout.login_accept_activity, 84);
        layoutIds.put(R.layout.next_episode_component_view, 85);
        layoutIds.put(R.layout.next_remind_component_view, 86);
        layoutIds.put(R.layout.next_remind_list_item, 87);
        layoutIds.put(R.layout.notice_dialog_fragment, 88);
        layoutIds.put(R.layout.notice_dialog_v2_fragment, 89);
        layoutIds.put(R.layout.paging_footer, 90);
        layoutIds.put(R.layout.paid_coin_back_notice_example, 91);
        layoutIds.put(R.layout.periodic_detail_title_layout, 92);
        layoutIds.put(R.layout.periodic_no_distribute_layout, 93);
        layoutIds.put(R.layout.periodic_purchase_confirm_dialog, 94);
        layoutIds.put(R.layout.periodic_purchase_help_header, 95);
        layoutIds.put(R.layout.periodic_ranking_main, 96);
        layoutIds.put(R.layout.periodic_viewer_item_get_popup_view, 97);
        // Indices 98 to 100 are the popup_view_body_bulk_purchase_error layouts. They are built
        // with PopupViewBodyGarriFenError...BindingImpl classes, while the tags keep the
        // bulk_purchase names.
        layoutIds.put(R.layout.popup_view_body_bulk_purchase_error, 98);
        layoutIds.put(R.layout.popup_view_body_bulk_purchase_error_book, 99);
        // Index 100 closes the range of createBindingForLayout. Index 101 on the next line gives
        // (101 - 1) / 50 = 2 and is built inside getDataBinder itself.
        layoutIds.put(R.layout.popup_view_body_bulk_purchase_error_commit_v6, 100);
        layoutIds.put(R.layout.popup_view_body_daily_bonus_gacha_error, 101);
        layoutIds.put(R.layout.popup_window_reward_coin_periodic_coin_back, 102);
        layoutIds.put(R.layout.popup_window_reward_coin_periodic_coin_back_late, 103);
        layoutIds.put(R.layout.purchase_confirm_dialog_footer, 104);
        layoutIds.put(R.layout.quest_event_dialog, 105);
        layoutIds.put(R.layout.recommend_gender_select_dialog, 106);
        layoutIds.put(R.layout.recommend_grid_type_item, 107);
        layoutIds.put(R.layout.recommend_grid_type_line_original_component, 108);
        layoutIds.put(R.layout.recommend_grid_type_recommend_list_component, 109);
        layoutIds.put(R.layout.recommend_grid_type_trending_now_component, 110);
        layoutIds.put(R.layout.recommend_home_arrange_button, 111);
        layoutIds.put(R.layout.recommend_home_section_header_default, 112);
        layoutIds.put(R.layout.recommend_home_section_header_no_see_more_button, 113);
        layoutIds.put(R.layout.recommend_i2i_component_view, 114);
        layoutIds.put(R.layout.related_book_component_view, 115);
        layoutIds.put(R.layout.search_tag, 116);
        layoutIds.put(R.layout.simple_header_layout, 117);
        layoutIds.put(R.layout.store_purchase_confirm_coin_balance, 118);
        layoutIds.put(R.layout.store_purchase_confirm_extra_dialog, 119);
        layoutIds.put(R.layout.tag_list_component_view, 120);
        layoutIds.put(R.layout.update_activity, 121);
        layoutIds.put(R.layout.view_big_ad, 122);
        layoutIds.put(R.layout.view_book_end, 123);
        layoutIds.put(R.layout.view_dradedex_item_recommend_thumbnail, 124);
        // viewer_main (125) embeds viewer_read_mode_layout (127). The binding for 127 reaches case
        // 125 as an already built slot in the array returned by mapBindings.
        layoutIds.put(R.layout.viewer_main, 125);
        layoutIds.put(R.layout.viewer_menu, 126);
        layoutIds.put(R.layout.viewer_read_mode_layout, 127);
        layoutIds.put(R.layout.webview_activity, 128);
        // 129 is the highest index. Group 2 of getDataBinder has a case for every index from 101
        // to 129, so its default branch is not reached from the current table.
        layoutIds.put(R.layout.webview_caution_header, 129);
    }

  /**
   * These are named copies of the indices in layoutIds, used as case labels in bindLayout and in
   * the View[] overload of getDataBinder. Each must equal the value stored for its layout in the
   * static block above. Only indices 1 to 50, plus 122 and 127, have constants; the other builders
   * use bare numbers.
   */
  private static final int LAYOUT_ACTIVITYSPLASHMOVIEPLAY = 1;

  private static final int LAYOUT_AUTHORCOMMENTCOMPONENTVIEW = 2;

  private static final int LAYOUT_CAMPAIGNBANNERCOMPONENTVIEW = 3;

  private static final int LAYOUT_COMMENTLISTACTIVITY = 4;

  private static final int LAYOUT_COMMENTLISTHEADERITEM = 5;

  private static final int LAYOUT_COMMENTLISTITEM = 6;

  private static final int LAYOUT_COMMENTLISTPAGINGFOOTER = 7;

  private static final int LAYOUT_COMMONBANNERLOOPITEM = 8;

  private static final int LAYOUT_COMMONDIALOGSINGLELINEBTNLAYOUT = 9;

  private static final int LAYOUT_COMMONPERIODICGRIDLAYOUT = 10;

  private static final int LAYOUT_COUPONWEBVIEW = 11;

  private static final int LAYOUT_DAILYBONUSDIALOG = 12;

  private static final int LAYOUT_DIALOGVIEWERTUTORIAL = 13;

  /**
   * Six end_guide_ indices also have cases in the View[] overload of getDataBinder, where the
   * layout arrives as an array of root views: 16, 18, 20, 21, 25 and 26.
   */
  private static final int LAYOUT_ENDGUIDEBUTTONLAYOUT = 14;

  private static final int LAYOUT_ENDGUIDELAPCONTAINERVIEW = 15;

  private static final int LAYOUT_ENDGUIDENEXTBOOKVIEW = 16;

  private static final int LAYOUT_ENDGUIDENEXTEPISODEVIEW = 17;

  private static final int LAYOUT_ENDGUIDENEXTREMINDVIEW = 18;

  private static final int LAYOUT_ENDGUIDENEXTREMINDVIEWITEM = 19;

  private static final int LAYOUT_ENDGUIDENEXTREMINDVIEWOLD = 20;

  private static final int LAYOUT_ENDGUIDERATINGCOMMENTVIEW = 21;

  private static final int LAYOUT_ENDGUIDERECOMMENDBOOKITEM = 22;

  private static final int LAYOUT_ENDGUIDERECOMMENDBOOKVIEW = 23;

  private static final int LAYOUT_ENDGUIDERECOMMENDITEMVIEW = 24;

  private static final int LAYOUT_ENDGUIDERECOMMENDVIEW = 25;

  private static final int LAYOUT_ENDGUIDERELATEDVIEW = 26;

  private static final int LAYOUT_ENDGUIDETAGLISTVIEW = 27;

  private static final int LAYOUT_ENDGUIDETOPBODYVIEW = 28;

  private static final int LAYOUT_ENDGUIDEVIEW = 29;

  private static final int LAYOUT_ENDGUIDEVIEW2 = 30;

  /**
   * Index 31 is bound from the tag "layout/dradedex_recommend_dialog_fragment_0", although the
   * constant carries the ENDGUIDE prefix. The constant on the next line does the same for the
   * manual dialog.
   */
  private static final int LAYOUT_ENDGUIDERECOMMENDDIALOGFRAGMENT = 31;

  private static final int LAYOUT_ENDGUIDERECOMMENDMANUALDIALOGFRAGMENT = 32;

  private static final int LAYOUT_FOOTEREXTRASPACE = 33;

  private static final int LAYOUT_FRAGMENTCOMMENTLIST = 34;

  private static final int LAYOUT_FRAGMENTHOMERECOMMEND = 35;

  private static final int LAYOUT_FRAGMENTINDIESTOP = 36;

  private static final int LAYOUT_FRAGMENTMODALWEBVIEW = 37;

  private static final int LAYOUT_FRAGMENTTABROOT = 38;

  private static final int LAYOUT_FREERANKINGHEADERGRIDVIEW = 39;

  private static final int LAYOUT_GACHAEVENTDIALOG = 40;

  private static final int LAYOUT_HEADEREXTRASPACE = 41;

  private static final int LAYOUT_HIDERECOMMENDDIALOG = 42;

  private static final int LAYOUT_HOMERECOMMENDHEADER = 43;

  private static final int LAYOUT_HOMERECOMMENDPICKUPCATCHCOPY = 44;

  private static final int LAYOUT_HOMERECOMMENDSUBSCRIBEDAUTHORS = 45;

  private static final int LAYOUT_HOMERECOMMENDSUBSCRIBEDAUTHORSITEM = 46;

  private static final int LAYOUT_HOMERECOMMENDTABFRAGMENT = 47;

  private static final int LAYOUT_HOMERECOMMENDTHUMBNAIL = 48;

  private static final int LAYOUT_INDIESPRODUCTDETAIL = 49;

  /**
   * 50 is the top of bindLayout's range. A constant above 50 placed in that switch would never be
   * reached, because the group arithmetic sends such indices to createBindingForLayout or to group
   * 2.
   */
  private static final int LAYOUT_INTEGRATEDPRODUCTDETAILBOOKLISTTABS = 50;

  /**
   * 122 and 127 need names only because the View[] overload of getDataBinder switches on them. In
   * the single-view path they are bare case labels in group 2.
   */
  private static final int LAYOUT_VIEWBIGAD = 122;

  private static final int LAYOUT_VIEWERREADMODELAYOUT = 127;

  /**
   * This is the entry point for a single inflated root view. The resource id picks an index, the
   * index picks one of three builders, and each builder compares the root's tag with the layout's
   * expected tag before building. The result is a binding that has already been through
   * invalidateAll, or null when no builder recognizes the layout.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not in the table.
    // For example, R.layout.login is listed only in bindSelfMapped, yields 0 here and skips the
    // whole block below.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only the group 2 switch assigns this variable. Groups 0 and 1 return directly, so it stays
    // null only when that switch reaches its default.
    ViewDataBinding binding = null;
    if(localizedLayoutId > 0) {
      // The tag holds the resource folder and the layout name. Every builder compares it as a
      // string, so it is read once here and passed down rather than read again inside each case.
      final Object tag = view.getTag();
      // For a listed layout a missing tag is an error and throws. The fallback at the end of this
      // method returns null for a missing tag instead, so the two paths treat a view without a tag
      // differently.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal layout ids are handled in groups of 50; this group covers 101 to 150.
      int group = (localizedLayoutId - 1) / 50;
      // Worked values for the group number: index 1 gives 0 / 50 = 0, index 50 gives 49 / 50 = 0,
      // index 51 gives 50 / 50 = 1, index 100 gives 99 / 50 = 1, and index 122 gives 121 / 50 = 2.
      // Subtracting 1 before dividing keeps 50 and 100 at the top of groups 0 and 1 instead of
      // pushing them into the next group.
      if (group == 0) {
        // Indices 1 to 50 go here. bindLayout returns a built binding, throws on a wrong tag, or
        // returns null if no case matches.
        return bindLayout(component, view, localizedLayoutId, tag);
      }
      if (group == 1) {
        // Indices 51 to 100 go here, with the same three possible outcomes as bindLayout.
        return createBindingForLayout(component, view, localizedLayoutId, tag);
      }
      if (group == 2) {
        // Each mapped case below follows the same sequence. It checks the tag, maps the layout's
        // views into a slot array, casts the slots, constructs the binding, raises its dirty
        // flags, clears the tags of some mapped views, links the binding to the root, and calls
        // invalidateAll last. invalidateAll comes last so that the rebind it requests sees a fully
        // wired binding.
        switch(localizedLayoutId) {
          // This layout has three slots, 0 to 2. The TextView in slot 1 is cast but not passed on,
          // the FrameLayout in slot 2 is the only view given to the constructor, and slot 0 is the
          // ConstraintLayout root whose tag is cleared.
          case 101: {
            if (!"layout/popup_view_body_daily_bonus_gacha_error_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for popup_view_body_daily_bonus_gacha_error is invalid. Received: " + tag);
            }
            Object viewsWithIds = PopupViewBodyDailyBonusGachaErrorBindingImpl.sViewsWithIds;
            // The count passed here, 3, is one more than the highest slot read below. Passing null
            // for the includes means no slot of this layout is filled with another binding.
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, null,
                PopupViewBodyDailyBonusGachaErrorBindingImpl.sViewsWithIds);
            TextView textView1 = (TextView) bindings[1];
            FrameLayout frameLayout2 = (FrameLayout) bindings[2];
            PopupViewBodyDailyBonusGachaErrorBindingImpl impl = new PopupViewBodyDailyBonusGachaErrorBindingImpl(component,
                view, frameLayout2);
            binding = impl;
            // -1L has all 64 bits set, so every dirty flag is raised before invalidateAll. The
            // 0xffffffffffffffffL written in createBindingForLayout is the same value.
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has ten slots, 0 to 9. Only slots 2, 3, 8 and 0 reach the constructor, in
          // that order, with the root in slot 0 passed as a field. No setTag(null) call is made in
          // this case.
          case 102: {
            if (!"layout/popup_window_reward_coin_periodic_coin_back_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for popup_window_reward_coin_periodic_coin_back is invalid. Received: " + tag);
            }
            Object viewsWithIds = PopupWindowRewardCoinPeriodicCoinBackBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 10, null,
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
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This case has the same ten-slot shape as 102, but the constructor takes slots 1, 3, 6,
          // 4, 7 and 0. Several of those parameters share a type, so a swapped argument would
          // still compile; keep this order in step with the binding's constructor.
          case 103: {
            if (!"layout/popup_window_reward_coin_periodic_coin_back_late_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for popup_window_reward_coin_periodic_coin_back_late is invalid. Received: " + tag);
            }
            Object viewsWithIds = PopupWindowRewardCoinPeriodicCoinBackLateBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 10, null,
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
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has eleven slots, 0 to 10. Slots 5, 7 and 8 are cast but not passed to the
          // constructor. Four views lose their tags: the TextView in slot 1, the root, and the
          // ConstraintLayouts in slots 2 and 3.
          case 104: {
            if (!"layout/purchase_confirm_dialog_footer_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for purchase_confirm_dialog_footer is invalid. Received: " + tag);
            }
            Object viewsWithIds = PurchaseConfirmDialogFooterBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 11, null,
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
            // Tags are cleared only after mapBindings and the constructor have run, so every view
            // is already held in its slot and in the binding when its tag is dropped.
            textView1.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            constraintLayout2.setTag(null);
            constraintLayout3.setTag(null);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // Only the tag is checked here. This constructor takes the root view first and the
          // component second and does everything else itself, so this method touches no slots,
          // flags or tags.
          case 105: {
            if (!"layout/quest_event_dialog_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for quest_event_dialog is invalid. Received: " + tag);
            }
            binding = new QuestEventDialogBindingImpl(view, component);
            break;
          }
          // This layout has four slots. The three TextViews go to the constructor in the order 1,
          // 3, 2, not in slot order, and only the root's tag is cleared.
          case 106: {
            if (!"layout/recommend_gender_select_dialog_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_gender_select_dialog is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendGenderSelectDialogBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 4, null,
                RecommendGenderSelectDialogBindingImpl.sViewsWithIds);
            TextView textView1 = (TextView) bindings[1];
            TextView textView3 = (TextView) bindings[3];
            TextView textView2 = (TextView) bindings[2];
            RecommendGenderSelectDialogBindingImpl impl = new RecommendGenderSelectDialogBindingImpl(component,
                view, textView1, textView3, textView2);
            binding = impl;
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has nine slots, 0 to 8, and every non-root slot reaches the constructor.
          // Seven child tags are cleared along with the root's; only the FrameLayout in slot 8
          // keeps its tag.
          case 107: {
            if (!"layout/recommend_grid_type_item_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_grid_type_item is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendGridTypeItemBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 9, null,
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
            imageView2.setTag(null);
            frameLayout4.setTag(null);
            imageView3.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            textView7.setTag(null);
            imageView1.setTag(null);
            textView6.setTag(null);
            textView5.setTag(null);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has nine slots. Its constructor takes the root view first and the
          // component fourth, between slots 1 and 8, so a change to that signature must be
          // mirrored here. Slots 2 to 6 are cast only, and the root and slot 1 lose their tags.
          case 108: {
            if (!"layout/recommend_grid_type_line_original_component_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_grid_type_line_original_component is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendGridTypeLineOriginalComponentBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 9, null,
                RecommendGridTypeLineOriginalComponentBindingImpl.sViewsWithIds);
            TextView textView6 = (TextView) bindings[6];
            Guideline guideline3 = (Guideline) bindings[3];
            Guideline guideline2 = (Guideline) bindings[2];
            RecyclerView recyclerView8 = (RecyclerView) bindings[8];
            AppCompatImageView appCompatImageView5 = (AppCompatImageView) bindings[5];
            View view7 = (View) bindings[7];
            TextView textView1 = (TextView) bindings[1];
            AppCompatImageView appCompatImageView4 = (AppCompatImageView) bindings[4];
            RecommendGridTypeLineOriginalComponentBindingImpl impl = new RecommendGridTypeLineOriginalComponentBindingImpl(view,
                view7, textView1, component, recyclerView8);
            binding = impl;
            impl.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            textView1.setTag(null);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has eight slots. Slot 1 is cast to ItemRecommendSectionLabelTextView, so
          // if the layout ever used another view type there, this cast would throw
          // ClassCastException when binding. The constructor takes slots 7, 6 and 1, and slots 2
          // to 5 are cast only.
          case 109: {
            if (!"layout/recommend_grid_type_recommend_list_component_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_grid_type_recommend_list_component is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendGridTypeRecommendListComponentBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 8, null,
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
            labelTextView1.setTag(null);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has nine slots and an include. Passing sIncludes makes slot 2 arrive as a
          // RecommendHomeArrangeButtonBinding, the same type that case 111 builds.
          // setContainedBinding links that child before the root is linked and before
          // invalidateAll runs.
          case 110: {
            if (!"layout/recommend_grid_type_trending_now_component_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_grid_type_trending_now_component is invalid. Received: " + tag);
            }
            Object includes = RecommendGridTypeTrendingNowComponentBindingImpl.sIncludes;
            Object[] bindings = MapperSupport.mapBindings(component, view, 9,
                RecommendGridTypeTrendingNowComponentBindingImpl.sIncludes,
                RecommendGridTypeTrendingNowComponentBindingImpl.sViewsWithIds);
            TextView textView6 = (TextView) bindings[6];
            Guideline guideline4 = (Guideline) bindings[4];
            Guideline guideline3 = (Guideline) bindings[3];
            RecommendHomeArrangeButtonBinding arrangeButtonBinding = (RecommendHomeArrangeButtonBinding) bindings[2];
            RecyclerView recyclerView8 = (RecyclerView) bindings[8];
            AppCompatImageView appCompatImageView5 = (AppCompatImageView) bindings[5];
            View view7 = (View) bindings[7];
            TextView textView1 = (TextView) bindings[1];
            RecommendGridTypeTrendingNowComponentBindingImpl impl = new RecommendGridTypeTrendingNowComponentBindingImpl(component,
                view, arrangeButtonBinding, recyclerView8, view7, textView1);
            binding = impl;
            impl.mDirtyFlags = -1L;
            MapperSupport.setContainedBinding(binding, arrangeButtonBinding);
            ((ConstraintLayout) bindings[0]).setTag(null);
            textView1.setTag(null);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has three slots. The root ConstraintLayout in slot 0 goes to the
          // constructor as a field and keeps its tag, while the AppCompatImageView in slot 2 is
          // cast only. This is the binding embedded by cases 110 and 71.
          case 111: {
            if (!"layout/recommend_home_arrange_button_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_home_arrange_button is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendHomeArrangeButtonBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, null,
                RecommendHomeArrangeButtonBindingImpl.sViewsWithIds);
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) bindings[2];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            TextView textView1 = (TextView) bindings[1];
            RecommendHomeArrangeButtonBindingImpl impl = new RecommendHomeArrangeButtonBindingImpl(component,
                view, constraintLayout0, textView1);
            binding = impl;
            impl.mDirtyFlags = -1L;
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has seven slots. The constructor takes slots 5 and 1, and the root and
          // slot 1 have their tags cleared. This header is embedded as slot 2 by cases 59, 64, 65
          // and 66, and as slot 1 by case 67.
          case 112: {
            if (!"layout/recommend_home_section_header_default_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_home_section_header_default is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendHomeSectionHeaderDefaultBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 7, null,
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
            textView1.setTag(null);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has six slots, 0 to 5, with Guidelines in slots 1 and 2. The constructor
          // takes slots 4 and 3, and only the root's tag is cleared. Case 75 embeds this header as
          // its slot 1.
          case 113: {
            if (!"layout/recommend_home_section_header_no_see_more_button_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_home_section_header_no_see_more_button is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendHomeSectionHeaderNoSeeMoreButtonBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 6, null,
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
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has six slots under a LinearLayout root, so slot 0 is cast to LinearLayout
          // before its tag is cleared; a root of another type would throw here. All five child
          // slots, including the DradeDexI2ILabelTextView in slot 2, go to the constructor.
          case 114: {
            if (!"layout/recommend_i2i_component_view_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for recommend_i2i_component_view is invalid. Received: " + tag);
            }
            Object viewsWithIds = RecommendI2iComponentViewBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 6, null,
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
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has nine slots, with an AppCompatRatingBar in slot 7. Slots 1 and 4 are
          // cast but not passed on, and only the root's tag is cleared.
          case 115: {
            if (!"layout/related_book_component_view_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for related_book_component_view is invalid. Received: " + tag);
            }
            Object viewsWithIds = RelatedBookComponentViewBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 9, null,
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
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This is the smallest mapping in this switch: one slot, with neither includes nor an id
          // table, read straight from the returned array. Slot 0 is cast to TextView and is the
          // constructor's only view argument.
          case 116: {
            if (!"layout/search_tag_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for search_tag is invalid. Received: " + tag);
            }
            TextView textView0 = (TextView) MapperSupport.mapBindings(component, view, 1, null, null)[0];
            SearchTagBindingImpl impl = new SearchTagBindingImpl(component, view, textView0);
            binding = impl;
            impl.mDirtyFlags = -1L;
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has seven slots under a RelativeLayout root. The root goes to the
          // constructor together with slots 4, 2 and 6, and no tags are cleared. Case 11 embeds
          // this header as its slot 2.
          case 117: {
            if (!"layout/simple_header_layout_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for simple_header_layout is invalid. Received: " + tag);
            }
            Object viewsWithIds = SimpleHeaderLayoutBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 7, null,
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
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has nine slots. The root ConstraintLayout is a constructor argument, and
          // only the TextViews in slots 2 and 1 have their tags cleared. Case 119 embeds this
          // binding as its slot 13.
          case 118: {
            if (!"layout/store_purchase_confirm_coin_balance_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for store_purchase_confirm_coin_balance is invalid. Received: " + tag);
            }
            Object viewsWithIds = StorePurchaseConfirmCoinBalanceBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 9, null,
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
            textView2.setTag(null);
            textView1.setTag(null);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This is the largest mapping in this switch: 18 slots, 0 to 17, with every slot except
          // 0 passed to the constructor. Slot 13 arrives already built as the
          // StorePurchaseConfirmCoinBalanceBinding of case 118 through sIncludes, and is linked
          // with setContainedBinding in the middle of the tag clearing.
          case 119: {
            if (!"layout/store_purchase_confirm_extra_dialog_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for store_purchase_confirm_extra_dialog is invalid. Received: " + tag);
            }
            Object includes = StorePurchaseConfirmExtraDialogBindingImpl.sIncludes;
            Object[] bindings = MapperSupport.mapBindings(component, view, 18,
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
            // Thirteen views lose their tags in this case, the root among them. Slots 14 to 17
            // keep their tags, and slot 13 holds a binding rather than a view.
            textView5.setTag(null);
            appCompatTextView2.setTag(null);
            appCompatTextView3.setTag(null);
            middleEllipsizeTextView4.setTag(null);
            MapperSupport.setContainedBinding(binding, coinBalanceBinding);
            appCompatImageView7.setTag(null);
            textView6.setTag(null);
            textView8.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            textView10.setTag(null);
            couponSelector9.setTag(null);
            textView1.setTag(null);
            space11.setTag(null);
            space12.setTag(null);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has three slots under a LinearLayout root: a plain View in slot 1 and a
          // RecyclerView in slot 2, both passed on. Only the root's tag is cleared.
          case 120: {
            if (!"layout/tag_list_component_view_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for tag_list_component_view is invalid. Received: " + tag);
            }
            Object viewsWithIds = TagListComponentViewBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, null,
                TagListComponentViewBindingImpl.sViewsWithIds);
            View view1 = (View) bindings[1];
            RecyclerView recyclerView2 = (RecyclerView) bindings[2];
            TagListComponentViewBindingImpl impl = new TagListComponentViewBindingImpl(component, view,
                view1, recyclerView2);
            binding = impl;
            impl.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has twelve slots. Slot 9 is a ConstraintLayout Group, which shows or hides
          // its referenced views together. The Group goes to the constructor with slots 11, 3, 1
          // and 2, and the TextViews and ProgressBar among those lose their tags, as does the
          // root.
          case 121: {
            if (!"layout/update_activity_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for update_activity is invalid. Received: " + tag);
            }
            Object viewsWithIds = UpdateActivityBindingImpl.sViewsWithIds;
            Object[] bindings = MapperSupport.mapBindings(component, view, 12, null,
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
            textView3.setTag(null);
            progressBar1.setTag(null);
            textView2.setTag(null);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This is a merge-root layout. The single root view is wrapped in a one-element array
          // for the View[] constructor, which the View[] overload of getDataBinder also calls with
          // however many roots it receives.
          case 122: {
            if (!"layout/view_big_ad_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for view_big_ad is invalid. Received: " + tag);
            }
            Object viewsWithIds = ViewBigAdBindingImpl.sViewsWithIds;
            View[] views = {view};
            binding = new ViewBigAdBindingImpl(component, views);
            break;
          }
          // Only the tag is checked here; the (view, component) constructor does the rest, as in
          // case 105.
          case 123: {
            if (!"layout/view_book_end_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for view_book_end is invalid. Received: " + tag);
            }
            binding = new ViewBookEndBindingImpl(view, component);
            break;
          }
          // This layout has five slots, read through viewIdMap. No dirty flags are set in this
          // case, and binding is assigned after invalidateAll; the switch breaks right after, so
          // the returned value is the same. Case 51 embeds this binding as its slot 3.
          case 124: {
            if (!"layout/view_dradedex_item_recommend_thumbnail_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for view_dradedex_item_recommend_thumbnail is invalid. Received: " + tag);
            }
            Object viewsWithIds = ViewDradedexItemRecommendThumbnailBindingImpl.viewIdMap;
            Object[] bindings = MapperSupport.mapBindings(component, view, 5, null,
                ViewDradedexItemRecommendThumbnailBindingImpl.viewIdMap);
            FrameLayout frameLayout4 = (FrameLayout) bindings[4];
            ImageView imageView1 = (ImageView) bindings[1];
            ImageView imageView2 = (ImageView) bindings[2];
            ImageView imageView3 = (ImageView) bindings[3];
            ViewDradedexItemRecommendThumbnailBindingImpl impl = new ViewDradedexItemRecommendThumbnailBindingImpl(component,
                view, frameLayout4, imageView1, imageView2, imageView3);
            imageView1.setTag(null);
            imageView2.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            imageView3.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            binding = impl;
            break;
          }
          // This layout has eight slots and an include. Slot 1 is the ViewerReadModeLayoutBinding
          // that case 127 builds, slot 5 is a ViewerMenuView and slot 7 is a
          // FragmentContainerView. Every slot from 0 to 7 goes to the constructor, and no view
          // tags are cleared.
          case 125: {
            if (!"layout/viewer_main_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for viewer_main is invalid. Received: " + tag);
            }
            Object includes = ViewerMainBindingImpl.sIncludes;
            Object[] bindings = MapperSupport.mapBindings(component, view, 8, ViewerMainBindingImpl.sIncludes,
                ViewerMainBindingImpl.viewIdMap);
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
            MapperSupport.setContainedBinding(binding, readModeLayoutBinding);
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This layout has thirty slots, 0 to 29, read through viewIdMap. Slots 13 and 15 are
          // DirectionChangeableSeekBar and slots 19 to 21 are CheckableImageView. The root in slot
          // 0 is a constructor argument; no tags are cleared and no dirty flags are set before
          // setRootTag and invalidateAll.
          case 126: {
            if (!"layout/viewer_menu_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for viewer_menu is invalid. Received: " + tag);
            }
            Object viewsWithIds = ViewerMenuBindingImpl.viewIdMap;
            Object[] bindings = MapperSupport.mapBindings(component, view, 30, null,
                ViewerMenuBindingImpl.viewIdMap);
            CheckableImageView checkableImageView19 = (CheckableImageView) bindings[19];
            CheckableImageView checkableImageView20 = (CheckableImageView) bindings[20];
            ImageView imageView29 = (ImageView) bindings[29];
            TextView textView5 = (TextView) bindings[5];
            ImageView imageView3 = (ImageView) bindings[3];
            TextView textView18 = (TextView) bindings[18];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            ImageView imageView1 = (ImageView) bindings[1];
            CheckableImageView checkableImageView21 = (CheckableImageView) bindings[21];
            ConstraintLayout constraintLayout14 = (ConstraintLayout) bindings[14];
            Space space16 = (Space) bindings[16];
            Space space26 = (Space) bindings[26];
            ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
            TextView textView17 = (TextView) bindings[17];
            TextView textView28 = (TextView) bindings[28];
            TextView textView24 = (TextView) bindings[24];
            TextView textView8 = (TextView) bindings[8];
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
                checkableImageView20, imageView3, textView18, imageView1, textView5, constraintLayout14, space16,
                checkableImageView21, constraintLayout0, space16, space26, constraintLayout2, textView17,
                textView28, textView24, constraintLayout7, seekBar15, textView8, textView25, textView27,
                seekBar13, imageView6, textView4, textView4, imageView23);
            binding = impl;
            MapperSupport.setRootTag(binding, view);
            impl.invalidateAll();
            break;
          }
          // This is a merge-root layout, built like case 122 from a one-element array. Case 125
          // embeds it as its slot 1.
          case 127: {
            if (!"layout/viewer_read_mode_layout_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for viewer_read_mode_layout is invalid. Received: " + tag);
            }
            Object viewsWithIds = ViewerReadModeLayoutBindingImpl.viewIdMap;
            View[] views = {view};
            binding = new ViewerReadModeLayoutBindingImpl(component, views);
            break;
          }
          // This layout has five slots and an include. Slot 3 is a HeaderLayoutBinding from the
          // ui_core databinding package, whose mapper is listed in collectDependencies, and slot 2
          // is a TitleProgressBar. Slots 1 and 2 and the root lose their tags, and binding is
          // assigned last.
          case 128: {
            if (!"layout/webview_activity_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for webview_activity is invalid. Received: " + tag);
            }
            Object includes = WebviewActivityBindingImpl.sIncludes;
            Object[] bindings = MapperSupport.mapBindings(component, view, 5, WebviewActivityBindingImpl.sIncludes,
                WebviewActivityBindingImpl.viewIdMap);
            FrameLayout frameLayout4 = (FrameLayout) bindings[4];
            HeaderLayoutBinding headerLayoutBinding = (HeaderLayoutBinding) bindings[3];
            FrameLayout frameLayout1 = (FrameLayout) bindings[1];
            TitleProgressBar titleProgressBar2 = (TitleProgressBar) bindings[2];
            WebviewActivityBindingImpl impl = new WebviewActivityBindingImpl(component, view, frameLayout4,
                headerLayoutBinding, frameLayout1, titleProgressBar2);
            MapperSupport.setContainedBinding(impl, headerLayoutBinding);
            frameLayout1.setTag(null);
            ((RelativeLayout) bindings[0]).setTag(null);
            titleProgressBar2.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            binding = impl;
            break;
          }
          // Only the tag is checked before handing the view to a (view, component) constructor.
          // Case 37 embeds this header as its slot 4.
          case 129: {
            if (!"layout/webview_caution_header_0".equals(tag)) {
              throw new IllegalArgumentException("The tag for webview_caution_header is invalid. Received: " + tag);
            }
            binding = new WebviewCautionHeaderBindingImpl(view, component);
            break;
          }
          // With indices capped at 129 in layoutIds, no listed layout lands here. An index from
          // 130 to 150 added to the table without a case would make this method return null.
          default:
            break;
        }
        // This returns the binding built in group 2. The return statement after this block runs
        // only when the index is not a positive entry in layoutIds.
        return binding;
      }
    }
    // Reached only for layout ids missing from layoutIds, or mapped to a value of 0 or below.
    // Those may still be layouts whose binding maps its own views.
    return view.getTag() == null ? null : bindSelfMapped(component, view, layoutId, view.getTag());
  }

  /**
   * Builds the bindings of the layouts that layoutIds does not list: their binding classes map
   * their own views from the root, so only the layout id and the root tag are checked here.
   * Returns null for a layout that is not one of them.
   */
  public static ViewDataBinding bindSelfMapped(DataBindingComponent component, View view, int layoutId,
      Object tag) {
    // The blocks below are tried in order, and the first whose resource id matches decides the
    // result: a binding for the matching tag, or an exception for any other tag. Later blocks are
    // never consulted once an id has matched.
    if (layoutId == R.layout.base_bulk_purchase_fragment) {
      if ("layout/base_bulk_purchase_fragment_0".equals(tag)) {
        // The layout name says bulk_purchase while the class is BaseGarriFenFragmentBindingImpl.
        // Blocks here pair a resource id and a tag with a class; the class name does not follow
        // the resource name.
        return new jp.quatenex.linemanga.android.databinding.BaseGarriFenFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for base_bulk_purchase_fragment is invalid. Received: " + tag);
    }
    // As in every block here, a tag that belongs to another layout, such as
    // "layout/bonus_coin_list_item_0", passed with this id throws IllegalArgumentException that
    // quotes the received tag.
    if (layoutId == R.layout.bonus_coin_list_fragment) {
      if ("layout/bonus_coin_list_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BonusCoinListFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bonus_coin_list_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.bonus_coin_list_item) {
      if ("layout/bonus_coin_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BonusCoinListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bonus_coin_list_item is invalid. Received: " + tag);
    }
    // None of the book_detail_ layouts appear in layoutIds, so getDataBinder finds index 0 for
    // them and arrives here only if the view carries a tag.
    if (layoutId == R.layout.book_detail_book_info) {
      if ("layout/book_detail_book_info_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookDetailBookInfoBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for book_detail_book_info is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.book_detail_buttons) {
      if ("layout/book_detail_buttons_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookDetailButtonsBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for book_detail_buttons is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.book_detail_header) {
      if ("layout/book_detail_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookDetailHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for book_detail_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.book_detail_placeholder) {
      if ("layout/book_detail_placeholder_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookDetailPlaceholderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for book_detail_placeholder is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.book_detail_review) {
      if ("layout/book_detail_review_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookDetailReviewBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for book_detail_review is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.book_detail_sticker_campaign) {
      if ("layout/book_detail_sticker_campaign_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookDetailStickerCampaignBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for book_detail_sticker_campaign is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.book_detail_thumbnail_item) {
      if ("layout/book_detail_thumbnail_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookDetailThumbnailItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for book_detail_thumbnail_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.book_navigation_list_item) {
      if ("layout/book_navigation_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookNavigationListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for book_navigation_list_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.book_purchase_history_fragment_main) {
      if ("layout/book_purchase_history_fragment_main_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookPurchaseHistoryFragmentMainBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for book_purchase_history_fragment_main is invalid. Received: " + tag);
    }
    // This layout accepts two tags: the default folder and the sw600dp variant, each with its own
    // binding class. InnerLayoutIdLookup maps both tag strings to the same resource id, so only
    // the tag tells the two variants apart.
    if (layoutId == R.layout.book_purchase_history_list_item) {
      if ("layout/book_purchase_history_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookPurchaseHistoryListItemBindingImpl(component, view);
      }
      // The sw600dp check runs only after the default tag failed to match. The two strings differ,
      // so the order of the checks never changes which class is chosen.
      if ("layout-sw600dp/book_purchase_history_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookPurchaseHistoryListItemBindingSw600dpImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for book_purchase_history_list_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.book_purchase_history_list_main) {
      if ("layout/book_purchase_history_list_main_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookPurchaseHistoryListMainBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for book_purchase_history_list_main is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.bookshelf_backup_fragment) {
      if ("layout/bookshelf_backup_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookshelfBackupFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bookshelf_backup_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.bookshelf_empty_layout) {
      if ("layout/bookshelf_empty_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookshelfEmptyLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bookshelf_empty_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.bookshelf_fragment) {
      if ("layout/bookshelf_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookshelfFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bookshelf_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.bookshelf_search_empty_layout) {
      if ("layout/bookshelf_search_empty_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookshelfSearchEmptyLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bookshelf_search_empty_layout is invalid. Received: " + tag);
    }
    // This is another two-variant layout. The default and sw600dp tags each build their own class,
    // and any third tag throws.
    if (layoutId == R.layout.bookshelf_tab_bar) {
      if ("layout/bookshelf_tab_bar_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookshelfTabBarBindingImpl(component, view);
      }
      if ("layout-sw600dp/bookshelf_tab_bar_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.BookshelfTabBarBindingSw600dpImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bookshelf_tab_bar is invalid. Received: " + tag);
    }
    // bulk_purchase_activity is built by GarriFenActivityBindingImpl, following the same naming
    // split as the other bulk_purchase layouts.
    if (layoutId == R.layout.bulk_purchase_activity) {
      if ("layout/bulk_purchase_activity_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.GarriFenActivityBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bulk_purchase_activity is invalid. Received: " + tag);
    }
    // The header of that activity uses the same split: the resource is bulk_purchase_header and
    // the class is GarriFenHeaderBindingImpl.
    if (layoutId == R.layout.bulk_purchase_header) {
      if ("layout/bulk_purchase_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.GarriFenHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for bulk_purchase_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.coin_history_fragment) {
      if ("layout/coin_history_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.CoinHistoryFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for coin_history_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.coin_history_list_footer) {
      if ("layout/coin_history_list_footer_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.CoinHistoryListFooterBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for coin_history_list_footer is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.coin_history_list_fragment) {
      if ("layout/coin_history_list_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.CoinHistoryListFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for coin_history_list_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.coin_history_list_item) {
      if ("layout/coin_history_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.CoinHistoryListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for coin_history_list_item is invalid. Received: " + tag);
    }
    // The coin_purchase_ blocks run in sequence. A coin_purchase_item lookup compares against the
    // ids of every earlier block before it matches, since each check is a plain == on the resource
    // id.
    if (layoutId == R.layout.coin_purchase_activity) {
      if ("layout/coin_purchase_activity_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.CoinPurchaseActivityBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for coin_purchase_activity is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.coin_purchase_footer) {
      if ("layout/coin_purchase_footer_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.CoinPurchaseFooterBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for coin_purchase_footer is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.coin_purchase_footer_button_layout) {
      if ("layout/coin_purchase_footer_button_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.CoinPurchaseFooterButtonLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for coin_purchase_footer_button_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.coin_purchase_header_top_space) {
      if ("layout/coin_purchase_header_top_space_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.CoinPurchaseHeaderTopSpaceBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for coin_purchase_header_top_space is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.coin_purchase_item) {
      if ("layout/coin_purchase_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.CoinPurchaseItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for coin_purchase_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.coin_purchase_shortage) {
      if ("layout/coin_purchase_shortage_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.CoinPurchaseShortageBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for coin_purchase_shortage is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.common_dialog_charge_btn_layout) {
      if ("layout/common_dialog_charge_btn_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.CommonDialogChargeBtnLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for common_dialog_charge_btn_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.content_progress_layout) {
      if ("layout/content_progress_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ContentProgressLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for content_progress_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.create_review_button_layout) {
      if ("layout/create_review_button_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.CreateReviewButtonLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for create_review_button_layout is invalid. Received: " + tag);
    }
    // The drave_rio_ layouts map to DraveRio...BindingImpl classes, whose names follow the
    // resource names directly.
    if (layoutId == R.layout.drave_rio_fragment) {
      if ("layout/drave_rio_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.DraveRioFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for drave_rio_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.drave_rio_tab_header) {
      if ("layout/drave_rio_tab_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.DraveRioTabHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for drave_rio_tab_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.drave_rio_top_item) {
      if ("layout/drave_rio_top_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.DraveRioTopItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for drave_rio_top_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.drave_rio_top_list_fragment) {
      if ("layout/drave_rio_top_list_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.DraveRioTopListFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for drave_rio_top_list_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.drave_rio_top_list_header) {
      if ("layout/drave_rio_top_list_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.DraveRioTopListHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for drave_rio_top_list_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.favorite_animation_layout) {
      if ("layout/favorite_animation_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FavoriteAnimationLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for favorite_animation_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.footer_extra_space_for_create_review) {
      if ("layout/footer_extra_space_for_create_review_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FooterExtraSpaceForCreateReviewBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for footer_extra_space_for_create_review is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_add_to_bookshelf) {
      if ("layout/fragment_add_to_bookshelf_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FragmentAddToBookshelfBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_add_to_bookshelf is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_add_to_bookshelf_root) {
      if ("layout/fragment_add_to_bookshelf_root_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FragmentAddToBookshelfRootBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_add_to_bookshelf_root is invalid. Received: " + tag);
    }
    // fragment_book_detail is handled here only by id and tag; any check on the views inside it
    // belongs to its binding's own constructor.
    if (layoutId == R.layout.fragment_book_detail) {
      if ("layout/fragment_book_detail_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FragmentBookDetailBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_book_detail is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_book_navigation_list) {
      if ("layout/fragment_book_navigation_list_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FragmentBookNavigationListBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_book_navigation_list is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_common_paging_list) {
      if ("layout/fragment_common_paging_list_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FragmentCommonPagingListBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_common_paging_list is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_purchase_detail_book) {
      if ("layout/fragment_purchase_detail_book_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FragmentPurchaseDetailBookBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_purchase_detail_book is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_purchase_detail_periodic) {
      if ("layout/fragment_purchase_detail_periodic_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FragmentPurchaseDetailPeriodicBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_purchase_detail_periodic is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_ranking_tab) {
      if ("layout/fragment_ranking_tab_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FragmentRankingTabBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_ranking_tab is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_ranking_tab_base) {
      if ("layout/fragment_ranking_tab_base_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FragmentRankingTabBaseBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_ranking_tab_base is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_read_history) {
      if ("layout/fragment_read_history_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FragmentReadHistoryBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_read_history is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_store_ranking_layout) {
      if ("layout/fragment_store_ranking_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FragmentStoreRankingLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_store_ranking_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.fragment_subscriptions) {
      if ("layout/fragment_subscriptions_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.FragmentSubscriptionsBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_subscriptions is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.header_filter_view) {
      if ("layout/header_filter_view_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HeaderFilterViewBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for header_filter_view is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.header_layout_coin_purchase) {
      if ("layout/header_layout_coin_purchase_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HeaderLayoutCoinPurchaseBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for header_layout_coin_purchase is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.header_ranking_tab) {
      if ("layout/header_ranking_tab_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HeaderRankingTabBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for header_ranking_tab is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.header_search_layout) {
      if ("layout/header_search_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HeaderSearchLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for header_search_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.hidden_recommend_fragment) {
      if ("layout/hidden_recommend_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HiddenRecommendFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for hidden_recommend_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.hidden_recommend_list_item) {
      if ("layout/hidden_recommend_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HiddenRecommendListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for hidden_recommend_list_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.home_recommend_more_fragment) {
      if ("layout/home_recommend_more_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HomeRecommendMoreFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for home_recommend_more_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.home_recommend_more_grid_item) {
      if ("layout/home_recommend_more_grid_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HomeRecommendMoreGridItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for home_recommend_more_grid_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.home_recommend_more_header_layout) {
      if ("layout/home_recommend_more_header_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HomeRecommendMoreHeaderLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for home_recommend_more_header_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.home_recommend_more_list_item_campaign) {
      if ("layout/home_recommend_more_list_item_campaign_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HomeRecommendMoreListItemCampaignBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for home_recommend_more_list_item_campaign is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.home_recommend_more_zero_pass_fragment) {
      if ("layout/home_recommend_more_zero_pass_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HomeRecommendMoreZeroPassFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for home_recommend_more_zero_pass_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.home_recommend_more_zero_pass_header) {
      if ("layout/home_recommend_more_zero_pass_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HomeRecommendMoreZeroPassHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for home_recommend_more_zero_pass_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.home_recommend_new_arrival_list_fragment) {
      if ("layout/home_recommend_new_arrival_list_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HomeRecommendNewArrivalListFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for home_recommend_new_arrival_list_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.home_recommend_new_arrival_more_fragment) {
      if ("layout/home_recommend_new_arrival_more_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.HomeRecommendNewArrivalMoreFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for home_recommend_new_arrival_more_fragment is invalid. Received: " + tag);
    }
    // The integrated_ layouts below cover non-merge forms only. Their merge-root relatives,
    // integrated_product_detail_bm_layer and integrated_product_detail_first_episode_layout, are
    // found by the View[] overload that this method calls at its end.
    if (layoutId == R.layout.integrated_book_list) {
      if ("layout/integrated_book_list_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedBookListBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_book_list is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_detail) {
      if ("layout/integrated_product_detail_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_detail_bottom_margin_footer) {
      if ("layout/integrated_product_detail_bottom_margin_footer_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBottomMarginFooterBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail_bottom_margin_footer is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_detail_header) {
      if ("layout/integrated_product_detail_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail_header is invalid. Received: " + tag);
    }
    // This is a two-variant layout: the default and sw600dp tags build different classes for one
    // resource id.
    if (layoutId == R.layout.integrated_product_detail_image_banner) {
      if ("layout/integrated_product_detail_image_banner_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailImageBannerBindingImpl(component, view);
      }
      if ("layout-sw600dp/integrated_product_detail_image_banner_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailImageBannerBindingSw600dpImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail_image_banner is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_detail_list_footer) {
      if ("layout/integrated_product_detail_list_footer_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailListFooterBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail_list_footer is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_detail_list_footer_item) {
      if ("layout/integrated_product_detail_list_footer_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailListFooterItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail_list_footer_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_detail_list_header) {
      if ("layout/integrated_product_detail_list_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailListHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail_list_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_detail_list_more) {
      if ("layout/integrated_product_detail_list_more_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailListMoreBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail_list_more is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_detail_list_tabs) {
      if ("layout/integrated_product_detail_list_tabs_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailListTabsBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail_list_tabs is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_detail_placeholder) {
      if ("layout/integrated_product_detail_placeholder_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailPlaceholderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail_placeholder is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_detail_recyclerview) {
      if ("layout/integrated_product_detail_recyclerview_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailRecyclerviewBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail_recyclerview is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_info) {
      if ("layout/integrated_product_info_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductInfoBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_info is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_info_detail) {
      if ("layout/integrated_product_info_detail_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductInfoDetailBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_info_detail is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_info_header) {
      if ("layout/integrated_product_info_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductInfoHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_info_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_info_item_thumbnail) {
      if ("layout/integrated_product_info_item_thumbnail_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductInfoItemThumbnailBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for integrated_product_info_item_thumbnail is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_add_to_bookshelf) {
      if ("layout/item_add_to_bookshelf_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemAddToBookshelfBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_add_to_bookshelf is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_add_to_bookshelf_header) {
      if ("layout/item_add_to_bookshelf_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemAddToBookshelfHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_add_to_bookshelf_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_bookshelf_book) {
      if ("layout/item_bookshelf_book_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemBookshelfBookBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_bookshelf_book is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_bookshelf_empty) {
      if ("layout/item_bookshelf_empty_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemBookshelfEmptyBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_bookshelf_empty is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_bookshelf_header) {
      if ("layout/item_bookshelf_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemBookshelfHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_bookshelf_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_bookshelf_new_episode_banner) {
      if ("layout/item_bookshelf_new_episode_banner_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemBookshelfNewEpisodeBannerBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_bookshelf_new_episode_banner is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_bookshelf_new_episode_banner_list) {
      if ("layout/item_bookshelf_new_episode_banner_list_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemBookshelfNewEpisodeBannerListBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_bookshelf_new_episode_banner_list is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_bookshelf_periodic_book) {
      if ("layout/item_bookshelf_periodic_book_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemBookshelfPeriodicBookBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_bookshelf_periodic_book is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_bookshelf_recommend) {
      if ("layout/item_bookshelf_recommend_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemBookshelfRecommendBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_bookshelf_recommend is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_bookshelf_recommend_list) {
      if ("layout/item_bookshelf_recommend_list_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemBookshelfRecommendListBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_bookshelf_recommend_list is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_home_recommend_zero_pass_header_sort) {
      if ("layout/item_home_recommend_zero_pass_header_sort_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemHomeRecommendZeroPassHeaderSortBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_home_recommend_zero_pass_header_sort is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_purchase_detail_book) {
      if ("layout/item_purchase_detail_book_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemPurchaseDetailBookBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_purchase_detail_book is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_purchase_detail_book_header) {
      if ("layout/item_purchase_detail_book_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemPurchaseDetailBookHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_purchase_detail_book_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_purchase_detail_periodic_book) {
      if ("layout/item_purchase_detail_periodic_book_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemPurchaseDetailPeriodicBookBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_purchase_detail_periodic_book is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.item_purchase_detail_periodic_product) {
      if ("layout/item_purchase_detail_periodic_product_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ItemPurchaseDetailPeriodicProductBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for item_purchase_detail_periodic_product is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.license_activity) {
      if ("layout/license_activity_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.LicenseActivityBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for license_activity is invalid. Received: " + tag);
    }
    // The list_bulk_purchase_ layouts map to ListGarriFen...BindingImpl classes; the tags keep the
    // bulk_purchase names.
    if (layoutId == R.layout.list_bulk_purchase_book_base) {
      if ("layout/list_bulk_purchase_book_base_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ListGarriFenBookBaseBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for list_bulk_purchase_book_base is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.list_bulk_purchase_book_item_checkable) {
      if ("layout/list_bulk_purchase_book_item_checkable_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ListGarriFenBookItemCheckableBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for list_bulk_purchase_book_item_checkable is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.list_bulk_purchase_book_item_uncheckable) {
      if ("layout/list_bulk_purchase_book_item_uncheckable_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ListGarriFenBookItemUncheckableBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for list_bulk_purchase_book_item_uncheckable is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.list_bulk_purchase_periodic_item_checkable) {
      if ("layout/list_bulk_purchase_periodic_item_checkable_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ListGarriFenPeriodicItemCheckableBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for list_bulk_purchase_periodic_item_checkable is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.list_bulk_purchase_periodic_item_uncheckable) {
      if ("layout/list_bulk_purchase_periodic_item_uncheckable_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ListGarriFenPeriodicItemUncheckableBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for list_bulk_purchase_periodic_item_uncheckable is invalid. Received: " + tag);
    }
    // The login layout accepts a default and an sw600dp tag. This is the layout used as the worked
    // example in getDataBinder, where layoutIds gives it index 0.
    if (layoutId == R.layout.login) {
      if ("layout/login_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.LoginBindingImpl(component, view);
      }
      if ("layout-sw600dp/login_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.LoginBindingSw600dpImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for login is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.menu_bookshelf_refresh_fragment) {
      if ("layout/menu_bookshelf_refresh_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.MenuBookshelfRefreshFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for menu_bookshelf_refresh_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.my_post_list_fragment) {
      if ("layout/my_post_list_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.MyPostListFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for my_post_list_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.my_post_list_item) {
      if ("layout/my_post_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.MyPostListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for my_post_list_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.my_post_notification_fragment) {
      if ("layout/my_post_notification_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.MyPostNotificationFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for my_post_notification_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.periodic_book_purchase_dialog_period_item) {
      if ("layout/periodic_book_purchase_dialog_period_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PeriodicBookPurchaseDialogPeriodItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for periodic_book_purchase_dialog_period_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.periodic_gift_ticket_fragment) {
      if ("layout/periodic_gift_ticket_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PeriodicGiftTicketFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for periodic_gift_ticket_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.periodic_gift_ticket_list_header) {
      if ("layout/periodic_gift_ticket_list_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PeriodicGiftTicketListHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for periodic_gift_ticket_list_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.periodic_gift_ticket_list_item) {
      if ("layout/periodic_gift_ticket_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PeriodicGiftTicketListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for periodic_gift_ticket_list_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.periodic_purchase_confirm_header) {
      if ("layout/periodic_purchase_confirm_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PeriodicPurchaseConfirmHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for periodic_purchase_confirm_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.present_list_fragment) {
      if ("layout/present_list_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PresentListFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for present_list_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.present_list_item) {
      if ("layout/present_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PresentListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for present_list_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.product_detail_episode_list_item_periodic) {
      if ("layout/product_detail_episode_list_item_periodic_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ProductDetailEpisodeListItemPeriodicBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for product_detail_episode_list_item_periodic is invalid. Received: " + tag);
    }
    // This store episode list item also has an sw600dp variant with its own binding class, chosen
    // by tag.
    if (layoutId == R.layout.product_detail_episode_list_item_store) {
      if ("layout/product_detail_episode_list_item_store_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ProductDetailEpisodeListItemStoreBindingImpl(component, view);
      }
      if ("layout-sw600dp/product_detail_episode_list_item_store_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ProductDetailEpisodeListItemStoreBindingSw600dpImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for product_detail_episode_list_item_store is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.product_notice_fragment) {
      if ("layout/product_notice_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ProductNoticeFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for product_notice_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.product_notice_item) {
      if ("layout/product_notice_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ProductNoticeItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for product_notice_item is invalid. Received: " + tag);
    }
    // profile_edit follows the single-tag pattern. A view inflated from an alternative resource
    // folder would carry a different tag and throw here unless a matching check were added.
    if (layoutId == R.layout.profile_edit) {
      if ("layout/profile_edit_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ProfileEditBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for profile_edit is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.publus_license_activity) {
      if ("layout/publus_license_activity_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PublusLicenseActivityBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for publus_license_activity is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.purchase_detail_fragment) {
      if ("layout/purchase_detail_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PurchaseDetailFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for purchase_detail_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.purchase_detail_tab) {
      if ("layout/purchase_detail_tab_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PurchaseDetailTabBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for purchase_detail_tab is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.purchased_book_download_fragment) {
      if ("layout/purchased_book_download_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PurchasedBookDownloadFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for purchased_book_download_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.purchased_book_download_list_item) {
      if ("layout/purchased_book_download_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PurchasedBookDownloadListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for purchased_book_download_list_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.purchased_bookshelf_filter_layout) {
      if ("layout/purchased_bookshelf_filter_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFilterLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for purchased_bookshelf_filter_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.purchased_bookshelf_fragment) {
      if ("layout/purchased_bookshelf_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PurchasedBookshelfFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for purchased_bookshelf_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.purchased_bookshelf_gridview_item) {
      if ("layout/purchased_bookshelf_gridview_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PurchasedBookshelfGridviewItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for purchased_bookshelf_gridview_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.purchased_bookshelf_search_layout) {
      if ("layout/purchased_bookshelf_search_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PurchasedBookshelfSearchLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for purchased_bookshelf_search_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.ranking_list_grid_item) {
      if ("layout/ranking_list_grid_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.RankingListGridItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for ranking_list_grid_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.ranking_list_header_item) {
      if ("layout/ranking_list_header_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.RankingListHeaderItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for ranking_list_header_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.ranking_list_item) {
      if ("layout/ranking_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.RankingListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for ranking_list_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.ranking_list_layout) {
      if ("layout/ranking_list_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.RankingListLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for ranking_list_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.ranking_list_toolbar_layout) {
      if ("layout/ranking_list_toolbar_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.RankingListToolbarLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for ranking_list_toolbar_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.recommend_grid_type_list_layout) {
      if ("layout/recommend_grid_type_list_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.RecommendGridTypeListLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for recommend_grid_type_list_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.recommend_new_arrival_header_all) {
      if ("layout/recommend_new_arrival_header_all_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.RecommendNewArrivalHeaderAllBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for recommend_new_arrival_header_all is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.recommend_new_arrival_header_author) {
      if ("layout/recommend_new_arrival_header_author_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.RecommendNewArrivalHeaderAuthorBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for recommend_new_arrival_header_author is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.recommend_new_arrival_item) {
      if ("layout/recommend_new_arrival_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.RecommendNewArrivalItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for recommend_new_arrival_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.recommend_trending_now_periodic_title) {
      if ("layout/recommend_trending_now_periodic_title_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.RecommendTrendingNowPeriodicTitleBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for recommend_trending_now_periodic_title is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.review_all_item) {
      if ("layout/review_all_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ReviewAllItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for review_all_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.review_fragment) {
      if ("layout/review_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ReviewFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for review_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.review_list_fragment) {
      if ("layout/review_list_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ReviewListFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for review_list_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.row_publus_license) {
      if ("layout/row_publus_license_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.RowPublusLicenseBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for row_publus_license is invalid. Received: " + tag);
    }
    // search and the search_ layouts after it follow the single-tag pattern. Their order here
    // affects only how many == comparisons a lookup makes.
    if (layoutId == R.layout.search) {
      if ("layout/search_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.SearchBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.search_history_item) {
      if ("layout/search_history_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.SearchHistoryItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for search_history_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.search_history_title) {
      if ("layout/search_history_title_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.SearchHistoryTitleBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for search_history_title is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.search_item) {
      if ("layout/search_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.SearchItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for search_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.search_item_title) {
      if ("layout/search_item_title_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.SearchItemTitleBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for search_item_title is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.search_keyword_list_fragment) {
      if ("layout/search_keyword_list_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.SearchKeywordListFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for search_keyword_list_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.search_padding) {
      if ("layout/search_padding_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.SearchPaddingBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for search_padding is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.search_product_item) {
      if ("layout/search_product_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.SearchProductItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for search_product_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.search_result_list_main) {
      if ("layout/search_result_list_main_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.SearchResultListMainBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for search_result_list_main is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.search_suggest_layout) {
      if ("layout/search_suggest_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.SearchSuggestLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for search_suggest_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.series_product_list_fragment) {
      if ("layout/series_product_list_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.SeriesProductListFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for series_product_list_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.series_product_list_item) {
      if ("layout/series_product_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.SeriesProductListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for series_product_list_item is invalid. Received: " + tag);
    }
    // Each shorten_charge_ layout has its own block; a tag from a sibling layout with this id
    // throws rather than building the sibling's class.
    if (layoutId == R.layout.shorten_charge_fragment) {
      if ("layout/shorten_charge_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ShortenChargeFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for shorten_charge_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.shorten_charge_friend_list_item) {
      if ("layout/shorten_charge_friend_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ShortenChargeFriendListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for shorten_charge_friend_list_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.shorten_charge_header) {
      if ("layout/shorten_charge_header_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ShortenChargeHeaderBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for shorten_charge_header is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.shorten_charge_search_list_item) {
      if ("layout/shorten_charge_search_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ShortenChargeSearchListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for shorten_charge_search_list_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.shorten_charge_video_list_item) {
      if ("layout/shorten_charge_video_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ShortenChargeVideoListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for shorten_charge_video_list_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.stamphistory_item) {
      if ("layout/stamphistory_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.StamphistoryItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for stamphistory_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.sticker_history_main) {
      if ("layout/sticker_history_main_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.StickerHistoryMainBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for sticker_history_main is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.user_report_fragment) {
      if ("layout/user_report_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.UserReportFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for user_report_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.user_report_reason_list_fragment) {
      if ("layout/user_report_reason_list_fragment_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.UserReportReasonListFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for user_report_reason_list_fragment is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.user_report_reason_list_item) {
      if ("layout/user_report_reason_list_item_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.UserReportReasonListItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for user_report_reason_list_item is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.view_add_to_bookshelf_empty) {
      if ("layout/view_add_to_bookshelf_empty_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ViewAddToBookshelfEmptyBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for view_add_to_bookshelf_empty is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.view_bookshelf_empty) {
      if ("layout/view_bookshelf_empty_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ViewBookshelfEmptyBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for view_bookshelf_empty is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.view_image_viewer) {
      if ("layout/view_image_viewer_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ViewImageViewerBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for view_image_viewer is invalid. Received: " + tag);
    }
    // This is the last non-merge block. Any id that fails every comparison above falls through to
    // the merge-root overload on the next line.
    if (layoutId == R.layout.zero_pass_bottom_binding) {
      if ("layout/zero_pass_bottom_binding_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.ZeroPassBottomBindingBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for zero_pass_bottom_binding is invalid. Received: " + tag);
    }
    // A merge-root layout reached through an include arrives as its single root view.
    return bindSelfMapped(component, new View[] {view}, layoutId, tag);
  }

  /**
   * The same for the self-mapping bindings of layouts whose root is a merge tag.
   */
  public static ViewDataBinding bindSelfMapped(DataBindingComponent component, View[] views, int layoutId,
      Object tag) {
    // These are merge-root layouts, whose bindings receive every root view.
    // end_guide_next_book_view appears here only in its layout-land form, because its default form
    // has index 16 in layoutIds and is handled by the LAYOUT_ENDGUIDENEXTBOOKVIEW cases instead.
    if (layoutId == R.layout.end_guide_next_book_view) {
      // Only the layout-land tag is accepted for this id. The View[] overload of getDataBinder
      // sends that tag here, while a "layout/" tag for this id throws in this method.
      if ("layout-land/end_guide_next_book_view_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.DradeDexNextBookViewBindingLandImpl(component, views);
      }
      throw new IllegalArgumentException("The tag for end_guide_next_book_view is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.end_guide_next_remind_view2) {
      if ("layout/end_guide_next_remind_view2_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.DradeDexNextRemindView2BindingImpl(component, views);
      }
      throw new IllegalArgumentException("The tag for end_guide_next_remind_view2 is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.end_guide_recommend_view2) {
      if ("layout/end_guide_recommend_view2_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.DradeDexRecommendView2BindingImpl(component, views);
      }
      throw new IllegalArgumentException("The tag for end_guide_recommend_view2 is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_detail_bm_layer) {
      if ("layout/integrated_product_detail_bm_layer_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBmLayerBindingImpl(component, views);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail_bm_layer is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.integrated_product_detail_first_episode_layout) {
      if ("layout/integrated_product_detail_first_episode_layout_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.IntegratedProductDetailFirstEpisodeLayoutBindingImpl(component, views);
      }
      throw new IllegalArgumentException("The tag for integrated_product_detail_first_episode_layout is invalid. Received: " + tag);
    }
    if (layoutId == R.layout.periodic_gift_ticket_receive_popup) {
      if ("layout/periodic_gift_ticket_receive_popup_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.PeriodicGiftTicketReceivePopupBindingImpl(component, views);
      }
      throw new IllegalArgumentException("The tag for periodic_gift_ticket_receive_popup is invalid. Received: " + tag);
    }
    // This merge layout has two variants, default and sw600dp, each with its own class taking the
    // full array of root views.
    if (layoutId == R.layout.user_report_send) {
      if ("layout/user_report_send_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.UserReportSendBindingImpl(component, views);
      }
      if ("layout-sw600dp/user_report_send_0".equals(tag)) {
        return new jp.quatenex.linemanga.android.databinding.UserReportSendBindingSw600dpImpl(component, views);
      }
      throw new IllegalArgumentException("The tag for user_report_send is invalid. Received: " + tag);
    }
    // Returning null here ends both overloads. The single-view bindSelfMapped passes it back
    // unchanged, so getDataBinder returns null for a layout that no table knows.
    return null;
  }

  // Builds the binding for an internal layout id once the root view's layout tag has been checked.
  public static ViewDataBinding bindLayout(DataBindingComponent component, View view, int layoutId,
      Object tag) {
    // This switch dispatches on indices 1 to 50 through the LAYOUT_ constants. Every case either
    // returns from inside its tag check or throws, so control reaches the final return only for an
    // index outside that range.
    switch(layoutId) {
      // This layout has three slots. Slot 1 is an ImageView that is cast but not passed, and slot
      // 2 is the media3 PlayerView given to the constructor. The dirty flags are raised before the
      // root's tag is cleared and before invalidateAll.
      case  LAYOUT_ACTIVITYSPLASHMOVIEPLAY: {
        if ("layout/activity_splash_movie_play_0".equals(tag)) {
          Object viewIds = ActivitySplashMoviePlayBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 3, null,
              ActivitySplashMoviePlayBindingImpl.sViewsWithIds);
          ImageView image = (ImageView) bindings[1];
          PlayerView playerView = (PlayerView) bindings[2];
          ActivitySplashMoviePlayBindingImpl impl = new ActivitySplashMoviePlayBindingImpl(component, view,
              playerView);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for activity_splash_movie_play is invalid. Received: " + tag);
      }
      // Only the tag is checked here; the (view, component) constructor prepares the binding
      // itself.
      case  LAYOUT_AUTHORCOMMENTCOMPONENTVIEW: {
        if ("layout/author_comment_component_view_0".equals(tag)) {
          return new AuthorCommentComponentViewBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for author_comment_component_view is invalid. Received: " + tag);
      }
      // This layout has two slots, 0 and 1. The ImageView in slot 1 is the only view the
      // constructor receives, and only the root's tag is cleared.
      case  LAYOUT_CAMPAIGNBANNERCOMPONENTVIEW: {
        if ("layout/campaign_banner_component_view_0".equals(tag)) {
          Object viewIds = CampaignBannerComponentViewBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 2, null,
              CampaignBannerComponentViewBindingImpl.sViewsWithIds);
          ImageView image = (ImageView) bindings[1];
          CampaignBannerComponentViewBindingImpl impl = new CampaignBannerComponentViewBindingImpl(component,
              view, image);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for campaign_banner_component_view is invalid. Received: " + tag);
      }
      // Only the tag is checked here. A tag from another layout throws IllegalArgumentException
      // naming this layout and the received tag, for example "Received:
      // layout/comment_list_item_0".
      case  LAYOUT_COMMENTLISTACTIVITY: {
        if ("layout/comment_list_activity_0".equals(tag)) {
          return new CommentListActivityBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for comment_list_activity is invalid. Received: " + tag);
      }
      // This is a tag-only case like the one above; the header item's constructor receives the
      // view before the component.
      case  LAYOUT_COMMENTLISTHEADERITEM: {
        if ("layout/comment_list_header_item_0".equals(tag)) {
          return new CommentListHeaderItemBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for comment_list_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTLISTITEM: {
        if ("layout/comment_list_item_0".equals(tag)) {
          return new CommentListItemBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for comment_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTLISTPAGINGFOOTER: {
        if ("layout/comment_list_paging_footer_0".equals(tag)) {
          return new CommentListPagingFooterBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for comment_list_paging_footer is invalid. Received: " + tag);
      }
      // This layout has six slots. The four ImageViews in slots 1, 2, 4 and 5 are cast only, and
      // the overlay View in slot 3 is the one view handed to the constructor.
      case  LAYOUT_COMMONBANNERLOOPITEM: {
        if ("layout/common_banner_loop_item_0".equals(tag)) {
          Object viewIds = CommonBannerLoopItemBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 6, null,
              CommonBannerLoopItemBindingImpl.sViewsWithIds);
          ImageView secondImage = (ImageView) bindings[2];
          View overlayView = (View) bindings[3];
          ImageView thirdImage = (ImageView) bindings[4];
          ImageView fourthImage = (ImageView) bindings[5];
          ImageView firstImage = (ImageView) bindings[1];
          CommonBannerLoopItemBindingImpl impl = new CommonBannerLoopItemBindingImpl(component, view,
              overlayView);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for common_banner_loop_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONDIALOGSINGLELINEBTNLAYOUT: {
        if ("layout/common_dialog_single_line_btn_layout_0".equals(tag)) {
          return new CommonDialogSingleLineBtnLayoutBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for common_dialog_single_line_btn_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONPERIODICGRIDLAYOUT: {
        if ("layout/common_periodic_grid_layout_0".equals(tag)) {
          return new CommonPeriodicGridLayoutBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for common_periodic_grid_layout is invalid. Received: " + tag);
      }
      // This layout has four slots and an include. Slot 2 arrives as the SimpleHeaderLayoutBinding
      // built by case 117 and is linked with setContainedBinding before the FrameLayout in slot 1
      // and the RelativeLayout root lose their tags.
      case  LAYOUT_COUPONWEBVIEW: {
        if ("layout/coupon_webview_0".equals(tag)) {
          Object includes = CouponWebviewBindingImpl.sIncludes;
          Object[] bindings = MapperSupport.mapBindings(component, view, 4, CouponWebviewBindingImpl.sIncludes,
              CouponWebviewBindingImpl.sViewsWithIds);
          FrameLayout secondFrame = (FrameLayout) bindings[3];
          SimpleHeaderLayoutBinding header = (SimpleHeaderLayoutBinding) bindings[2];
          FrameLayout firstFrame = (FrameLayout) bindings[1];
          CouponWebviewBindingImpl impl = new CouponWebviewBindingImpl(component, view, secondFrame, header,
              firstFrame);
          impl.mDirtyFlags = -1L;
          MapperSupport.setContainedBinding(impl, header);
          firstFrame.setTag(null);
          ((RelativeLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for coupon_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYBONUSDIALOG: {
        if ("layout/daily_bonus_dialog_0".equals(tag)) {
          return new DailyBonusDialogBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for daily_bonus_dialog is invalid. Received: " + tag);
      }
      // This layout has fifteen slots, read through viewIdIndexMap. Slot 14 is a Group and slot 6
      // a Button. Seven slots reach the constructor (1, 11, 14, 7, 6, 9, 10), and no dirty flags
      // are set before invalidateAll.
      case  LAYOUT_DIALOGVIEWERTUTORIAL: {
        if ("layout/dialog_viewer_tutorial_0".equals(tag)) {
          Object viewIds = DialogViewerTutorialBindingImpl.viewIdIndexMap;
          Object[] bindings = MapperSupport.mapBindings(component, view, 15, null,
              DialogViewerTutorialBindingImpl.viewIdIndexMap);
          ImageView secondImage = (ImageView) bindings[2];
          ImageView firstImage = (ImageView) bindings[1];
          TextView firstText = (TextView) bindings[3];
          ImageView sixthImage = (ImageView) bindings[12];
          ImageView fifthImage = (ImageView) bindings[11];
          TextView sixthText = (TextView) bindings[13];
          Group group = (Group) bindings[14];
          ImageView fourthImage = (ImageView) bindings[8];
          TextView thirdText = (TextView) bindings[7];
          Button button = (Button) bindings[6];
          TextView fourthText = (TextView) bindings[9];
          TextView fifthText = (TextView) bindings[10];
          ImageView thirdImage = (ImageView) bindings[4];
          TextView secondText = (TextView) bindings[5];
          DialogViewerTutorialBindingImpl impl = new DialogViewerTutorialBindingImpl(component, view, firstImage,
              fifthImage, group, thirdText, button, fourthText, fifthText);
          ((ConstraintLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for dialog_viewer_tutorial is invalid. Received: " + tag);
      }
      // This layout has twelve slots, and every one of them, root included, is passed to the
      // constructor. The root's tag is then cleared even though the binding holds the root as a
      // field.
      case  LAYOUT_ENDGUIDEBUTTONLAYOUT: {
        if ("layout/end_guide_button_layout_0".equals(tag)) {
          Object viewIds = DradeDexButtonLayoutBindingImpl.viewIdIndexMap;
          Object[] bindings = MapperSupport.mapBindings(component, view, 12, null,
              DradeDexButtonLayoutBindingImpl.viewIdIndexMap);
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          ConstraintLayout secondLayout = (ConstraintLayout) bindings[5];
          View thirdView = (View) bindings[6];
          TextView secondText = (TextView) bindings[7];
          ConstraintLayout thirdLayout = (ConstraintLayout) bindings[9];
          View fifthView = (View) bindings[10];
          TextView thirdText = (TextView) bindings[11];
          ConstraintLayout firstLayout = (ConstraintLayout) bindings[1];
          View firstView = (View) bindings[2];
          TextView firstText = (TextView) bindings[3];
          View secondView = (View) bindings[4];
          View fourthView = (View) bindings[8];
          DradeDexButtonLayoutBindingImpl impl = new DradeDexButtonLayoutBindingImpl(component, view, rootLayout,
              secondLayout, thirdView, secondText, thirdLayout, fifthView, thirdText, firstLayout, firstView,
              firstText, secondView, fourthView);
          rootLayout.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_button_layout is invalid. Received: " + tag);
      }
      // This layout has two slots: the ConstraintLayout root and a LinearLayout container, both
      // passed on. Only the root's tag is cleared.
      case  LAYOUT_ENDGUIDELAPCONTAINERVIEW: {
        if ("layout/end_guide_lap_container_view_0".equals(tag)) {
          Object viewIds = DradeDexLapContainerViewBindingImpl.viewIdIndexMap;
          Object[] bindings = MapperSupport.mapBindings(component, view, 2, null,
              DradeDexLapContainerViewBindingImpl.viewIdIndexMap);
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          LinearLayout container = (LinearLayout) bindings[1];
          DradeDexLapContainerViewBindingImpl impl = new DradeDexLapContainerViewBindingImpl(component, view,
              rootLayout, container);
          rootLayout.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_lap_container_view is invalid. Received: " + tag);
      }
      // This merge-style binding is built from a one-element array. Only the "layout/" tag is
      // accepted here; the "layout-land/" variant of the same resource is accepted only by the
      // View[] overload of getDataBinder.
      case  LAYOUT_ENDGUIDENEXTBOOKVIEW: {
        if ("layout/end_guide_next_book_view_0".equals(tag)) {
          Object viewIds = DradeDexNextBookViewBindingImpl.sViewsWithIds;
          View[] views = {view};
          return new DradeDexNextBookViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_book_view is invalid. Received: " + tag);
      }
      // Only the tag is checked here; everything else belongs to the (view, component)
      // constructor.
      case  LAYOUT_ENDGUIDENEXTEPISODEVIEW: {
        if ("layout/end_guide_next_episode_view_0".equals(tag)) {
          return new DradeDexNextEpisodeViewBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_episode_view is invalid. Received: " + tag);
      }
      // This merge-style binding is built from a one-element array here and from the full root
      // array in the View[] overload of getDataBinder.
      case  LAYOUT_ENDGUIDENEXTREMINDVIEW: {
        if ("layout/end_guide_next_remind_view_0".equals(tag)) {
          Object viewIds = DradeDexNextRemindViewBindingImpl.viewIdIndexMap;
          View[] views = {view};
          return new DradeDexNextRemindViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_remind_view is invalid. Received: " + tag);
      }
      // This layout has ten slots, all passed to the constructor. Only the root, the ImageView in
      // slot 2 and the View in slot 1 have their tags cleared.
      case  LAYOUT_ENDGUIDENEXTREMINDVIEWITEM: {
        if ("layout/end_guide_next_remind_view_item_0".equals(tag)) {
          Object viewIds = DradeDexNextRemindViewItemBindingImpl.viewIdIndexMap;
          Object[] bindings = MapperSupport.mapBindings(component, view, 10, null,
              DradeDexNextRemindViewItemBindingImpl.viewIdIndexMap);
          TextView firstText = (TextView) bindings[6];
          AppCompatImageView secondIcon = (AppCompatImageView) bindings[5];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          ImageView image = (ImageView) bindings[2];
          View firstView = (View) bindings[1];
          Button button = (Button) bindings[8];
          View secondView = (View) bindings[9];
          TextView secondText = (TextView) bindings[7];
          AppCompatImageView firstIcon = (AppCompatImageView) bindings[4];
          FrameLayout frame = (FrameLayout) bindings[3];
          DradeDexNextRemindViewItemBindingImpl impl = new DradeDexNextRemindViewItemBindingImpl(component,
              view, firstText, secondIcon, rootLayout, image, firstView, button, secondView, secondText,
              firstIcon, frame);
          rootLayout.setTag(null);
          image.setTag(null);
          firstView.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_next_remind_view_item is invalid. Received: " + tag);
      }
      // This merge-style binding uses the VIEW_IDS table. It is built from one root here and from
      // every root in the View[] overload.
      case  LAYOUT_ENDGUIDENEXTREMINDVIEWOLD: {
        if ("layout/end_guide_next_remind_view_old_0".equals(tag)) {
          Object viewIds = DradeDexNextRemindViewOldBindingImpl.VIEW_IDS;
          View[] views = {view};
          return new DradeDexNextRemindViewOldBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_remind_view_old is invalid. Received: " + tag);
      }
      // This case has the same merge-style shape as the one above, for the rating comment view.
      case  LAYOUT_ENDGUIDERATINGCOMMENTVIEW: {
        if ("layout/end_guide_rating_comment_view_0".equals(tag)) {
          Object viewIds = DradeDexRatingCommentViewBindingImpl.VIEW_IDS;
          View[] views = {view};
          return new DradeDexRatingCommentViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_rating_comment_view is invalid. Received: " + tag);
      }
      // This layout has eight slots. The inner ConstraintLayout in slot 6 is cast only, and the
      // rest go on. Six tags are cleared, including the root's, leaving slots 6 and 7 untouched.
      case  LAYOUT_ENDGUIDERECOMMENDBOOKITEM: {
        if ("layout/end_guide_recommend_book_item_0".equals(tag)) {
          Object viewIds = DradeDexRecommendBookItemBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 8, null,
              DradeDexRecommendBookItemBindingImpl.sViewsWithIds);
          FrameLayout frame = (FrameLayout) bindings[7];
          ImageView firstImage = (ImageView) bindings[1];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          ImageView secondImage = (ImageView) bindings[2];
          ImageView thirdImage = (ImageView) bindings[3];
          TextView secondText = (TextView) bindings[5];
          ConstraintLayout innerLayout = (ConstraintLayout) bindings[6];
          TextView firstText = (TextView) bindings[4];
          DradeDexRecommendBookItemBindingImpl impl = new DradeDexRecommendBookItemBindingImpl(component,
              view, frame, firstImage, rootLayout, secondImage, thirdImage, secondText, firstText);
          impl.mDirtyFlags = -1L;
          firstImage.setTag(null);
          rootLayout.setTag(null);
          secondImage.setTag(null);
          thirdImage.setTag(null);
          secondText.setTag(null);
          firstText.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_recommend_book_item is invalid. Received: " + tag);
      }
      // The constructor takes slots 4, 1, 3 and 2 in that order, and only the root's tag is
      // cleared afterwards.
      case  LAYOUT_ENDGUIDERECOMMENDBOOKVIEW: {
        if ("layout/end_guide_recommend_book_view_0".equals(tag)) {
          Object viewIds = DradeDexRecommendBookViewBindingImpl.VIEW_IDS;
          // Five slots: slot 4 is the RecyclerView and slot 3 the DradeDexI2ILabelTextView. A
          // layout change to either view's type breaks its cast here.
          Object[] bindings = MapperSupport.mapBindings(component, view, 5, null,
              DradeDexRecommendBookViewBindingImpl.VIEW_IDS);
          RecyclerView recyclerView = (RecyclerView) bindings[4];
          FrameLayout frame = (FrameLayout) bindings[1];
          DradeDexI2ILabelTextView labelText = (DradeDexI2ILabelTextView) bindings[3];
          TextView text = (TextView) bindings[2];
          DradeDexRecommendBookViewBindingImpl impl = new DradeDexRecommendBookViewBindingImpl(component,
              view, recyclerView, frame, labelText, text);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_recommend_book_view is invalid. Received: " + tag);
      }
      // This layout has seven slots, all passed to the constructor. Tags are cleared on the root,
      // the ImageView in slot 2 and the overlay View in slot 1.
      case  LAYOUT_ENDGUIDERECOMMENDITEMVIEW: {
        if ("layout/end_guide_recommend_item_view_0".equals(tag)) {
          Object viewIds = DradeDexRecommendItemViewBindingImpl.VIEW_IDS;
          Object[] bindings = MapperSupport.mapBindings(component, view, 7, null,
              DradeDexRecommendItemViewBindingImpl.VIEW_IDS);
          AppCompatImageView secondIcon = (AppCompatImageView) bindings[5];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          ImageView image = (ImageView) bindings[2];
          View overlayView = (View) bindings[1];
          AppCompatImageView firstIcon = (AppCompatImageView) bindings[4];
          FrameLayout frame = (FrameLayout) bindings[3];
          TextView text = (TextView) bindings[6];
          DradeDexRecommendItemViewBindingImpl impl = new DradeDexRecommendItemViewBindingImpl(component,
              view, secondIcon, rootLayout, image, overlayView, firstIcon, frame, text);
          impl.mDirtyFlags = -1L;
          rootLayout.setTag(null);
          image.setTag(null);
          overlayView.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_recommend_item_view is invalid. Received: " + tag);
      }
      // This merge-style case builds the binding from a one-element array; the View[] overload
      // builds the same class from every root.
      case  LAYOUT_ENDGUIDERECOMMENDVIEW: {
        if ("layout/end_guide_recommend_view_0".equals(tag)) {
          Object viewIds = DradeDexRecommendViewBindingImpl.VIEW_IDS;
          View[] views = {view};
          return new DradeDexRecommendViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_recommend_view is invalid. Received: " + tag);
      }
      // This case follows the same merge-style pattern for the related view.
      case  LAYOUT_ENDGUIDERELATEDVIEW: {
        if ("layout/end_guide_related_view_0".equals(tag)) {
          Object viewIds = DradeDexRelatedViewBindingImpl.sViewsWithIds;
          View[] views = {view};
          return new DradeDexRelatedViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_related_view is invalid. Received: " + tag);
      }
      // This layout has three slots: a RecyclerView in slot 2 and a title TextView in slot 1. The
      // title's tag is cleared along with the root's, while the RecyclerView keeps its own.
      case  LAYOUT_ENDGUIDETAGLISTVIEW: {
        if ("layout/end_guide_tag_list_view_0".equals(tag)) {
          Object viewIds = DradeDexTagListViewBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 3, null,
              DradeDexTagListViewBindingImpl.sViewsWithIds);
          RecyclerView recyclerView = (RecyclerView) bindings[2];
          TextView title = (TextView) bindings[1];
          DradeDexTagListViewBindingImpl impl = new DradeDexTagListViewBindingImpl(component, view, recyclerView,
              title);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          title.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_tag_list_view is invalid. Received: " + tag);
      }
      // This layout has eight slots; slot 5 is an ImageMaskedImageView and slot 4 a ProgressBar.
      // All eight reach the constructor, and four tags are cleared: slots 1, 3 and 2 and the root.
      case  LAYOUT_ENDGUIDETOPBODYVIEW: {
        if ("layout/end_guide_top_body_view_0".equals(tag)) {
          Object viewIds = DradeDexTopBodyViewBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 8, null,
              DradeDexTopBodyViewBindingImpl.sViewsWithIds);
          TextView fourthText = (TextView) bindings[7];
          ImageMaskedImageView maskedImage = (ImageMaskedImageView) bindings[5];
          ConstraintLayout contentLayout = (ConstraintLayout) bindings[1];
          TextView thirdText = (TextView) bindings[6];
          ProgressBar progressBar = (ProgressBar) bindings[4];
          TextView secondText = (TextView) bindings[3];
          TextView firstText = (TextView) bindings[2];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          DradeDexTopBodyViewBindingImpl impl = new DradeDexTopBodyViewBindingImpl(component, view, fourthText,
              maskedImage, contentLayout, thirdText, progressBar, secondText, firstText, rootLayout);
          impl.mDirtyFlags = -1L;
          contentLayout.setTag(null);
          secondText.setTag(null);
          firstText.setTag(null);
          rootLayout.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_top_body_view is invalid. Received: " + tag);
      }
      // Only the tag is checked here; the (view, component) constructor handles the rest.
      case  LAYOUT_ENDGUIDEVIEW: {
        if ("layout/end_guide_view_0".equals(tag)) {
          return new DradeDexViewBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for end_guide_view is invalid. Received: " + tag);
      }
      // This layout has nine slots. The NestedScrollView in slot 6 and the LinearLayouts in slots
      // 4 and 5 are cast only, and the rest go on. The root and the plain Views in slots 1 to 3
      // have their tags cleared.
      case  LAYOUT_ENDGUIDEVIEW2: {
        if ("layout/end_guide_view2_0".equals(tag)) {
          Object viewIds = DradeDexView2BindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 9, null,
              DradeDexView2BindingImpl.sViewsWithIds);
          View fourthView = (View) bindings[8];
          LinearLayout thirdContainer = (LinearLayout) bindings[7];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          NestedScrollView scrollView = (NestedScrollView) bindings[6];
          LinearLayout secondContainer = (LinearLayout) bindings[5];
          View thirdView = (View) bindings[3];
          View secondView = (View) bindings[2];
          View firstView = (View) bindings[1];
          LinearLayout firstContainer = (LinearLayout) bindings[4];
          DradeDexView2BindingImpl impl = new DradeDexView2BindingImpl(component, view, fourthView,
              thirdContainer, rootLayout, thirdView, secondView, firstView);
          impl.mDirtyFlags = -1L;
          rootLayout.setTag(null);
          thirdView.setTag(null);
          secondView.setTag(null);
          firstView.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_view2 is invalid. Received: " + tag);
      }
      // This layout has thirteen slots and uses the dradedex_recommend_dialog_fragment tag. Six
      // slots reach the constructor, in the order 6, 7, 2, 10, 11, 9, where slot 9 is an
      // AspectRatioImageView; only the root's tag is cleared.
      case  LAYOUT_ENDGUIDERECOMMENDDIALOGFRAGMENT: {
        if ("layout/dradedex_recommend_dialog_fragment_0".equals(tag)) {
          Object viewIds = DradedexRecommendDialogFragmentBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 13, null,
              DradedexRecommendDialogFragmentBindingImpl.sViewsWithIds);
          ConstraintLayout secondLayout = (ConstraintLayout) bindings[6];
          ImageView secondImage = (ImageView) bindings[8];
          TextView thirdText = (TextView) bindings[7];
          ImageView firstImage = (ImageView) bindings[1];
          View overlayView = (View) bindings[2];
          ImageView fourthImage = (ImageView) bindings[12];
          ConstraintLayout firstLayout = (ConstraintLayout) bindings[3];
          TextView firstText = (TextView) bindings[4];
          ImageView thirdImage = (ImageView) bindings[10];
          TextView fourthText = (TextView) bindings[11];
          TextView secondText = (TextView) bindings[5];
          AspectRatioImageView thumbnail = (AspectRatioImageView) bindings[9];
          DradedexRecommendDialogFragmentBindingImpl impl = new DradedexRecommendDialogFragmentBindingImpl(component,
              view, secondLayout, thirdText, overlayView, thirdImage, fourthText, thumbnail);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for dradedex_recommend_dialog_fragment is invalid. Received: " + tag);
      }
      // This layout has nine slots. The Space in slot 2 and the ImageView in slot 7 are cast only,
      // and the AspectRatioImageView in slot 1 is among the six views passed on.
      case  LAYOUT_ENDGUIDERECOMMENDMANUALDIALOGFRAGMENT: {
        if ("layout/dradedex_recommend_manual_dialog_fragment_0".equals(tag)) {
          Object viewIds = DradedexRecommendManualDialogFragmentBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 9, null,
              DradedexRecommendManualDialogFragmentBindingImpl.sViewsWithIds);
          ImageView firstImage = (ImageView) bindings[3];
          Space space = (Space) bindings[2];
          ImageView thirdImage = (ImageView) bindings[7];
          View overlayView = (View) bindings[8];
          TextView firstText = (TextView) bindings[5];
          ImageView secondImage = (ImageView) bindings[4];
          TextView secondText = (TextView) bindings[6];
          AspectRatioImageView thumbnail = (AspectRatioImageView) bindings[1];
          DradedexRecommendManualDialogFragmentBindingImpl impl = new DradedexRecommendManualDialogFragmentBindingImpl(component,
              view, firstImage, overlayView, firstText, secondImage, secondText, thumbnail);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for dradedex_recommend_manual_dialog_fragment is invalid. Received: " + tag);
      }
      // Only the tag is checked here, for the footer spacer.
      case  LAYOUT_FOOTEREXTRASPACE: {
        if ("layout/footer_extra_space_0".equals(tag)) {
          return new FooterExtraSpaceBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for footer_extra_space is invalid. Received: " + tag);
      }
      // This layout has two slots, read through viewIdMap. The RecyclerView in slot 1 is the only
      // constructor view, and no dirty flags are set before invalidateAll.
      case  LAYOUT_FRAGMENTCOMMENTLIST: {
        if ("layout/fragment_comment_list_0".equals(tag)) {
          Object viewIds = FragmentCommentListBindingImpl.viewIdMap;
          Object[] bindings = MapperSupport.mapBindings(component, view, 2, null,
              FragmentCommentListBindingImpl.viewIdMap);
          RecyclerView commentList = (RecyclerView) bindings[1];
          FragmentCommentListBindingImpl impl = new FragmentCommentListBindingImpl(component, view, commentList);
          ((ConstraintLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for fragment_comment_list is invalid. Received: " + tag);
      }
      // This layout has eleven slots and an include. Slot 4 arrives as a
      // NotificationBottomLayoutBinding from the ui_core databinding package, and the
      // ConstraintLayout in slot 6 is cast only. The ProgressBars in slots 2 and 3, the
      // RecyclerView in slot 1 and the root lose their tags.
      case  LAYOUT_FRAGMENTHOMERECOMMEND: {
        if ("layout/fragment_home_recommend_0".equals(tag)) {
          Object includes = FragmentHomeRecommendBindingImpl.includedLayouts;
          Object[] bindings = MapperSupport.mapBindings(component, view, 11, FragmentHomeRecommendBindingImpl.includedLayouts,
              FragmentHomeRecommendBindingImpl.viewIdMap);
          ProgressBar secondProgressBar = (ProgressBar) bindings[3];
          ConstraintLayout secondLayout = (ConstraintLayout) bindings[6];
          View secondView = (View) bindings[8];
          AppCompatImageView icon = (AppCompatImageView) bindings[9];
          ConstraintLayout firstLayout = (ConstraintLayout) bindings[5];
          ImageView image = (ImageView) bindings[10];
          View firstView = (View) bindings[7];
          NotificationBottomLayoutBinding notificationBottom = (NotificationBottomLayoutBinding) bindings[4];
          RecyclerView recyclerView = (RecyclerView) bindings[1];
          ProgressBar firstProgressBar = (ProgressBar) bindings[2];
          FragmentHomeRecommendBindingImpl impl = new FragmentHomeRecommendBindingImpl(component, view,
              secondProgressBar, secondView, icon, firstLayout, image, firstView, notificationBottom,
              recyclerView, firstProgressBar);
          secondProgressBar.setTag(null);
          MapperSupport.setContainedBinding(impl, notificationBottom);
          recyclerView.setTag(null);
          ((RelativeLayout) bindings[0]).setTag(null);
          firstProgressBar.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for fragment_home_recommend is invalid. Received: " + tag);
      }
      // This layout has five slots. Slot 3 is a Compose ComposeView, cast but not passed, while
      // the LinearLayout, ProgressBar and RecyclerView go to the constructor.
      case  LAYOUT_FRAGMENTINDIESTOP: {
        if ("layout/fragment_indies_top_0".equals(tag)) {
          Object viewIds = FragmentIndiesTopBindingImpl.viewIdMap;
          Object[] bindings = MapperSupport.mapBindings(component, view, 5, null,
              FragmentIndiesTopBindingImpl.viewIdMap);
          ComposeView composeView = (ComposeView) bindings[3];
          LinearLayout container = (LinearLayout) bindings[2];
          ProgressBar progressBar = (ProgressBar) bindings[4];
          RecyclerView recyclerView = (RecyclerView) bindings[1];
          FragmentIndiesTopBindingImpl impl = new FragmentIndiesTopBindingImpl(component, view, container,
              progressBar, recyclerView);
          ((ConstraintLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for fragment_indies_top is invalid. Received: " + tag);
      }
      // This layout has seven slots and two includes. Slot 4 is the WebviewCautionHeaderBinding
      // built by case 129, and slot 3 is a HeaderLayoutBinding from ui_core. Both are linked with
      // setContainedBinding before any tag is cleared.
      case  LAYOUT_FRAGMENTMODALWEBVIEW: {
        if ("layout/fragment_modal_webview_0".equals(tag)) {
          Object includes = FragmentModalWebviewBindingImpl.includedLayouts;
          Object[] bindings = MapperSupport.mapBindings(component, view, 7, FragmentModalWebviewBindingImpl.includedLayouts,
              FragmentModalWebviewBindingImpl.viewIdMap);
          WebviewCautionHeaderBinding cautionHeader = (WebviewCautionHeaderBinding) bindings[4];
          ComposeView composeView = (ComposeView) bindings[6];
          FrameLayout secondFrame = (FrameLayout) bindings[5];
          HeaderLayoutBinding header = (HeaderLayoutBinding) bindings[3];
          FrameLayout firstFrame = (FrameLayout) bindings[1];
          TitleProgressBar progressBar = (TitleProgressBar) bindings[2];
          FragmentModalWebviewBindingImpl impl = new FragmentModalWebviewBindingImpl(component, view,
              cautionHeader, composeView, secondFrame, header, firstFrame, progressBar);
          MapperSupport.setContainedBinding(impl, cautionHeader);
          MapperSupport.setContainedBinding(impl, header);
          firstFrame.setTag(null);
          ((RelativeLayout) bindings[0]).setTag(null);
          progressBar.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for fragment_modal_webview is invalid. Received: " + tag);
      }
      // This layout has one slot, with no includes and no id table. Slot 0 is the FrameLayout
      // root, read straight from the array and passed to the constructor.
      case  LAYOUT_FRAGMENTTABROOT: {
        if ("layout/fragment_tab_root_0".equals(tag)) {
          FrameLayout container = (FrameLayout) MapperSupport.mapBindings(component, view, 1, null, null)[0];
          FragmentTabRootBindingImpl impl = new FragmentTabRootBindingImpl(component, view, container);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for fragment_tab_root is invalid. Received: " + tag);
      }
      // This layout has four slots under a LinearLayout root. Slot 2 is a HeaderFooterGridView,
      // and all three children go to the constructor.
      case  LAYOUT_FREERANKINGHEADERGRIDVIEW: {
        if ("layout/free_ranking_header_gridview_0".equals(tag)) {
          Object viewIds = FreeRankingHeaderGridviewBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 4, null,
              FreeRankingHeaderGridviewBindingImpl.sViewsWithIds);
          View secondView = (View) bindings[3];
          HeaderFooterGridView gridView = (HeaderFooterGridView) bindings[2];
          View firstView = (View) bindings[1];
          FreeRankingHeaderGridviewBindingImpl impl = new FreeRankingHeaderGridviewBindingImpl(component,
              view, secondView, gridView, firstView);
          ((LinearLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for free_ranking_header_gridview is invalid. Received: " + tag);
      }
      // Only the tag is checked here; the dialog binding's own constructor does the mapping.
      case  LAYOUT_GACHAEVENTDIALOG: {
        if ("layout/gacha_event_dialog_0".equals(tag)) {
          return new GachaEventDialogBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for gacha_event_dialog is invalid. Received: " + tag);
      }
      // Only the tag is checked here, mirroring the footer spacer case.
      case  LAYOUT_HEADEREXTRASPACE: {
        if ("layout/header_extra_space_0".equals(tag)) {
          return new HeaderExtraSpaceBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for header_extra_space is invalid. Received: " + tag);
      }
      // This layout accepts two tags, and the sw600dp one is checked first. Each builds its own
      // class from the same six-slot shape, with slots 1 and 2 cast only. InnerLayoutIdLookup maps
      // both tags to the same resource id, so only the tag decides which variant is built.
      case  LAYOUT_HIDERECOMMENDDIALOG: {
        if ("layout-sw600dp/hide_recommend_dialog_0".equals(tag)) {
          Object viewIds = HideRecommendDialogBindingSw600dpImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 6, null,
              HideRecommendDialogBindingSw600dpImpl.sViewsWithIds);
          LinearLayout innerLayout = (LinearLayout) bindings[1];
          ListView listView = (ListView) bindings[5];
          View divider = (View) bindings[4];
          LinearLayout rootLayout = (LinearLayout) bindings[0];
          TextView secondText = (TextView) bindings[3];
          TextView firstText = (TextView) bindings[2];
          HideRecommendDialogBindingSw600dpImpl impl = new HideRecommendDialogBindingSw600dpImpl(component,
              view, listView, divider, rootLayout, secondText);
          impl.mDirtyFlags = -1L;
          rootLayout.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        // This is the default-folder variant. Its slot layout is identical to the sw600dp one;
        // only the binding class and its id table differ.
        if ("layout/hide_recommend_dialog_0".equals(tag)) {
          Object viewIds = HideRecommendDialogBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 6, null,
              HideRecommendDialogBindingImpl.sViewsWithIds);
          LinearLayout innerLayout = (LinearLayout) bindings[1];
          ListView listView = (ListView) bindings[5];
          View divider = (View) bindings[4];
          LinearLayout rootLayout = (LinearLayout) bindings[0];
          TextView secondText = (TextView) bindings[3];
          TextView firstText = (TextView) bindings[2];
          HideRecommendDialogBindingImpl impl = new HideRecommendDialogBindingImpl(component, view, listView,
              divider, rootLayout, secondText);
          impl.mDirtyFlags = -1L;
          rootLayout.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for hide_recommend_dialog is invalid. Received: " + tag);
      }
      // This layout has eleven slots, all passed to the constructor, and only the root's tag is
      // cleared. Case 47 embeds this binding as its slot 2.
      case  LAYOUT_HOMERECOMMENDHEADER: {
        if ("layout/home_recommend_header_0".equals(tag)) {
          Object viewIds = HomeRecommendHeaderBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 11, null,
              HomeRecommendHeaderBindingImpl.sViewsWithIds);
          FrameLayout frame = (FrameLayout) bindings[2];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          View firstView = (View) bindings[4];
          ConstraintLayout innerLayout = (ConstraintLayout) bindings[1];
          ImageView fourthImage = (ImageView) bindings[9];
          ImageView thirdImage = (ImageView) bindings[8];
          View thirdView = (View) bindings[7];
          TextView text = (TextView) bindings[10];
          ImageView secondImage = (ImageView) bindings[6];
          View secondView = (View) bindings[5];
          ImageView firstImage = (ImageView) bindings[3];
          HomeRecommendHeaderBindingImpl impl = new HomeRecommendHeaderBindingImpl(component, view, frame,
              rootLayout, firstView, innerLayout, fourthImage, thirdImage, thirdView, text, secondImage,
              secondView, firstImage);
          rootLayout.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for home_recommend_header is invalid. Received: " + tag);
      }
      // This layout has six slots, and all five children go to the constructor. The root's tag is
      // cleared, but the root is not passed. Case 68 embeds this layout in both of its variants.
      case  LAYOUT_HOMERECOMMENDPICKUPCATCHCOPY: {
        if ("layout/home_recommend_pick_up_catch_copy_0".equals(tag)) {
          Object viewIds = HomeRecommendPickUpCatchCopyBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 6, null,
              HomeRecommendPickUpCatchCopyBindingImpl.sViewsWithIds);
          TextView firstText = (TextView) bindings[3];
          TextView thirdText = (TextView) bindings[5];
          ImageView image = (ImageView) bindings[1];
          View overlayView = (View) bindings[2];
          TextView secondText = (TextView) bindings[4];
          HomeRecommendPickUpCatchCopyBindingImpl impl = new HomeRecommendPickUpCatchCopyBindingImpl(component,
              view, firstText, thirdText, image, overlayView, secondText);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for home_recommend_pick_up_catch_copy is invalid. Received: " + tag);
      }
      // This layout has four slots. The TextView in slot 3 is cast only. The RecyclerView and the
      // TextView in slot 1 are passed on and lose their tags along with the root.
      case  LAYOUT_HOMERECOMMENDSUBSCRIBEDAUTHORS: {
        if ("layout/home_recommend_subscribed_authors_0".equals(tag)) {
          Object viewIds = HomeRecommendSubscribedAuthorsBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 4, null,
              HomeRecommendSubscribedAuthorsBindingImpl.sViewsWithIds);
          TextView secondText = (TextView) bindings[3];
          RecyclerView recyclerView = (RecyclerView) bindings[2];
          TextView firstText = (TextView) bindings[1];
          HomeRecommendSubscribedAuthorsBindingImpl impl = new HomeRecommendSubscribedAuthorsBindingImpl(component,
              view, recyclerView, firstText);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          recyclerView.setTag(null);
          firstText.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for home_recommend_subscribed_authors is invalid. Received: " + tag);
      }
      // This layout has seven slots. The LinearLayouts in slots 4 and 6 and the TextView in slot 5
      // are cast only, while slots 3, 1 and 2 are passed on and lose their tags together with the
      // root.
      case  LAYOUT_HOMERECOMMENDSUBSCRIBEDAUTHORSITEM: {
        if ("layout/home_recommend_subscribed_authors_item_0".equals(tag)) {
          Object viewIds = HomeRecommendSubscribedAuthorsItemBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 7, null,
              HomeRecommendSubscribedAuthorsItemBindingImpl.sViewsWithIds);
          LinearLayout firstContainer = (LinearLayout) bindings[4];
          TextView secondText = (TextView) bindings[3];
          TextView thirdText = (TextView) bindings[5];
          ImageView image = (ImageView) bindings[1];
          TextView firstText = (TextView) bindings[2];
          LinearLayout secondContainer = (LinearLayout) bindings[6];
          HomeRecommendSubscribedAuthorsItemBindingImpl impl = new HomeRecommendSubscribedAuthorsItemBindingImpl(component,
              view, secondText, image, firstText);
          impl.mDirtyFlags = -1L;
          secondText.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          image.setTag(null);
          firstText.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for home_recommend_subscribed_authors_item is invalid. Received: " + tag);
      }
      // This layout has five slots and an include. Here slot 0 is a SwipeRefreshLayout and is
      // passed to the constructor, and slot 3's FragmentContainerView is cast only. Slot 2, the
      // HomeRecommendHeaderBinding of case 43, is linked before slots 1 and 0 lose their tags.
      case  LAYOUT_HOMERECOMMENDTABFRAGMENT: {
        if ("layout/home_recommend_tab_fragment_0".equals(tag)) {
          Object includes = HomeRecommendTabFragmentBindingImpl.sIncludes;
          Object[] bindings = MapperSupport.mapBindings(component, view, 5, HomeRecommendTabFragmentBindingImpl.sIncludes,
              HomeRecommendTabFragmentBindingImpl.sViewsWithIds);
          HomeRecommendHeaderBinding header = (HomeRecommendHeaderBinding) bindings[2];
          FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[3];
          ConstraintLayout contentLayout = (ConstraintLayout) bindings[1];
          SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
          View overlayView = (View) bindings[4];
          HomeRecommendTabFragmentBindingImpl impl = new HomeRecommendTabFragmentBindingImpl(component, view,
              header, contentLayout, swipeRefreshLayout, overlayView);
          impl.mDirtyFlags = -1L;
          MapperSupport.setContainedBinding(impl, header);
          contentLayout.setTag(null);
          swipeRefreshLayout.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for home_recommend_tab_fragment is invalid. Received: " + tag);
      }
      // This layout has five slots, and all children are passed on. The three ImageViews and the
      // root lose their tags, while the FrameLayout in slot 4 keeps its own. This is the thumbnail
      // embedded by cases 73, 74 and 80.
      case  LAYOUT_HOMERECOMMENDTHUMBNAIL: {
        if ("layout/home_recommend_thumbnail_0".equals(tag)) {
          Object viewIds = HomeRecommendThumbnailBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 5, null,
              HomeRecommendThumbnailBindingImpl.sViewsWithIds);
          FrameLayout frame = (FrameLayout) bindings[4];
          ImageView firstImage = (ImageView) bindings[1];
          ImageView secondImage = (ImageView) bindings[2];
          ImageView thirdImage = (ImageView) bindings[3];
          HomeRecommendThumbnailBindingImpl impl = new HomeRecommendThumbnailBindingImpl(component, view,
              frame, firstImage, secondImage, thirdImage);
          impl.mDirtyFlags = -1L;
          firstImage.setTag(null);
          secondImage.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          thirdImage.setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for home_recommend_thumbnail is invalid. Received: " + tag);
      }
      // Only the tag is checked here; the (view, component) constructor builds the rest.
      case  LAYOUT_INDIESPRODUCTDETAIL: {
        if ("layout/indies_product_detail_0".equals(tag)) {
          return new IndiesProductDetailBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for indies_product_detail is invalid. Received: " + tag);
      }
      // This layout has eight slots under a LinearLayout root. Only the indicator Views in slots 4
      // and 7 reach the constructor; the ConstraintLayouts in slots 1, 2 and 5 and the TextViews
      // in slots 3 and 6 are cast only.
      case  LAYOUT_INTEGRATEDPRODUCTDETAILBOOKLISTTABS: {
        if ("layout/integrated_product_detail_book_list_tabs_0".equals(tag)) {
          Object viewIds = IntegratedProductDetailBookListTabsBindingImpl.sViewsWithIds;
          Object[] bindings = MapperSupport.mapBindings(component, view, 8, null,
              IntegratedProductDetailBookListTabsBindingImpl.sViewsWithIds);
          ConstraintLayout firstTab = (ConstraintLayout) bindings[2];
          View firstTabIndicator = (View) bindings[4];
          TextView firstTabText = (TextView) bindings[3];
          ConstraintLayout secondTab = (ConstraintLayout) bindings[5];
          View secondTabIndicator = (View) bindings[7];
          TextView secondTabText = (TextView) bindings[6];
          ConstraintLayout tabsLayout = (ConstraintLayout) bindings[1];
          IntegratedProductDetailBookListTabsBindingImpl impl = new IntegratedProductDetailBookListTabsBindingImpl(component,
              view, firstTabIndicator, secondTabIndicator);
          impl.mDirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          MapperSupport.setRootTag(impl, view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for integrated_product_detail_book_list_tabs is invalid. Received: " + tag);
      }
    }
    // This is reached only for an index outside 1 to 50, which getDataBinder never passes because
    // the group arithmetic limits this method to that range.
    return null;
  }

  // Creates the binding for layouts 51 to 100 once the view's layout tag has been checked.
  // Views the binding keeps no reference to are still cast to their layout types.
  public static ViewDataBinding createBindingForLayout(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // This switch dispatches on bare numbers 51 to 100, which must stay equal to the values stored
    // in layoutIds, since this range has no named constants.
    switch(layoutId) {
      // The layout holds four slots (indices 0 to 3). Slot 3 is an included layout, so its entry
      // arrives already bound, as ViewDradedexItemRecommendThumbnailBinding.
      case  51: {
        // This layout has four slots: the root, TextViews in slots 2 and 1, and the included
        // thumbnail binding. Its fields rootLayout, subtitleView, titleView and thumbnailBinding
        // are read back after construction, so the constructor must store the slot objects in
        // them.
        if ("layout/item_dradedex_item_recommend_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 4, ItemDradedexItemRecommendBindingImpl.sIncludes, null);
            ItemDradedexItemRecommendBindingImpl impl = new ItemDradedexItemRecommendBindingImpl(component, view, ((ConstraintLayout) bindings[0]),
                (TextView) bindings[2],
                (ViewDradedexItemRecommendThumbnailBinding) bindings[3],
                (TextView) bindings[1]
                );
            // 0xffffffffffffffffL has all 64 bits set and is the same value as the -1L used
            // elsewhere in this class.
            impl.mDirtyFlags = 0xffffffffffffffffL;
            impl.rootLayout.setTag(null);
            ((ItemDradedexItemRecommendBindingImpl) impl).subtitleView.setTag(null);
            MapperSupport.setContainedBinding(impl, ((ItemDradedexItemRecommendBindingImpl) impl).thumbnailBinding);
            ((ItemDradedexItemRecommendBindingImpl) impl).titleView.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_dradedex_item_recommend is invalid. Received: " + tag);
      }
      // Only the tag is checked here; the (view, component) constructor does the rest, and a
      // mismatched tag throws.
      case  52: {
        if ("layout/item_home_recommend_bookshelf_item_0".equals(tag)) {
            return new ItemHomeRecommendBookshelfItemBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_bookshelf_item is invalid. Received: " + tag);
      }
      // This is a tag-only case for the placeholder item in the same list.
      case  53: {
        if ("layout/item_home_recommend_bookshelf_item_dummy_0".equals(tag)) {
            return new ItemHomeRecommendBookshelfItemDummyBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_bookshelf_item_dummy is invalid. Received: " + tag);
      }
      // This is a tag-only case for the trailing item of the same list.
      case  54: {
        if ("layout/item_home_recommend_bookshelf_item_more_0".equals(tag)) {
            return new ItemHomeRecommendBookshelfItemMoreBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_bookshelf_item_more is invalid. Received: " + tag);
      }
      // This is a tag-only case; everything past the check belongs to the binding's constructor.
      case  55: {
        if ("layout/item_home_recommend_component_activity_type_custom_tag_0".equals(tag)) {
            return new ItemHomeRecommendComponentActivityTypeCustomTagBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_activity_type_custom_tag is invalid. Received: " + tag);
      }
      // This is a tag-only case for the bookshelf component.
      case  56: {
        if ("layout/item_home_recommend_component_bookshelf_0".equals(tag)) {
            return new ItemHomeRecommendComponentBookshelfBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_bookshelf is invalid. Received: " + tag);
      }
      // This is a tag-only case for the campaign banner component.
      case  57: {
        if ("layout/item_home_recommend_component_campaign_banner_0".equals(tag)) {
            return new ItemHomeRecommendComponentCampaignBannerBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_campaign_banner is invalid. Received: " + tag);
      }
      // This is a tag-only case for the campaign recommend component.
      case  58: {
        if ("layout/item_home_recommend_component_campaign_recommend_0".equals(tag)) {
            return new ItemHomeRecommendComponentCampaignRecommendBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_campaign_recommend is invalid. Received: " + tag);
      }
      // This layout has three slots and an include. Slot 2 is the
      // RecommendHomeSectionHeaderDefaultBinding built by case 112, and slot 1 is a RecyclerView.
      // The linked child is read back through the sectionHeader field, and the RecyclerView's tag
      // through the recyclerView field.
      case  59: {
        if ("layout/item_home_recommend_component_campaign_weekly_ranking_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl.sIncludes, null);
            ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl impl = new ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl(component, view, ((RecommendHomeSectionHeaderDefaultBinding) bindings[2]),
                (RecyclerView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl) impl).sectionHeader);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendComponentCampaignWeeklyRankingBindingImpl) impl).recyclerView.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_campaign_weekly_ranking is invalid. Received: " + tag);
      }
      // This is a tag-only case for the custom tag component.
      case  60: {
        if ("layout/item_home_recommend_component_custom_tag_0".equals(tag)) {
            return new ItemHomeRecommendComponentCustomTagBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_custom_tag is invalid. Received: " + tag);
      }
      // This is a tag-only case for the gift ticket component.
      case  61: {
        if ("layout/item_home_recommend_component_gift_ticket_0".equals(tag)) {
            return new ItemHomeRecommendComponentGiftTicketBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_gift_ticket is invalid. Received: " + tag);
      }
      // This layout has two slots, both passed, with the root second. No tags are cleared before
      // setRootTag.
      case  62: {
        if ("layout/item_home_recommend_component_impact_banner_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 2, null, ItemHomeRecommendComponentImpactBannerBindingImpl.sViewsWithIds);
            ItemHomeRecommendComponentImpactBannerBindingImpl impl = new ItemHomeRecommendComponentImpactBannerBindingImpl(component, view, ((ImageView) bindings[1]),
                (ConstraintLayout) bindings[0]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_impact_banner is invalid. Received: " + tag);
      }
      // This layout has two slots. Slot 1 is a ThumbnailImageView from ui_core, and only the
      // root's tag is cleared. Case 75 embeds this binding as its slot 2.
      case  63: {
        if ("layout/item_home_recommend_component_multi_columns_campaign_banner_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 2, null, ItemHomeRecommendComponentMultiColumnsCampaignBannerBindingImpl.sViewsWithIds);
            ItemHomeRecommendComponentMultiColumnsCampaignBannerBindingImpl impl = new ItemHomeRecommendComponentMultiColumnsCampaignBannerBindingImpl(component, view, ((ThumbnailImageView) bindings[1]));
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_multi_columns_campaign_banner is invalid. Received: " + tag);
      }
      // This has the same three-slot shape as case 59: section header binding in slot 2 and
      // RecyclerView in slot 1, each read back through a field after construction.
      case  64: {
        if ("layout/item_home_recommend_component_periodic_benefit_recommend_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl.sIncludes, null);
            ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl impl = new ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl(component, view, ((RecommendHomeSectionHeaderDefaultBinding) bindings[2]),
                (RecyclerView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl) impl).sectionHeader);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendComponentPeriodicBenefitRecommendBindingImpl) impl).recyclerView.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_periodic_benefit_recommend is invalid. Received: " + tag);
      }
      // This has the same shape again, for the personal periodic recommend component.
      case  65: {
        if ("layout/item_home_recommend_component_personal_periodic_recommend_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl.sIncludes, null);
            ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl impl = new ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl(component, view, ((RecommendHomeSectionHeaderDefaultBinding) bindings[2]),
                (RecyclerView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl) impl).sectionHeader);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendComponentPersonalPeriodicRecommendBindingImpl) impl).recyclerView.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_personal_periodic_recommend is invalid. Received: " + tag);
      }
      // This is the fourth layout with this three-slot shape, for the personal recommend
      // component.
      case  66: {
        if ("layout/item_home_recommend_component_personal_recommend_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, ItemHomeRecommendComponentPersonalRecommendBindingImpl.sIncludes, null);
            ItemHomeRecommendComponentPersonalRecommendBindingImpl impl = new ItemHomeRecommendComponentPersonalRecommendBindingImpl(component, view, ((RecommendHomeSectionHeaderDefaultBinding) bindings[2]),
                (RecyclerView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendComponentPersonalRecommendBindingImpl) impl).sectionHeader);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendComponentPersonalRecommendBindingImpl) impl).recyclerView.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_personal_recommend is invalid. Received: " + tag);
      }
      // This layout has four slots and passes both an include table and an id table. Slot 1 is the
      // section header binding, slot 3 a PagerDotIndicatorView and slot 2 a RecyclerView, passed
      // in the order 1, 3, 2.
      case  67: {
        if ("layout/item_home_recommend_component_pick_up_ad_image_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 4, ItemHomeRecommendComponentPickUpAdImageBindingImpl.sIncludes, ItemHomeRecommendComponentPickUpAdImageBindingImpl.sViewsWithIds);
            ItemHomeRecommendComponentPickUpAdImageBindingImpl impl = new ItemHomeRecommendComponentPickUpAdImageBindingImpl(component, view, ((RecommendHomeSectionHeaderDefaultBinding) bindings[1]),
                (PagerDotIndicatorView) bindings[3],
                (RecyclerView) bindings[2]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendComponentPickUpAdImageBindingImpl) impl).sectionHeader);
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_pick_up_ad_image is invalid. Received: " + tag);
      }
      // This layout accepts two tags, default first. Both variants map two slots, put the
      // HomeRecommendPickUpCatchCopyBinding of case 44 in slot 1, and link it through the
      // catchCopy field.
      case  68: {
        if ("layout/item_home_recommend_component_pick_up_catch_copy_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 2, ItemHomeRecommendComponentPickUpCatchCopyBindingImpl.sIncludes, null);
            ItemHomeRecommendComponentPickUpCatchCopyBindingImpl impl = new ItemHomeRecommendComponentPickUpCatchCopyBindingImpl(component, view, ((HomeRecommendPickUpCatchCopyBinding) bindings[1])
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendComponentPickUpCatchCopyBindingImpl) impl).catchCopy);
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        // This is the sw600dp variant: the same steps with its own include table and class.
        if ("layout-sw600dp/item_home_recommend_component_pick_up_catch_copy_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 2, ItemHomeRecommendComponentPickUpCatchCopyBindingSw600dpImpl.sIncludes, null);
            ItemHomeRecommendComponentPickUpCatchCopyBindingSw600dpImpl impl = new ItemHomeRecommendComponentPickUpCatchCopyBindingSw600dpImpl(component, view, ((HomeRecommendPickUpCatchCopyBinding) bindings[1])
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendComponentPickUpCatchCopyBindingSw600dpImpl) impl).catchCopy);
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_pick_up_catch_copy is invalid. Received: " + tag);
      }
      // This layout has seven slots. Two AppCompatImageViews and two Spaces are cast only, and the
      // constructor receives the ConstraintLayout in slot 1 and the TextView in slot 3.
      case  69: {
        if ("layout/item_home_recommend_component_quest_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 7, null, ItemHomeRecommendComponentQuestBindingImpl.sViewsWithIds);
            AppCompatImageView unboundImage2 = (AppCompatImageView) bindings[2];
            Space unboundSpace5 = (Space) bindings[5];
            AppCompatImageView unboundImage4 = (AppCompatImageView) bindings[4];
            Space unboundSpace6 = (Space) bindings[6];
            ItemHomeRecommendComponentQuestBindingImpl impl = new ItemHomeRecommendComponentQuestBindingImpl(component, view, ((ConstraintLayout) bindings[1]),
                (TextView) bindings[3]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_quest is invalid. Received: " + tag);
      }
      // This layout has 23 slots, 0 to 22. Twelve are cast only and ten go to the constructor,
      // among them ApngImageViews in slots 19 and 20. Only the root's tag is cleared.
      case  70: {
        if ("layout/item_home_recommend_component_quick_menu_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 23, null, ItemHomeRecommendComponentQuickMenuBindingImpl.sViewsWithIds);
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
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_quick_menu is invalid. Received: " + tag);
      }
      // This layout has ten slots and passes both tables. Slot 3 is the
      // RecommendHomeArrangeButtonBinding of case 111, linked through the arrangeButton field, and
      // slots 4 to 7 are cast only.
      case  71: {
        if ("layout/item_home_recommend_component_ranking_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 10, ItemHomeRecommendComponentRankingBindingImpl.sIncludes, ItemHomeRecommendComponentRankingBindingImpl.sViewsWithIds);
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
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendComponentRankingBindingImpl) impl).arrangeButton);
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_ranking is invalid. Received: " + tag);
      }
      // This layout has four slots, and slot 3 is cast only. The RecyclerView and title TextView
      // are read back from the binding's recyclerView and title fields so that their tags can be
      // cleared.
      case  72: {
        if ("layout/item_home_recommend_component_remind_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 4, null, ItemHomeRecommendComponentRemindBindingImpl.sViewsWithIds);
            TextView unboundText3 = (TextView) bindings[3];
            ItemHomeRecommendComponentRemindBindingImpl impl = new ItemHomeRecommendComponentRemindBindingImpl(component, view, ((RecyclerView) bindings[2]),
                (TextView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendComponentRemindBindingImpl) impl).recyclerView.setTag(null);
            ((ItemHomeRecommendComponentRemindBindingImpl) impl).title.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_component_remind is invalid. Received: " + tag);
      }
      // This layout has six slots and an include only. Slot 5 is the HomeRecommendThumbnailBinding
      // of case 48. The root in slot 0 goes to the constructor, and no view tags are cleared.
      case  73: {
        if ("layout/item_home_recommend_gift_ticket_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 6, ItemHomeRecommendGiftTicketBindingImpl.sIncludes, null);
            ItemHomeRecommendGiftTicketBindingImpl impl = new ItemHomeRecommendGiftTicketBindingImpl(component, view, ((TextView) bindings[3]),
                (FrameLayout) bindings[2],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[4],
                (HomeRecommendThumbnailBinding) bindings[5],
                (TextView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendGiftTicketBindingImpl) impl).thumbnail);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_gift_ticket is invalid. Received: " + tag);
      }
      // This layout has four slots and an include only; slot 3 is the thumbnail binding of case
      // 48. This binding is itself embedded by case 81 as its slot 3.
      case  74: {
        if ("layout/item_home_recommend_horizontal_type_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 4, ItemHomeRecommendHorizontalTypeBindingImpl.sIncludes, null);
            ItemHomeRecommendHorizontalTypeBindingImpl impl = new ItemHomeRecommendHorizontalTypeBindingImpl(component, view, ((ConstraintLayout) bindings[0]),
                (TextView) bindings[2],
                (HomeRecommendThumbnailBinding) bindings[3],
                (TextView) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendHorizontalTypeBindingImpl) impl).thumbnail);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_horizontal_type is invalid. Received: " + tag);
      }
      // This layout has four slots and two includes. They are linked in the order campaignBanner
      // (slot 2, built by case 63), then sectionHeader (slot 1, built by case 113).
      case  75: {
        if ("layout/item_home_recommend_impact_banners_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 4, ItemHomeRecommendImpactBannersBindingImpl.sIncludes, ItemHomeRecommendImpactBannersBindingImpl.sViewsWithIds);
            ItemHomeRecommendImpactBannersBindingImpl impl = new ItemHomeRecommendImpactBannersBindingImpl(component, view, ((ItemHomeRecommendComponentMultiColumnsCampaignBannerBinding) bindings[2]),
                (RecommendHomeSectionHeaderNoSeeMoreButtonBinding) bindings[1],
                (RecyclerView) bindings[3]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendImpactBannersBindingImpl) impl).campaignBanner);
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendImpactBannersBindingImpl) impl).sectionHeader);
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_impact_banners is invalid. Received: " + tag);
      }
      // This layout has three slots. This constructor takes the root view first and the component
      // last, after the View in slot 2 and the ImageView in slot 1.
      case  76: {
        if ("layout/item_home_recommend_pick_up_ad_image_page_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, null, ItemHomeRecommendPickUpAdImagePageBindingImpl.sViewsWithIds);
            ItemHomeRecommendPickUpAdImagePageBindingImpl impl = new ItemHomeRecommendPickUpAdImagePageBindingImpl(view, ((View) bindings[2]),
                (ImageView) bindings[1],
                component
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_pick_up_ad_image_page is invalid. Received: " + tag);
      }
      // This is a tag-only case for the product page of the same pager.
      case  77: {
        if ("layout/item_home_recommend_pick_up_ad_product_page_0".equals(tag)) {
            return new ItemHomeRecommendPickUpAdProductPageBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_pick_up_ad_product_page is invalid. Received: " + tag);
      }
      // This layout has thirteen slots. Slots 11 and 12 are cast only, and the other eleven, root
      // included, are passed in a fixed order that mixes ImageViews and TextViews. No tags are
      // cleared.
      case  78: {
        if ("layout/item_home_recommend_ranking_grid_item_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 13, null, ItemHomeRecommendRankingGridItemBindingImpl.sViewsWithIds);
            ConstraintLayout unboundLayout12 = (ConstraintLayout) bindings[12];
            Space unboundSpace11 = (Space) bindings[11];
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
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_ranking_grid_item is invalid. Received: " + tag);
      }
      // This has the same thirteen-slot shape as case 78, but the root is not passed and slot 7 is
      // an AppCompatImageView. The root's tag and the thumbnail field's tag are cleared, and no
      // dirty flags are set here.
      case  79: {
        if ("layout/item_home_recommend_ranking_item_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 13, null, ItemHomeRecommendRankingItemBindingImpl.sViewsWithIds);
            ConstraintLayout unboundLayout12 = (ConstraintLayout) bindings[12];
            Space unboundSpace11 = (Space) bindings[11];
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
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ItemHomeRecommendRankingItemBindingImpl) impl).thumbnail.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_ranking_item is invalid. Received: " + tag);
      }
      // This layout has seven slots and passes both tables. Slot 3 is the thumbnail binding of
      // case 48, linked through the thumbnail field, and only the title field's tag is cleared.
      case  80: {
        if ("layout/item_home_recommend_recommend_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 7, ItemHomeRecommendRecommendBindingImpl.sIncludes, ItemHomeRecommendRecommendBindingImpl.sViewsWithIds);
            ItemHomeRecommendRecommendBindingImpl impl = new ItemHomeRecommendRecommendBindingImpl(component, view, ((TextView) bindings[6]),
                (ImageView) bindings[5],
                (ConstraintLayout) bindings[0],
                (FrameLayout) bindings[4],
                (TextView) bindings[2],
                (HomeRecommendThumbnailBinding) bindings[3],
                (TextView) bindings[1]
                );
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendRecommendBindingImpl) impl).thumbnail);
            ((ItemHomeRecommendRecommendBindingImpl) impl).title.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_recommend is invalid. Received: " + tag);
      }
      // This layout has five slots. Slot 3 is the ItemHomeRecommendHorizontalTypeBinding of case
      // 74, two levels of includes deep because case 74 itself embeds case 48. Only the
      // subscribeLayout field's tag is cleared.
      case  81: {
        if ("layout/item_home_recommend_remind_product_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 5, ItemHomeRecommendRemindProductBindingImpl.sIncludes, ItemHomeRecommendRemindProductBindingImpl.sViewsWithIds);
            ItemHomeRecommendRemindProductBindingImpl impl = new ItemHomeRecommendRemindProductBindingImpl(component, view, ((ItemHomeRecommendHorizontalTypeBinding) bindings[3]),
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[2]
                );
            MapperSupport.setContainedBinding(impl, ((ItemHomeRecommendRemindProductBindingImpl) impl).horizontalTypeBinding);
            ((ItemHomeRecommendRemindProductBindingImpl) impl).subscribeLayout.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_home_recommend_remind_product is invalid. Received: " + tag);
      }
      // This layout has seventeen slots. Four (14, 8, 15 and 2) are cast only, slot 15 being a
      // ConstraintLayout Placeholder, and twelve go to the constructor. Only the root's tag is
      // cleared.
      case  82: {
        if ("layout/item_tag_periodic_gridview_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 17, null, ItemTagPeriodicGridviewBindingImpl.sViewsWithIds);
            TextView unboundText14 = (TextView) bindings[14];
            ImageView unboundImage8 = (ImageView) bindings[8];
            Placeholder unboundPlaceholder15 = (Placeholder) bindings[15];
            ConstraintLayout unboundLayout2 = (ConstraintLayout) bindings[2];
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
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for item_tag_periodic_gridview is invalid. Received: " + tag);
      }
      // This is a tag-only case; the (view, component) constructor does the rest.
      case  83: {
        if ("layout/layout_access_viewer_0".equals(tag)) {
            return new LayoutAccessViewerBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for layout_access_viewer is invalid. Received: " + tag);
      }
      // This layout has seven slots under a RelativeLayout root: a Button, a View, three
      // FrameLayouts and a TitleProgressBar, all passed to the constructor.
      case  84: {
        if ("layout/login_accept_activity_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 7, null, LoginAcceptActivityBindingImpl.sViewsWithIds);
            LoginAcceptActivityBindingImpl impl = new LoginAcceptActivityBindingImpl(component, view, ((Button) bindings[6]),
                (View) bindings[2],
                (FrameLayout) bindings[4],
                (FrameLayout) bindings[5],
                (FrameLayout) bindings[1],
                (TitleProgressBar) bindings[3]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((RelativeLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for login_accept_activity is invalid. Received: " + tag);
      }
      // This layout has twenty slots. Seven are cast only, and thirteen, root included, reach the
      // constructor, among them a CardView in slot 4 and an ImageMaskedImageView in slot 5. No
      // tags are cleared.
      case  85: {
        if ("layout/next_episode_component_view_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 20, null, NextEpisodeComponentViewBindingImpl.sViewsWithIds);
            AppCompatImageView unboundImage10 = (AppCompatImageView) bindings[10];
            AppCompatImageView unboundImage11 = (AppCompatImageView) bindings[11];
            ConstraintLayout unboundLayout13 = (ConstraintLayout) bindings[13];
            ImageView unboundImage14 = (ImageView) bindings[14];
            ImageView unboundImage18 = (ImageView) bindings[18];
            ConstraintLayout unboundLayout17 = (ConstraintLayout) bindings[17];
            TextView unboundText19 = (TextView) bindings[19];
            NextEpisodeComponentViewBindingImpl impl = new NextEpisodeComponentViewBindingImpl(component, view, ((View) bindings[9]),
                (TextView) bindings[3],
                (TextView) bindings[2],
                (ConstraintLayout) bindings[16],
                (TextView) bindings[8],
                (CardView) bindings[4],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[15],
                (ImageMaskedImageView) bindings[5],
                (View) bindings[6],
                (TextView) bindings[7],
                (ConstraintLayout) bindings[12],
                (ConstraintLayout) bindings[1]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for next_episode_component_view is invalid. Received: " + tag);
      }
      // This layout has six slots under a LinearLayout root. The TextView in slot 2 is cast only,
      // and the Space in slot 5 is one of the four views passed on.
      case  86: {
        if ("layout/next_remind_component_view_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 6, null, NextRemindComponentViewBindingImpl.sViewsWithIds);
            TextView unboundText2 = (TextView) bindings[2];
            NextRemindComponentViewBindingImpl impl = new NextRemindComponentViewBindingImpl(component, view, ((View) bindings[1]),
                (LinearLayout) bindings[3],
                (Space) bindings[5],
                (ConstraintLayout) bindings[4]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((LinearLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for next_remind_component_view is invalid. Received: " + tag);
      }
      // This layout has ten slots. Slot 7 is cast only, eight slots are passed on, and only the
      // root's tag is cleared.
      case  87: {
        if ("layout/next_remind_list_item_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 10, null, NextRemindListItemBindingImpl.sViewsWithIds);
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
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for next_remind_list_item is invalid. Received: " + tag);
      }
      // This layout has twelve slots, read through viewIdMap. The LinearLayout in slot 4 is cast
      // only and the root LinearLayout in slot 0 is passed on. No dirty flags or tags are touched
      // here.
      case  88: {
        if ("layout/notice_dialog_fragment_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 12, null, NoticeDialogFragmentBindingImpl.viewIdMap);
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
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for notice_dialog_fragment is invalid. Received: " + tag);
      }
      // This layout has three slots, all passed on, root included, with nothing cleared.
      case  89: {
        if ("layout/notice_dialog_v2_fragment_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, null, NoticeDialogV2FragmentBindingImpl.viewIdMap);
            NoticeDialogV2FragmentBindingImpl impl = new NoticeDialogV2FragmentBindingImpl(component, view, ((TextView) bindings[2]),
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[1]
                );
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for notice_dialog_v2_fragment is invalid. Received: " + tag);
      }
      // This is a tag-only case for the paging footer.
      case  90: {
        if ("layout/paging_footer_0".equals(tag)) {
            return new PagingFooterBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for paging_footer is invalid. Received: " + tag);
      }
      // This layout has thirteen slots. Nine TextViews and an ImageView are cast only, and just
      // the two Views in slots 8 and 9 reach the constructor.
      case  91: {
        if ("layout/paid_coin_back_notice_example_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 13, null, PaidCoinBackNoticeExampleBindingImpl.viewIdMap);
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
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for paid_coin_back_notice_example is invalid. Received: " + tag);
      }
      // This layout has three slots. Both TextViews are cast only, and the root LinearLayout is
      // the one constructor view, its tag cleared through the containerLayout field.
      case  92: {
        if ("layout/periodic_detail_title_layout_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, null, PeriodicDetailTitleLayoutBindingImpl.viewIdMap);
            TextView unboundText2 = (TextView) bindings[2];
            TextView unboundText1 = (TextView) bindings[1];
            PeriodicDetailTitleLayoutBindingImpl impl = new PeriodicDetailTitleLayoutBindingImpl(component, view, ((LinearLayout) bindings[0])
                );
            ((PeriodicDetailTitleLayoutBindingImpl) impl).containerLayout.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for periodic_detail_title_layout is invalid. Received: " + tag);
      }
      // This layout has four slots. The ImageView, Button and TextView are cast only, and the root
      // LinearLayout is passed and cleared through containerLayout.
      case  93: {
        if ("layout/periodic_no_distribute_layout_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 4, null, PeriodicNoDistributeLayoutBindingImpl.viewIdMap);
            ImageView unboundImage1 = (ImageView) bindings[1];
            Button unboundButton3 = (Button) bindings[3];
            TextView unboundText2 = (TextView) bindings[2];
            PeriodicNoDistributeLayoutBindingImpl impl = new PeriodicNoDistributeLayoutBindingImpl(component, view, ((LinearLayout) bindings[0])
                );
            ((PeriodicNoDistributeLayoutBindingImpl) impl).containerLayout.setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for periodic_no_distribute_layout is invalid. Received: " + tag);
      }
      // This layout has three slots with neither includes nor an id table. The two TextViews go to
      // the constructor in the order 2, 1.
      case  94: {
        if ("layout/periodic_purchase_confirm_dialog_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, null, null);
            PeriodicPurchaseConfirmDialogBindingImpl impl = new PeriodicPurchaseConfirmDialogBindingImpl(component, view, ((TextView) bindings[2]),
                ((TextView) bindings[1])
                );
            ((LinearLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for periodic_purchase_confirm_dialog is invalid. Received: " + tag);
      }
      // This layout has the same three-slot shape as case 94, but it maps through viewIdMap.
      case  95: {
        if ("layout/periodic_purchase_help_header_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, null, PeriodicPurchaseHelpHeaderBindingImpl.viewIdMap);
            PeriodicPurchaseHelpHeaderBindingImpl impl = new PeriodicPurchaseHelpHeaderBindingImpl(component, view, ((TextView) bindings[2]),
                (TextView) bindings[1]
                );
            ((LinearLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for periodic_purchase_help_header is invalid. Received: " + tag);
      }
      // This layout has five slots and passes both tables. Slot 1 is a HeaderLayoutBinding from
      // ui_core, linked through headerBinding, and slots 3 and 2 are a LoopTabLayout and a
      // ViewPager2.
      case  96: {
        if ("layout/periodic_ranking_main_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 5, PeriodicRankingMainBindingImpl.sIncludes, PeriodicRankingMainBindingImpl.sViewsWithIds);
            PeriodicRankingMainBindingImpl impl = new PeriodicRankingMainBindingImpl(component, view, ((HeaderLayoutBinding) bindings[1]),
                (ProgressBar) bindings[4],
                (LoopTabLayout) bindings[3],
                (ViewPager2) bindings[2]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            MapperSupport.setContainedBinding(impl, ((PeriodicRankingMainBindingImpl) impl).headerBinding);
            ((RelativeLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for periodic_ranking_main is invalid. Received: " + tag);
      }
      // This layout has four slots of AppCompat views, passed in the order 3, 1, 2, and only the
      // root's tag is cleared.
      case  97: {
        if ("layout/periodic_viewer_item_get_popup_view_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 4, null, PeriodicViewerItemGetPopupViewBindingImpl.sViewsWithIds);
            PeriodicViewerItemGetPopupViewBindingImpl impl = new PeriodicViewerItemGetPopupViewBindingImpl(component, view, ((AppCompatImageView) bindings[3]),
                (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[2]
                );
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for periodic_viewer_item_get_popup_view is invalid. Received: " + tag);
      }
      // This layout has three slots, and both TextViews are cast only. Apart from the root, whose
      // tag is cleared, no slot is handed to the binding.
      case  98: {
        if ("layout/popup_view_body_bulk_purchase_error_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, null, PopupViewBodyGarriFenErrorBindingImpl.sViewsWithIds);
            TextView unboundText2 = (TextView) bindings[2];
            TextView unboundText1 = (TextView) bindings[1];
            PopupViewBodyGarriFenErrorBindingImpl impl = new PopupViewBodyGarriFenErrorBindingImpl(component, view, 0);
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for popup_view_body_bulk_purchase_error is invalid. Received: " + tag);
      }
      // This case has the same three-slot shape as case 98, for the book variant.
      case  99: {
        if ("layout/popup_view_body_bulk_purchase_error_book_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 3, null, PopupViewBodyGarriFenErrorBookBindingImpl.sViewsWithIds);
            TextView unboundText2 = (TextView) bindings[2];
            TextView unboundText1 = (TextView) bindings[1];
            PopupViewBodyGarriFenErrorBookBindingImpl impl = new PopupViewBodyGarriFenErrorBookBindingImpl(component, view, 0);
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for popup_view_body_bulk_purchase_error_book is invalid. Received: " + tag);
      }
      // This layout has two slots. The TextView in slot 1 is cast only, and the root's tag is
      // cleared.
      case  100: {
        if ("layout/popup_view_body_bulk_purchase_error_commit_v6_0".equals(tag)) {
            Object[] bindings = MapperSupport.mapBindings(component, view, 2, null, PopupViewBodyGarriFenErrorCommitV6BindingImpl.sViewsWithIds);
            TextView unboundText1 = (TextView) bindings[1];
            PopupViewBodyGarriFenErrorCommitV6BindingImpl impl = new PopupViewBodyGarriFenErrorCommitV6BindingImpl(component, view, 0);
            impl.mDirtyFlags = 0xffffffffffffffffL;
            ((ConstraintLayout) bindings[0]).setTag(null);
            MapperSupport.setRootTag(impl, view);
            impl.invalidateAll();
            return impl;
        }
        throw new IllegalArgumentException("The tag for popup_view_body_bulk_purchase_error_commit_v6 is invalid. Received: " + tag);
      }
    }
    // This is reached only for an index outside 51 to 100.
    return null;
  }

  /**
   * This builds a new list on every call holding eight mappers, from libraries and app modules, in
   * a fixed order. The capacity of 8 equals the number added. The ui_core mapper here covers the
   * package that holds HeaderLayoutBinding and NotificationBottomLayoutBinding, used by several
   * cases above.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The data binding library's base adapters mapper comes first in the list.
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
   * This looks the id up in InnerBrLookup. SparseArray.get returns null for an id with no entry,
   * so ids outside 0 to 68 give null.
   */
  @Override
  public final String convertBrIdToString(int id) {
    return InnerBrLookup.brNameById.get(id);
  }

  /**
   * This maps a tag such as "layout/login_0" back to its resource id. Null and unknown tags both
   * give 0, so a caller cannot tell them apart. Qualified tags such as "layout-sw600dp/login_0"
   * give the same id as the default tag.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdByName.get(tag);
    // A missing key makes get return null, and unboxing that null directly would throw
    // NullPointerException, so the null is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This is the entry point for layouts inflated as several root views, as a merge root produces.
   * Only eight listed layouts have cases here. views[0] carries the tag that is checked, and the
   * whole array goes to the binding.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to read a tag from, so the method returns null
    // before any lookup.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view overload, a listed layout whose first view has no tag throws instead
      // of returning null.
      if(tag == null) throw new RuntimeException("view must have a tag");
      // This switch has no default. A listed layout without a case here, such as index 1, falls
      // out of the if block into the final return, where bindSelfMapped finds no merge layout for
      // that id and returns null.
      switch(localizedLayoutId) {
      // One resource has two accepted tags here. The default tag builds
      // DradeDexNextBookViewBindingImpl directly, and the layout-land tag goes through
      // bindSelfMapped, which builds the Land class.
      case  LAYOUT_ENDGUIDENEXTBOOKVIEW: {
        if ("layout/end_guide_next_book_view_0".equals(tag)) {
          return new DradeDexNextBookViewBindingImpl(component, views);
        }
        if ("layout-land/end_guide_next_book_view_0".equals(tag)) {
          return bindSelfMapped(component, views, layoutId, tag);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_book_view is invalid. Received: " + tag);
      }
      // The full root array goes to this binding, not just the first view whose tag was checked.
      case  LAYOUT_ENDGUIDENEXTREMINDVIEW: {
        if ("layout/end_guide_next_remind_view_0".equals(tag)) {
          return new DradeDexNextRemindViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_remind_view is invalid. Received: " + tag);
      }
      // This is the multi-root form of case 122, which wraps a single view instead.
      case  LAYOUT_VIEWBIGAD: {
        if ("layout/view_big_ad_0".equals(tag)) {
          return new ViewBigAdBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for view_big_ad is invalid. Received: " + tag);
      }
      // This is the multi-root form of case 127, the layout that case 125 embeds.
      case  LAYOUT_VIEWERREADMODELAYOUT: {
        if ("layout/viewer_read_mode_layout_0".equals(tag)) {
          return new ViewerReadModeLayoutBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for viewer_read_mode_layout is invalid. Received: " + tag);
      }
      // This is the multi-root form of case 20.
      case  LAYOUT_ENDGUIDENEXTREMINDVIEWOLD: {
        if ("layout/end_guide_next_remind_view_old_0".equals(tag)) {
          return new DradeDexNextRemindViewOldBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_remind_view_old is invalid. Received: " + tag);
      }
      // This is the multi-root form of case 21.
      case  LAYOUT_ENDGUIDERATINGCOMMENTVIEW: {
        if ("layout/end_guide_rating_comment_view_0".equals(tag)) {
          return new DradeDexRatingCommentViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_rating_comment_view is invalid. Received: " + tag);
      }
      // This is the multi-root form of case 25.
      case  LAYOUT_ENDGUIDERECOMMENDVIEW: {
        if ("layout/end_guide_recommend_view_0".equals(tag)) {
          return new DradeDexRecommendViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_recommend_view is invalid. Received: " + tag);
      }
      // This is the multi-root form of case 26, the last of the eight layouts handled here.
      case  LAYOUT_ENDGUIDERELATEDVIEW: {
        if ("layout/end_guide_related_view_0".equals(tag)) {
          return new DradeDexRelatedViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_related_view is invalid. Received: " + tag);
      }
      }
    }
    // This falls back to the merge-layout bindSelfMapped using the first view's tag. Here a null
    // tag returns null instead of throwing.
    return views[0].getTag() == null ? null : bindSelfMapped(component, views, layoutId, views[0].getTag());
  }

  /**
   * This is the reverse table from tag string to layout resource id, read by getLayoutId. It holds
   * one key per accepted tag, so layouts with sw600dp or layout-land variants appear under two
   * keys with the same value.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 131 is the number of keys in the first block below: two more than the 129 layouts of
     * layoutIds, because two of them have sw600dp twins. The HashMap grows past that size as the
     * second block is added.
     */
    public static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(131);

    static {
      // Keys are the exact strings the builders compare with the root tag, so a key added here
      // must match the tag the layout carries, including the trailing _0.
      layoutIdByName.put("layout/activity_splash_movie_play_0", R.layout.activity_splash_movie_play);
      layoutIdByName.put("layout/author_comment_component_view_0", R.layout.author_comment_component_view);
      layoutIdByName.put("layout/campaign_banner_component_view_0", R.layout.campaign_banner_component_view);
      layoutIdByName.put("layout/comment_list_activity_0", R.layout.comment_list_activity);
      layoutIdByName.put("layout/comment_list_header_item_0", R.layout.comment_list_header_item);
      layoutIdByName.put("layout/comment_list_item_0", R.layout.comment_list_item);
      layoutIdByName.put("layout/comment_list_paging_footer_0", R.layout.comment_list_paging_footer);
      layoutIdByName.put("layout/common_banner_loop_item_0", R.layout.common_banner_loop_item);
      layoutIdByName.put("layout/common_dialog_single_line_btn_layout_0", R.layout.common_dialog_single_line_btn_layout);
      layoutIdByName.put("layout/common_periodic_grid_layout_0", R.layout.common_periodic_grid_layout);
      layoutIdByName.put("layout/coupon_webview_0", R.layout.coupon_webview);
      layoutIdByName.put("layout/daily_bonus_dialog_0", R.layout.daily_bonus_dialog);
      layoutIdByName.put("layout/dialog_viewer_tutorial_0", R.layout.dialog_viewer_tutorial);
      layoutIdByName.put("layout/end_guide_button_layout_0", R.layout.end_guide_button_layout);
      layoutIdByName.put("layout/end_guide_lap_container_view_0", R.layout.end_guide_lap_container_view);
      layoutIdByName.put("layout/end_guide_next_book_view_0", R.layout.end_guide_next_book_view);
      layoutIdByName.put("layout/end_guide_next_episode_view_0", R.layout.end_guide_next_episode_view);
      layoutIdByName.put("layout/end_guide_next_remind_view_0", R.layout.end_guide_next_remind_view);
      layoutIdByName.put("layout/end_guide_next_remind_view_item_0", R.layout.end_guide_next_remind_view_item);
      layoutIdByName.put("layout/end_guide_next_remind_view_old_0", R.layout.end_guide_next_remind_view_old);
      layoutIdByName.put("layout/end_guide_rating_comment_view_0", R.layout.end_guide_rating_comment_view);
      layoutIdByName.put("layout/end_guide_recommend_book_item_0", R.layout.end_guide_recommend_book_item);
      layoutIdByName.put("layout/end_guide_recommend_book_view_0", R.layout.end_guide_recommend_book_view);
      layoutIdByName.put("layout/end_guide_recommend_item_view_0", R.layout.end_guide_recommend_item_view);
      layoutIdByName.put("layout/end_guide_recommend_view_0", R.layout.end_guide_recommend_view);
      layoutIdByName.put("layout/end_guide_related_view_0", R.layout.end_guide_related_view);
      layoutIdByName.put("layout/end_guide_tag_list_view_0", R.layout.end_guide_tag_list_view);
      layoutIdByName.put("layout/end_guide_top_body_view_0", R.layout.end_guide_top_body_view);
      layoutIdByName.put("layout/end_guide_view_0", R.layout.end_guide_view);
      layoutIdByName.put("layout/end_guide_view2_0", R.layout.end_guide_view2);
      layoutIdByName.put("layout/dradedex_recommend_dialog_fragment_0", R.layout.dradedex_recommend_dialog_fragment);
      layoutIdByName.put("layout/dradedex_recommend_manual_dialog_fragment_0", R.layout.dradedex_recommend_manual_dialog_fragment);
      layoutIdByName.put("layout/footer_extra_space_0", R.layout.footer_extra_space);
      layoutIdByName.put("layout/fragment_comment_list_0", R.layout.fragment_comment_list);
      layoutIdByName.put("layout/fragment_home_recommend_0", R.layout.fragment_home_recommend);
      layoutIdByName.put("layout/fragment_indies_top_0", R.layout.fragment_indies_top);
      layoutIdByName.put("layout/fragment_modal_webview_0", R.layout.fragment_modal_webview);
      layoutIdByName.put("layout/fragment_tab_root_0", R.layout.fragment_tab_root);
      layoutIdByName.put("layout/free_ranking_header_gridview_0", R.layout.free_ranking_header_gridview);
      layoutIdByName.put("layout/gacha_event_dialog_0", R.layout.gacha_event_dialog);
      layoutIdByName.put("layout/header_extra_space_0", R.layout.header_extra_space);
      // This is one of two keys for one resource. getLayoutId gives the same id for either, and
      // case 42 of bindLayout tells them apart by tag.
      layoutIdByName.put("layout-sw600dp/hide_recommend_dialog_0", R.layout.hide_recommend_dialog);
      layoutIdByName.put("layout/hide_recommend_dialog_0", R.layout.hide_recommend_dialog);
      layoutIdByName.put("layout/home_recommend_header_0", R.layout.home_recommend_header);
      layoutIdByName.put("layout/home_recommend_pick_up_catch_copy_0", R.layout.home_recommend_pick_up_catch_copy);
      layoutIdByName.put("layout/home_recommend_subscribed_authors_0", R.layout.home_recommend_subscribed_authors);
      layoutIdByName.put("layout/home_recommend_subscribed_authors_item_0", R.layout.home_recommend_subscribed_authors_item);
      layoutIdByName.put("layout/home_recommend_tab_fragment_0", R.layout.home_recommend_tab_fragment);
      layoutIdByName.put("layout/home_recommend_thumbnail_0", R.layout.home_recommend_thumbnail);
      layoutIdByName.put("layout/indies_product_detail_0", R.layout.indies_product_detail);
      layoutIdByName.put("layout/integrated_product_detail_book_list_tabs_0", R.layout.integrated_product_detail_book_list_tabs);
      layoutIdByName.put("layout/item_dradedex_item_recommend_0", R.layout.item_dradedex_item_recommend);
      layoutIdByName.put("layout/item_home_recommend_bookshelf_item_0", R.layout.item_home_recommend_bookshelf_item);
      layoutIdByName.put("layout/item_home_recommend_bookshelf_item_dummy_0", R.layout.item_home_recommend_bookshelf_item_dummy);
      layoutIdByName.put("layout/item_home_recommend_bookshelf_item_more_0", R.layout.item_home_recommend_bookshelf_item_more);
      layoutIdByName.put("layout/item_home_recommend_component_activity_type_custom_tag_0", R.layout.item_home_recommend_component_activity_type_custom_tag);
      layoutIdByName.put("layout/item_home_recommend_component_bookshelf_0", R.layout.item_home_recommend_component_bookshelf);
      layoutIdByName.put("layout/item_home_recommend_component_campaign_banner_0", R.layout.item_home_recommend_component_campaign_banner);
      layoutIdByName.put("layout/item_home_recommend_component_campaign_recommend_0", R.layout.item_home_recommend_component_campaign_recommend);
      layoutIdByName.put("layout/item_home_recommend_component_campaign_weekly_ranking_0", R.layout.item_home_recommend_component_campaign_weekly_ranking);
      layoutIdByName.put("layout/item_home_recommend_component_custom_tag_0", R.layout.item_home_recommend_component_custom_tag);
      layoutIdByName.put("layout/item_home_recommend_component_gift_ticket_0", R.layout.item_home_recommend_component_gift_ticket);
      layoutIdByName.put("layout/item_home_recommend_component_impact_banner_0", R.layout.item_home_recommend_component_impact_banner);
      layoutIdByName.put("layout/item_home_recommend_component_multi_columns_campaign_banner_0", R.layout.item_home_recommend_component_multi_columns_campaign_banner);
      layoutIdByName.put("layout/item_home_recommend_component_periodic_benefit_recommend_0", R.layout.item_home_recommend_component_periodic_benefit_recommend);
      layoutIdByName.put("layout/item_home_recommend_component_personal_periodic_recommend_0", R.layout.item_home_recommend_component_personal_periodic_recommend);
      layoutIdByName.put("layout/item_home_recommend_component_personal_recommend_0", R.layout.item_home_recommend_component_personal_recommend);
      layoutIdByName.put("layout/item_home_recommend_component_pick_up_ad_image_0", R.layout.item_home_recommend_component_pick_up_ad_image);
      // This and the next key also share one resource id; case 68 of createBindingForLayout
      // distinguishes them by tag.
      layoutIdByName.put("layout/item_home_recommend_component_pick_up_catch_copy_0", R.layout.item_home_recommend_component_pick_up_catch_copy);
      layoutIdByName.put("layout-sw600dp/item_home_recommend_component_pick_up_catch_copy_0", R.layout.item_home_recommend_component_pick_up_catch_copy);
      layoutIdByName.put("layout/item_home_recommend_component_quest_0", R.layout.item_home_recommend_component_quest);
      layoutIdByName.put("layout/item_home_recommend_component_quick_menu_0", R.layout.item_home_recommend_component_quick_menu);
      layoutIdByName.put("layout/item_home_recommend_component_ranking_0", R.layout.item_home_recommend_component_ranking);
      layoutIdByName.put("layout/item_home_recommend_component_remind_0", R.layout.item_home_recommend_component_remind);
      layoutIdByName.put("layout/item_home_recommend_gift_ticket_0", R.layout.item_home_recommend_gift_ticket);
      layoutIdByName.put("layout/item_home_recommend_horizontal_type_0", R.layout.item_home_recommend_horizontal_type);
      layoutIdByName.put("layout/item_home_recommend_impact_banners_0", R.layout.item_home_recommend_impact_banners);
      layoutIdByName.put("layout/item_home_recommend_pick_up_ad_image_page_0", R.layout.item_home_recommend_pick_up_ad_image_page);
      layoutIdByName.put("layout/item_home_recommend_pick_up_ad_product_page_0", R.layout.item_home_recommend_pick_up_ad_product_page);
      layoutIdByName.put("layout/item_home_recommend_ranking_grid_item_0", R.layout.item_home_recommend_ranking_grid_item);
      layoutIdByName.put("layout/item_home_recommend_ranking_item_0", R.layout.item_home_recommend_ranking_item);
      layoutIdByName.put("layout/item_home_recommend_recommend_0", R.layout.item_home_recommend_recommend);
      layoutIdByName.put("layout/item_home_recommend_remind_product_0", R.layout.item_home_recommend_remind_product);
      layoutIdByName.put("layout/item_tag_periodic_gridview_0", R.layout.item_tag_periodic_gridview);
      layoutIdByName.put("layout/layout_access_viewer_0", R.layout.layout_access_viewer);
      layoutIdByName.put("layout/login_accept_activity_0", R.layout.login_accept_activity);
      layoutIdByName.put("layout/next_episode_component_view_0", R.layout.next_episode_component_view);
      layoutIdByName.put("layout/next_remind_component_view_0", R.layout.next_remind_component_view);
      layoutIdByName.put("layout/next_remind_list_item_0", R.layout.next_remind_list_item);
      layoutIdByName.put("layout/notice_dialog_fragment_0", R.layout.notice_dialog_fragment);
      layoutIdByName.put("layout/notice_dialog_v2_fragment_0", R.layout.notice_dialog_v2_fragment);
      layoutIdByName.put("layout/paging_footer_0", R.layout.paging_footer);
      layoutIdByName.put("layout/paid_coin_back_notice_example_0", R.layout.paid_coin_back_notice_example);
      layoutIdByName.put("layout/periodic_detail_title_layout_0", R.layout.periodic_detail_title_layout);
      layoutIdByName.put("layout/periodic_no_distribute_layout_0", R.layout.periodic_no_distribute_layout);
      layoutIdByName.put("layout/periodic_purchase_confirm_dialog_0", R.layout.periodic_purchase_confirm_dialog);
      layoutIdByName.put("layout/periodic_purchase_help_header_0", R.layout.periodic_purchase_help_header);
      layoutIdByName.put("layout/periodic_ranking_main_0", R.layout.periodic_ranking_main);
      layoutIdByName.put("layout/periodic_viewer_item_get_popup_view_0", R.layout.periodic_viewer_item_get_popup_view);
      layoutIdByName.put("layout/popup_view_body_bulk_purchase_error_0", R.layout.popup_view_body_bulk_purchase_error);
      layoutIdByName.put("layout/popup_view_body_bulk_purchase_error_book_0", R.layout.popup_view_body_bulk_purchase_error_book);
      layoutIdByName.put("layout/popup_view_body_bulk_purchase_error_commit_v6_0", R.layout.popup_view_body_bulk_purchase_error_commit_v6);
      layoutIdByName.put("layout/popup_view_body_daily_bonus_gacha_error_0", R.layout.popup_view_body_daily_bonus_gacha_error);
      layoutIdByName.put("layout/popup_window_reward_coin_periodic_coin_back_0", R.layout.popup_window_reward_coin_periodic_coin_back);
      layoutIdByName.put("layout/popup_window_reward_coin_periodic_coin_back_late_0", R.layout.popup_window_reward_coin_periodic_coin_back_late);
      layoutIdByName.put("layout/purchase_confirm_dialog_footer_0", R.layout.purchase_confirm_dialog_footer);
      layoutIdByName.put("layout/quest_event_dialog_0", R.layout.quest_event_dialog);
      layoutIdByName.put("layout/recommend_gender_select_dialog_0", R.layout.recommend_gender_select_dialog);
      layoutIdByName.put("layout/recommend_grid_type_item_0", R.layout.recommend_grid_type_item);
      layoutIdByName.put("layout/recommend_grid_type_line_original_component_0", R.layout.recommend_grid_type_line_original_component);
      layoutIdByName.put("layout/recommend_grid_type_recommend_list_component_0", R.layout.recommend_grid_type_recommend_list_component);
      layoutIdByName.put("layout/recommend_grid_type_trending_now_component_0", R.layout.recommend_grid_type_trending_now_component);
      layoutIdByName.put("layout/recommend_home_arrange_button_0", R.layout.recommend_home_arrange_button);
      layoutIdByName.put("layout/recommend_home_section_header_default_0", R.layout.recommend_home_section_header_default);
      layoutIdByName.put("layout/recommend_home_section_header_no_see_more_button_0", R.layout.recommend_home_section_header_no_see_more_button);
      layoutIdByName.put("layout/recommend_i2i_component_view_0", R.layout.recommend_i2i_component_view);
      layoutIdByName.put("layout/related_book_component_view_0", R.layout.related_book_component_view);
      layoutIdByName.put("layout/search_tag_0", R.layout.search_tag);
      layoutIdByName.put("layout/simple_header_layout_0", R.layout.simple_header_layout);
      layoutIdByName.put("layout/store_purchase_confirm_coin_balance_0", R.layout.store_purchase_confirm_coin_balance);
      layoutIdByName.put("layout/store_purchase_confirm_extra_dialog_0", R.layout.store_purchase_confirm_extra_dialog);
      layoutIdByName.put("layout/tag_list_component_view_0", R.layout.tag_list_component_view);
      layoutIdByName.put("layout/update_activity_0", R.layout.update_activity);
      layoutIdByName.put("layout/view_big_ad_0", R.layout.view_big_ad);
      layoutIdByName.put("layout/view_book_end_0", R.layout.view_book_end);
      layoutIdByName.put("layout/view_dradedex_item_recommend_thumbnail_0", R.layout.view_dradedex_item_recommend_thumbnail);
      layoutIdByName.put("layout/viewer_main_0", R.layout.viewer_main);
      layoutIdByName.put("layout/viewer_menu_0", R.layout.viewer_menu);
      layoutIdByName.put("layout/viewer_read_mode_layout_0", R.layout.viewer_read_mode_layout);
      layoutIdByName.put("layout/webview_activity_0", R.layout.webview_activity);
      layoutIdByName.put("layout/webview_caution_header_0", R.layout.webview_caution_header);
      // The layouts whose bindings map their own views (see bindSelfMapped).
      layoutIdByName.put("layout/base_bulk_purchase_fragment_0", R.layout.base_bulk_purchase_fragment);
      layoutIdByName.put("layout/bonus_coin_list_fragment_0", R.layout.bonus_coin_list_fragment);
      layoutIdByName.put("layout/bonus_coin_list_item_0", R.layout.bonus_coin_list_item);
      layoutIdByName.put("layout/book_detail_book_info_0", R.layout.book_detail_book_info);
      layoutIdByName.put("layout/book_detail_buttons_0", R.layout.book_detail_buttons);
      layoutIdByName.put("layout/book_detail_header_0", R.layout.book_detail_header);
      layoutIdByName.put("layout/book_detail_placeholder_0", R.layout.book_detail_placeholder);
      layoutIdByName.put("layout/book_detail_review_0", R.layout.book_detail_review);
      layoutIdByName.put("layout/book_detail_sticker_campaign_0", R.layout.book_detail_sticker_campaign);
      layoutIdByName.put("layout/book_detail_thumbnail_item_0", R.layout.book_detail_thumbnail_item);
      layoutIdByName.put("layout/book_navigation_list_item_0", R.layout.book_navigation_list_item);
      layoutIdByName.put("layout/book_purchase_history_fragment_main_0", R.layout.book_purchase_history_fragment_main);
      layoutIdByName.put("layout/book_purchase_history_list_item_0", R.layout.book_purchase_history_list_item);
      layoutIdByName.put("layout-sw600dp/book_purchase_history_list_item_0", R.layout.book_purchase_history_list_item);
      layoutIdByName.put("layout/book_purchase_history_list_main_0", R.layout.book_purchase_history_list_main);
      layoutIdByName.put("layout/bookshelf_backup_fragment_0", R.layout.bookshelf_backup_fragment);
      layoutIdByName.put("layout/bookshelf_empty_layout_0", R.layout.bookshelf_empty_layout);
      layoutIdByName.put("layout/bookshelf_fragment_0", R.layout.bookshelf_fragment);
      layoutIdByName.put("layout/bookshelf_search_empty_layout_0", R.layout.bookshelf_search_empty_layout);
      layoutIdByName.put("layout/bookshelf_tab_bar_0", R.layout.bookshelf_tab_bar);
      layoutIdByName.put("layout-sw600dp/bookshelf_tab_bar_0", R.layout.bookshelf_tab_bar);
      layoutIdByName.put("layout/bulk_purchase_activity_0", R.layout.bulk_purchase_activity);
      layoutIdByName.put("layout/bulk_purchase_header_0", R.layout.bulk_purchase_header);
      layoutIdByName.put("layout/coin_history_fragment_0", R.layout.coin_history_fragment);
      layoutIdByName.put("layout/coin_history_list_footer_0", R.layout.coin_history_list_footer);
      layoutIdByName.put("layout/coin_history_list_fragment_0", R.layout.coin_history_list_fragment);
      layoutIdByName.put("layout/coin_history_list_item_0", R.layout.coin_history_list_item);
      layoutIdByName.put("layout/coin_purchase_activity_0", R.layout.coin_purchase_activity);
      layoutIdByName.put("layout/coin_purchase_footer_0", R.layout.coin_purchase_footer);
      layoutIdByName.put("layout/coin_purchase_footer_button_layout_0", R.layout.coin_purchase_footer_button_layout);
      layoutIdByName.put("layout/coin_purchase_header_top_space_0", R.layout.coin_purchase_header_top_space);
      layoutIdByName.put("layout/coin_purchase_item_0", R.layout.coin_purchase_item);
      layoutIdByName.put("layout/coin_purchase_shortage_0", R.layout.coin_purchase_shortage);
      layoutIdByName.put("layout/common_dialog_charge_btn_layout_0", R.layout.common_dialog_charge_btn_layout);
      layoutIdByName.put("layout/content_progress_layout_0", R.layout.content_progress_layout);
      layoutIdByName.put("layout/create_review_button_layout_0", R.layout.create_review_button_layout);
      layoutIdByName.put("layout/drave_rio_fragment_0", R.layout.drave_rio_fragment);
      layoutIdByName.put("layout/drave_rio_tab_header_0", R.layout.drave_rio_tab_header);
      layoutIdByName.put("layout/drave_rio_top_item_0", R.layout.drave_rio_top_item);
      layoutIdByName.put("layout/drave_rio_top_list_fragment_0", R.layout.drave_rio_top_list_fragment);
      layoutIdByName.put("layout/drave_rio_top_list_header_0", R.layout.drave_rio_top_list_header);
      // The layout-land key maps to the same id as "layout/end_guide_next_book_view_0" in the
      // first block, and only the View[] path of getDataBinder accepts that tag.
      layoutIdByName.put("layout-land/end_guide_next_book_view_0", R.layout.end_guide_next_book_view);
      // This and the next key belong to merge-root layouts that only the View[] form of
      // bindSelfMapped builds.
      layoutIdByName.put("layout/end_guide_next_remind_view2_0", R.layout.end_guide_next_remind_view2);
      layoutIdByName.put("layout/end_guide_recommend_view2_0", R.layout.end_guide_recommend_view2);
      layoutIdByName.put("layout/favorite_animation_layout_0", R.layout.favorite_animation_layout);
      layoutIdByName.put("layout/footer_extra_space_for_create_review_0", R.layout.footer_extra_space_for_create_review);
      layoutIdByName.put("layout/fragment_add_to_bookshelf_0", R.layout.fragment_add_to_bookshelf);
      layoutIdByName.put("layout/fragment_add_to_bookshelf_root_0", R.layout.fragment_add_to_bookshelf_root);
      layoutIdByName.put("layout/fragment_book_detail_0", R.layout.fragment_book_detail);
      layoutIdByName.put("layout/fragment_book_navigation_list_0", R.layout.fragment_book_navigation_list);
      layoutIdByName.put("layout/fragment_common_paging_list_0", R.layout.fragment_common_paging_list);
      layoutIdByName.put("layout/fragment_purchase_detail_book_0", R.layout.fragment_purchase_detail_book);
      layoutIdByName.put("layout/fragment_purchase_detail_periodic_0", R.layout.fragment_purchase_detail_periodic);
      layoutIdByName.put("layout/fragment_ranking_tab_0", R.layout.fragment_ranking_tab);
      layoutIdByName.put("layout/fragment_ranking_tab_base_0", R.layout.fragment_ranking_tab_base);
      layoutIdByName.put("layout/fragment_read_history_0", R.layout.fragment_read_history);
      layoutIdByName.put("layout/fragment_store_ranking_layout_0", R.layout.fragment_store_ranking_layout);
      layoutIdByName.put("layout/fragment_subscriptions_0", R.layout.fragment_subscriptions);
      layoutIdByName.put("layout/header_filter_view_0", R.layout.header_filter_view);
      layoutIdByName.put("layout/header_layout_coin_purchase_0", R.layout.header_layout_coin_purchase);
      layoutIdByName.put("layout/header_ranking_tab_0", R.layout.header_ranking_tab);
      layoutIdByName.put("layout/header_search_layout_0", R.layout.header_search_layout);
      layoutIdByName.put("layout/hidden_recommend_fragment_0", R.layout.hidden_recommend_fragment);
      layoutIdByName.put("layout/hidden_recommend_list_item_0", R.layout.hidden_recommend_list_item);
      layoutIdByName.put("layout/home_recommend_more_fragment_0", R.layout.home_recommend_more_fragment);
      layoutIdByName.put("layout/home_recommend_more_grid_item_0", R.layout.home_recommend_more_grid_item);
      layoutIdByName.put("layout/home_recommend_more_header_layout_0", R.layout.home_recommend_more_header_layout);
      layoutIdByName.put("layout/home_recommend_more_list_item_campaign_0", R.layout.home_recommend_more_list_item_campaign);
      layoutIdByName.put("layout/home_recommend_more_zero_pass_fragment_0", R.layout.home_recommend_more_zero_pass_fragment);
      layoutIdByName.put("layout/home_recommend_more_zero_pass_header_0", R.layout.home_recommend_more_zero_pass_header);
      layoutIdByName.put("layout/home_recommend_new_arrival_list_fragment_0", R.layout.home_recommend_new_arrival_list_fragment);
      layoutIdByName.put("layout/home_recommend_new_arrival_more_fragment_0", R.layout.home_recommend_new_arrival_more_fragment);
      layoutIdByName.put("layout/integrated_book_list_0", R.layout.integrated_book_list);
      layoutIdByName.put("layout/integrated_product_detail_0", R.layout.integrated_product_detail);
      // integrated_product_detail_bm_layer is another merge-root layout, found by the View[]
      // bindSelfMapped after the single-view blocks fail.
      layoutIdByName.put("layout/integrated_product_detail_bm_layer_0", R.layout.integrated_product_detail_bm_layer);
      layoutIdByName.put("layout/integrated_product_detail_bottom_margin_footer_0", R.layout.integrated_product_detail_bottom_margin_footer);
      layoutIdByName.put("layout/integrated_product_detail_first_episode_layout_0", R.layout.integrated_product_detail_first_episode_layout);
      layoutIdByName.put("layout/integrated_product_detail_header_0", R.layout.integrated_product_detail_header);
      layoutIdByName.put("layout/integrated_product_detail_image_banner_0", R.layout.integrated_product_detail_image_banner);
      layoutIdByName.put("layout-sw600dp/integrated_product_detail_image_banner_0", R.layout.integrated_product_detail_image_banner);
      layoutIdByName.put("layout/integrated_product_detail_list_footer_0", R.layout.integrated_product_detail_list_footer);
      layoutIdByName.put("layout/integrated_product_detail_list_footer_item_0", R.layout.integrated_product_detail_list_footer_item);
      layoutIdByName.put("layout/integrated_product_detail_list_header_0", R.layout.integrated_product_detail_list_header);
      layoutIdByName.put("layout/integrated_product_detail_list_more_0", R.layout.integrated_product_detail_list_more);
      layoutIdByName.put("layout/integrated_product_detail_list_tabs_0", R.layout.integrated_product_detail_list_tabs);
      layoutIdByName.put("layout/integrated_product_detail_placeholder_0", R.layout.integrated_product_detail_placeholder);
      layoutIdByName.put("layout/integrated_product_detail_recyclerview_0", R.layout.integrated_product_detail_recyclerview);
      layoutIdByName.put("layout/integrated_product_info_0", R.layout.integrated_product_info);
      layoutIdByName.put("layout/integrated_product_info_detail_0", R.layout.integrated_product_info_detail);
      layoutIdByName.put("layout/integrated_product_info_header_0", R.layout.integrated_product_info_header);
      layoutIdByName.put("layout/integrated_product_info_item_thumbnail_0", R.layout.integrated_product_info_item_thumbnail);
      layoutIdByName.put("layout/item_add_to_bookshelf_0", R.layout.item_add_to_bookshelf);
      layoutIdByName.put("layout/item_add_to_bookshelf_header_0", R.layout.item_add_to_bookshelf_header);
      layoutIdByName.put("layout/item_bookshelf_book_0", R.layout.item_bookshelf_book);
      layoutIdByName.put("layout/item_bookshelf_empty_0", R.layout.item_bookshelf_empty);
      layoutIdByName.put("layout/item_bookshelf_header_0", R.layout.item_bookshelf_header);
      layoutIdByName.put("layout/item_bookshelf_new_episode_banner_0", R.layout.item_bookshelf_new_episode_banner);
      layoutIdByName.put("layout/item_bookshelf_new_episode_banner_list_0", R.layout.item_bookshelf_new_episode_banner_list);
      layoutIdByName.put("layout/item_bookshelf_periodic_book_0", R.layout.item_bookshelf_periodic_book);
      layoutIdByName.put("layout/item_bookshelf_recommend_0", R.layout.item_bookshelf_recommend);
      layoutIdByName.put("layout/item_bookshelf_recommend_list_0", R.layout.item_bookshelf_recommend_list);
      layoutIdByName.put("layout/item_home_recommend_zero_pass_header_sort_0", R.layout.item_home_recommend_zero_pass_header_sort);
      layoutIdByName.put("layout/item_purchase_detail_book_0", R.layout.item_purchase_detail_book);
      layoutIdByName.put("layout/item_purchase_detail_book_header_0", R.layout.item_purchase_detail_book_header);
      layoutIdByName.put("layout/item_purchase_detail_periodic_book_0", R.layout.item_purchase_detail_periodic_book);
      layoutIdByName.put("layout/item_purchase_detail_periodic_product_0", R.layout.item_purchase_detail_periodic_product);
      layoutIdByName.put("layout/license_activity_0", R.layout.license_activity);
      layoutIdByName.put("layout/list_bulk_purchase_book_base_0", R.layout.list_bulk_purchase_book_base);
      layoutIdByName.put("layout/list_bulk_purchase_book_item_checkable_0", R.layout.list_bulk_purchase_book_item_checkable);
      layoutIdByName.put("layout/list_bulk_purchase_book_item_uncheckable_0", R.layout.list_bulk_purchase_book_item_uncheckable);
      layoutIdByName.put("layout/list_bulk_purchase_periodic_item_checkable_0", R.layout.list_bulk_purchase_periodic_item_checkable);
      layoutIdByName.put("layout/list_bulk_purchase_periodic_item_uncheckable_0", R.layout.list_bulk_purchase_periodic_item_uncheckable);
      layoutIdByName.put("layout/login_0", R.layout.login);
      layoutIdByName.put("layout-sw600dp/login_0", R.layout.login);
      layoutIdByName.put("layout/menu_bookshelf_refresh_fragment_0", R.layout.menu_bookshelf_refresh_fragment);
      layoutIdByName.put("layout/my_post_list_fragment_0", R.layout.my_post_list_fragment);
      layoutIdByName.put("layout/my_post_list_item_0", R.layout.my_post_list_item);
      layoutIdByName.put("layout/my_post_notification_fragment_0", R.layout.my_post_notification_fragment);
      layoutIdByName.put("layout/periodic_book_purchase_dialog_period_item_0", R.layout.periodic_book_purchase_dialog_period_item);
      layoutIdByName.put("layout/periodic_gift_ticket_fragment_0", R.layout.periodic_gift_ticket_fragment);
      layoutIdByName.put("layout/periodic_gift_ticket_list_header_0", R.layout.periodic_gift_ticket_list_header);
      layoutIdByName.put("layout/periodic_gift_ticket_list_item_0", R.layout.periodic_gift_ticket_list_item);
      // periodic_gift_ticket_receive_popup is a merge-root layout, handled in the View[]
      // bindSelfMapped.
      layoutIdByName.put("layout/periodic_gift_ticket_receive_popup_0", R.layout.periodic_gift_ticket_receive_popup);
      layoutIdByName.put("layout/periodic_purchase_confirm_header_0", R.layout.periodic_purchase_confirm_header);
      layoutIdByName.put("layout/present_list_fragment_0", R.layout.present_list_fragment);
      layoutIdByName.put("layout/present_list_item_0", R.layout.present_list_item);
      layoutIdByName.put("layout/product_detail_episode_list_item_periodic_0", R.layout.product_detail_episode_list_item_periodic);
      layoutIdByName.put("layout/product_detail_episode_list_item_store_0", R.layout.product_detail_episode_list_item_store);
      layoutIdByName.put("layout-sw600dp/product_detail_episode_list_item_store_0", R.layout.product_detail_episode_list_item_store);
      layoutIdByName.put("layout/product_notice_fragment_0", R.layout.product_notice_fragment);
      layoutIdByName.put("layout/product_notice_item_0", R.layout.product_notice_item);
      layoutIdByName.put("layout/profile_edit_0", R.layout.profile_edit);
      layoutIdByName.put("layout/publus_license_activity_0", R.layout.publus_license_activity);
      layoutIdByName.put("layout/purchase_detail_fragment_0", R.layout.purchase_detail_fragment);
      layoutIdByName.put("layout/purchase_detail_tab_0", R.layout.purchase_detail_tab);
      layoutIdByName.put("layout/purchased_book_download_fragment_0", R.layout.purchased_book_download_fragment);
      layoutIdByName.put("layout/purchased_book_download_list_item_0", R.layout.purchased_book_download_list_item);
      layoutIdByName.put("layout/purchased_bookshelf_filter_layout_0", R.layout.purchased_bookshelf_filter_layout);
      layoutIdByName.put("layout/purchased_bookshelf_fragment_0", R.layout.purchased_bookshelf_fragment);
      layoutIdByName.put("layout/purchased_bookshelf_gridview_item_0", R.layout.purchased_bookshelf_gridview_item);
      layoutIdByName.put("layout/purchased_bookshelf_search_layout_0", R.layout.purchased_bookshelf_search_layout);
      layoutIdByName.put("layout/ranking_list_grid_item_0", R.layout.ranking_list_grid_item);
      layoutIdByName.put("layout/ranking_list_header_item_0", R.layout.ranking_list_header_item);
      layoutIdByName.put("layout/ranking_list_item_0", R.layout.ranking_list_item);
      layoutIdByName.put("layout/ranking_list_layout_0", R.layout.ranking_list_layout);
      layoutIdByName.put("layout/ranking_list_toolbar_layout_0", R.layout.ranking_list_toolbar_layout);
      layoutIdByName.put("layout/recommend_grid_type_list_layout_0", R.layout.recommend_grid_type_list_layout);
      layoutIdByName.put("layout/recommend_new_arrival_header_all_0", R.layout.recommend_new_arrival_header_all);
      layoutIdByName.put("layout/recommend_new_arrival_header_author_0", R.layout.recommend_new_arrival_header_author);
      layoutIdByName.put("layout/recommend_new_arrival_item_0", R.layout.recommend_new_arrival_item);
      layoutIdByName.put("layout/recommend_trending_now_periodic_title_0", R.layout.recommend_trending_now_periodic_title);
      layoutIdByName.put("layout/review_all_item_0", R.layout.review_all_item);
      layoutIdByName.put("layout/review_fragment_0", R.layout.review_fragment);
      layoutIdByName.put("layout/review_list_fragment_0", R.layout.review_list_fragment);
      layoutIdByName.put("layout/row_publus_license_0", R.layout.row_publus_license);
      layoutIdByName.put("layout/search_0", R.layout.search);
      layoutIdByName.put("layout/search_history_item_0", R.layout.search_history_item);
      layoutIdByName.put("layout/search_history_title_0", R.layout.search_history_title);
      layoutIdByName.put("layout/search_item_0", R.layout.search_item);
      layoutIdByName.put("layout/search_item_title_0", R.layout.search_item_title);
      layoutIdByName.put("layout/search_keyword_list_fragment_0", R.layout.search_keyword_list_fragment);
      layoutIdByName.put("layout/search_padding_0", R.layout.search_padding);
      layoutIdByName.put("layout/search_product_item_0", R.layout.search_product_item);
      layoutIdByName.put("layout/search_result_list_main_0", R.layout.search_result_list_main);
      layoutIdByName.put("layout/search_suggest_layout_0", R.layout.search_suggest_layout);
      layoutIdByName.put("layout/series_product_list_fragment_0", R.layout.series_product_list_fragment);
      layoutIdByName.put("layout/series_product_list_item_0", R.layout.series_product_list_item);
      layoutIdByName.put("layout/shorten_charge_fragment_0", R.layout.shorten_charge_fragment);
      layoutIdByName.put("layout/shorten_charge_friend_list_item_0", R.layout.shorten_charge_friend_list_item);
      layoutIdByName.put("layout/shorten_charge_header_0", R.layout.shorten_charge_header);
      layoutIdByName.put("layout/shorten_charge_search_list_item_0", R.layout.shorten_charge_search_list_item);
      layoutIdByName.put("layout/shorten_charge_video_list_item_0", R.layout.shorten_charge_video_list_item);
      layoutIdByName.put("layout/stamphistory_item_0", R.layout.stamphistory_item);
      layoutIdByName.put("layout/sticker_history_main_0", R.layout.sticker_history_main);
      layoutIdByName.put("layout/user_report_fragment_0", R.layout.user_report_fragment);
      layoutIdByName.put("layout/user_report_reason_list_fragment_0", R.layout.user_report_reason_list_fragment);
      layoutIdByName.put("layout/user_report_reason_list_item_0", R.layout.user_report_reason_list_item);
      // user_report_send has a default and an sw600dp key. Both are merge-root variants built with
      // the full root array.
      layoutIdByName.put("layout/user_report_send_0", R.layout.user_report_send);
      layoutIdByName.put("layout-sw600dp/user_report_send_0", R.layout.user_report_send);
      layoutIdByName.put("layout/view_add_to_bookshelf_empty_0", R.layout.view_add_to_bookshelf_empty);
      layoutIdByName.put("layout/view_bookshelf_empty_0", R.layout.view_bookshelf_empty);
      layoutIdByName.put("layout/view_image_viewer_0", R.layout.view_image_viewer);
      layoutIdByName.put("layout/zero_pass_bottom_binding_0", R.layout.zero_pass_bottom_binding);
    }
  }

  /**
   * This names the bindable property ids and is read by convertBrIdToString. It holds 69 entries,
   * ids 0 to 68, which matches the capacity given on the next line.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> brNameById = new SparseArray<String>(69);
    static {
      // Id 0 is "_all", the entry that stands for every property at once. Ids 1 to 68 each name
      // one property.
      brNameById.put(0, "_all");
      brNameById.put(1, "bonusCoin");
      brNameById.put(2, "bottomText");
      brNameById.put(3, "btnBackgroundResId");
      brNameById.put(4, "btnLeftDrawableResId");
      brNameById.put(5, "btnPadding");
      brNameById.put(6, "btnTxt");
      brNameById.put(7, "garriFenCampaignApplied");
      brNameById.put(8, "coinBackAmount");
      brNameById.put(9, "coinBalance");
      brNameById.put(10, "comment");
      brNameById.put(11, "componentTitle");
      brNameById.put(12, "didRead");
      brNameById.put(13, "discountMountText");
      brNameById.put(14, "discountPriceText");
      brNameById.put(15, "enableFullPurchase");
      brNameById.put(16, "feature");
      brNameById.put(17, "gridTypeItem");
      brNameById.put(18, "hasAdsTitle");
      brNameById.put(19, "hasNextEpisode");
      brNameById.put(20, "hasNextRemind");
      brNameById.put(21, "hasOriginalBadge");
      brNameById.put(22, "hasRecommendBook");
      brNameById.put(23, "hasRecommendItems");
      brNameById.put(24, "hasRelatedBook");
      brNameById.put(25, "hasTagList");
      brNameById.put(26, "headerLayoutClickHandler");
      brNameById.put(27, "headerLayoutViewModel");
      brNameById.put(28, "hideBMButton");
      brNameById.put(29, "isAfterCharge");
      brNameById.put(30, "isCoinBackPaidOnly");
      brNameById.put(31, "isFirstButton");
      brNameById.put(32, "isNetworkConnected");
      brNameById.put(33, "isNextBookBalloon");
      brNameById.put(34, "isProgressing");
      brNameById.put(35, "isShowCoinBackBalloon");
      brNameById.put(36, "isShowCoinBalanceTable");
      brNameById.put(37, "isShowCouponSelector");
      brNameById.put(38, "isShowNotUseCoupon");
      brNameById.put(39, "isShowNoteCombineUse");
      brNameById.put(40, "isShowNoteOnPurchase");
      brNameById.put(41, "isShowOfferWallButton");
      brNameById.put(42, "isShowPeriodicCoinBackBalloon");
      brNameById.put(43, "isShowPeriodicCoinBackReturnLateText");
      brNameById.put(44, "isStatusBarTop");
      brNameById.put(45, "isTablet");
      brNameById.put(46, "item");
      brNameById.put(47, "onClickComment");
      brNameById.put(48, "paidCoin");
      brNameById.put(49, "periodicCoinBackReturnCoinAmount");
      brNameById.put(50, "periodicCoinBackReturnCoinRate");
      brNameById.put(51, "regularPriceText");
      brNameById.put(52, "rentalPeriodTxt");
      brNameById.put(53, "sectionTitle");
      brNameById.put(54, "sellingPriceText");
      brNameById.put(55, "showLap");
      brNameById.put(56, "showPopup");
      brNameById.put(57, "showSubtitle");
      brNameById.put(58, "sortType");
      brNameById.put(59, "state");
      brNameById.put(60, "tagText");
      brNameById.put(61, "title");
      brNameById.put(62, "titleForBookPurchaseLine1");
      brNameById.put(63, "titleForBookPurchaseLine2");
      brNameById.put(64, "titleForGarriFen");
      brNameById.put(65, "titleText");
      brNameById.put(66, "type");
      brNameById.put(67, "viewModel");
      // 68 is the last id; convertBrIdToString returns null for any id above it.
      brNameById.put(68, "viewerType");
    }
  }
}
