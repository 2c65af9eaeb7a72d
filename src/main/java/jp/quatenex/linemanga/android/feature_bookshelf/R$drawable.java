/*
 * Holds 753 int constants, one per drawable name, so that other code can name a drawable by a
 * field rather than by a raw number. Nothing here runs and nothing changes at run time: no method
 * reads or writes state, and each value is fixed when the class is compiled. Read top to bottom,
 * the values rise strictly from 0x7f080034 to 0x7f0805f8, so no two fields share a value. The
 * values have gaps, though, so one field cannot be reached from another by adding to its value
 * unless the two sit inside the same gapless run.
 */
package jp.quatenex.linemanga.android.feature_bookshelf;

/**
 * The class is final, so it cannot be subclassed, and it declares no instance state; only the
 * static fields matter. Each field is a static final int set from a literal, which Java treats as
 * a constant expression. Compilers copy such a value into every class that reads it, so a changed
 * value here reaches a caller only once that caller is recompiled. The same rule lets any of these
 * fields serve as a case label in a switch. Because every value is distinct, a switch built from
 * them never has duplicate labels.
 */
public final class R$drawable {
  /**
   * Logs and Integer.toString show these ids in decimal, and this one prints as 2131230772. For
   * any field, the decimal form is 2131230720 (0x7f080000) plus its last four hex digits read as a
   * number. Here that is 2131230720 + 0x34, that is 2131230720 + 52. Matching a logged number back
   * to a field needs only this sum, with no lookup table.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080034;
  
  public static final int abc_action_bar_item_background_material = 0x7f080035;
  
  /**
   * From the first field down to abc_vector_test, the values run without a gap from 0x7f080034 to
   * 0x7f080082. That is 130 − 52 + 1 = 79 values for exactly 79 fields. Inside this run, a field's
   * value plus one is the value of the field on the next line. That holds only inside the run.
   */
  public static final int abc_btn_borderless_material = 0x7f080036;
  
  public static final int abc_btn_check_material = 0x7f080037;
  
  public static final int abc_btn_check_material_anim = 0x7f080038;
  
  /**
   * The numeric suffixes 000 and 015 on this field and the next are not offsets. The two values
   * are simply neighbours, 0x7f080039 and 0x7f08003a, one apart.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080039;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08003a;
  
  public static final int abc_btn_colored_material = 0x7f08003b;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f08003c;
  
  public static final int abc_btn_radio_material = 0x7f08003d;
  
  public static final int abc_btn_radio_material_anim = 0x7f08003e;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08003f;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080040;
  
  /**
   * Here too the suffixes 00001 and 00012 do not track the values. This field holds 0x7f080041 and
   * the next holds 0x7f080042, a step of one and not eleven.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080041;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080042;
  
  public static final int abc_cab_background_internal_bg = 0x7f080043;
  
  public static final int abc_cab_background_top_material = 0x7f080044;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080045;
  
  public static final int abc_control_background_material = 0x7f080046;
  
  public static final int abc_dialog_material_background = 0x7f080047;
  
  public static final int abc_edit_text_material = 0x7f080048;
  
  public static final int abc_ic_ab_back_material = 0x7f080049;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08004a;
  
  public static final int abc_ic_clear_material = 0x7f08004b;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004c;
  
  public static final int abc_ic_go_search_api_material = 0x7f08004d;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004e;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08004f;
  
  public static final int abc_ic_menu_overflow_material = 0x7f080050;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080051;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080052;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080053;
  
  public static final int abc_ic_search_api_material = 0x7f080054;
  
  public static final int abc_ic_voice_search_api_material = 0x7f080055;
  
  public static final int abc_item_background_holo_dark = 0x7f080056;
  
  public static final int abc_item_background_holo_light = 0x7f080057;
  
  public static final int abc_list_divider_material = 0x7f080058;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f080059;
  
  public static final int abc_list_focused_holo = 0x7f08005a;
  
  public static final int abc_list_longpressed_holo = 0x7f08005b;
  
  public static final int abc_list_pressed_holo_dark = 0x7f08005c;
  
  public static final int abc_list_pressed_holo_light = 0x7f08005d;
  
  /**
   * The two transition fields and the four selector fields after them alternate dark and light in
   * name order. Each dark field is one below its light partner: 0x7f08005e and 0x7f08005f,
   * 0x7f080060 and 0x7f080061, 0x7f080062 and 0x7f080063.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08005e;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f08005f;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080060;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f080061;
  
  public static final int abc_list_selector_holo_dark = 0x7f080062;
  
  public static final int abc_list_selector_holo_light = 0x7f080063;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080064;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f080065;
  
  public static final int abc_ratingbar_indicator_material = 0x7f080066;
  
  public static final int abc_ratingbar_material = 0x7f080067;
  
  public static final int abc_ratingbar_small_material = 0x7f080068;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080069;
  
  /**
   * These two fields keep the step of one even though their suffixes, 000 and 005, differ by five.
   * Any code that turns a frame number into a field must name each field; adding the suffix to a
   * base gives the wrong value.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08006a;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08006b;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08006c;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08006d;
  
  public static final int abc_seekbar_thumb_material = 0x7f08006e;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f08006f;
  
  public static final int abc_seekbar_track_material = 0x7f080070;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080071;
  
  public static final int abc_spinner_textfield_background_material = 0x7f080072;
  
  public static final int abc_star_black_48dp = 0x7f080073;
  
  public static final int abc_star_half_black_48dp = 0x7f080074;
  
  public static final int abc_switch_thumb_material = 0x7f080075;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f080076;
  
  public static final int abc_tab_indicator_material = 0x7f080077;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080078;
  
  public static final int abc_text_cursor_material = 0x7f080079;
  
  public static final int abc_text_select_handle_left_mtrl = 0x7f08007a;
  
  public static final int abc_text_select_handle_middle_mtrl = 0x7f08007b;
  
  public static final int abc_text_select_handle_right_mtrl = 0x7f08007c;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08007d;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f08007e;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08007f;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080080;
  
  public static final int abc_textfield_search_material = 0x7f080081;
  
  /**
   * This is the last value of the opening gapless run, 0x7f080082, which is 2131230850 in decimal.
   */
  public static final int abc_vector_test = 0x7f080082;
  
  /**
   * The run breaks here. The previous field holds 0x7f080082 and this one 0x7f080085, so
   * 0x7f080083 and 0x7f080084 match no field in this class. Code that maps a number back to a name
   * must treat such values as unmatched and must not round them to a neighbour.
   */
  public static final int adaptive_system = 0x7f080085;
  
  public static final int advance_video_reword_balloon_tail = 0x7f080089;
  
  public static final int android13_campaign_negative_bubble_bg = 0x7f080090;
  
  /**
   * The hide and show pair sit one apart, 0x7f0800c7 and 0x7f0800c8 (2131230919 and 2131230920). A
   * toggle between them should still name each field, because other off/on style pairs in this
   * class are not adjacent.
   */
  public static final int avd_hide_password = 0x7f0800c7;
  
  public static final int avd_show_password = 0x7f0800c8;
  
  /**
   * The value steps from 0x7f0800c8 to 0x7f0800ca, so 0x7f0800c9 matches no field. From here to
   * bg_personal_recommend_subtitle, nine fields take nine consecutive values up to 0x7f0800d2.
   */
  public static final int background_splash = 0x7f0800ca;
  
  public static final int badge_unread_count = 0x7f0800cb;
  
  public static final int bg_btn_offerwall_button = 0x7f0800cc;
  
  public static final int bg_btn_radius_2 = 0x7f0800cd;
  
  public static final int bg_coupon_selector = 0x7f0800ce;
  
  public static final int bg_coupon_selector_popup = 0x7f0800cf;
  
  public static final int bg_end_guide_advance_video_reword_balloon = 0x7f0800d0;
  
  public static final int bg_end_guide_coupon_balloon = 0x7f0800d1;
  
  public static final int bg_personal_recommend_subtitle = 0x7f0800d2;
  
