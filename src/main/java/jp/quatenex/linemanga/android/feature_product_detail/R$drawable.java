/*
 * Declares a table of named int constants, one per drawable name, with no methods, no instance
 * state and no behaviour of its own. Each field is a public static final int set from a literal,
 * so it is a compile-time constant that javac copies into every class that reads it. Other code
 * picks a value only by field name. In the order shown, the values rise from 2131230772 to
 * 2131232248 with gaps between some of them, so no two names share a value. The declaration is the
 * only thing that ties a name to its number.
 */
package jp.quatenex.linemanga.android.feature_product_detail;

/**
 * Final, so it cannot be subclassed, and every member is static, so an instance would carry
 * nothing. The dollar sign is an ordinary identifier character here, so the class is named
 * R$drawable in full. Because each field is a constant expression, it can serve as a switch case
 * label. Changing a value here does not reach classes already compiled against the old one until
 * they are rebuilt, because javac inlines the number at each use.
 */
public final class R$drawable {
    /**
     * Lowest value in the table. The run that starts here climbs by exactly one per name, for 79
     * names, ending at abc_vector_test = 2131230850, which is 78 above this 2131230772.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230772;
    public static final int abc_action_bar_item_background_material = 2131230773;
    public static final int abc_btn_borderless_material = 2131230774;
    public static final int abc_btn_check_material = 2131230775;
    public static final int abc_btn_check_material_anim = 2131230776;
    /**
     * The digits 000 and 015 belong only to the names. The values are 2131230777 and 2131230778,
     * one apart, and the digits play no part in them.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230777;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230778;
    public static final int abc_btn_colored_material = 2131230779;
    public static final int abc_btn_default_mtrl_shape = 2131230780;
    public static final int abc_btn_radio_material = 2131230781;
    public static final int abc_btn_radio_material_anim = 2131230782;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230783;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230784;
    /**
     * Same as the check pair above: the suffixes 00001 and 00012 sit beside values 2131230785 and
     * 2131230786, which differ by one, not eleven.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230785;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230786;
    public static final int abc_cab_background_internal_bg = 2131230787;
    public static final int abc_cab_background_top_material = 2131230788;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230789;
    public static final int abc_control_background_material = 2131230790;
    public static final int abc_dialog_material_background = 2131230791;
    public static final int abc_edit_text_material = 2131230792;
    public static final int abc_ic_ab_back_material = 2131230793;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230794;
    public static final int abc_ic_clear_material = 2131230795;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230796;
    public static final int abc_ic_go_search_api_material = 2131230797;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230798;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230799;
    public static final int abc_ic_menu_overflow_material = 2131230800;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230801;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230802;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230803;
    public static final int abc_ic_search_api_material = 2131230804;
    public static final int abc_ic_voice_search_api_material = 2131230805;
    public static final int abc_item_background_holo_dark = 2131230806;
    public static final int abc_item_background_holo_light = 2131230807;
    public static final int abc_list_divider_material = 2131230808;
    public static final int abc_list_divider_mtrl_alpha = 2131230809;
    public static final int abc_list_focused_holo = 2131230810;
    public static final int abc_list_longpressed_holo = 2131230811;
    public static final int abc_list_pressed_holo_dark = 2131230812;
    public static final int abc_list_pressed_holo_light = 2131230813;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230814;
    public static final int abc_list_selector_background_transition_holo_light = 2131230815;
    public static final int abc_list_selector_disabled_holo_dark = 2131230816;
    public static final int abc_list_selector_disabled_holo_light = 2131230817;
    public static final int abc_list_selector_holo_dark = 2131230818;
    public static final int abc_list_selector_holo_light = 2131230819;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230820;
    public static final int abc_popup_background_mtrl_mult = 2131230821;
    public static final int abc_ratingbar_indicator_material = 2131230822;
    public static final int abc_ratingbar_material = 2131230823;
    public static final int abc_ratingbar_small_material = 2131230824;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230825;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230826;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230827;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230828;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230829;
    public static final int abc_seekbar_thumb_material = 2131230830;
    public static final int abc_seekbar_tick_mark_material = 2131230831;
    public static final int abc_seekbar_track_material = 2131230832;
    public static final int abc_spinner_mtrl_am_alpha = 2131230833;
    public static final int abc_spinner_textfield_background_material = 2131230834;
    public static final int abc_star_black_48dp = 2131230835;
    public static final int abc_star_half_black_48dp = 2131230836;
    public static final int abc_switch_thumb_material = 2131230837;
    public static final int abc_switch_track_mtrl_alpha = 2131230838;
    public static final int abc_tab_indicator_material = 2131230839;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230840;
    public static final int abc_text_cursor_material = 2131230841;
    public static final int abc_text_select_handle_left_mtrl = 2131230842;
    public static final int abc_text_select_handle_middle_mtrl = 2131230843;
    public static final int abc_text_select_handle_right_mtrl = 2131230844;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230845;
    public static final int abc_textfield_default_mtrl_alpha = 2131230846;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230847;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230848;
    public static final int abc_textfield_search_material = 2131230849;
    /**
     * Ends the first unbroken run. The next value, adaptive_system = 2131230853, is three higher,
     * so an ID cannot be found by adding one to its neighbour.
     */
    public static final int abc_vector_test = 2131230850;
    public static final int adaptive_system = 2131230853;
    public static final int advance_video_reword_balloon_tail = 2131230857;
    public static final int android13_campaign_negative_bubble_bg = 2131230864;
    /**
     * Sits 55 above android13_campaign_negative_bubble_bg = 2131230864. Jumps like this recur all
     * through the table, so only the declared value can be relied on.
     */
    public static final int avd_hide_password = 2131230919;
    public static final int avd_show_password = 2131230920;
    public static final int background_splash = 2131230922;
    public static final int badge_unread_count = 2131230923;
    public static final int bg_btn_offerwall_button = 2131230924;
    public static final int bg_btn_radius_2 = 2131230925;
    public static final int bg_coupon_selector = 2131230926;
    public static final int bg_coupon_selector_popup = 2131230927;
    public static final int bg_end_guide_advance_video_reword_balloon = 2131230928;
    public static final int bg_end_guide_coupon_balloon = 2131230929;
    public static final int bg_personal_recommend_subtitle = 2131230930;
    public static final int bm_layer_oval = 2131230931;
    public static final int bonus_coin_notification_arrow = 2131230932;
    public static final int book_detail_create_review_button_bg = 2131230933;
    /**
     * bookmark_off and bookmark_on hold adjacent values, 2131230934 and 2131230935. Adjacent pairs
     * like this come from the ordering, not from any rule that the code enforces.
     */
    public static final int bookmark_off = 2131230934;
    public static final int bookmark_on = 2131230935;
    public static final int bt_like_off = 2131230936;
    public static final int bt_like_on = 2131230937;
    public static final int bt_more = 2131230938;
    public static final int bt_share = 2131230939;
    public static final int btn_checkbox_checked_mtrl = 2131230940;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230941;
    public static final int btn_checkbox_unchecked_mtrl = 2131230942;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230943;
    /**
     * Four above btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230943. Values 2131230944
     * through 2131230946 belong to no name in this table.
     */
    public static final int btn_notice_popup_close = 2131230947;
    public static final int btn_radio_off_mtrl = 2131230948;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230949;
    public static final int btn_radio_on_mtrl = 2131230950;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230951;
    /**
     * From here, bulk_purchase_campaign_balloon_red_bottom through
     * bulk_purchase_reward_coin_balloon_text_bg run unbroken from 2131230952 to 2131230957.
     */
    public static final int bulk_purchase_campaign_balloon_red_bottom = 2131230952;
    public static final int bulk_purchase_check = 2131230953;
    public static final int bulk_purchase_check_off = 2131230954;
    public static final int bulk_purchase_check_on = 2131230955;
    public static final int bulk_purchase_notice_bar_next = 2131230956;
    public static final int bulk_purchase_reward_coin_balloon_text_bg = 2131230957;
    /**
     * Eleven above bulk_purchase_reward_coin_balloon_text_bg = 2131230957. From here to
     * comment_profile_none_small = 2131230980, the 13 values run without a gap.
     */
    public static final int campaign_banner_thumbnail_wide = 2131230968;
    public static final int campaign_bubble_bg = 2131230969;
    public static final int campaign_bubble_bottom = 2131230970;
    public static final int charge_boost_floating_shadow = 2131230971;
    public static final int charge_help_popup_icon = 2131230972;
    public static final int check_off = 2131230973;
    public static final int check_on = 2131230974;
    public static final int chevron = 2131230975;
    public static final int chevron_bm_bar = 2131230976;
    public static final int chevron_bm_bar_drop = 2131230977;
    public static final int coin_tiny2 = 2131230978;
    public static final int comment_profile_mask1 = 2131230979;
    public static final int comment_profile_none_small = 2131230980;
    /**
     * Five above comment_profile_none_small = 2131230980. The 20 names from here to
     * common_google_signin_btn_text_light_normal_background take the unbroken run 2131230985 to
     * 2131231004.
     */
    public static final int common_dialog_check_box = 2131230985;
    public static final int common_full_open_on_phone = 2131230986;
    public static final int common_google_signin_btn_icon_dark = 2131230987;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230988;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230989;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230990;
    public static final int common_google_signin_btn_icon_disabled = 2131230991;
    public static final int common_google_signin_btn_icon_light = 2131230992;
    public static final int common_google_signin_btn_icon_light_focused = 2131230993;
    public static final int common_google_signin_btn_icon_light_normal = 2131230994;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230995;
    public static final int common_google_signin_btn_text_dark = 2131230996;
    public static final int common_google_signin_btn_text_dark_focused = 2131230997;
    public static final int common_google_signin_btn_text_dark_normal = 2131230998;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230999;
    public static final int common_google_signin_btn_text_disabled = 2131231000;
    public static final int common_google_signin_btn_text_light = 2131231001;
    public static final int common_google_signin_btn_text_light_focused = 2131231002;
    public static final int common_google_signin_btn_text_light_normal = 2131231003;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231004;
    /**
     * Twenty-three above the previous value, 2131231004. The next name, container_error_snackbar,
     * jumps again to 2131231030.
     */
    public static final int common_icon_chevron = 2131231027;
    /**
     * Starts an unbroken run of 20 values, from 2131231030 up to dot = 2131231049.
     */
    public static final int container_error_snackbar = 2131231030;
    public static final int coupon_balloon_tail_bordered = 2131231031;
    public static final int coupon_balloon_tail_h25 = 2131231032;
    public static final int coupon_balloon_tail_h35 = 2131231033;
    public static final int coupon_balloon_tail_h40 = 2131231034;
    public static final int coupon_balloon_tail_h53 = 2131231035;
    public static final int daily_bonus_gacha_floating_bg = 2131231036;
    public static final int daily_bonus_gacha_floating_shadow = 2131231037;
    public static final int daily_bonus_gacha_label = 2131231038;
    public static final int default_banner = 2131231039;
    public static final int default_pick_up_ad_image = 2131231040;
    public static final int delete40_btn = 2131231041;
    public static final int design_fab_background = 2131231042;
    public static final int design_ic_visibility = 2131231043;
    public static final int design_ic_visibility_off = 2131231044;
    public static final int design_password_eye = 2131231045;
    public static final int design_snackbar_background = 2131231046;
    public static final int detail_product_round_border_black = 2131231047;
    public static final int directioniconnotice_v2 = 2131231048;
    public static final int dot = 2131231049;
    /**
     * Five above dot = 2131231049. From here to episode_alarm_on = 2131231069, the 16 values run
     * without a gap.
     */
    public static final int edit_text_cursor_green = 2131231054;
    public static final int end_guide_coupon_balloon_tail = 2131231055;
    public static final int end_guide_next_book_thumbnail_border = 2131231056;
    public static final int end_guide_next_episode_bg = 2131231057;
    public static final int end_guide_next_episode_fg = 2131231058;
    public static final int end_guide_next_episode_thumbnail_bg = 2131231059;
    public static final int end_guide_related_rating_star_off = 2131231060;
    public static final int end_guide_related_rating_star_on = 2131231061;
    public static final int end_guide_thumbnail_border = 2131231062;
    public static final int end_guide_thumbnail_border_1dp = 2131231063;
    /**
     * The value 2131231064 follows end_guide_thumbnail_border_1dp = 2131231063 directly, even
     * though this name sorts before the end_guide names. Value order here does not match
     * alphabetical name order, so neither one can be used to locate the other.
     */
    public static final int dradedex_btn_bg = 2131231064;
    public static final int dradedex_next_book_bg = 2131231065;
    public static final int dradedex_next_book_bulk_purchase_bg = 2131231066;
    public static final int dradedex_recommend_dialog_read_now_btn_bg = 2131231067;
    public static final int episode_alarm_off = 2131231068;
    public static final int episode_alarm_on = 2131231069;
    /**
     * Jumps 102 above episode_alarm_on = 2131231069. The free_ names that follow take 2131231171
     * to 2131231182 without a gap.
     */
    public static final int free_list_item_campaign_bg = 2131231171;
    public static final int free_list_item_tag_bg = 2131231172;
    public static final int free_list_item_up_bg = 2131231173;
    public static final int free_mark_bm_bar = 2131231174;
    public static final int free_mark_bm_bar_dimmed = 2131231175;
    public static final int free_mark_bottom_component = 2131231176;
    public static final int free_mark_end_guide = 2131231177;
    public static final int free_mark_integrated = 2131231178;
    public static final int free_mark_integrated_dimmed = 2131231179;
    public static final int free_mark_periodic = 2131231180;
    public static final int free_mark_periodic_small = 2131231181;
    public static final int free_mark_recommend = 2131231182;
    /**
     * One gap each side: free_mark_recommend = 2131231182 is two below, and
     * genkaitoppa_tooltip_tail, the next name, is four above at 2131231188.
     */
    public static final int gacha_machine = 2131231184;
    public static final int genkaitoppa_tooltip_tail = 2131231188;
    /**
     * Ninety-six above genkaitoppa_tooltip_tail = 2131231188, the widest jump among these early
     * names.
     */
    public static final int gift_ticket_bullet_icon = 2131231284;
    public static final int gift_ticket_popup_x_mark = 2131231285;
    public static final int googleg_disabled_color_18 = 2131231286;
    public static final int googleg_standard_color_18 = 2131231287;
    /**
     * Two above googleg_standard_color_18 = 2131231287. The value 2131231288 belongs to no name
     * here.
     */
    public static final int home_free_cell_bg_read_mask_all = 2131231289;
    public static final int home_recommend_big_daily_free_icon = 2131231290;
    public static final int home_recommend_big_zero_pass_icon = 2131231291;
    public static final int home_recommend_component_gift_ticket_title_icon = 2131231292;
    public static final int home_recommend_daily_free = 2131231293;
    public static final int home_recommend_daily_free_icon = 2131231294;
    public static final int home_recommend_delete_h13 = 2131231295;
    public static final int home_recommend_delete_icon = 2131231296;
    public static final int home_recommend_header_my_btn_selector = 2131231297;
    public static final int home_recommend_icon_twinkle = 2131231298;
    public static final int home_recommend_quick_menu_badge_bg = 2131231299;
    public static final int home_recommend_subscribe_button = 2131231300;
    public static final int home_recommend_subscribed_authors_border = 2131231301;
    public static final int home_recommend_subscribed_thumb_border = 2131231302;
    public static final int home_recommend_zero_pass_icon = 2131231303;
    public static final int home_store_default_thumbnail = 2131231304;
    public static final int home_tab_scroll_under_bar_selector = 2131231305;
    public static final int home_tab_under_bar_selector = 2131231306;
    /**
     * Thirty-two above home_tab_under_bar_selector = 2131231306. Just after this, ic_call_answer
     * jumps again, from 2131231339 to 2131231346.
     */
    public static final int ic_advanced_release = 2131231338;
    public static final int ic_arrow_back_black_24 = 2131231339;
    public static final int ic_call_answer = 2131231346;
    public static final int ic_call_answer_low = 2131231347;
    public static final int ic_call_answer_video = 2131231348;
    public static final int ic_call_answer_video_low = 2131231349;
    public static final int ic_call_decline = 2131231350;
    public static final int ic_call_decline_low = 2131231351;
    /**
     * Two above ic_call_decline_low = 2131231351. 2131231352 is unused in this table.
     */
    public static final int ic_clear_black_24 = 2131231353;
    public static final int ic_clock_black_24dp = 2131231354;
    public static final int ic_coin_12_x_12 = 2131231355;
    public static final int ic_daily_lottery = 2131231356;
    public static final int ic_detail_list_free_coin = 2131231357;
    public static final int ic_detail_list_like = 2131231358;
    public static final int ic_detail_list_like_dimmed = 2131231359;
    public static final int ic_detail_list_preview = 2131231360;
    public static final int ic_detail_list_read_mark = 2131231361;
    public static final int ic_detail_list_store_coin = 2131231362;
    public static final int ic_detail_list_video = 2131231363;
    public static final int ic_detail_volume_up_periodic = 2131231364;
    public static final int ic_detail_volume_up_store = 2131231365;
    public static final int ic_home_recommend_bookshelf_item_more = 2131231367;
    public static final int ic_icon_aos_text_button_chevron = 2131231368;
    public static final int ic_icon_badge_free_17_x_17_corner = 2131231369;
    public static final int ic_icon_bar_arrow = 2131231370;
    public static final int ic_icon_bar_arrow2 = 2131231371;
    public static final int ic_icon_charge_boost = 2131231372;
    /**
     * Two above ic_icon_charge_boost = 2131231372, so 2131231373 belongs to no name here even
     * though the two names look related.
     */
    public static final int ic_icon_charge_boost_item = 2131231374;
    public static final int ic_icon_charge_boost_item_chevron_with_spacing = 2131231375;
    /**
     * The four minus and plus button names that start here take 2131231376 through 2131231379, in
     * the order listed: minus default, minus dimmed, plus default, plus dimmed.
     */
    public static final int ic_icon_charge_boost_using_number_set_button_minus_default = 2131231376;
    public static final int ic_icon_charge_boost_using_number_set_button_minus_dimmed = 2131231377;
    public static final int ic_icon_charge_boost_using_number_set_button_plus_default = 2131231378;
    public static final int ic_icon_charge_boost_using_number_set_button_plus_dimmed = 2131231379;
    public static final int ic_icon_close = 2131231380;
    public static final int ic_icon_cm = 2131231381;
    public static final int ic_icon_cm_h35 = 2131231382;
    public static final int ic_icon_recommend_pull_down = 2131231383;
    public static final int ic_icon_search_clear = 2131231384;
    /**
     * Two above ic_icon_search_clear = 2131231384. 2131231385 is unused in this table.
     */
    public static final int ic_icon_search_placeholder = 2131231386;
    public static final int ic_icon_search_title_section_chevron = 2131231387;
    public static final int ic_keyboard_black_24dp = 2131231388;
    public static final int ic_launcher = 2131231389;
    /**
     * Three above ic_launcher = 2131231389. The values 2131231390 and 2131231391 belong to no name
     * here.
     */
    public static final int ic_logo_splash = 2131231392;
    public static final int ic_m3_chip_check = 2131231393;
    public static final int ic_m3_chip_checked_circle = 2131231394;
    public static final int ic_m3_chip_close = 2131231395;
    public static final int ic_mtrl_checked_circle = 2131231396;
    public static final int ic_mtrl_chip_checked_black = 2131231397;
    public static final int ic_mtrl_chip_checked_circle = 2131231398;
    public static final int ic_mtrl_chip_close_circle = 2131231399;
    public static final int ic_notice_close = 2131231400;
    public static final int ic_popup_coin = 2131231401;
    public static final int ic_quest = 2131231402;
    public static final int ic_quick_menu_coupon_new_badge_still = 2131231403;
    public static final int ic_quick_menu_coupon_still = 2131231404;
    public static final int ic_quick_menu_gift = 2131231405;
    public static final int ic_quick_menu_new = 2131231406;
    public static final int ic_quick_menu_ranking = 2131231407;
    public static final int ic_quick_menu_zero_pass = 2131231408;
    /**
     * Two above ic_quick_menu_zero_pass = 2131231408. The next entry, icon2_status_campaign_h13,
     * skips again, to 2131231412.
     */
    public static final int ic_search_black_24 = 2131231410;
    public static final int icon2_status_campaign_h13 = 2131231412;
    public static final int icon_arrow_6 = 2131231413;
    public static final int icon_arrow_bottom = 2131231414;
    public static final int icon_arrow_h16 = 2131231415;
    /**
     * Two above icon_arrow_h16 = 2131231415. From here, 25 values run unbroken to icon_check_14 =
     * 2131231441.
     */
    public static final int icon_badge_campaign_serial = 2131231417;
    public static final int icon_badge_campaign_store = 2131231418;
    public static final int icon_badge_new = 2131231419;
    public static final int icon_badge_up = 2131231420;
    public static final int icon_badge_up_book = 2131231421;
    public static final int icon_badge_up_book_15_x_13 = 2131231422;
    public static final int icon_badge_up_new_13_x_13 = 2131231423;
    public static final int icon_badge_up_progressive_15_x_13 = 2131231424;
    public static final int icon_bar_add_favorite = 2131231425;
    public static final int icon_bar_add_favorite_complete = 2131231426;
    public static final int icon_bar_add_favorite_complete_remind = 2131231427;
    public static final int icon_bar_add_favorite_remind = 2131231428;
    public static final int icon_bar_arrow = 2131231429;
    public static final int icon_bar_notification_off = 2131231430;
    public static final int icon_bar_notification_on = 2131231431;
    public static final int icon_bar_share_android = 2131231432;
    public static final int icon_best_badge = 2131231433;
    public static final int icon_bookshelf_new_book_badge = 2131231434;
    public static final int icon_bookshelf_new_periodic_book_badge = 2131231435;
    public static final int icon_bookshelf_original = 2131231436;
    public static final int icon_bookshelf_recommend_retry = 2131231437;
    public static final int icon_charge_boost_floating = 2131231438;
    public static final int icon_charge_mask = 2131231439;
    public static final int icon_charge_over_mask = 2131231440;
    public static final int icon_check_14 = 2131231441;
    public static final int icon_check_box_off = 2131231443;
    public static final int icon_chevron = 2131231444;
    public static final int icon_chevron_down_8 = 2131231446;
    public static final int icon_chevron_h12 = 2131231447;
    public static final int icon_chevron_h12_dynamic_color = 2131231448;
    public static final int icon_chevron_h8 = 2131231449;
    public static final int icon_chevron_h8_purple = 2131231450;
    public static final int icon_chevron_old = 2131231451;
    public static final int icon_chevron_up_8 = 2131231452;
    public static final int icon_close_24 = 2131231453;
    /**
     * Two above icon_close_24 = 2131231453. The coin and comment names just after this skip
     * 2131231458 and 2131231460 as well.
     */
    public static final int icon_coin_20 = 2131231455;
    public static final int icon_coin_h24 = 2131231456;
    public static final int icon_coin_middle = 2131231457;
    public static final int icon_coin_w_middle = 2131231459;
    public static final int icon_comment_large = 2131231461;
    public static final int icon_coupon = 2131231462;
    public static final int icon_coupon_h14 = 2131231463;
    public static final int icon_coupon_notice_label = 2131231464;
    public static final int icon_deals = 2131231465;
    public static final int icon_download_delete = 2131231466;
    public static final int icon_download_pause = 2131231467;
    public static final int icon_download_retry = 2131231468;
    public static final int icon_download_start = 2131231469;
    public static final int icon_edit = 2131231470;
    public static final int icon_facebook_active = 2131231471;
    public static final int icon_facebook_inactive = 2131231472;
    public static final int icon_free_list_coin = 2131231473;
    public static final int icon_free_listing = 2131231474;
    public static final int icon_genkaitoppa_banner = 2131231475;
    public static final int icon_gift_ticket_bm_bar = 2131231476;
    public static final int icon_gift_ticket_list = 2131231477;
    public static final int icon_gift_ticket_popup = 2131231478;
    public static final int icon_heart_large2_on = 2131231479;
    public static final int icon_heart_large_on = 2131231480;
    public static final int icon_heart_small_off = 2131231481;
    public static final int icon_heart_small_on = 2131231482;
    public static final int icon_home_active = 2131231483;
    public static final int icon_home_inactive = 2131231484;
    public static final int icon_image_viewer_close = 2131231485;
    public static final int icon_info_36 = 2131231486;
    public static final int icon_info_gray = 2131231487;
    public static final int icon_like_off = 2131231488;
    public static final int icon_like_on = 2131231489;
    public static final int icon_line_active = 2131231490;
    public static final int icon_line_inactive = 2131231491;
    public static final int icon_more_h13 = 2131231492;
    public static final int icon_new_badge = 2131231493;
    public static final int icon_newbadge_small = 2131231494;
    public static final int icon_notice = 2131231495;
    public static final int icon_original = 2131231496;
    public static final int icon_original_48_x_10 = 2131231497;
    public static final int icon_original_big = 2131231498;
    public static final int icon_original_small = 2131231499;
    public static final int icon_purchase_detail_book_header_home_disabled = 2131231500;
    public static final int icon_purchase_detail_book_header_home_enabled = 2131231501;
    public static final int icon_purchase_detail_book_header_list_disabled = 2131231502;
    public static final int icon_purchase_detail_book_header_list_enabled = 2131231503;
    /**
     * Starts 25 rank names, from 2131231504 to icon_rank_9 = 2131231528, with no gap. They are
     * ordered as text, so icon_rank_10 through icon_rank_19 come straight after icon_rank_1.
     */
    public static final int icon_rank_1 = 2131231504;
    public static final int icon_rank_10 = 2131231505;
    public static final int icon_rank_11 = 2131231506;
    public static final int icon_rank_12 = 2131231507;
    public static final int icon_rank_13 = 2131231508;
    public static final int icon_rank_14 = 2131231509;
    public static final int icon_rank_15 = 2131231510;
    public static final int icon_rank_16 = 2131231511;
    public static final int icon_rank_17 = 2131231512;
    public static final int icon_rank_18 = 2131231513;
    public static final int icon_rank_19 = 2131231514;
    /**
     * Eleven above icon_rank_1 because the ten two-digit names sit between them. The digit in a
     * name is not an offset: icon_rank_3 is 2131231522, not icon_rank_1 plus 2.
     */
    public static final int icon_rank_2 = 2131231515;
    public static final int icon_rank_20 = 2131231516;
    public static final int icon_rank_21 = 2131231517;
    public static final int icon_rank_22 = 2131231518;
    public static final int icon_rank_23 = 2131231519;
    public static final int icon_rank_24 = 2131231520;
    public static final int icon_rank_25 = 2131231521;
    public static final int icon_rank_3 = 2131231522;
    public static final int icon_rank_4 = 2131231523;
    public static final int icon_rank_5 = 2131231524;
    public static final int icon_rank_6 = 2131231525;
    public static final int icon_rank_7 = 2131231526;
    public static final int icon_rank_8 = 2131231527;
    public static final int icon_rank_9 = 2131231528;
    /**
     * icon_rank_down = 2131231529 and icon_rank_up = 2131231560 bracket the grid and number runs.
     * The whole stretch from icon_rank_1 through icon_rank_up has no gap.
     */
    public static final int icon_rank_down = 2131231529;
    /**
     * Starts 20 grid names, from 2131231530 to icon_rank_grid_9 = 2131231549, ordered as text like
     * the rank run above. icon_rank_grid_2 is 2131231541, eleven past icon_rank_grid_1, and
     * icon_rank_grid_20 follows it at 2131231542.
     */
    public static final int icon_rank_grid_1 = 2131231530;
    public static final int icon_rank_grid_10 = 2131231531;
    public static final int icon_rank_grid_11 = 2131231532;
    public static final int icon_rank_grid_12 = 2131231533;
    public static final int icon_rank_grid_13 = 2131231534;
    public static final int icon_rank_grid_14 = 2131231535;
    public static final int icon_rank_grid_15 = 2131231536;
    public static final int icon_rank_grid_16 = 2131231537;
    public static final int icon_rank_grid_17 = 2131231538;
    public static final int icon_rank_grid_18 = 2131231539;
    public static final int icon_rank_grid_19 = 2131231540;
    public static final int icon_rank_grid_2 = 2131231541;
    public static final int icon_rank_grid_20 = 2131231542;
    public static final int icon_rank_grid_3 = 2131231543;
    public static final int icon_rank_grid_4 = 2131231544;
    public static final int icon_rank_grid_5 = 2131231545;
    public static final int icon_rank_grid_6 = 2131231546;
    public static final int icon_rank_grid_7 = 2131231547;
    public static final int icon_rank_grid_8 = 2131231548;
    public static final int icon_rank_grid_9 = 2131231549;
    /**
     * Unlike the two rank runs above, these ten names are ordered by their digit. Each one equals
     * 2131231550 plus that digit, so icon_rank_number_7 = 2131231557, but the pattern holds only
     * inside this run.
     */
    public static final int icon_rank_number_0 = 2131231550;
    public static final int icon_rank_number_1 = 2131231551;
    public static final int icon_rank_number_2 = 2131231552;
    public static final int icon_rank_number_3 = 2131231553;
    public static final int icon_rank_number_4 = 2131231554;
    public static final int icon_rank_number_5 = 2131231555;
    public static final int icon_rank_number_6 = 2131231556;
    public static final int icon_rank_number_7 = 2131231557;
    public static final int icon_rank_number_8 = 2131231558;
    public static final int icon_rank_number_9 = 2131231559;
    public static final int icon_rank_up = 2131231560;
    public static final int icon_ranking_more_chevron = 2131231561;
    /**
     * Continues straight on from icon_ranking_more_chevron = 2131231561. The run then carries on
     * to icon_text_button_chevron = 2131231600 before the first skip.
     */
    public static final int icon_search_18 = 2131231562;
    public static final int icon_search_36 = 2131231563;
    public static final int icon_search_36_2 = 2131231564;
    public static final int icon_search_cancel = 2131231565;
    public static final int icon_search_small = 2131231566;
    public static final int icon_sorting_arrow = 2131231567;
    public static final int icon_sorting_bar_series = 2131231568;
    public static final int icon_star_10 = 2131231569;
    public static final int icon_star_big_off = 2131231570;
    public static final int icon_star_big_on = 2131231571;
    public static final int icon_star_book_detail_review_off = 2131231572;
    public static final int icon_star_book_detail_review_on = 2131231573;
    public static final int icon_star_book_detail_title_off = 2131231574;
    public static final int icon_star_book_detail_title_on = 2131231575;
    public static final int icon_star_book_list_review_off = 2131231576;
    public static final int icon_star_book_list_review_on = 2131231577;
    public static final int icon_star_middle_off = 2131231578;
    public static final int icon_star_middle_on = 2131231579;
    public static final int icon_star_off = 2131231580;
    public static final int icon_star_off_10 = 2131231581;
    public static final int icon_star_on = 2131231582;
    public static final int icon_status_campaign = 2131231583;
    public static final int icon_store_genre_action = 2131231584;
    public static final int icon_store_genre_bl = 2131231585;
    public static final int icon_store_genre_etc = 2131231586;
    public static final int icon_store_genre_fantasy = 2131231587;
    public static final int icon_store_genre_gag = 2131231588;
    public static final int icon_store_genre_history = 2131231589;
    public static final int icon_store_genre_humandrama = 2131231590;
    public static final int icon_store_genre_love = 2131231591;
    public static final int icon_store_genre_magazine = 2131231592;
    public static final int icon_store_genre_mistery_horror = 2131231593;
    public static final int icon_store_genre_novel = 2131231594;
    public static final int icon_store_genre_sports = 2131231595;
    public static final int icon_store_genre_total = 2131231596;
    public static final int icon_store_genre_under = 2131231597;
    public static final int icon_subscribed_author_chevron = 2131231598;
    public static final int icon_tab_strip_plus = 2131231599;
    public static final int icon_text_button_chevron = 2131231600;
    /**
     * Two above icon_text_button_chevron = 2131231600. 2131231601 is unused in this table.
     */
    public static final int icon_thumbnail_badge_free = 2131231602;
    public static final int icon_thumbnail_badge_zero_pass = 2131231603;
    public static final int icon_title_bullet = 2131231604;
    public static final int icon_total_episode_button = 2131231605;
    public static final int icon_trophy = 2131231606;
    public static final int icon_w_chevron = 2131231607;
    public static final int icon_webview_close = 2131231608;
    public static final int icon_x_active = 2131231609;
    public static final int icon_x_inactive = 2131231610;
    public static final int icons_thumbnail_series = 2131231611;
    /**
     * Twelve above icons_thumbnail_series = 2131231611. The img_ names that follow run to
     * 2131231629, and indies_list_default_thumbnail then skips to 2131231632.
     */
    public static final int image_quest = 2131231623;
    public static final int image_quest_complete = 2131231624;
    public static final int img_android13_camp_button_txt = 2131231625;
    public static final int img_noti_permission_charge_coin = 2131231626;
    public static final int img_noti_permission_coin_bg = 2131231627;
    public static final int img_noti_permission_favorite = 2131231628;
    public static final int img_noti_permission_first_launch = 2131231629;
    public static final int indies_list_default_thumbnail = 2131231632;
    public static final int inset_badge_new = 2131231633;
    public static final int inset_badge_new_more = 2131231634;
    public static final int inset_badge_up = 2131231635;
    public static final int inset_badge_up_book = 2131231636;
    public static final int inset_badge_up_book_more = 2131231637;
    public static final int inset_badge_up_more = 2131231638;
    public static final int iocn_check_box_on = 2131231639;
    public static final int item_border = 2131231640;
    public static final int item_border_bottom = 2131231641;
    public static final int item_border_middle = 2131231642;
    public static final int item_border_no_transparent = 2131231643;
    public static final int item_border_product = 2131231644;
    public static final int item_border_top = 2131231645;
    public static final int item_round_border = 2131231646;
    public static final int like_icon1 = 2131231647;
    public static final int like_icon2 = 2131231648;
    public static final int line_manga_header_logo = 2131231649;
    /**
     * Five above line_manga_header_logo = 2131231649. From here, 16 values run unbroken to
     * m3_tabs_transparent_background = 2131231669.
     */
    public static final int list_select_item1 = 2131231654;
    public static final int loading = 2131231655;
    public static final int loading_viewer = 2131231656;
    public static final int login_button_symbol = 2131231657;
    public static final int login_button_text = 2131231658;
    public static final int m3_appbar_background = 2131231659;
    public static final int m3_avd_hide_password = 2131231660;
    public static final int m3_avd_show_password = 2131231661;
    public static final int m3_password_eye = 2131231662;
    public static final int m3_popupmenu_background_overlay = 2131231663;
    public static final int m3_radiobutton_ripple = 2131231664;
    public static final int m3_selection_control_ripple = 2131231665;
    public static final int m3_tabs_background = 2131231666;
    public static final int m3_tabs_line_indicator = 2131231667;
    public static final int m3_tabs_rounded_line_indicator = 2131231668;
    public static final int m3_tabs_transparent_background = 2131231669;
    /**
     * Two above m3_tabs_transparent_background = 2131231669. From here, 14 values run without a
     * gap to matome_tail_sp = 2131231684.
     */
    public static final int manga_reward_icon_coin = 2131231671;
    public static final int manga_reward_progress_balloon_arrow = 2131231672;
    public static final int match_icon = 2131231673;
    public static final int material_cursor_drawable = 2131231674;
    public static final int material_ic_calendar_black_24dp = 2131231675;
    public static final int material_ic_clear_black_24dp = 2131231676;
    public static final int material_ic_edit_black_24dp = 2131231677;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231678;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231679;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231680;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231681;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231682;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231683;
    public static final int matome_tail_sp = 2131231684;
    /**
     * Jumps 155 above matome_tail_sp = 2131231684, the widest gap in the table. The ten menu on
     * and off names take 2131231839 to 2131231848, each off value one below its on value.
     */
    public static final int menu_bookshelf_off = 2131231839;
    public static final int menu_bookshelf_on = 2131231840;
    public static final int menu_home_off = 2131231841;
    public static final int menu_home_on = 2131231842;
    public static final int menu_original_off = 2131231843;
    public static final int menu_original_on = 2131231844;
    public static final int menu_search_off = 2131231845;
    public static final int menu_search_on = 2131231846;
    public static final int menu_store_off = 2131231847;
    public static final int menu_store_on = 2131231848;
    public static final int message_icon = 2131231849;
    /**
     * Three above message_icon = 2131231849. The mtrl_ checkbox and switch names that follow fill
     * 2131231852 to 2131231888 with no gap.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231852;
    public static final int mtrl_checkbox_button = 2131231853;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231854;
    public static final int mtrl_checkbox_button_icon = 2131231855;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231856;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231857;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231858;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231859;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231860;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231861;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231862;
    public static final int mtrl_dialog_background = 2131231863;
    public static final int mtrl_dropdown_arrow = 2131231864;
    public static final int mtrl_ic_arrow_drop_down = 2131231865;
    public static final int mtrl_ic_arrow_drop_up = 2131231866;
    public static final int mtrl_ic_cancel = 2131231867;
    public static final int mtrl_ic_check_mark = 2131231868;
    public static final int mtrl_ic_checkbox_checked = 2131231869;
    public static final int mtrl_ic_checkbox_unchecked = 2131231870;
    public static final int mtrl_ic_error = 2131231871;
    public static final int mtrl_ic_indeterminate = 2131231872;
    public static final int mtrl_navigation_bar_item_background = 2131231873;
    public static final int mtrl_popupmenu_background = 2131231874;
    public static final int mtrl_popupmenu_background_overlay = 2131231875;
    public static final int mtrl_switch_thumb = 2131231876;
    public static final int mtrl_switch_thumb_checked = 2131231877;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231878;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231879;
    public static final int mtrl_switch_thumb_pressed = 2131231880;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231881;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231882;
    public static final int mtrl_switch_thumb_unchecked = 2131231883;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231884;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231885;
    public static final int mtrl_switch_track = 2131231886;
    public static final int mtrl_switch_track_decoration = 2131231887;
    public static final int mtrl_tabs_default_indicator = 2131231888;
    public static final int mymenu_arrow = 2131231889;
    public static final int mymenu_profile_none = 2131231890;
    public static final int mymenu_profile_none_small = 2131231891;
    /**
     * Twelve above mymenu_profile_none_small = 2131231891. The navigation_ names run unbroken to
     * 2131231908.
     */
    public static final int navigation_asset = 2131231903;
    public static final int navigation_empty_icon = 2131231904;
    public static final int navigation_icon_my = 2131231905;
    public static final int navigation_icon_my_scrolled = 2131231906;
    public static final int navigation_icon_new = 2131231907;
    public static final int navigation_icon_search_scrolled = 2131231908;
    /**
     * Six above navigation_icon_search_scrolled = 2131231908. The notification names that follow
     * run without a gap to 2131231928.
     */
    public static final int notice_link_info_icon = 2131231914;
    public static final int notification_action_background = 2131231915;
    public static final int notification_bg = 2131231916;
    public static final int notification_bg_low = 2131231917;
    public static final int notification_bg_low_normal = 2131231918;
    public static final int notification_bg_low_pressed = 2131231919;
    public static final int notification_bg_normal = 2131231920;
    public static final int notification_bg_normal_pressed = 2131231921;
    public static final int notification_icon_background = 2131231922;
    public static final int notification_oversize_large_icon_bg = 2131231923;
    public static final int notification_permission_coin_grant_bg = 2131231924;
    public static final int notification_template_icon_bg = 2131231925;
    public static final int notification_template_icon_low_bg = 2131231926;
    public static final int notification_tile_bg = 2131231927;
    public static final int notify_panel_notification_icon_bg = 2131231928;
    /**
     * Four above notify_panel_notification_icon_bg = 2131231928. The run that starts here goes
     * unbroken to periodic_week_up_badge = 2131231959.
     */
    public static final int open_push_notification = 2131231932;
    public static final int open_push_notification_v2 = 2131231933;
    public static final int open_push_notification_v2_periodic = 2131231934;
    public static final int openchat_thumbnail = 2131231935;
    public static final int ow_button_icon = 2131231936;
    public static final int ow_icon_balloon = 2131231937;
    public static final int pager_dot_indicator = 2131231938;
    public static final int pager_dot_indicator_divider = 2131231939;
    public static final int paid_coin_back_notice_balloon_bg = 2131231940;
    public static final int paid_coin_back_notice_balloon_tail = 2131231941;
    public static final int paid_coin_back_notice_coin_icon = 2131231942;
    public static final int paid_coin_back_notice_table_background = 2131231943;
    public static final int periodic_book_purchase_btn_black_bg = 2131231944;
    public static final int periodic_book_purchase_btn_green_bg = 2131231945;
    public static final int periodic_coin_back_balloon_small_tri_red = 2131231946;
    public static final int periodic_coin_back_balloon_text_bg = 2131231947;
    public static final int periodic_coin_back_balloon_tri_red = 2131231948;
    public static final int periodic_coin_back_viewer_popup_close_button = 2131231949;
    public static final int periodic_list_coupon_balloon_tail = 2131231950;
    public static final int periodic_list_item_include_book_arrow = 2131231951;
    public static final int periodic_tutorial_charge = 2131231952;
    public static final int periodic_tutorial_coin = 2131231953;
    public static final int periodic_tutorial_free = 2131231954;
    public static final int periodic_tutorial_top_img = 2131231955;
    public static final int periodic_tutorial_zero_pass = 2131231956;
    public static final int periodic_week_new_badge = 2131231957;
    public static final int periodic_week_rest_badge = 2131231958;
    public static final int periodic_week_up_badge = 2131231959;
    /**
     * Two above periodic_week_up_badge = 2131231959. 2131231960 is unused in this table.
     */
    public static final int popup_icon_coin_black = 2131231961;
    public static final int popup_icon_free_white = 2131231962;
    public static final int popup_icon_gift_ticket = 2131231963;
    public static final int popup_icon_zero_pass = 2131231964;
    public static final int powered_by_line = 2131231965;
    public static final int product_alarm_off_message = 2131231967;
    public static final int product_detail_image_border = 2131231968;
    public static final int profile_icon_edit = 2131231969;
    public static final int profile_icon_edit_disable = 2131231970;
    public static final int progress = 2131231971;
    public static final int progress_viewer = 2131231972;
    /**
     * Four above progress_viewer = 2131231972. The next name,
     * purchase_detail_horizontal_default_thumbnail, sits at 2131231977, and
     * ranking_level_grid_list skips one more, to 2131231979.
     */
    public static final int purchase_confirm_dialog_note_on_purchasing_next_icon = 2131231976;
    public static final int purchase_detail_horizontal_default_thumbnail = 2131231977;
    public static final int ranking_level_grid_list = 2131231979;
    public static final int ranking_level_list = 2131231980;
    public static final int rating_star_end_guide_related_selector = 2131231981;
    public static final int rating_star_middle_selector = 2131231982;
    public static final int rating_view_book_detail_review_selector = 2131231983;
    public static final int rating_view_book_detail_title_selector = 2131231984;
    public static final int rating_view_book_list_review_selector = 2131231985;
    public static final int read_button_shadow = 2131231986;
    public static final int readmore_shadow = 2131231987;
    public static final int recommend_component_button_background = 2131231988;
    public static final int recommend_component_dropdown = 2131231989;
    public static final int recommend_gender_select_dialog_item_background = 2131231990;
    public static final int recommend_manual_badge_all_free = 2131231991;
    public static final int recommend_manual_badge_campaign = 2131231992;
    public static final int recommend_manual_badge_part_free = 2131231993;
    public static final int recommend_manual_badge_quick_charge = 2131231994;
    public static final int recommend_manual_badge_recommend = 2131231995;
    public static final int recommend_manual_badge_sale = 2131231996;
    public static final int recommend_manual_close = 2131231997;
    public static final int review_iine_icon_selector = 2131231998;
    public static final int reward_coin_detail = 2131231999;
    public static final int reward_coin_popup_background = 2131232000;
    public static final int reward_coin_popup_coinback_background = 2131232001;
    public static final int reward_coin_toast = 2131232002;
    public static final int reward_multiply = 2131232003;
    public static final int rounded_corner_radius2_manga_bg_30 = 2131232004;
    /**
     * Eleven above rounded_corner_radius2_manga_bg_30 = 2131232004. The three series_list names
     * hold 2131232015 to 2131232017.
     */
    public static final int series_list_item_public_bg = 2131232015;
    public static final int series_list_item_public_read_bg = 2131232016;
    public static final int series_list_item_up_bg = 2131232017;
    /**
     * The value 2131232019 comes one below shape_dradedex_bookmark_popup, although that name would
     * sort first. As earlier in the table, value order does not follow name order.
     */
    public static final int shape_end_guide_ad_label = 2131232019;
    public static final int shape_dradedex_bookmark_popup = 2131232020;
    public static final int shape_home_recommend_bookshelf_item_more = 2131232021;
    public static final int shape_home_recommend_item_thumbnail_border = 2131232022;
    public static final int shape_home_recommend_remind_subscribe_button_border = 2131232023;
    /**
     * Two above shape_home_recommend_remind_subscribe_button_border = 2131232023, and the names
     * after it skip again at 2131232029, 2131232030 and 2131232035.
     */
    public static final int sorting_arrow_icon = 2131232025;
    public static final int sorting_h4 = 2131232026;
    public static final int splash_image = 2131232027;
    public static final int splash_logo = 2131232028;
    public static final int store_book_shadow = 2131232031;
    public static final int store_top_gradation = 2131232032;
    public static final int subscription_first_checked_icon = 2131232033;
    public static final int subscription_first_icon = 2131232034;
    public static final int tab_bookshelf_selector = 2131232036;
    public static final int tab_home_selector = 2131232037;
    public static final int tab_inside_header_text_color_selector = 2131232038;
    public static final int tab_original_selector = 2131232039;
    public static final int tab_search_selector = 2131232040;
    public static final int tab_store_selector = 2131232041;
    /**
     * Three above tab_store_selector = 2131232041. test_level_drawable and thumbnail_shadow hold
     * 2131232044 and 2131232045.
     */
    public static final int test_level_drawable = 2131232044;
    public static final int thumbnail_shadow = 2131232045;
    /**
     * Nine above thumbnail_shadow = 2131232045. The tooltip and topbar names run without a gap to
     * 2131232061.
     */
    public static final int tooltip_frame_dark = 2131232054;
    public static final int tooltip_frame_light = 2131232055;
    public static final int tooltip_periodic_tail = 2131232056;
    public static final int top_banner_shadow = 2131232057;
    public static final int topbar_icon_mymenu = 2131232058;
    public static final int topbar_icon_search = 2131232059;
    public static final int topbar_tab_normal = 2131232060;
    public static final int topbar_tab_scroll = 2131232061;
    /**
     * Jumps 98 above topbar_tab_scroll = 2131232061. vector_dradedex_popup_tail follows at
     * 2131232160, and video_icon_small skips one, to 2131232162.
     */
    public static final int v2_img_topbar_bg = 2131232159;
    public static final int vector_dradedex_popup_tail = 2131232160;
    public static final int video_icon_small = 2131232162;
    public static final int viewer_back_btn = 2131232163;
    /**
     * Part of an unbroken run of 60 values, from video_icon_small = 2131232162 to
     * viewer_progress_drawable = 2131232221.
     */
    public static final int viewer_blackbox1_bg = 2131232164;
    public static final int viewer_btn_edit_down = 2131232165;
    public static final int viewer_btn_edit_up = 2131232166;
    public static final int viewer_comment_line3 = 2131232167;
    public static final int viewer_comment_off = 2131232168;
    public static final int viewer_comment_on = 2131232169;
    public static final int viewer_custompopup_bg = 2131232170;
    public static final int viewer_direction_btn1_v2 = 2131232171;
    public static final int viewer_direction_btn2_v2 = 2131232172;
    public static final int viewer_direction_custompopup1 = 2131232173;
    public static final int viewer_direction_custompopup2 = 2131232174;
    public static final int viewer_direction_custompopup3 = 2131232175;
    public static final int viewer_dradedex_arrow_horizontal_2 = 2131232176;
    public static final int viewer_dradedex_arrow_vertical = 2131232177;
    public static final int viewer_dradedex_bookmark_off = 2131232178;
    public static final int viewer_dradedex_bookmark_on = 2131232179;
    public static final int viewer_dradedex_comment_off = 2131232180;
    public static final int viewer_dradedex_comment_on = 2131232181;
    public static final int viewer_dradedex_heart_off = 2131232182;
    public static final int viewer_dradedex_heart_on = 2131232183;
    public static final int viewer_dradedex_next_icon = 2131232184;
    public static final int viewer_endguideprofile = 2131232185;
    public static final int viewer_endguideprofilenone = 2131232186;
    public static final int viewer_fontset_button1 = 2131232187;
    public static final int viewer_fontset_icon_check = 2131232188;
    public static final int viewer_fontset_icon_close = 2131232189;
    public static final int viewer_fontset_line1 = 2131232190;
    public static final int viewer_fontset_line2 = 2131232191;
    public static final int viewer_fontset_title_bg = 2131232192;
    public static final int viewer_heart_off = 2131232193;
    public static final int viewer_heart_on = 2131232194;
    public static final int viewer_icon_bookmark = 2131232195;
    public static final int viewer_icon_bookmarklist_selector = 2131232196;
    public static final int viewer_icon_fontsetting = 2131232197;
    public static final int viewer_icon_fontsetting_off = 2131232198;
    public static final int viewer_icon_fontsetting_on = 2131232199;
    public static final int viewer_icon_readingnow = 2131232200;
    public static final int viewer_icon_report = 2131232201;
    public static final int viewer_icon_shiori_popup = 2131232202;
    public static final int viewer_like_custompopup = 2131232203;
    public static final int viewer_menu_horizontal_next_volume = 2131232204;
    public static final int viewer_menu_horizontal_next_volume_disable = 2131232205;
    public static final int viewer_menu_horizontal_next_volume_enable = 2131232206;
    public static final int viewer_menu_horizontal_prev_volume = 2131232207;
    public static final int viewer_menu_horizontal_prev_volume_disable = 2131232208;
    public static final int viewer_menu_horizontal_prev_volume_enable = 2131232209;
    /**
     * The three viewer_menu_shiori names hold 2131232210 to 2131232212 in the listed order:
     * inactivated, off, on.
     */
    public static final int viewer_menu_shiori_inactivated = 2131232210;
    public static final int viewer_menu_shiori_off = 2131232211;
    public static final int viewer_menu_shiori_on = 2131232212;
    public static final int viewer_menu_shiorilist_off = 2131232213;
    public static final int viewer_menu_vertical_next_volume = 2131232214;
    public static final int viewer_menu_vertical_next_volume_disable = 2131232215;
    public static final int viewer_menu_vertical_next_volume_enable = 2131232216;
    public static final int viewer_menu_vertical_prev_volume = 2131232217;
    public static final int viewer_menu_vertical_prev_volume_disable = 2131232218;
    public static final int viewer_menu_vertical_prev_volume_enable = 2131232219;
    public static final int viewer_page_divider = 2131232220;
    public static final int viewer_progress_drawable = 2131232221;
    /**
     * Three above viewer_progress_drawable = 2131232221. From here, 25 values run unbroken to the
     * end of the table.
     */
    public static final int viewer_seekbar_thumb_default = 2131232224;
    public static final int viewer_seekbar_thumb_pressed = 2131232225;
    public static final int viewer_seekbar_thumb_selector = 2131232226;
    public static final int viewer_share_v2 = 2131232227;
    public static final int viewer_tutorial_direction_left_bottom = 2131232228;
    public static final int viewer_tutorial_direction_right_bottom = 2131232229;
    public static final int viewer_tutorial_direction_top = 2131232230;
    public static final int viewer_tutorial_touch = 2131232231;
    public static final int viewer_x_icon = 2131232232;
    public static final int welcome_back_return_user = 2131232233;
    public static final int welcome_new_user = 2131232234;
    public static final int zero_pass_bar_info_icon = 2131232235;
    public static final int zero_pass_integrated = 2131232236;
    public static final int zero_pass_integrated_dimmed = 2131232237;
    public static final int zero_pass_mark_bar = 2131232238;
    public static final int zero_pass_mark_bm_bar = 2131232239;
    public static final int zero_pass_mark_bm_bar_dimmed = 2131232240;
    public static final int zero_pass_mark_bottom_component = 2131232241;
    public static final int zero_pass_mark_end_guide = 2131232242;
    public static final int zero_pass_mark_episode_list_active = 2131232243;
    public static final int zero_pass_mark_episode_list_inactive = 2131232244;
    public static final int zero_pass_mark_periodic = 2131232245;
    public static final int zero_pass_mark_periodic_small = 2131232246;
    public static final int zero_pass_mark_popup = 2131232247;
    /**
     * Highest value in the table, 2131232248. It leaves 16251399 below Integer.MAX_VALUE,
     * 2147483647, so any value added above it still fits in an int as declared.
     */
    public static final int zero_pass_mark_recommend = 2131232248;
}
