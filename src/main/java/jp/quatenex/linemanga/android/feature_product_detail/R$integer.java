/*
 * Maps names to the IDs of integer resources for this package; each int is a key handed to
 * Resources.getInteger, which returns the number stored under it for the current configuration.
 * Every name and value matches the R$integer class in the feature_book_list package field for
 * field, so a constant taken from either class is the same int and gives the same result from
 * getInteger. Being static final, the values are inlined into reading classes by javac, so those
 * classes must be recompiled to see a changed ID. @IntegerRes lets Android lint catch IDs of other
 * resource types passed in their place.
 */
package jp.quatenex.linemanga.android.feature_product_detail;

import androidx.annotation.IntegerRes;

/**
 * Final and holding only static constants, so there is nothing to construct or initialise before
 * the fields are read.
 */
public final class R$integer {

    /**
     * The low 16 bits run from 0x0000 on this field to 0x0068 on the last. 0x7f0b0000 itself is
     * 2131427328 in decimal.
     */
    @IntegerRes
    public static final int abc_config_activityDefaultDur = 0x7f0b0000;

    @IntegerRes
    public static final int abc_config_activityShortDur = 0x7f0b0001;

    @IntegerRes
    public static final int app_bar_elevation_anim_duration = 0x7f0b0002;

    @IntegerRes
    public static final int bottom_sheet_slide_duration = 0x7f0b0003;

    @IntegerRes
    public static final int cancel_button_image_alpha = 0x7f0b0004;

    /**
     * comment_length_max and comment_length_min are separate IDs, 0x7f0b0005 and 0x7f0b0006. Any
     * check that one bound does not exceed the other has to be made on the values read through
     * them.
     */
    @IntegerRes
    public static final int comment_length_max = 0x7f0b0005;

    @IntegerRes
    public static final int comment_length_min = 0x7f0b0006;

    @IntegerRes
    public static final int config_tooltipAnimTime = 0x7f0b0007;

    @IntegerRes
    public static final int design_snackbar_text_max_lines = 0x7f0b0009;

    @IntegerRes
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0b000a;

    /**
     * Numbering skips 0x7f0b000b and 0x7f0b000c before this field, so from here on a field's ID is
     * not its position in the class plus a base.
     */
    @IntegerRes
    public static final int google_play_services_version = 0x7f0b000d;

    @IntegerRes
    public static final int grid_item_span_count = 0x7f0b000e;

    @IntegerRes
    public static final int hide_password_duration = 0x7f0b000f;

    @IntegerRes
    public static final int home_recommend_activity_emphasis_type_item_span_count = 0x7f0b0010;

    @IntegerRes
    public static final int home_recommend_bookshelf_item_minimum_count = 0x7f0b0011;

    @IntegerRes
    public static final int home_recommend_bookshelf_item_span_count = 0x7f0b0012;

    @IntegerRes
    public static final int home_recommend_item_grid_max_count = 0x7f0b0013;

    @IntegerRes
    public static final int home_recommend_item_infinity_custom_tag_grid_max_count = 0x7f0b0014;

    @IntegerRes
    public static final int home_recommend_item_span_count = 0x7f0b0015;

    @IntegerRes
    public static final int home_recommend_personal_periodic_max_count = 0x7f0b0016;

    /**
     * integrated_product_skeleton_tag_list_cell_count at 0x7f0b0019 follows 0x7f0b0016 on the
     * previous field, so two values are skipped here as well.
     */
    @IntegerRes
    public static final int integrated_product_skeleton_tag_list_cell_count = 0x7f0b0019;

    @IntegerRes
    public static final int integrated_product_skeleton_tag_list_count = 0x7f0b001a;

    /**
     * line_sdk_channel_id is itself only a resource ID. The integer stored under it is read with
     * Resources.getInteger, not taken from this constant.
     */
    @IntegerRes
    public static final int line_sdk_channel_id = 0x7f0b001b;

    @IntegerRes
    public static final int m3_btn_anim_delay_ms = 0x7f0b001c;

    @IntegerRes
    public static final int m3_btn_anim_duration_ms = 0x7f0b001d;