  /**
   * Another single skip: 0x7f0800d2 to 0x7f0800d4. After it, eight fields run consecutively,
   * through the button field at 0x7f0800db.
   */
  public static final int bonus_coin_notification_arrow = 0x7f0800d4;
  
  public static final int book_detail_create_review_button_bg = 0x7f0800d5;
  
  /**
   * The off field sits one below on: 0x7f0800d6 and 0x7f0800d7, decimal 2131230934 and 2131230935.
   * An expression such as (on ? bookmark_on : bookmark_off) picks the right id without relying on
   * that adjacency.
   */
  public static final int bookmark_off = 0x7f0800d6;
  
  public static final int bookmark_on = 0x7f0800d7;
  
  /**
   * The like pair follows the same off-then-on order, one apart at 0x7f0800d8 and 0x7f0800d9.
   */
  public static final int bt_like_off = 0x7f0800d8;
  
  public static final int bt_like_on = 0x7f0800d9;
  
  public static final int bt_more = 0x7f0800da;
  
  public static final int bt_share = 0x7f0800db;
  
  /**
   * The four checkbox fields run 0x7f0800dc to 0x7f0800df. In name order, the checked state comes
   * first, then the checked-to-unchecked animation, then unchecked, then unchecked-to-checked.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800dc;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800dd;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800de;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800df;
  
  /**
   * The values jump from 0x7f0800df to 0x7f0800e3, leaving three numbers unmatched. From here,
   * eleven fields run without a gap up to 0x7f0800ed.
   */
  public static final int btn_notice_popup_close = 0x7f0800e3;
  
  /**
   * In the radio group the off state comes before on, whereas the checkbox group just above starts
   * with the checked state. So no single offset turns a checked id into an unchecked one across
   * both groups.
   */
  public static final int btn_radio_off_mtrl = 0x7f0800e4;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800e5;
  
  public static final int btn_radio_on_mtrl = 0x7f0800e6;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800e7;
  
  public static final int bulk_purchase_campaign_balloon_red_bottom = 0x7f0800e8;
  
  public static final int bulk_purchase_check = 0x7f0800e9;
  
  public static final int bulk_purchase_check_off = 0x7f0800ea;
  
  public static final int bulk_purchase_check_on = 0x7f0800eb;
  
  public static final int bulk_purchase_notice_bar_next = 0x7f0800ec;
  
  public static final int bulk_purchase_reward_coin_balloon_text_bg = 0x7f0800ed;
  
  /**
   * The run stops at 0x7f0800ed and resumes at 0x7f0800f8, so the ten numbers 0x7f0800ee through
   * 0x7f0800f7 match no field here.
   */
  public static final int campaign_banner_thumbnail_wide = 0x7f0800f8;
  
  public static final int campaign_bubble_bg = 0x7f0800f9;
  
  public static final int campaign_bubble_bottom = 0x7f0800fa;
  
  public static final int charge_help_popup_icon = 0x7f0800fc;
  
  /**
   * check_off and check_on are adjacent, 0x7f0800fd and 0x7f0800fe. The similarly named
   * icon_check_box_off and iocn_check_box_on further down are far apart, so their off and on ids
   * cannot be paired by arithmetic.
   */
  public static final int check_off = 0x7f0800fd;
  
  public static final int check_on = 0x7f0800fe;
  
  public static final int chevron = 0x7f0800ff;
  
  /**
   * The step here is three, from chevron at 0x7f0800ff to 0x7f080102.
   */
  public static final int coin_tiny2 = 0x7f080102;
  
  public static final int comment_profile_mask1 = 0x7f080103;
  
  public static final int comment_profile_none_small = 0x7f080104;
  
  /**
   * The value jumps from 0x7f080104 to 0x7f080109; four values between them match no field.
   */
  public static final int common_dialog_check_box = 0x7f080109;
  
  public static final int common_full_open_on_phone = 0x7f08010a;
  
  /**
   * The eighteen fields from here down form one gapless run, 0x7f08010b through 0x7f08011c, or
   * 2131230987 through 2131231004 in decimal. The check 284 − 267 + 1 = 18 confirms one value per
   * field.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f08010b;
  
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f08010c;
  
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f08010d;
  
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08010e;
  
  public static final int common_google_signin_btn_icon_disabled = 0x7f08010f;
  
  public static final int common_google_signin_btn_icon_light = 0x7f080110;
  
  public static final int common_google_signin_btn_icon_light_focused = 0x7f080111;
  
  public static final int common_google_signin_btn_icon_light_normal = 0x7f080112;
  
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080113;
  
  public static final int common_google_signin_btn_text_dark = 0x7f080114;
  
  public static final int common_google_signin_btn_text_dark_focused = 0x7f080115;
  
  public static final int common_google_signin_btn_text_dark_normal = 0x7f080116;
  
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080117;
  
  public static final int common_google_signin_btn_text_disabled = 0x7f080118;
  
  public static final int common_google_signin_btn_text_light = 0x7f080119;
  
  public static final int common_google_signin_btn_text_light_focused = 0x7f08011a;
  
  public static final int common_google_signin_btn_text_light_normal = 0x7f08011b;
  
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f08011c;
  
  /**
   * After that run the values leap from 0x7f08011c to 0x7f080133, a step of 23.
   */
  public static final int common_icon_chevron = 0x7f080133;
  
  public static final int container_error_snackbar = 0x7f080136;
  
  public static final int coupon_balloon_tail_bordered = 0x7f080137;
  
  /**
   * coupon_balloon_tail_bordered holds 0x7f080137 and this field 0x7f080139, so 0x7f080138 is
   * unmatched. The h35, h40 and h53 suffixes do not track the values, which run 0x7f080139,
   * 0x7f08013a, 0x7f08013b.
   */
  public static final int coupon_balloon_tail_h35 = 0x7f080139;
  
  public static final int coupon_balloon_tail_h40 = 0x7f08013a;
  
  public static final int coupon_balloon_tail_h53 = 0x7f08013b;
  
  public static final int daily_bonus_gacha_floating_bg = 0x7f08013c;
  
  public static final int daily_bonus_gacha_floating_shadow = 0x7f08013d;
  
  public static final int daily_bonus_gacha_label = 0x7f08013e;
  
  public static final int default_banner = 0x7f08013f;
  
  public static final int default_pick_up_ad_image = 0x7f080140;
  
  public static final int delete40_btn = 0x7f080141;
  
  public static final int design_fab_background = 0x7f080142;
  
  public static final int design_ic_visibility = 0x7f080143;
  
  public static final int design_ic_visibility_off = 0x7f080144;
  
  public static final int design_password_eye = 0x7f080145;
  
  public static final int design_snackbar_background = 0x7f080146;
  
  public static final int detail_product_round_border_black = 0x7f080147;
  
  public static final int directioniconnotice_v2 = 0x7f080148;
  
  public static final int dot = 0x7f080149;
  
  public static final int edit_text_cursor_green = 0x7f08014e;
  
  public static final int end_guide_coupon_balloon_tail = 0x7f08014f;
  
  public static final int end_guide_next_book_thumbnail_border = 0x7f080150;
  
  public static final int end_guide_next_episode_bg = 0x7f080151;
  
  public static final int end_guide_next_episode_fg = 0x7f080152;
  
  public static final int end_guide_next_episode_thumbnail_bg = 0x7f080153;
  
  public static final int end_guide_related_rating_star_off = 0x7f080154;
  
  public static final int end_guide_related_rating_star_on = 0x7f080155;
  
  public static final int end_guide_thumbnail_border = 0x7f080156;
  
  public static final int end_guide_thumbnail_border_1dp = 0x7f080157;
  
  /**
   * These six dradedex fields break the name order of their neighbours, which otherwise follows
   * the alphabet. Their values still continue the rising sequence, 0x7f080158 to 0x7f08015d.
   * Sorting fields by name therefore does not always give the same order as sorting by value.
   */
  public static final int dradedex_btn_bg = 0x7f080158;
  
  public static final int dradedex_next_book_bg = 0x7f080159;
  
  public static final int dradedex_next_book_bulk_purchase_bg = 0x7f08015a;
  
  public static final int dradedex_recommend_dialog_read_now_btn_bg = 0x7f08015b;
  
