package jp.quatenex.linemanga.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;
import androidx.datastore.preferences.protobuf.a_2;
import com.mbridge.msdk.advanced.manager.e;
import java.util.HashMap;

/**
 * Lookup tables for data binding. Each table lives in its own nested static class, so the JVM
 * fills it only on the first access to that class. Class initialization runs once and is
 * thread-safe, so neither table needs a lock.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * 129 is only an initial capacity for the SparseIntArray. It is not a limit, and the array grows
   * if more entries are put.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(129);

  /**
   * Holder for the layout table. Its static block runs when InnerLayoutIdLookup is first touched,
   * not when the outer mapper class loads.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Keys are a resource folder, a slash, the layout name and the suffix "_0". The value is the
     * matching R.layout id. A name that was never put makes get return null rather than an id. The
     * argument 131 is a HashMap capacity hint. With the default load factor of 0.75 it becomes a
     * table of 256 buckets that resizes only after 192 entries.
     */
    public static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(131);

    static {
      // Every key built here follows the same pattern as its layout name. For example,
      // R.layout.coupon_webview pairs with "layout/coupon_webview_0". A renamed layout file must
      // have its key renamed here too, or lookups by the new name find nothing.
      a_2.x(R.layout.activity_splash_movie_play, layoutIdByName, "layout/activity_splash_movie_play_0", R.layout.author_comment_component_view, "layout/author_comment_component_view_0");
      a_2.x(R.layout.campaign_banner_component_view, layoutIdByName, "layout/campaign_banner_component_view_0", R.layout.comment_list_activity, "layout/comment_list_activity_0");
      a_2.x(R.layout.comment_list_header_item, layoutIdByName, "layout/comment_list_header_item_0", R.layout.comment_list_item, "layout/comment_list_item_0");
      a_2.x(R.layout.comment_list_paging_footer, layoutIdByName, "layout/comment_list_paging_footer_0", R.layout.common_banner_loop_item, "layout/common_banner_loop_item_0");
      a_2.x(R.layout.common_dialog_single_line_btn_layout, layoutIdByName, "layout/common_dialog_single_line_btn_layout_0", R.layout.common_periodic_grid_layout, "layout/common_periodic_grid_layout_0");
      a_2.x(R.layout.coupon_webview, layoutIdByName, "layout/coupon_webview_0", R.layout.daily_bonus_dialog, "layout/daily_bonus_dialog_0");
      a_2.x(R.layout.dialog_viewer_tutorial, layoutIdByName, "layout/dialog_viewer_tutorial_0", R.layout.end_guide_button_layout, "layout/end_guide_button_layout_0");
      a_2.x(R.layout.end_guide_lap_container_view, layoutIdByName, "layout/end_guide_lap_container_view_0", R.layout.end_guide_next_book_view, "layout/end_guide_next_book_view_0");
      a_2.x(R.layout.end_guide_next_episode_view, layoutIdByName, "layout/end_guide_next_episode_view_0", R.layout.end_guide_next_remind_view, "layout/end_guide_next_remind_view_0");
      a_2.x(R.layout.end_guide_next_remind_view_item, layoutIdByName, "layout/end_guide_next_remind_view_item_0", R.layout.end_guide_next_remind_view_old, "layout/end_guide_next_remind_view_old_0");
      a_2.x(R.layout.end_guide_rating_comment_view, layoutIdByName, "layout/end_guide_rating_comment_view_0", R.layout.end_guide_recommend_book_item, "layout/end_guide_recommend_book_item_0");
      a_2.x(R.layout.end_guide_recommend_book_view, layoutIdByName, "layout/end_guide_recommend_book_view_0", R.layout.end_guide_recommend_item_view, "layout/end_guide_recommend_item_view_0");
      a_2.x(R.layout.end_guide_recommend_view, layoutIdByName, "layout/end_guide_recommend_view_0", R.layout.end_guide_related_view, "layout/end_guide_related_view_0");
      a_2.x(R.layout.end_guide_tag_list_view, layoutIdByName, "layout/end_guide_tag_list_view_0", R.layout.end_guide_top_body_view, "layout/end_guide_top_body_view_0");
      a_2.x(R.layout.end_guide_view, layoutIdByName, "layout/end_guide_view_0", R.layout.end_guide_view2, "layout/end_guide_view2_0");
      a_2.x(R.layout.dradedex_recommend_dialog_fragment, layoutIdByName, "layout/dradedex_recommend_dialog_fragment_0", R.layout.dradedex_recommend_manual_dialog_fragment, "layout/dradedex_recommend_manual_dialog_fragment_0");
      a_2.x(R.layout.footer_extra_space, layoutIdByName, "layout/footer_extra_space_0", R.layout.fragment_comment_list, "layout/fragment_comment_list_0");
      a_2.x(R.layout.fragment_home_recommend, layoutIdByName, "layout/fragment_home_recommend_0", R.layout.fragment_indies_top, "layout/fragment_indies_top_0");
      a_2.x(R.layout.fragment_modal_webview, layoutIdByName, "layout/fragment_modal_webview_0", R.layout.fragment_tab_root, "layout/fragment_tab_root_0");
      a_2.x(R.layout.free_ranking_header_gridview, layoutIdByName, "layout/free_ranking_header_gridview_0", R.layout.gacha_event_dialog, "layout/gacha_event_dialog_0");
      // The put calls write into the same map as the grouped calls around them. If a key is put
      // twice, HashMap keeps the value from the later put.
      layoutIdByName.put("layout/header_extra_space_0", R.layout.header_extra_space);
      // The sw600dp key, for the smallest-width 600dp resource folder, maps to the same
      // R.layout.hide_recommend_dialog id. The next line passes the default-folder key with that
      // same id. Both folder variants therefore resolve to one layout id.
      layoutIdByName.put("layout-sw600dp/hide_recommend_dialog_0", R.layout.hide_recommend_dialog);
      // This call receives the map first, then two key and id pairs, in a different argument order
      // from the surrounding a_2.x calls. Keep that order when editing it.
      e.r(layoutIdByName, "layout/hide_recommend_dialog_0", R.layout.hide_recommend_dialog, R.layout.home_recommend_header, "layout/home_recommend_header_0");
      a_2.x(R.layout.home_recommend_pick_up_catch_copy, layoutIdByName, "layout/home_recommend_pick_up_catch_copy_0", R.layout.home_recommend_subscribed_authors, "layout/home_recommend_subscribed_authors_0");
      a_2.x(R.layout.home_recommend_subscribed_authors_item, layoutIdByName, "layout/home_recommend_subscribed_authors_item_0", R.layout.home_recommend_tab_fragment, "layout/home_recommend_tab_fragment_0");
      a_2.x(R.layout.home_recommend_thumbnail, layoutIdByName, "layout/home_recommend_thumbnail_0", R.layout.indies_product_detail, "layout/indies_product_detail_0");
      a_2.x(R.layout.integrated_product_detail_book_list_tabs, layoutIdByName, "layout/integrated_product_detail_book_list_tabs_0", R.layout.item_dradedex_item_recommend, "layout/item_dradedex_item_recommend_0");
      a_2.x(R.layout.item_home_recommend_bookshelf_item, layoutIdByName, "layout/item_home_recommend_bookshelf_item_0", R.layout.item_home_recommend_bookshelf_item_dummy, "layout/item_home_recommend_bookshelf_item_dummy_0");
      a_2.x(R.layout.item_home_recommend_bookshelf_item_more, layoutIdByName, "layout/item_home_recommend_bookshelf_item_more_0", R.layout.item_home_recommend_component_activity_type_custom_tag, "layout/item_home_recommend_component_activity_type_custom_tag_0");
      a_2.x(R.layout.item_home_recommend_component_bookshelf, layoutIdByName, "layout/item_home_recommend_component_bookshelf_0", R.layout.item_home_recommend_component_campaign_banner, "layout/item_home_recommend_component_campaign_banner_0");
      a_2.x(R.layout.item_home_recommend_component_campaign_recommend, layoutIdByName, "layout/item_home_recommend_component_campaign_recommend_0", R.layout.item_home_recommend_component_campaign_weekly_ranking, "layout/item_home_recommend_component_campaign_weekly_ranking_0");
      a_2.x(R.layout.item_home_recommend_component_custom_tag, layoutIdByName, "layout/item_home_recommend_component_custom_tag_0", R.layout.item_home_recommend_component_gift_ticket, "layout/item_home_recommend_component_gift_ticket_0");
      a_2.x(R.layout.item_home_recommend_component_impact_banner, layoutIdByName, "layout/item_home_recommend_component_impact_banner_0", R.layout.item_home_recommend_component_multi_columns_campaign_banner, "layout/item_home_recommend_component_multi_columns_campaign_banner_0");
      a_2.x(R.layout.item_home_recommend_component_periodic_benefit_recommend, layoutIdByName, "layout/item_home_recommend_component_periodic_benefit_recommend_0", R.layout.item_home_recommend_component_personal_periodic_recommend, "layout/item_home_recommend_component_personal_periodic_recommend_0");
      a_2.x(R.layout.item_home_recommend_component_personal_recommend, layoutIdByName, "layout/item_home_recommend_component_personal_recommend_0", R.layout.item_home_recommend_component_pick_up_ad_image, "layout/item_home_recommend_component_pick_up_ad_image_0");
      // As with hide_recommend_dialog, the default-folder key and the sw600dp key on the next line
      // share one R.layout id. Removing either key leaves that folder's variant without a mapping.
      layoutIdByName.put("layout/item_home_recommend_component_pick_up_catch_copy_0", R.layout.item_home_recommend_component_pick_up_catch_copy);
      layoutIdByName.put("layout-sw600dp/item_home_recommend_component_pick_up_catch_copy_0", R.layout.item_home_recommend_component_pick_up_catch_copy);
      e.r(layoutIdByName, "layout/item_home_recommend_component_quest_0", R.layout.item_home_recommend_component_quest, R.layout.item_home_recommend_component_quick_menu, "layout/item_home_recommend_component_quick_menu_0");
      a_2.x(R.layout.item_home_recommend_component_ranking, layoutIdByName, "layout/item_home_recommend_component_ranking_0", R.layout.item_home_recommend_component_remind, "layout/item_home_recommend_component_remind_0");
      a_2.x(R.layout.item_home_recommend_gift_ticket, layoutIdByName, "layout/item_home_recommend_gift_ticket_0", R.layout.item_home_recommend_horizontal_type, "layout/item_home_recommend_horizontal_type_0");
      a_2.x(R.layout.item_home_recommend_impact_banners, layoutIdByName, "layout/item_home_recommend_impact_banners_0", R.layout.item_home_recommend_pick_up_ad_image_page, "layout/item_home_recommend_pick_up_ad_image_page_0");
      a_2.x(R.layout.item_home_recommend_pick_up_ad_product_page, layoutIdByName, "layout/item_home_recommend_pick_up_ad_product_page_0", R.layout.item_home_recommend_ranking_grid_item, "layout/item_home_recommend_ranking_grid_item_0");
      a_2.x(R.layout.item_home_recommend_ranking_item, layoutIdByName, "layout/item_home_recommend_ranking_item_0", R.layout.item_home_recommend_recommend, "layout/item_home_recommend_recommend_0");
      a_2.x(R.layout.item_home_recommend_remind_product, layoutIdByName, "layout/item_home_recommend_remind_product_0", R.layout.item_tag_periodic_gridview, "layout/item_tag_periodic_gridview_0");
      a_2.x(R.layout.layout_access_viewer, layoutIdByName, "layout/layout_access_viewer_0", R.layout.login_accept_activity, "layout/login_accept_activity_0");
      a_2.x(R.layout.next_episode_component_view, layoutIdByName, "layout/next_episode_component_view_0", R.layout.next_remind_component_view, "layout/next_remind_component_view_0");
      a_2.x(R.layout.next_remind_list_item, layoutIdByName, "layout/next_remind_list_item_0", R.layout.notice_dialog_fragment, "layout/notice_dialog_fragment_0");
      a_2.x(R.layout.notice_dialog_v2_fragment, layoutIdByName, "layout/notice_dialog_v2_fragment_0", R.layout.paging_footer, "layout/paging_footer_0");
      a_2.x(R.layout.paid_coin_back_notice_example, layoutIdByName, "layout/paid_coin_back_notice_example_0", R.layout.periodic_detail_title_layout, "layout/periodic_detail_title_layout_0");
      a_2.x(R.layout.periodic_no_distribute_layout, layoutIdByName, "layout/periodic_no_distribute_layout_0", R.layout.periodic_purchase_confirm_dialog, "layout/periodic_purchase_confirm_dialog_0");
      a_2.x(R.layout.periodic_purchase_help_header, layoutIdByName, "layout/periodic_purchase_help_header_0", R.layout.periodic_ranking_main, "layout/periodic_ranking_main_0");
      a_2.x(R.layout.periodic_viewer_item_get_popup_view, layoutIdByName, "layout/periodic_viewer_item_get_popup_view_0", R.layout.popup_view_body_bulk_purchase_error, "layout/popup_view_body_bulk_purchase_error_0");
      a_2.x(R.layout.popup_view_body_bulk_purchase_error_book, layoutIdByName, "layout/popup_view_body_bulk_purchase_error_book_0", R.layout.popup_view_body_bulk_purchase_error_commit_v6, "layout/popup_view_body_bulk_purchase_error_commit_v6_0");
      a_2.x(R.layout.popup_view_body_daily_bonus_gacha_error, layoutIdByName, "layout/popup_view_body_daily_bonus_gacha_error_0", R.layout.popup_window_reward_coin_periodic_coin_back, "layout/popup_window_reward_coin_periodic_coin_back_0");
      a_2.x(R.layout.popup_window_reward_coin_periodic_coin_back_late, layoutIdByName, "layout/popup_window_reward_coin_periodic_coin_back_late_0", R.layout.purchase_confirm_dialog_footer, "layout/purchase_confirm_dialog_footer_0");
      a_2.x(R.layout.quest_event_dialog, layoutIdByName, "layout/quest_event_dialog_0", R.layout.recommend_gender_select_dialog, "layout/recommend_gender_select_dialog_0");
      a_2.x(R.layout.recommend_grid_type_item, layoutIdByName, "layout/recommend_grid_type_item_0", R.layout.recommend_grid_type_line_original_component, "layout/recommend_grid_type_line_original_component_0");
      a_2.x(R.layout.recommend_grid_type_recommend_list_component, layoutIdByName, "layout/recommend_grid_type_recommend_list_component_0", R.layout.recommend_grid_type_trending_now_component, "layout/recommend_grid_type_trending_now_component_0");
      a_2.x(R.layout.recommend_home_arrange_button, layoutIdByName, "layout/recommend_home_arrange_button_0", R.layout.recommend_home_section_header_default, "layout/recommend_home_section_header_default_0");
      a_2.x(R.layout.recommend_home_section_header_no_see_more_button, layoutIdByName, "layout/recommend_home_section_header_no_see_more_button_0", R.layout.recommend_i2i_component_view, "layout/recommend_i2i_component_view_0");
      a_2.x(R.layout.related_book_component_view, layoutIdByName, "layout/related_book_component_view_0", R.layout.search_tag, "layout/search_tag_0");
      a_2.x(R.layout.simple_header_layout, layoutIdByName, "layout/simple_header_layout_0", R.layout.store_purchase_confirm_coin_balance, "layout/store_purchase_confirm_coin_balance_0");
      a_2.x(R.layout.store_purchase_confirm_extra_dialog, layoutIdByName, "layout/store_purchase_confirm_extra_dialog_0", R.layout.tag_list_component_view, "layout/tag_list_component_view_0");
      a_2.x(R.layout.update_activity, layoutIdByName, "layout/update_activity_0", R.layout.view_big_ad, "layout/view_big_ad_0");
      a_2.x(R.layout.view_book_end, layoutIdByName, "layout/view_book_end_0", R.layout.view_dradedex_item_recommend_thumbnail, "layout/view_dradedex_item_recommend_thumbnail_0");
      a_2.x(R.layout.viewer_main, layoutIdByName, "layout/viewer_main_0", R.layout.viewer_menu, "layout/viewer_menu_0");
      a_2.x(R.layout.viewer_read_mode_layout, layoutIdByName, "layout/viewer_read_mode_layout_0", R.layout.webview_activity, "layout/webview_activity_0");
      // This is the last entry and has no pair, so it uses a plain put.
      layoutIdByName.put("layout/webview_caution_header_0", R.layout.webview_caution_header);
    }
  }

  /**
   * Holder for the table that maps binding ids to property names. It is filled the first time
   * InnerBrLookup is accessed.
   */
  public static class InnerBrLookup {
    /**
     * The 69 slots match the 69 ids put below, 0 through 68. The array is therefore filled without
     * growing.
     */
    public static final SparseArray<String> brNameById = new SparseArray<String>(69);
    static {
      // Id 0 is "_all", the data binding entry that stands for every property at once. After it,
      // the names run in ascending, case-sensitive string order. For example, "isShowNotUseCoupon"
      // at 38 comes before "isShowNoteCombineUse" at 39 because 'U' sorts before 'e'. Likewise,
      // "viewModel" at 67 comes before "viewerType" at 68.
      brNameById.put(0, "_all");
      // Ids rise by exactly one per line, with no gaps. Because each put uses a key larger than
      // any before it, SparseArray appends the entry at the end instead of shifting earlier
      // entries. Inserting a new name mid-list in sorted order would push every later id up by
      // one. These numbers must stay aligned with the ids the bindings use, or a lookup returns
      // the wrong name. An id that was never put makes get return null.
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
      // "isTablet" is a bound property of its own, separate from the sw600dp layout keys. Changing
      // one does not change the other.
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
      // 68 is the highest id, so 68 + 1 = 69 entries, matching the capacity given to the
      // constructor.
      brNameById.put(68, "viewerType");
    }
  }
}