    @IntegerRes
    public static final int m3_card_anim_delay_ms = 0x7f0b001e;

    @IntegerRes
    public static final int m3_card_anim_duration_ms = 0x7f0b001f;

    @IntegerRes
    public static final int m3_chip_anim_duration = 0x7f0b0020;

    /**
     * Sixteen IDs from 0x7f0b0021 to 0x7f0b0030 are consecutive and follow name order, extra_long
     * before long, medium and short, so a larger ID does not mean a larger stored value.
     */
    @IntegerRes
    public static final int m3_sys_motion_duration_extra_long1 = 0x7f0b0021;

    @IntegerRes
    public static final int m3_sys_motion_duration_extra_long2 = 0x7f0b0022;

    @IntegerRes
    public static final int m3_sys_motion_duration_extra_long3 = 0x7f0b0023;

    @IntegerRes
    public static final int m3_sys_motion_duration_extra_long4 = 0x7f0b0024;

    @IntegerRes
    public static final int m3_sys_motion_duration_long1 = 0x7f0b0025;

    @IntegerRes
    public static final int m3_sys_motion_duration_long2 = 0x7f0b0026;

    @IntegerRes
    public static final int m3_sys_motion_duration_long3 = 0x7f0b0027;

    @IntegerRes
    public static final int m3_sys_motion_duration_long4 = 0x7f0b0028;

    @IntegerRes
    public static final int m3_sys_motion_duration_medium1 = 0x7f0b0029;

    @IntegerRes
    public static final int m3_sys_motion_duration_medium2 = 0x7f0b002a;

    @IntegerRes
    public static final int m3_sys_motion_duration_medium3 = 0x7f0b002b;

    @IntegerRes
    public static final int m3_sys_motion_duration_medium4 = 0x7f0b002c;

    @IntegerRes
    public static final int m3_sys_motion_duration_short1 = 0x7f0b002d;

    @IntegerRes
    public static final int m3_sys_motion_duration_short2 = 0x7f0b002e;

    @IntegerRes
    public static final int m3_sys_motion_duration_short3 = 0x7f0b002f;

    @IntegerRes
    public static final int m3_sys_motion_duration_short4 = 0x7f0b0030;

    @IntegerRes
    public static final int m3_sys_motion_path = 0x7f0b0031;

    @IntegerRes
    public static final int m3_sys_shape_corner_extra_large_corner_family = 0x7f0b0032;

    @IntegerRes
    public static final int m3_sys_shape_corner_extra_small_corner_family = 0x7f0b0033;

    @IntegerRes
    public static final int m3_sys_shape_corner_full_corner_family = 0x7f0b0034;

    @IntegerRes
    public static final int m3_sys_shape_corner_large_corner_family = 0x7f0b0035;

    @IntegerRes
    public static final int m3_sys_shape_corner_medium_corner_family = 0x7f0b0036;

    @IntegerRes
    public static final int m3_sys_shape_corner_small_corner_family = 0x7f0b0037;

    @IntegerRes
    public static final int material_motion_duration_long_1 = 0x7f0b0038;

    @IntegerRes
    public static final int material_motion_duration_long_2 = 0x7f0b0039;

    @IntegerRes
    public static final int material_motion_duration_medium_1 = 0x7f0b003a;

    @IntegerRes
    public static final int material_motion_duration_medium_2 = 0x7f0b003b;

    @IntegerRes
    public static final int material_motion_duration_short_1 = 0x7f0b003c;

    @IntegerRes
    public static final int material_motion_duration_short_2 = 0x7f0b003d;

    @IntegerRes
    public static final int material_motion_path = 0x7f0b003e;

    /**
     * maximum_number_count comes after a gap, 0x7f0b003e to 0x7f0b0042, and
     * mtrl_badge_max_character_count after another, at 0x7f0b0044. Read both through
     * Resources.getInteger.
     */
    @IntegerRes
    public static final int maximum_number_count = 0x7f0b0042;

    @IntegerRes
    public static final int mtrl_badge_max_character_count = 0x7f0b0044;