  public static final int episode_alarm_off = 0x7f08015c;
  
  public static final int episode_alarm_on = 0x7f08015d;
  
  /**
   * The value jumps from 0x7f08015d to 0x7f0801c3, that is from 349 to 451 above the common base,
   * a step of 102.
   */
  public static final int free_list_item_campaign_bg = 0x7f0801c3;
  
  public static final int free_list_item_tag_bg = 0x7f0801c4;
  
  public static final int free_list_item_up_bg = 0x7f0801c5;
  
  /**
   * Two more gaps fall inside this short group: 0x7f0801c5 to 0x7f0801c9, then 0x7f0801c9 to
   * 0x7f0801cc.
   */
  public static final int free_mark_end_guide = 0x7f0801c9;
  
  public static final int free_mark_periodic = 0x7f0801cc;
  
  public static final int free_mark_periodic_small = 0x7f0801cd;
  
  public static final int free_mark_recommend = 0x7f0801ce;
  
  public static final int gacha_machine = 0x7f0801d0;
  
  /**
   * The step from gacha_machine at 0x7f0801d0 to 0x7f080234 is 564 − 464 = 100.
   */
  public static final int gift_ticket_bullet_icon = 0x7f080234;
  
  public static final int googleg_disabled_color_18 = 0x7f080236;
  
  public static final int googleg_standard_color_18 = 0x7f080237;
  
  /**
   * The eighteen home_ fields take eighteen consecutive values, 0x7f080239 to 0x7f08024a (569 to
   * 586 over the base). Their name order and value order agree.
   */
  public static final int home_free_cell_bg_read_mask_all = 0x7f080239;
  
  public static final int home_recommend_big_daily_free_icon = 0x7f08023a;
  
  public static final int home_recommend_big_zero_pass_icon = 0x7f08023b;
  
  public static final int home_recommend_component_gift_ticket_title_icon = 0x7f08023c;
  
  public static final int home_recommend_daily_free = 0x7f08023d;
  
  public static final int home_recommend_daily_free_icon = 0x7f08023e;
  
  public static final int home_recommend_delete_h13 = 0x7f08023f;
  
  public static final int home_recommend_delete_icon = 0x7f080240;
  
  public static final int home_recommend_header_my_btn_selector = 0x7f080241;
  
  public static final int home_recommend_icon_twinkle = 0x7f080242;
  
  public static final int home_recommend_quick_menu_badge_bg = 0x7f080243;
  
  public static final int home_recommend_subscribe_button = 0x7f080244;
  
  public static final int home_recommend_subscribed_authors_border = 0x7f080245;
  
  public static final int home_recommend_subscribed_thumb_border = 0x7f080246;
  
  public static final int home_recommend_zero_pass_icon = 0x7f080247;
  
  public static final int home_store_default_thumbnail = 0x7f080248;
  
  public static final int home_tab_scroll_under_bar_selector = 0x7f080249;
  
  public static final int home_tab_under_bar_selector = 0x7f08024a;
  
  /**
   * The sequence resumes at 0x7f080268, decimal 2131231336, after a gap of 29 values following
   * 0x7f08024a.
   */
  public static final int ic_addfavorite = 0x7f080268;
  
  public static final int ic_addfavorite_added = 0x7f080269;
  
  public static final int ic_advanced_release = 0x7f08026a;
  
  public static final int ic_arrow_back_black_24 = 0x7f08026b;
  
  public static final int ic_balloon_triangle = 0x7f08026d;
  
  public static final int ic_bookshelf_delete_check = 0x7f08026e;
  
  public static final int ic_bookshelf_delete_uncheck = 0x7f08026f;
  
  public static final int ic_bookshelf_download = 0x7f080270;
  
  public static final int ic_bookshelf_menu = 0x7f080271;
  
  /**
   * The six call fields sit in pairs of normal then low, each one apart: 0x7f080272 and
   * 0x7f080273, 0x7f080274 and 0x7f080275, 0x7f080276 and 0x7f080277.
   */
  public static final int ic_call_answer = 0x7f080272;
  
  public static final int ic_call_answer_low = 0x7f080273;
  
  public static final int ic_call_answer_video = 0x7f080274;
  
  public static final int ic_call_answer_video_low = 0x7f080275;
  
  public static final int ic_call_decline = 0x7f080276;
  
  public static final int ic_call_decline_low = 0x7f080277;
  
  public static final int ic_check_20 = 0x7f080278;
  
  public static final int ic_clear_black_24 = 0x7f080279;
  
  public static final int ic_clock_black_24dp = 0x7f08027a;
  
  public static final int ic_coin_12_x_12 = 0x7f08027b;
  
  public static final int ic_daily_lottery = 0x7f08027c;
  
  /**
   * Small gaps recur through this stretch: 0x7f08027c to 0x7f080280, then 0x7f080280 to
   * 0x7f080282, then 0x7f080282 to 0x7f080284. Only names, not offsets, locate these fields.
   */
  public static final int ic_detail_list_preview = 0x7f080280;
  
  public static final int ic_detail_list_store_coin = 0x7f080282;
  
  public static final int ic_detail_volume_up_periodic = 0x7f080284;
  
  public static final int ic_detail_volume_up_store = 0x7f080285;
  
  public static final int ic_download_finish = 0x7f080286;
  
  public static final int ic_home_recommend_bookshelf_item_more = 0x7f080287;
  
  public static final int ic_icon_badge_free_17_x_17_corner = 0x7f080289;
  
  public static final int ic_icon_bar_arrow = 0x7f08028a;
  
  public static final int ic_icon_bar_arrow2 = 0x7f08028b;
  
  public static final int ic_icon_charge_boost = 0x7f08028c;
  
  public static final int ic_icon_charge_boost_item = 0x7f08028e;
  
  public static final int ic_icon_charge_boost_item_chevron_with_spacing = 0x7f08028f;
  
  public static final int ic_icon_close = 0x7f080294;
  
  public static final int ic_icon_cm = 0x7f080295;
  
  public static final int ic_icon_cm_h35 = 0x7f080296;
  
  public static final int ic_icon_recommend_pull_down = 0x7f080297;
  
  public static final int ic_icon_search_clear = 0x7f080298;
  
  public static final int ic_icon_search_placeholder = 0x7f08029a;
  
  public static final int ic_icon_search_title_section_chevron = 0x7f08029b;
  
  public static final int ic_keyboard_black_24dp = 0x7f08029c;
  
  public static final int ic_launcher = 0x7f08029d;
  
  public static final int ic_logo_splash = 0x7f0802a0;
  
  /**
   * From here down to ic_mtrl_chip_close_circle, seven fields take 0x7f0802a1 to 0x7f0802a7 with
   * no gap.
   */
  public static final int ic_m3_chip_check = 0x7f0802a1;
  
  public static final int ic_m3_chip_checked_circle = 0x7f0802a2;
  
  public static final int ic_m3_chip_close = 0x7f0802a3;
  
  public static final int ic_mtrl_checked_circle = 0x7f0802a4;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f0802a5;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f0802a6;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f0802a7;
  
  public static final int ic_notice_close = 0x7f0802a8;
  
  public static final int ic_popup_coin = 0x7f0802a9;
  
  public static final int ic_quest = 0x7f0802aa;
  
  public static final int ic_quick_menu_coupon_new_badge_still = 0x7f0802ab;
  
  public static final int ic_quick_menu_coupon_still = 0x7f0802ac;
  
  public static final int ic_quick_menu_gift = 0x7f0802ad;
  
  public static final int ic_quick_menu_new = 0x7f0802ae;
  
  public static final int ic_quick_menu_ranking = 0x7f0802af;
  
  public static final int ic_quick_menu_zero_pass = 0x7f0802b0;
  
  public static final int ic_search = 0x7f0802b1;
  
  public static final int ic_search_black_24 = 0x7f0802b2;
  
  public static final int ic_uncheck_20 = 0x7f0802b3;
  
  public static final int icon2_status_campaign_h13 = 0x7f0802b4;
  
  public static final int icon_arrow_6 = 0x7f0802b5;
  
