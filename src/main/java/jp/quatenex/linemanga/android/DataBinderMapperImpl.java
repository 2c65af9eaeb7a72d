package jp.quatenex.linemanga.android;

import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;

/**
 * Binding mapper whose only shown state is a static table from layout resource id to binding
 * layout index. The table is filled once, when the class is initialized, so it is complete before
 * any code can read it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps each layout resource id to its data binding layout index.
    public static final SparseIntArray layoutIds = new SparseIntArray(129);

    static {
        // Indices run from 1 to 129 in the alphabetical order of the layout names, with no gaps
        // and no repeats. SparseIntArray.get returns 0 for a key it does not hold, so starting at
        // 1 keeps an unmapped layout distinct from every mapped one. Two layouts sharing a number
        // could not be told apart by anything that reads the index. Putting a new layout in its
        // alphabetical place shifts every later number by one. For example, a name sorting between
        // comment_list_item and comment_list_paging_footer would take 7 and push paging_footer to
        // 8. Any code that relies on these numbers has to change with them. SparseIntArray keeps
        // its keys sorted by resource id, not by name. Some of these puts may therefore insert
        // into the middle of the array and move later entries. With 129 entries that cost is small
        // and happens only once. If the same resource id is put twice, the later value silently
        // replaces the earlier one.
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
        layoutIds.put(R.layout.popup_view_body_bulk_purchase_error, 98);
        layoutIds.put(R.layout.popup_view_body_bulk_purchase_error_book, 99);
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
        layoutIds.put(R.layout.viewer_main, 125);
        layoutIds.put(R.layout.viewer_menu, 126);
        layoutIds.put(R.layout.viewer_read_mode_layout, 127);
        layoutIds.put(R.layout.webview_activity, 128);
        // This is the 129th entry, which matches the initial capacity given to the SparseIntArray.
        // The array therefore never has to grow while it is being filled. Adding a 130th layout
        // still works, but the array will grow to hold it.
        layoutIds.put(R.layout.webview_caution_header, 129);
    }
}