    @IntegerRes
    public static final int mtrl_btn_anim_delay_ms = 0x7f0b0045;

    @IntegerRes
    public static final int mtrl_btn_anim_duration_ms = 0x7f0b0046;

    @IntegerRes
    public static final int mtrl_calendar_header_orientation = 0x7f0b0047;

    @IntegerRes
    public static final int mtrl_calendar_selection_text_lines = 0x7f0b0048;

    @IntegerRes
    public static final int mtrl_calendar_year_selector_span = 0x7f0b0049;

    @IntegerRes
    public static final int mtrl_card_anim_delay_ms = 0x7f0b004a;

    @IntegerRes
    public static final int mtrl_card_anim_duration_ms = 0x7f0b004b;

    @IntegerRes
    public static final int mtrl_chip_anim_duration = 0x7f0b004c;

    @IntegerRes
    public static final int mtrl_switch_thumb_motion_duration = 0x7f0b004d;

    @IntegerRes
    public static final int mtrl_switch_thumb_post_morphing_duration = 0x7f0b004e;

    @IntegerRes
    public static final int mtrl_switch_thumb_pre_morphing_duration = 0x7f0b004f;

    @IntegerRes
    public static final int mtrl_switch_thumb_pressed_duration = 0x7f0b0050;

    @IntegerRes
    public static final int mtrl_switch_thumb_viewport_center_coordinate = 0x7f0b0051;

    @IntegerRes
    public static final int mtrl_switch_thumb_viewport_size = 0x7f0b0052;

    @IntegerRes
    public static final int mtrl_switch_track_viewport_height = 0x7f0b0053;

    @IntegerRes
    public static final int mtrl_switch_track_viewport_width = 0x7f0b0054;

    @IntegerRes
    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0b0055;

    /**
     * These are three consecutive IDs, 0x7f0b0056 to 0x7f0b0058. They are not the ints that
     * Resources.getInteger returns for them, so they must not be used where a View visibility
     * value is required.
     */
    @IntegerRes
    public static final int mtrl_view_gone = 0x7f0b0056;

    @IntegerRes
    public static final int mtrl_view_invisible = 0x7f0b0057;

    @IntegerRes
    public static final int mtrl_view_visible = 0x7f0b0058;

    @IntegerRes
    public static final int nav_bar_anim_time = 0x7f0b0059;

    @IntegerRes
    public static final int recommend_home_pick_up_ad_image_pager_thumbnail_div = 0x7f0b005c;

    @IntegerRes
    public static final int reward_coin_popup_window_anim_time = 0x7f0b005d;

    @IntegerRes
    public static final int search_home_skeleton_ranking_section_count = 0x7f0b005e;

    @IntegerRes
    public static final int search_home_skeleton_tag_columns_count = 0x7f0b005f;

    @IntegerRes
    public static final int search_home_skeleton_tag_section_1_tag_count = 0x7f0b0060;

    @IntegerRes
    public static final int search_home_skeleton_tag_section_2_tag_count = 0x7f0b0061;

    /**
     * If the app supplies configuration-specific values for this resource, getInteger returns the
     * one for the current configuration, and the ID stays the same across them.
     */
    @IntegerRes
    public static final int search_ranking_grid_item_span_count = 0x7f0b0062;

    @IntegerRes
    public static final int search_ranking_list_skeleton_thumbnail_count = 0x7f0b0063;

    @IntegerRes
    public static final int search_tag_list_skeleton_tag_section_1_tag_count = 0x7f0b0064;

    @IntegerRes
    public static final int search_tag_list_skeleton_tag_section_count = 0x7f0b0065;

    @IntegerRes
    public static final int show_password_duration = 0x7f0b0066;

    @IntegerRes
    public static final int status_bar_notification_info_maxnum = 0x7f0b0067;

    /**
     * The last and highest ID, 0x7f0b0068 (2131427432), is 104 above 0x7f0b0000. The 94 fields
     * here fill 94 of those 105 values.
     */
    @IntegerRes
    public static final int viewer_popups_exposure_time = 0x7f0b0068;
}