  public static final int icon_arrow_bottom = 0x7f0802b6;
  
  public static final int icon_arrow_h16 = 0x7f0802b7;
  
  public static final int icon_badge_new = 0x7f0802bb;
  
  public static final int icon_badge_up = 0x7f0802bc;
  
  public static final int icon_badge_up_book = 0x7f0802bd;
  
  public static final int icon_badge_up_book_15_x_13 = 0x7f0802be;
  
  public static final int icon_badge_up_new_13_x_13 = 0x7f0802bf;
  
  public static final int icon_badge_up_progressive_15_x_13 = 0x7f0802c0;
  
  /**
   * The four add-favorite fields are consecutive, 0x7f0802c1 to 0x7f0802c4, in name order: plain,
   * complete, complete_remind, remind.
   */
  public static final int icon_bar_add_favorite = 0x7f0802c1;
  
  public static final int icon_bar_add_favorite_complete = 0x7f0802c2;
  
  public static final int icon_bar_add_favorite_complete_remind = 0x7f0802c3;
  
  public static final int icon_bar_add_favorite_remind = 0x7f0802c4;
  
  public static final int icon_bar_arrow = 0x7f0802c5;
  
  public static final int icon_best_badge = 0x7f0802c9;
  
  public static final int icon_bookshelf_new_book_badge = 0x7f0802ca;
  
  public static final int icon_bookshelf_new_periodic_book_badge = 0x7f0802cb;
  
  public static final int icon_bookshelf_original = 0x7f0802cc;
  
  public static final int icon_bookshelf_recommend_retry = 0x7f0802cd;
  
  public static final int icon_charge_mask = 0x7f0802cf;
  
  public static final int icon_charge_over_mask = 0x7f0802d0;
  
  public static final int icon_check_14 = 0x7f0802d1;
  
  /**
   * This off field is 0x7f0802d3, decimal 2131231443. Its on counterpart, spelled
   * iocn_check_box_on, is 0x7f080397, which is 919 − 723 = 196 higher. Code choosing between them
   * has to name both fields.
   */
  public static final int icon_check_box_off = 0x7f0802d3;
  
  public static final int icon_chevron = 0x7f0802d4;
  
  public static final int icon_chevron_down_8 = 0x7f0802d6;
  
  public static final int icon_chevron_h12 = 0x7f0802d7;
  
  public static final int icon_chevron_h12_dynamic_color = 0x7f0802d8;
  
  public static final int icon_chevron_h8 = 0x7f0802d9;
  
  public static final int icon_chevron_old = 0x7f0802db;
  
  public static final int icon_chevron_up_8 = 0x7f0802dc;
  
  public static final int icon_close_24 = 0x7f0802dd;
  
  public static final int icon_coin_20 = 0x7f0802df;
  
  public static final int icon_coin_h24 = 0x7f0802e0;
  
  public static final int icon_coin_middle = 0x7f0802e1;
  
  public static final int icon_coin_w_middle = 0x7f0802e3;
  
  public static final int icon_comment_large = 0x7f0802e5;
  
  public static final int icon_coupon = 0x7f0802e6;
  
  public static final int icon_coupon_h14 = 0x7f0802e7;
  
  public static final int icon_deals = 0x7f0802e9;
  
  public static final int icon_download_delete = 0x7f0802ea;
  
  /**
   * The four download action fields run consecutively, 0x7f0802ea to 0x7f0802ed, with the delete
   * field just before them.
   */
  public static final int icon_download_pause = 0x7f0802eb;
  
  public static final int icon_download_retry = 0x7f0802ec;
  
  public static final int icon_download_start = 0x7f0802ed;
  
  public static final int icon_edit = 0x7f0802ee;
  
  public static final int icon_facebook_active = 0x7f0802ef;
  
  public static final int icon_facebook_inactive = 0x7f0802f0;
  
  public static final int icon_free_list_coin = 0x7f0802f1;
  
  public static final int icon_free_listing = 0x7f0802f2;
  
  public static final int icon_gift_ticket_list = 0x7f0802f5;
  
  public static final int icon_heart_large2_on = 0x7f0802f7;
  
  public static final int icon_heart_large_on = 0x7f0802f8;
  
  /**
   * The small heart pair is adjacent in off-then-on order, 0x7f0802f9 and 0x7f0802fa.
   */
  public static final int icon_heart_small_off = 0x7f0802f9;
  
  public static final int icon_heart_small_on = 0x7f0802fa;
  
  public static final int icon_home_active = 0x7f0802fb;
  
  public static final int icon_home_inactive = 0x7f0802fc;
  
  public static final int icon_info_36 = 0x7f0802fe;
  
  public static final int icon_like_off = 0x7f080300;
  
  public static final int icon_like_on = 0x7f080301;
  
  public static final int icon_line_active = 0x7f080302;
  
  public static final int icon_line_inactive = 0x7f080303;
  
  public static final int icon_more_h13 = 0x7f080304;
  
  public static final int icon_new_badge = 0x7f080305;
  
  public static final int icon_newbadge_small = 0x7f080306;
  
  public static final int icon_original = 0x7f080308;
  
  public static final int icon_original_48_x_10 = 0x7f080309;
  
  public static final int icon_original_big = 0x7f08030a;
  
  public static final int icon_original_small = 0x7f08030b;
  
  public static final int icon_purchase_detail_book_header_home_disabled = 0x7f08030c;
  
  public static final int icon_purchase_detail_book_header_home_enabled = 0x7f08030d;
  
  public static final int icon_purchase_detail_book_header_list_disabled = 0x7f08030e;
  
  public static final int icon_purchase_detail_book_header_list_enabled = 0x7f08030f;
  
  /**
   * Names sort as text here, so icon_rank_1 (0x7f080310, decimal 2131231504) is followed by
   * icon_rank_10 to icon_rank_19 at 0x7f080311 to 0x7f08031a, and only then icon_rank_2. All 25
   * rank fields fill 0x7f080310 to 0x7f080328 without a gap. Yet icon_rank_1 + (n − 1) lands on
   * rank n only for n = 1. For n = 2 it gives 0x7f080311, which is icon_rank_10.
   */
  public static final int icon_rank_1 = 0x7f080310;
  
  public static final int icon_rank_10 = 0x7f080311;
  
  public static final int icon_rank_11 = 0x7f080312;
  
  public static final int icon_rank_12 = 0x7f080313;
  
  public static final int icon_rank_13 = 0x7f080314;
  
  public static final int icon_rank_14 = 0x7f080315;
  
  public static final int icon_rank_15 = 0x7f080316;
  
  public static final int icon_rank_16 = 0x7f080317;
  
  public static final int icon_rank_17 = 0x7f080318;
  
  public static final int icon_rank_18 = 0x7f080319;
  
  public static final int icon_rank_19 = 0x7f08031a;
  
  /**
   * icon_rank_2 is 0x7f08031b, eleven above icon_rank_1, because ten two-digit names sort between
   * them. icon_rank_3 to icon_rank_9 end the group at 0x7f080322 to 0x7f080328, after icon_rank_20
   * to icon_rank_25 at 0x7f08031c to 0x7f080321.
   */
  public static final int icon_rank_2 = 0x7f08031b;
  
  public static final int icon_rank_20 = 0x7f08031c;
  
  public static final int icon_rank_21 = 0x7f08031d;
  
  public static final int icon_rank_22 = 0x7f08031e;
  
  public static final int icon_rank_23 = 0x7f08031f;
  
  public static final int icon_rank_24 = 0x7f080320;
  
  public static final int icon_rank_25 = 0x7f080321;
  
  public static final int icon_rank_3 = 0x7f080322;
  
  public static final int icon_rank_4 = 0x7f080323;
  
  public static final int icon_rank_5 = 0x7f080324;
  
  public static final int icon_rank_6 = 0x7f080325;
  
  public static final int icon_rank_7 = 0x7f080326;
  
  public static final int icon_rank_8 = 0x7f080327;
  
  public static final int icon_rank_9 = 0x7f080328;
  
  public static final int icon_rank_down = 0x7f080329;
  
  /**
   * The twenty grid fields follow the same text order in the gapless range 0x7f08032a to
   * 0x7f08033d. Grid 1 is 0x7f08032a, grids 10 to 19 are 0x7f08032b to 0x7f080334, grid 2 is
   * 0x7f080335, grid 20 is 0x7f080336, and grids 3 to 9 are 0x7f080337 to 0x7f08033d.
   */
  public static final int icon_rank_grid_1 = 0x7f08032a;
  
  public static final int icon_rank_grid_10 = 0x7f08032b;
  
  public static final int icon_rank_grid_11 = 0x7f08032c;
  
  public static final int icon_rank_grid_12 = 0x7f08032d;
  
  public static final int icon_rank_grid_13 = 0x7f08032e;
  
  public static final int icon_rank_grid_14 = 0x7f08032f;
  
  public static final int icon_rank_grid_15 = 0x7f080330;
  
  public static final int icon_rank_grid_16 = 0x7f080331;
  
  public static final int icon_rank_grid_17 = 0x7f080332;
  
  public static final int icon_rank_grid_18 = 0x7f080333;
  
  public static final int icon_rank_grid_19 = 0x7f080334;
  
  public static final int icon_rank_grid_2 = 0x7f080335;
  
  public static final int icon_rank_grid_20 = 0x7f080336;
  
  public static final int icon_rank_grid_3 = 0x7f080337;
  
  public static final int icon_rank_grid_4 = 0x7f080338;
  
  public static final int icon_rank_grid_5 = 0x7f080339;
  
  public static final int icon_rank_grid_6 = 0x7f08033a;
  
  public static final int icon_rank_grid_7 = 0x7f08033b;
  
  public static final int icon_rank_grid_8 = 0x7f08033c;
  
  public static final int icon_rank_grid_9 = 0x7f08033d;
  
  /**
   * Single-digit names sort the same as numbers, so here icon_rank_number_0 + d equals the field
   * for digit d. For d = 7, 0x7f08033e + 7 = 0x7f080345, which is icon_rank_number_7. The sum is
   * valid only for d from 0 to 9: d = 10 gives 0x7f080348, which is icon_rank_up.
   */
  public static final int icon_rank_number_0 = 0x7f08033e;
  
  public static final int icon_rank_number_1 = 0x7f08033f;
  
  public static final int icon_rank_number_2 = 0x7f080340;
  
  public static final int icon_rank_number_3 = 0x7f080341;
  
  public static final int icon_rank_number_4 = 0x7f080342;
  
  public static final int icon_rank_number_5 = 0x7f080343;
  
  public static final int icon_rank_number_6 = 0x7f080344;
  
  public static final int icon_rank_number_7 = 0x7f080345;
  
  public static final int icon_rank_number_8 = 0x7f080346;
  
  public static final int icon_rank_number_9 = 0x7f080347;
  
  /**
   * This value, 0x7f080348, directly follows icon_rank_number_9 at 0x7f080347. An out-of-range
   * digit offset therefore yields a real but unrelated id rather than failing.
   */
  public static final int icon_rank_up = 0x7f080348;
  
  public static final int icon_ranking_more_chevron = 0x7f080349;
  
  public static final int icon_search_18 = 0x7f08034a;
  
  public static final int icon_search_36 = 0x7f08034b;
  
  public static final int icon_search_36_2 = 0x7f08034c;
  
  public static final int icon_search_cancel = 0x7f08034d;
  
  public static final int icon_search_small = 0x7f08034e;
  
  public static final int icon_sorting_arrow = 0x7f08034f;
  
  public static final int icon_sorting_bar_series = 0x7f080350;
  
  /**
   * The big star pair is adjacent, 0x7f080352 and 0x7f080353. It comes after a gap at 0x7f080351,
   * which matches no field.
   */
  public static final int icon_star_big_off = 0x7f080352;
  
  public static final int icon_star_big_on = 0x7f080353;
  
  public static final int icon_star_book_detail_review_off = 0x7f080354;
  
  public static final int icon_star_book_detail_review_on = 0x7f080355;
  
  public static final int icon_star_book_detail_title_off = 0x7f080356;
  
  public static final int icon_star_book_detail_title_on = 0x7f080357;
  
  public static final int icon_star_book_list_review_off = 0x7f080358;
  
  public static final int icon_star_book_list_review_on = 0x7f080359;
  
  public static final int icon_star_middle_off = 0x7f08035a;
  
  public static final int icon_star_middle_on = 0x7f08035b;
  
  /**
   * Unlike most off/on pairs here, icon_star_off (0x7f08035c, 2131231580) and icon_star_on
   * (0x7f08035e, 2131231582) are two apart. Adding one to the off id gives 0x7f08035d, which
   * matches no field.
   */
  public static final int icon_star_off = 0x7f08035c;
  
  public static final int icon_star_on = 0x7f08035e;
  
  public static final int icon_status_campaign = 0x7f08035f;
  
  /**
   * The fourteen genre fields fill 0x7f080360 to 0x7f08036d with no gap and in name order. The
   * check 0x36d − 0x360 + 1 = 14 confirms it. An index into an alphabetically sorted genre list
   * lines up with base + index only while both keep this exact order and count.
   */
  public static final int icon_store_genre_action = 0x7f080360;
  
  public static final int icon_store_genre_bl = 0x7f080361;
  
  public static final int icon_store_genre_etc = 0x7f080362;
  
  public static final int icon_store_genre_fantasy = 0x7f080363;
  
  public static final int icon_store_genre_gag = 0x7f080364;
  
  public static final int icon_store_genre_history = 0x7f080365;
  
  public static final int icon_store_genre_humandrama = 0x7f080366;
  
  public static final int icon_store_genre_love = 0x7f080367;
  
  public static final int icon_store_genre_magazine = 0x7f080368;
  
  public static final int icon_store_genre_mistery_horror = 0x7f080369;
  
  public static final int icon_store_genre_novel = 0x7f08036a;
  
  public static final int icon_store_genre_sports = 0x7f08036b;
  
  public static final int icon_store_genre_total = 0x7f08036c;
  
  public static final int icon_store_genre_under = 0x7f08036d;
  
  public static final int icon_subscribed_author_chevron = 0x7f08036e;
  
  public static final int icon_tab_strip_plus = 0x7f08036f;
  
  public static final int icon_text_button_chevron = 0x7f080370;
  
  /**
   * Two more single-value gaps fall here, 0x7f080370 to 0x7f080372 and 0x7f080374 to 0x7f080376.
   */
  public static final int icon_thumbnail_badge_free = 0x7f080372;
  
  public static final int icon_thumbnail_badge_zero_pass = 0x7f080373;
  
  public static final int icon_title_bullet = 0x7f080374;
  
  public static final int icon_trophy = 0x7f080376;
  
  public static final int icon_w_chevron = 0x7f080377;
  
  public static final int icon_webview_close = 0x7f080378;
  
  public static final int icon_x_active = 0x7f080379;
  
  public static final int icon_x_inactive = 0x7f08037a;
  
  public static final int icons_thumbnail_series = 0x7f08037b;
  
  /**
   * The values jump from 0x7f08037b to 0x7f080387, leaving eleven numbers unmatched.
   */
  public static final int image_quest = 0x7f080387;
  
  public static final int image_quest_complete = 0x7f080388;
  
  public static final int img_android13_camp_button_txt = 0x7f080389;
  
  public static final int img_noti_permission_charge_coin = 0x7f08038a;
  
  public static final int img_noti_permission_coin_bg = 0x7f08038b;
  
  public static final int img_noti_permission_favorite = 0x7f08038c;
  
  public static final int img_noti_permission_first_launch = 0x7f08038d;
  
  public static final int indies_list_default_thumbnail = 0x7f080390;
  
  public static final int inset_badge_new = 0x7f080391;
  
  public static final int inset_badge_new_more = 0x7f080392;
  
  public static final int inset_badge_up = 0x7f080393;
  
  public static final int inset_badge_up_book = 0x7f080394;
  
  public static final int inset_badge_up_book_more = 0x7f080395;
  
  public static final int inset_badge_up_more = 0x7f080396;
  
  /**
   * This field is spelled iocn_ and must be referenced exactly that way. Its value 0x7f080397 is
   * far from icon_check_box_off, as noted above.
   */
  public static final int iocn_check_box_on = 0x7f080397;
  
  public static final int item_border = 0x7f080398;
  
  public static final int item_border_bottom = 0x7f080399;
  
  public static final int item_border_middle = 0x7f08039a;
  
  public static final int item_border_no_transparent = 0x7f08039b;
  
  public static final int item_border_product = 0x7f08039c;
  
  public static final int item_border_top = 0x7f08039d;
  
  public static final int item_round_border = 0x7f08039e;
  
  public static final int like_icon1 = 0x7f08039f;
  
  public static final int like_icon2 = 0x7f0803a0;
  
  public static final int line_manga_header_logo = 0x7f0803a1;
  
  public static final int list_select_item1 = 0x7f0803a6;
  
  public static final int loading = 0x7f0803a7;
  
  public static final int loading_viewer = 0x7f0803a8;
  
  public static final int login_button_symbol = 0x7f0803a9;
  
  public static final int login_button_text = 0x7f0803aa;
  
  public static final int m3_appbar_background = 0x7f0803ab;
  
  public static final int m3_avd_hide_password = 0x7f0803ac;
  
  public static final int m3_avd_show_password = 0x7f0803ad;
  
  public static final int m3_password_eye = 0x7f0803ae;
  
  public static final int m3_popupmenu_background_overlay = 0x7f0803af;
  
  public static final int m3_radiobutton_ripple = 0x7f0803b0;
  
  public static final int m3_selection_control_ripple = 0x7f0803b1;
  
  public static final int m3_tabs_background = 0x7f0803b2;
  
  public static final int m3_tabs_line_indicator = 0x7f0803b3;
  
  public static final int m3_tabs_rounded_line_indicator = 0x7f0803b4;
  
  public static final int m3_tabs_transparent_background = 0x7f0803b5;
  
  public static final int match_icon = 0x7f0803b9;
  
  public static final int material_cursor_drawable = 0x7f0803ba;
  
  public static final int material_ic_calendar_black_24dp = 0x7f0803bb;
  
  public static final int material_ic_clear_black_24dp = 0x7f0803bc;
  
  public static final int material_ic_edit_black_24dp = 0x7f0803bd;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0803be;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0803bf;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0803c0;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0803c1;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0803c2;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0803c3;
  
  /**
   * This field ends a stretch at 0x7f0803c4 (decimal 2131231684). The next field jumps to
   * 0x7f08045f, a step of 1119 − 964 = 155, the widest step between neighbouring fields in this
   * class.
   */
  public static final int matome_tail_sp = 0x7f0803c4;
  
  /**
   * The five menu pairs take ten consecutive values from 0x7f08045f to 0x7f080468, each off one
   * below its on. For example, menu_home_off is 0x7f080461 and menu_home_on is 0x7f080462.
   */
  public static final int menu_bookshelf_off = 0x7f08045f;
  
  public static final int menu_bookshelf_on = 0x7f080460;
  
  public static final int menu_home_off = 0x7f080461;
  
  public static final int menu_home_on = 0x7f080462;
  
  public static final int menu_original_off = 0x7f080463;
  
  public static final int menu_original_on = 0x7f080464;
  
  public static final int menu_search_off = 0x7f080465;
  
  public static final int menu_search_on = 0x7f080466;
  
  public static final int menu_store_off = 0x7f080467;
  
  public static final int menu_store_on = 0x7f080468;
  
  public static final int message_icon = 0x7f080469;
  
  public static final int mtrl_bottomsheet_drag_handle = 0x7f08046c;
  
  /**
   * The ten checkbox button fields run 0x7f08046d to 0x7f080476 with no gap. Their transition
   * names pair states in both directions, so each direction has its own id.
   */
  public static final int mtrl_checkbox_button = 0x7f08046d;
  
  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f08046e;
  
  public static final int mtrl_checkbox_button_icon = 0x7f08046f;
  
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080470;
  
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080471;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080472;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080473;
  
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080474;
  
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080475;
  
  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080476;
  
  public static final int mtrl_dialog_background = 0x7f080477;
  
  public static final int mtrl_dropdown_arrow = 0x7f080478;
  
  public static final int mtrl_ic_arrow_drop_down = 0x7f080479;
  
  public static final int mtrl_ic_arrow_drop_up = 0x7f08047a;
  
  public static final int mtrl_ic_cancel = 0x7f08047b;
  
  public static final int mtrl_ic_check_mark = 0x7f08047c;
  
  public static final int mtrl_ic_checkbox_checked = 0x7f08047d;
  
  public static final int mtrl_ic_checkbox_unchecked = 0x7f08047e;
  
  public static final int mtrl_ic_error = 0x7f08047f;
  
  public static final int mtrl_ic_indeterminate = 0x7f080480;
  
  public static final int mtrl_navigation_bar_item_background = 0x7f080481;
  
  public static final int mtrl_popupmenu_background = 0x7f080482;
  
  public static final int mtrl_popupmenu_background_overlay = 0x7f080483;
  
  /**
   * The ten switch thumb fields fill 0x7f080484 to 0x7f08048d consecutively. The next field,
   * mtrl_switch_track, continues at 0x7f08048e.
   */
  public static final int mtrl_switch_thumb = 0x7f080484;
  
  public static final int mtrl_switch_thumb_checked = 0x7f080485;
  
  public static final int mtrl_switch_thumb_checked_pressed = 0x7f080486;
  
  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080487;
  
  public static final int mtrl_switch_thumb_pressed = 0x7f080488;
  
  public static final int mtrl_switch_thumb_pressed_checked = 0x7f080489;
  
  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f08048a;
  
  public static final int mtrl_switch_thumb_unchecked = 0x7f08048b;
  
  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f08048c;
  
  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f08048d;
  
  public static final int mtrl_switch_track = 0x7f08048e;
  
  public static final int mtrl_switch_track_decoration = 0x7f08048f;
  
  public static final int mtrl_tabs_default_indicator = 0x7f080490;
  
  public static final int mymenu_arrow = 0x7f080491;
  
  public static final int mymenu_profile_none = 0x7f080492;
  
  public static final int mymenu_profile_none_small = 0x7f080493;
  
  /**
   * The values jump from 0x7f080493 to 0x7f08049f. The six navigation fields then run
   * consecutively to 0x7f0804a4.
   */
  public static final int navigation_asset = 0x7f08049f;
  
  public static final int navigation_empty_icon = 0x7f0804a0;
  
  public static final int navigation_icon_my = 0x7f0804a1;
  
  public static final int navigation_icon_my_scrolled = 0x7f0804a2;
  
  public static final int navigation_icon_new = 0x7f0804a3;
  
  public static final int navigation_icon_search_scrolled = 0x7f0804a4;
  
  /**
   * From this field through notify_panel_notification_icon_bg, fifteen fields take the gapless
   * values 0x7f0804aa to 0x7f0804b8.
   */
  public static final int notice_link_info_icon = 0x7f0804aa;
  
  public static final int notification_action_background = 0x7f0804ab;
  
  public static final int notification_bg = 0x7f0804ac;
  
  public static final int notification_bg_low = 0x7f0804ad;
  
  public static final int notification_bg_low_normal = 0x7f0804ae;
  
  public static final int notification_bg_low_pressed = 0x7f0804af;
  
  public static final int notification_bg_normal = 0x7f0804b0;
  
  public static final int notification_bg_normal_pressed = 0x7f0804b1;
  
  public static final int notification_icon_background = 0x7f0804b2;
  
  public static final int notification_oversize_large_icon_bg = 0x7f0804b3;
  
  public static final int notification_permission_coin_grant_bg = 0x7f0804b4;
  
  public static final int notification_template_icon_bg = 0x7f0804b5;
  
  public static final int notification_template_icon_low_bg = 0x7f0804b6;
  
  public static final int notification_tile_bg = 0x7f0804b7;
  
  public static final int notify_panel_notification_icon_bg = 0x7f0804b8;
  
  /**
   * A gap of three separates 0x7f0804b8 from 0x7f0804bc. From here, 33 fields run without a break
   * up to 0x7f0804dc.
   */
  public static final int open_push_notification = 0x7f0804bc;
  
  public static final int open_push_notification_v2 = 0x7f0804bd;
  
  public static final int open_push_notification_v2_periodic = 0x7f0804be;
  
  public static final int openchat_thumbnail = 0x7f0804bf;
  
  public static final int ow_button_icon = 0x7f0804c0;
  
  public static final int ow_icon_balloon = 0x7f0804c1;
  
  public static final int pager_dot_indicator = 0x7f0804c2;
  
  public static final int pager_dot_indicator_divider = 0x7f0804c3;
  
  public static final int paid_coin_back_notice_balloon_bg = 0x7f0804c4;
  
  public static final int paid_coin_back_notice_balloon_tail = 0x7f0804c5;
  
  public static final int paid_coin_back_notice_coin_icon = 0x7f0804c6;
  
  public static final int paid_coin_back_notice_table_background = 0x7f0804c7;
  
  public static final int periodic_book_purchase_btn_black_bg = 0x7f0804c8;
  
  public static final int periodic_book_purchase_btn_green_bg = 0x7f0804c9;
  
  public static final int periodic_coin_back_balloon_small_tri_red = 0x7f0804ca;
  
  public static final int periodic_coin_back_balloon_text_bg = 0x7f0804cb;
  
  public static final int periodic_coin_back_balloon_tri_red = 0x7f0804cc;
  
  public static final int periodic_coin_back_viewer_popup_close_button = 0x7f0804cd;
  
  public static final int periodic_list_coupon_balloon_tail = 0x7f0804ce;
  
  public static final int periodic_list_item_include_book_arrow = 0x7f0804cf;
  
  /**
   * The three week badge fields run consecutively at 0x7f0804d5 to 0x7f0804d7, after a gap
   * following 0x7f0804cf.
   */
  public static final int periodic_week_new_badge = 0x7f0804d5;
  
  public static final int periodic_week_rest_badge = 0x7f0804d6;
  
  public static final int periodic_week_up_badge = 0x7f0804d7;
  
  public static final int popup_icon_coin_black = 0x7f0804d9;
  
  public static final int popup_icon_free_white = 0x7f0804da;
  
  public static final int popup_icon_gift_ticket = 0x7f0804db;
  
  public static final int popup_icon_zero_pass = 0x7f0804dc;
  
  public static final int powered_by_line = 0x7f0804dd;
  
  /**
   * The value skips 0x7f0804de, and later 0x7f0804e5 to 0x7f0804e7 and 0x7f0804ea. Fields in this
   * area cannot be reached by counting lines.
   */
  public static final int product_alarm_off_message = 0x7f0804df;
  
  public static final int product_detail_image_border = 0x7f0804e0;
  
  public static final int profile_icon_edit = 0x7f0804e1;
  
  public static final int profile_icon_edit_disable = 0x7f0804e2;
  
  public static final int progress = 0x7f0804e3;
  
  public static final int progress_viewer = 0x7f0804e4;
  
  public static final int purchase_confirm_dialog_note_on_purchasing_next_icon = 0x7f0804e8;
  
  public static final int purchase_detail_horizontal_default_thumbnail = 0x7f0804e9;
  
  public static final int ranking_level_grid_list = 0x7f0804eb;
  
  public static final int ranking_level_list = 0x7f0804ec;
  
  public static final int rating_star_end_guide_related_selector = 0x7f0804ed;
  
  public static final int rating_star_middle_selector = 0x7f0804ee;
  
  public static final int rating_view_book_detail_review_selector = 0x7f0804ef;
  
  public static final int rating_view_book_detail_title_selector = 0x7f0804f0;
  
  public static final int rating_view_book_list_review_selector = 0x7f0804f1;
  
  public static final int read_button_shadow = 0x7f0804f2;
  
  public static final int readmore_shadow = 0x7f0804f3;
  
  public static final int recommend_component_button_background = 0x7f0804f4;
  
  public static final int recommend_component_dropdown = 0x7f0804f5;
  
  public static final int recommend_gender_select_dialog_item_background = 0x7f0804f6;
  
  /**
   * The six manual badge fields are consecutive, 0x7f0804f7 to 0x7f0804fc, in name order.
   */
  public static final int recommend_manual_badge_all_free = 0x7f0804f7;
  
  public static final int recommend_manual_badge_campaign = 0x7f0804f8;
  
  public static final int recommend_manual_badge_part_free = 0x7f0804f9;
  
  public static final int recommend_manual_badge_quick_charge = 0x7f0804fa;
  
  public static final int recommend_manual_badge_recommend = 0x7f0804fb;
  
  public static final int recommend_manual_badge_sale = 0x7f0804fc;
  
  public static final int recommend_manual_close = 0x7f0804fd;
  
  public static final int review_iine_icon_selector = 0x7f0804fe;
  
  public static final int reward_coin_detail = 0x7f0804ff;
  
  public static final int reward_coin_popup_background = 0x7f080500;
  
  public static final int reward_coin_popup_coinback_background = 0x7f080501;
  
  public static final int reward_coin_toast = 0x7f080502;
  
  public static final int reward_multiply = 0x7f080503;
  
  public static final int rounded_corner_radius2_manga_bg_30 = 0x7f080504;
  
  /**
   * The values jump from 0x7f080504 to 0x7f08050f, leaving ten numbers unmatched.
   */
  public static final int series_list_item_public_bg = 0x7f08050f;
  
  public static final int series_list_item_public_read_bg = 0x7f080510;
  
  public static final int series_list_item_up_bg = 0x7f080511;
  
  public static final int shape_bookshelf_item_thumbnail_border = 0x7f080512;
  
  public static final int shape_end_guide_ad_label = 0x7f080513;
  
  /**
   * As with the earlier dradedex group, this name is out of alphabetical place between the
   * end_guide and home_recommend fields. Its value 0x7f080514 still rises in sequence.
   */
  public static final int shape_dradedex_bookmark_popup = 0x7f080514;
  
  public static final int shape_home_recommend_bookshelf_item_more = 0x7f080515;
  
  public static final int shape_home_recommend_item_thumbnail_border = 0x7f080516;
  
  public static final int shape_home_recommend_remind_subscribe_button_border = 0x7f080517;
  
  public static final int sorting_arrow_icon = 0x7f080519;
  
  public static final int sorting_h4 = 0x7f08051a;
  
  public static final int splash_image = 0x7f08051b;
  
  public static final int splash_logo = 0x7f08051c;
  
  public static final int store_book_shadow = 0x7f08051f;
  
  public static final int store_top_gradation = 0x7f080520;
  
  public static final int subscription_first_checked_icon = 0x7f080521;
  
  public static final int subscription_first_icon = 0x7f080522;
  
  /**
   * These six tab fields fill 0x7f080524 to 0x7f080529. The one named text_color_selector sits at
   * 0x7f080526, between the bookshelf and original ids, so the five remaining tab ids are not a
   * gapless block.
   */
  public static final int tab_bookshelf_selector = 0x7f080524;
  
  public static final int tab_home_selector = 0x7f080525;
  
  public static final int tab_inside_header_text_color_selector = 0x7f080526;
  
  public static final int tab_original_selector = 0x7f080527;
  
  public static final int tab_search_selector = 0x7f080528;
  
  public static final int tab_store_selector = 0x7f080529;
  
  public static final int test_level_drawable = 0x7f08052c;
  
  public static final int thumbnail_shadow = 0x7f08052d;
  
  public static final int tooltip_frame_dark = 0x7f080536;
  
  public static final int tooltip_frame_light = 0x7f080537;
  
  public static final int top_banner_shadow = 0x7f080539;
  
  public static final int topbar_icon_mymenu = 0x7f08053a;
  
  public static final int topbar_icon_search = 0x7f08053b;
  
  public static final int topbar_tab_normal = 0x7f08053c;
  
  public static final int topbar_tab_scroll = 0x7f08053d;
  
  /**
   * The values jump from 0x7f08053d to 0x7f08059f, a step of 1439 − 1341 = 98.
   */
  public static final int v2_img_topbar_bg = 0x7f08059f;
  
  public static final int vector_dradedex_popup_tail = 0x7f0805a0;
  
  public static final int video_icon_small = 0x7f0805a2;
  
  public static final int viewer_back_btn = 0x7f0805a3;
  
  public static final int viewer_blackbox1_bg = 0x7f0805a4;
  
  public static final int viewer_btn_edit_down = 0x7f0805a5;
  
  public static final int viewer_btn_edit_up = 0x7f0805a6;
  
  public static final int viewer_comment_line3 = 0x7f0805a7;
  
  public static final int viewer_comment_off = 0x7f0805a8;
  
  public static final int viewer_comment_on = 0x7f0805a9;
  
  public static final int viewer_custompopup_bg = 0x7f0805aa;
  
  public static final int viewer_direction_btn1_v2 = 0x7f0805ab;
  
  public static final int viewer_direction_btn2_v2 = 0x7f0805ac;
  
  public static final int viewer_direction_custompopup1 = 0x7f0805ad;
  
  public static final int viewer_direction_custompopup2 = 0x7f0805ae;
  
  public static final int viewer_direction_custompopup3 = 0x7f0805af;
  
  public static final int viewer_dradedex_arrow_horizontal_2 = 0x7f0805b0;
  
  public static final int viewer_dradedex_arrow_vertical = 0x7f0805b1;
  
  public static final int viewer_dradedex_bookmark_off = 0x7f0805b2;
  
  public static final int viewer_dradedex_bookmark_on = 0x7f0805b3;
  
  public static final int viewer_dradedex_comment_off = 0x7f0805b4;
  
  public static final int viewer_dradedex_comment_on = 0x7f0805b5;
  
  public static final int viewer_dradedex_heart_off = 0x7f0805b6;
  
  public static final int viewer_dradedex_heart_on = 0x7f0805b7;
  
  public static final int viewer_dradedex_next_icon = 0x7f0805b8;
  
  public static final int viewer_endguideprofile = 0x7f0805b9;
  
  public static final int viewer_endguideprofilenone = 0x7f0805ba;
  
  public static final int viewer_fontset_button1 = 0x7f0805bb;
  
  public static final int viewer_fontset_icon_check = 0x7f0805bc;
  
  public static final int viewer_fontset_icon_close = 0x7f0805bd;
  
  public static final int viewer_fontset_line1 = 0x7f0805be;
  
  public static final int viewer_fontset_line2 = 0x7f0805bf;
  
  public static final int viewer_fontset_title_bg = 0x7f0805c0;
  
  public static final int viewer_heart_off = 0x7f0805c1;
  
  public static final int viewer_heart_on = 0x7f0805c2;
  
  public static final int viewer_icon_bookmark = 0x7f0805c3;
  
  public static final int viewer_icon_bookmarklist_selector = 0x7f0805c4;
  
  public static final int viewer_icon_fontsetting = 0x7f0805c5;
  
  public static final int viewer_icon_fontsetting_off = 0x7f0805c6;
  
  public static final int viewer_icon_fontsetting_on = 0x7f0805c7;
  
  public static final int viewer_icon_readingnow = 0x7f0805c8;
  
  public static final int viewer_icon_report = 0x7f0805c9;
  
  public static final int viewer_icon_shiori_popup = 0x7f0805ca;
  
  public static final int viewer_like_custompopup = 0x7f0805cb;
  
  /**
   * Each volume button here comes as a triple: the base field, then _disable one above, then
   * _enable two above. For example, 0x7f0805cc, 0x7f0805cd and 0x7f0805ce. The same holds for the
   * horizontal prev triple at 0x7f0805cf and for both vertical triples from 0x7f0805d6.
   */
  public static final int viewer_menu_horizontal_next_volume = 0x7f0805cc;
  
  public static final int viewer_menu_horizontal_next_volume_disable = 0x7f0805cd;
  
  public static final int viewer_menu_horizontal_next_volume_enable = 0x7f0805ce;
  
  public static final int viewer_menu_horizontal_prev_volume = 0x7f0805cf;
  
  public static final int viewer_menu_horizontal_prev_volume_disable = 0x7f0805d0;
  
  public static final int viewer_menu_horizontal_prev_volume_enable = 0x7f0805d1;
  
  /**
   * The four bookmark menu fields run consecutively from 0x7f0805d2 to 0x7f0805d5. This sits
   * between the horizontal and vertical volume triples, so those two sets of triples are not
   * adjacent.
   */
  public static final int viewer_menu_shiori_inactivated = 0x7f0805d2;
  
  public static final int viewer_menu_shiori_off = 0x7f0805d3;
  
  public static final int viewer_menu_shiori_on = 0x7f0805d4;
  
  public static final int viewer_menu_shiorilist_off = 0x7f0805d5;
  
  public static final int viewer_menu_vertical_next_volume = 0x7f0805d6;
  
  public static final int viewer_menu_vertical_next_volume_disable = 0x7f0805d7;
  
  public static final int viewer_menu_vertical_next_volume_enable = 0x7f0805d8;
  
  public static final int viewer_menu_vertical_prev_volume = 0x7f0805d9;
  
  public static final int viewer_menu_vertical_prev_volume_disable = 0x7f0805da;
  
  public static final int viewer_menu_vertical_prev_volume_enable = 0x7f0805db;
  
  public static final int viewer_page_divider = 0x7f0805dc;
  
  public static final int viewer_progress_drawable = 0x7f0805dd;
  
  /**
   * After viewer_progress_drawable at 0x7f0805dd, the values 0x7f0805de and 0x7f0805df match no
   * field. The seekbar thumbs resume at 0x7f0805e0.
   */
  public static final int viewer_seekbar_thumb_default = 0x7f0805e0;
  
  public static final int viewer_seekbar_thumb_pressed = 0x7f0805e1;
  
  public static final int viewer_seekbar_thumb_selector = 0x7f0805e2;
  
  public static final int viewer_share_v2 = 0x7f0805e3;
  
  public static final int viewer_tutorial_direction_left_bottom = 0x7f0805e4;
  
  public static final int viewer_tutorial_direction_right_bottom = 0x7f0805e5;
  
  public static final int viewer_tutorial_direction_top = 0x7f0805e6;
  
  public static final int viewer_tutorial_touch = 0x7f0805e7;
  
  public static final int viewer_x_icon = 0x7f0805e8;
  
  public static final int welcome_back_return_user = 0x7f0805e9;
  
  public static final int welcome_new_user = 0x7f0805ea;
  
  public static final int zero_pass_bar_info_icon = 0x7f0805eb;
  
  public static final int zero_pass_integrated = 0x7f0805ec;
  
  public static final int zero_pass_integrated_dimmed = 0x7f0805ed;
  
  public static final int zero_pass_mark_bar = 0x7f0805ee;
  
  public static final int zero_pass_mark_bm_bar = 0x7f0805ef;
  
  public static final int zero_pass_mark_bm_bar_dimmed = 0x7f0805f0;
  
  /**
   * The zero pass group runs 0x7f0805eb to 0x7f0805f8 except for 0x7f0805f1, which falls between
   * the bm_bar_dimmed field and this one.
   */
  public static final int zero_pass_mark_end_guide = 0x7f0805f2;
  
  public static final int zero_pass_mark_episode_list_active = 0x7f0805f3;
  
  public static final int zero_pass_mark_episode_list_inactive = 0x7f0805f4;
  
  public static final int zero_pass_mark_periodic = 0x7f0805f5;
  
  public static final int zero_pass_mark_periodic_small = 0x7f0805f6;
  
  public static final int zero_pass_mark_popup = 0x7f0805f7;
  
  /**
   * This is the highest value in the class, 0x7f0805f8, or 2131232248 in decimal. The span from
   * 0x7f080034 to here covers 1528 − 52 + 1 = 1477 values, of which 753 have a field. A number
   * inside the span may still match no field.
   */
  public static final int zero_pass_mark_recommend = 0x7f0805f8;
}
