/*
 * Gives each view id name of the feature_recommend package a fixed int, for callers that look
 * views up or key data by id. Most fields are compile-time constants with their value written
 * inline, and javac copies such values into every class that reads them. Eight are blank finals
 * that get their values in the static block, so readers fetch them when this class is initialized.
 * There are no methods, no instances and no state that changes after initialization. The values
 * have gaps and in places follow the text order of the names, so code must never compute one id
 * from another.
 */
package jp.quatenex.linemanga.android.feature_recommend;

/**
 * Declared final, with nothing but static int fields, so it cannot be subclassed and never needs
 * an instance; every use is a plain static read such as R$id.tabs. Every value is a positive int
 * well below Integer.MAX_VALUE, so storing or comparing the ids as int raises no sign or overflow
 * issue.
 */
public final class R$id {
    /**
     * The upper-case names take the lowest values and rise by one per line at first, from
     * BOTTOM_END at 2131361793 to BOTTOM_TO_TOP at 2131361795. Being inline constants, these can
     * appear as case labels in a switch over a view id.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int BOTTOM_TO_TOP = 2131361795;
    /**
     * The run breaks here: HORIZONTAL_DOUBLE_PAGER is 2131361798, three above BOTTOM_TO_TOP at
     * 2131361795, so 2131361796 and 2131361797 are named by no field in this class. A lookup that
     * steps from one id to the next by adding one would land on a number this class does not
     * define.
     */
    public static final int HORIZONTAL_DOUBLE_PAGER = 2131361798;
    public static final int HORIZONTAL_SINGLE_PAGER = 2131361799;
    public static final int LEFT_TO_RIGHT = 2131361800;
    /**
     * NO_DEBUG is 2131361803 while LEFT_TO_RIGHT above it is 2131361800, another gap of two
     * unnamed numbers. The upper-case block ends at VERTICAL_PAGER, 2131361814, just below
     * accelerate at 2131361815, so the two blocks meet without overlap.
     */
    public static final int NO_DEBUG = 2131361803;
    public static final int RIGHT_TO_LEFT = 2131361804;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold 2131361806 to 2131361808 in a row; their value
     * order matches the text order of their names, the same pattern the
     * accessibility_custom_action series below shows.
     */
    public static final int SHOW_ALL = 2131361806;
    public static final int SHOW_PATH = 2131361807;
    public static final int SHOW_PROGRESS = 2131361808;
    public static final int TOP_END = 2131361810;
    public static final int TOP_START = 2131361811;
    public static final int TOP_TO_BOTTOM = 2131361812;
    public static final int VERTICAL_FREE = 2131361813;
    public static final int VERTICAL_PAGER = 2131361814;
    /**
     * border is an inline constant at 2131362018, while border_tabs, declared far below, is a
     * blank final set to 2131362019 in the static block. Since javac copies an inline constant
     * into each class that reads it, a change to border reaches those readers only when they are
     * compiled again, whereas a change to border_tabs reaches them at class initialization.
     */
    public static final int border = 2131362018;
    /**
     * A blank final: it has no initializer here, so the compiler demands exactly one assignment in
     * the static block and rejects both a second assignment and a missing one. Not being a
     * constant expression, it cannot be a switch case label or an annotation value; code that
     * branches on center_area has to compare with if/else.
     */
    public static final int center_area;
    /**
     * header_center_text_title gets 2131362592 in the static block, one above header_center_image
     * at 2131362591, an inline constant. The blank finals thus sit in the same value order as the
     * inline fields around them, even though they are declared here out of alphabetical place.
     */
    public static final int header_center_text_title;
    /**
     * header_left_area (2131362599) and header_left_image (2131362600) sit just below
     * header_left_text (2131362601), an inline constant, so the three left-header ids form one
     * unbroken run across both kinds of field.
     */
    public static final int header_left_area;
    public static final int header_left_image;
    /**
     * header_right_area receives 2131362603, between header_right_alarm_image at 2131362602 and
     * header_right_image at 2131362604. Swapping these in a lookup would quietly pick a
     * neighbouring id rather than fail, since every one of these numbers is a valid value of this
     * class.
     */
    public static final int header_right_area;
    /**
     * header_under_bar ends the header run at 2131362607, one above header_title at 2131362606 and
     * two below height at 2131362609.
     */
    public static final int header_under_bar;
    /**
     * The three line_manga_webview fields are inline constants holding 2131362755, 2131362756 and
     * 2131362757, placed by value between line3 at 2131362750 and linear at 2131362758, which
     * again matches the text order of the names.
     */
    public static final int line_manga_webview_error = 2131362755;
    public static final int line_manga_webview_progress = 2131362756;
    public static final int line_manga_webview_webview = 2131362757;
    /**
     * tabs is another blank final, set to 2131363419 in the static block; tabMode, an inline
     * constant, is 2131363411, so tabs lies eight above it even though the two names are
     * neighbours in text order.
     */
    public static final int tabs;
    /**
     * From accelerate on, the fields are listed in alphabetical order of name. accelerate is
     * 2131361815, two below accessibility_action_clickable_span at 2131361817, so value order
     * follows name order here as well.
     */
    public static final int accelerate = 2131361815;
    public static final int accessibility_action_clickable_span = 2131361817;
    /**
     * The 32 accessibility_custom_action ids follow the text order of their suffixes, not numeric
     * order: _0 is 2131361818, _1 is 2131361819, _10 is 2131361820 and _2 is 2131361830. Only _0
     * and _1 equal _0 plus their index, so code that needs the id for index n must pick the field
     * by name or from a table, never by adding n to _0.
     */
    public static final int accessibility_custom_action_0 = 2131361818;
    public static final int accessibility_custom_action_1 = 2131361819;
    public static final int accessibility_custom_action_10 = 2131361820;
    public static final int accessibility_custom_action_11 = 2131361821;
    public static final int accessibility_custom_action_12 = 2131361822;
    public static final int accessibility_custom_action_13 = 2131361823;
    public static final int accessibility_custom_action_14 = 2131361824;
    public static final int accessibility_custom_action_15 = 2131361825;
    public static final int accessibility_custom_action_16 = 2131361826;
    public static final int accessibility_custom_action_17 = 2131361827;
    public static final int accessibility_custom_action_18 = 2131361828;
    public static final int accessibility_custom_action_19 = 2131361829;
    /**
     * accessibility_custom_action_2 is 2131361830, twelve above _0, because _10 through _19 sort
     * before it; in the same way _3 at 2131361841 comes after _20 through _29.
     */
    public static final int accessibility_custom_action_2 = 2131361830;
    public static final int accessibility_custom_action_20 = 2131361831;
    public static final int accessibility_custom_action_21 = 2131361832;
    public static final int accessibility_custom_action_22 = 2131361833;
    public static final int accessibility_custom_action_23 = 2131361834;
    public static final int accessibility_custom_action_24 = 2131361835;
    public static final int accessibility_custom_action_25 = 2131361836;
    public static final int accessibility_custom_action_26 = 2131361837;
    public static final int accessibility_custom_action_27 = 2131361838;
    public static final int accessibility_custom_action_28 = 2131361839;
    public static final int accessibility_custom_action_29 = 2131361840;
    public static final int accessibility_custom_action_3 = 2131361841;
    public static final int accessibility_custom_action_30 = 2131361842;
    public static final int accessibility_custom_action_31 = 2131361843;
    public static final int accessibility_custom_action_4 = 2131361844;
    public static final int accessibility_custom_action_5 = 2131361845;
    public static final int accessibility_custom_action_6 = 2131361846;
    public static final int accessibility_custom_action_7 = 2131361847;
    public static final int accessibility_custom_action_8 = 2131361848;
    /**
     * The series ends with _9 at 2131361849, 31 above _0, and action0 follows at 2131361850, so
     * the 32 values of the series are contiguous even though their order is not numeric.
     */
    public static final int accessibility_custom_action_9 = 2131361849;
    /**
     * action0 through actionUp are consecutive, 2131361850 to 2131361853, and the action_bar names
     * carry the run on without a break up to action_menu_presenter at 2131361866.
     */
    public static final int action0 = 2131361850;
    public static final int actionDown = 2131361851;
    public static final int actionDownUp = 2131361852;
    public static final int actionUp = 2131361853;
    public static final int action_bar = 2131361854;
    public static final int action_bar_activity_content = 2131361855;
    public static final int action_bar_container = 2131361856;
    public static final int action_bar_root = 2131361857;
    public static final int action_bar_spinner = 2131361858;
    public static final int action_bar_subtitle = 2131361859;
    public static final int action_bar_title = 2131361860;
    public static final int action_container = 2131361861;
    public static final int action_context_bar = 2131361862;
    public static final int action_divider = 2131361863;
    public static final int action_image = 2131361864;
    public static final int action_menu_divider = 2131361865;
    public static final int action_menu_presenter = 2131361866;
    public static final int action_mode_bar = 2131361867;
    public static final int action_mode_bar_stub = 2131361868;
    public static final int action_mode_close_button = 2131361869;
    /**
     * action_text is 2131361871, two above action_mode_close_button at 2131361869, so 2131361870
     * lies between two fields and is named by none here.
     */
    public static final int action_text = 2131361871;
    public static final int actions = 2131361872;
    public static final int activity_chooser_view_content = 2131361873;
    /**
     * add jumps to 2131361892 from activity_chooser_view_content at 2131361873, a gap of nineteen,
     * so the number of fields says nothing about the span of the values.
     */
    public static final int add = 2131361892;
    public static final int adjust_height = 2131361893;
    public static final int adjust_width = 2131361894;
    public static final int alertTitle = 2131361896;
    public static final int aligned = 2131361897;
    public static final int allStates = 2131361899;
    public static final int androidx_compose_ui_view_composition_context = 2131361905;
    public static final int animateToEnd = 2131361907;
    public static final int animateToStart = 2131361908;
    public static final int antiClockwise = 2131361909;
    public static final int anticipate = 2131361910;
    public static final int arc = 2131361932;
    public static final int asConfigured = 2131361936;
    public static final int async = 2131361938;
    public static final int auto = 2131361945;
    public static final int autoComplete = 2131361946;
    public static final int autoCompleteToEnd = 2131361947;
    public static final int autoCompleteToStart = 2131361948;
    public static final int balloon_background = 2131361960;
    public static final int balloon_bottom = 2131361961;
    public static final int balloon_coin_icon = 2131361962;
    public static final int balloon_return_late_text = 2131361963;
    public static final int balloon_text = 2131361964;
    public static final int balloon_text_separator = 2131361967;
    public static final int banner_image = 2131361973;
    public static final int barrier = 2131361976;
    public static final int base_text_layout = 2131361978;
    public static final int baseline = 2131361979;
    public static final int bestChoice = 2131361982;
    public static final int binding_reference = 2131361985;
    public static final int blocking = 2131361994;
    public static final int bookimg_layout_for_anim = 2131362007;
    /**
     * border_tabs is declared here in its alphabetical slot but valued only in the static block,
     * at 2131362019, right after border. A read from another class triggers initialization of this
     * class first, so that reader gets the value the static block assigns.
     */
    public static final int border_tabs;
    public static final int bottom = 2131362020;
    public static final int bottom_border = 2131362023;
    public static final int bottom_spacer = 2131362030;
    public static final int bounce = 2131362032;
    public static final int btn_close = 2131362041;
    public static final int btn_text = 2131362053;
    public static final int buttonPanel = 2131362072;
    public static final int button_layout = 2131362075;
    public static final int button_ok = 2131362076;
    public static final int callMeasure = 2131362078;
    public static final int cancel_action = 2131362083;
    public static final int cancel_btn = 2131362084;
    public static final int cancel_button = 2131362085;
    public static final int carryVelocity = 2131362088;
    public static final int center = 2131362095;
    public static final int centerCrop = 2131362096;
    public static final int centerInside = 2131362097;
    public static final int chain = 2131362102;
    public static final int chain2 = 2131362103;
    public static final int checkbox = 2131362113;
    public static final int checked = 2131362114;
    public static final int chronometer = 2131362115;
    public static final int circle = 2131362116;
    public static final int circle_center = 2131362117;
    public static final int clear_text = 2131362118;
    public static final int clockwise = 2131362121;
    public static final int close_button = 2131362124;
    public static final int closest = 2131362128;
    public static final int compose_view_saveable_id_tag = 2131362156;
    public static final int compress = 2131362157;
    public static final int confirm_button = 2131362159;
    public static final int constraint = 2131362160;
    public static final int consume_window_insets_tag = 2131362162;
    public static final int container = 2131362163;
    public static final int content = 2131362166;
    public static final int contentPanel = 2131362167;
    public static final int content_container = 2131362168;
    public static final int contents_root = 2131362174;
    public static final int contiguous = 2131362175;
    public static final int continuousVelocity = 2131362176;
    public static final int coordinator = 2131362177;
    public static final int cos = 2131362178;
    public static final int counterclockwise = 2131362179;
    public static final int coupon_icon = 2131362184;
    public static final int coupon_list = 2131362185;
    public static final int cradle = 2131362190;
    public static final int currentState = 2131362194;
    public static final int custom = 2131362195;
    public static final int customPanel = 2131362196;
    public static final int cut = 2131362197;
    public static final int dark = 2131362204;
    public static final int dataBinding = 2131362205;
    public static final int date_picker_actions = 2131362207;
    public static final int decelerate = 2131362209;
    public static final int decelerateAndComplete = 2131362210;
    public static final int decor_content_parent = 2131362211;
    public static final int default_activity_button = 2131362212;
    public static final int deltaRelative = 2131362217;
    public static final int design_bottom_sheet = 2131362229;
    public static final int design_menu_item_action_area = 2131362230;
    public static final int design_menu_item_action_area_stub = 2131362231;
    public static final int design_menu_item_text = 2131362232;
    public static final int design_navigation_view = 2131362233;
    public static final int dialog_button = 2131362235;
    public static final int discount_mount = 2131362245;
    public static final int discount_mount_text = 2131362246;
    public static final int disjoint = 2131362247;
    public static final int divider = 2131362250;
    public static final int dragAnticlockwise = 2131362254;
    public static final int dragClockwise = 2131362255;
    public static final int dragDown = 2131362256;
    public static final int dragEnd = 2131362257;
    public static final int dragLeft = 2131362258;
    public static final int dragRight = 2131362259;
    public static final int dragStart = 2131362260;
    public static final int dragUp = 2131362261;
    public static final int dropdown_menu = 2131362264;
    public static final int dropdown_menu_icon = 2131362265;
    public static final int easeIn = 2131362268;
    public static final int easeInOut = 2131362269;
    public static final int easeOut = 2131362270;
    public static final int east = 2131362271;
    public static final int edge = 2131362272;
    public static final int edit_query = 2131362273;
    public static final int edit_text_id = 2131362274;
    public static final int elastic = 2131362275;
    public static final int embed = 2131362277;
    public static final int end = 2131362283;
    public static final int endToStart = 2131362284;
    public static final int end_padder = 2131362293;
    public static final int error_view = 2131362303;
    public static final int event_page_partial_view = 2131362305;
    public static final int expand_activities_button = 2131362358;
    public static final int expanded_menu = 2131362359;
    public static final int expiration_date_text = 2131362360;
    public static final int extra_button_layout = 2131362361;
    public static final int extra_layout = 2131362362;
    public static final int fade = 2131362363;
    public static final int fill = 2131362367;
    public static final int filled = 2131362370;
    public static final int fitCenter = 2131362375;
    public static final int fitEnd = 2131362376;
    public static final int fitStart = 2131362377;
    public static final int fitXY = 2131362379;
    public static final int fixed = 2131362380;
    public static final int flip = 2131362385;
    public static final int floating = 2131362386;
    public static final int footer = 2131362395;
    public static final int footer_composable = 2131362396;
    public static final int footer_notification = 2131362398;
    public static final int forever = 2131362401;
    public static final int fragment_container_view_tag = 2131362405;
    public static final int frost = 2131362408;
    public static final int fullscreen_header = 2131362409;
    /**
     * ghost_view at 2131362553 is 144 above fullscreen_header at 2131362409, one of the widest
     * jumps between neighbouring names in this list.
     */
    public static final int ghost_view = 2131362553;
    public static final int ghost_view_holder = 2131362554;
    public static final int glide_custom_view_target_tag = 2131362561;
    public static final int gone = 2131362562;
    public static final int group_divider = 2131362567;
    public static final int guideline_center_vertical = 2131362572;
    public static final int guideline_contents_end = 2131362573;
    public static final int guideline_end = 2131362574;
    public static final int guideline_start = 2131362580;
    public static final int header = 2131362585;
    public static final int header_base = 2131362588;
    public static final int header_center_image = 2131362591;
    public static final int header_left_text = 2131362601;
    public static final int header_right_alarm_image = 2131362602;
    public static final int header_right_image = 2131362604;
    public static final int header_right_text = 2131362605;
    public static final int header_title = 2131362606;
    public static final int height = 2131362609;
    public static final int hide_graphics_layer_in_inspector_tag = 2131362611;
    public static final int hide_ime_id = 2131362612;
    public static final int hide_in_inspector_tag = 2131362613;
    public static final int home = 2131362617;
    public static final int honorRequest = 2131362620;
    public static final int horizontal_only = 2131362622;
    public static final int icon = 2131362663;
    public static final int icon_group = 2131362665;
    public static final int icon_only = 2131362666;
    public static final int ignore = 2131362668;
    public static final int ignoreRequest = 2131362669;
    public static final int image = 2131362671;
    public static final int image_placeholder = 2131362680;
    public static final int immediateStop = 2131362685;
    public static final int included = 2131362687;
    public static final int indeterminate = 2131362688;
    public static final int info = 2131362698;
    public static final int inspection_slot_table_set = 2131362702;
    public static final int invisible = 2131362706;
    public static final int inward = 2131362707;
    public static final int italic = 2131362709;
    public static final int item_image_for_animation = 2131362711;
    public static final int item_touch_helper_previous_elevation = 2131362715;
    public static final int jumpToEnd = 2131362720;
    public static final int jumpToStart = 2131362721;
    public static final int labeled = 2131362726;
    public static final int layout = 2131362735;
    public static final int left = 2131362737;
    public static final int leftToRight = 2131362738;
    public static final int legacy = 2131362741;
    public static final int light = 2131362742;
    public static final int line1 = 2131362749;
    public static final int line3 = 2131362750;
    public static final int linear = 2131362758;
    public static final int list = 2131362760;
    public static final int listMode = 2131362761;
    public static final int list_item = 2131362763;
    public static final int m3_side_sheet = 2131362770;
    public static final int marquee = 2131362779;
    public static final int masked = 2131362780;
    public static final int match_constraint = 2131362782;
    public static final int match_parent = 2131362785;
    public static final int material_clock_display = 2131362786;
    public static final int material_clock_display_and_toggle = 2131362787;
    public static final int material_clock_face = 2131362788;
    public static final int material_clock_hand = 2131362789;
    public static final int material_clock_level = 2131362790;
    public static final int material_clock_period_am_button = 2131362791;
    public static final int material_clock_period_pm_button = 2131362792;
    public static final int material_clock_period_toggle = 2131362793;
    public static final int material_hour_text_input = 2131362794;
    public static final int material_hour_tv = 2131362795;
    public static final int material_label = 2131362796;
    public static final int material_minute_text_input = 2131362797;
    public static final int material_minute_tv = 2131362798;
    public static final int material_textinput_timepicker = 2131362799;
    public static final int material_timepicker_cancel_button = 2131362800;
    public static final int material_timepicker_container = 2131362801;
    public static final int material_timepicker_mode_button = 2131362802;
    public static final int material_timepicker_ok_button = 2131362803;
    public static final int material_timepicker_view = 2131362804;
    public static final int material_value_index = 2131362805;
    public static final int matrix = 2131362806;
    /**
     * media_actions is 2131362995, 189 above matrix at 2131362806; that jump is larger than the
     * whole mtrl run that follows, which spans 2131363025 to 2131363047.
     */
    public static final int media_actions = 2131362995;
    public static final int message = 2131363005;
    public static final int middle = 2131363006;
    public static final int mini = 2131363007;
    public static final int month_grid = 2131363010;
    public static final int month_navigation_bar = 2131363011;
    public static final int month_navigation_fragment_toggle = 2131363012;
    public static final int month_navigation_next = 2131363013;
    public static final int month_navigation_previous = 2131363014;
    public static final int month_title = 2131363015;
    public static final int motion_base = 2131363020;
    public static final int mtrl_anchor_parent = 2131363025;
    public static final int mtrl_calendar_day_selector_frame = 2131363026;
    public static final int mtrl_calendar_days_of_week = 2131363027;
    public static final int mtrl_calendar_frame = 2131363028;
    public static final int mtrl_calendar_main_pane = 2131363029;
    public static final int mtrl_calendar_months = 2131363030;
    public static final int mtrl_calendar_selection_frame = 2131363031;
    public static final int mtrl_calendar_text_input_frame = 2131363032;
    public static final int mtrl_calendar_year_selector_frame = 2131363033;
    public static final int mtrl_card_checked_layer_id = 2131363034;
    public static final int mtrl_child_content_container = 2131363035;
    public static final int mtrl_internal_children_alpha_tag = 2131363036;
    public static final int mtrl_motion_snapshot_view = 2131363037;
    public static final int mtrl_picker_fullscreen = 2131363038;
    public static final int mtrl_picker_header = 2131363039;
    public static final int mtrl_picker_header_selection_text = 2131363040;
    public static final int mtrl_picker_header_title_and_selection = 2131363041;
    public static final int mtrl_picker_header_toggle = 2131363042;
    public static final int mtrl_picker_text_input_date = 2131363043;
    public static final int mtrl_picker_text_input_range_end = 2131363044;
    public static final int mtrl_picker_text_input_range_start = 2131363045;
    public static final int mtrl_picker_title_text = 2131363046;
    public static final int mtrl_view_tag_bottom_padding = 2131363047;
    public static final int multiply = 2131363048;
    public static final int navigation_bar_item_active_indicator_view = 2131363061;
    public static final int navigation_bar_item_icon_container = 2131363062;
    public static final int navigation_bar_item_icon_view = 2131363063;
    public static final int navigation_bar_item_labels_group = 2131363064;
    public static final int navigation_bar_item_large_label_view = 2131363065;
    public static final int navigation_bar_item_small_label_view = 2131363066;
    public static final int navigation_header_container = 2131363067;
    public static final int negative_btn = 2131363068;
    public static final int neverCompleteToEnd = 2131363070;
    public static final int neverCompleteToStart = 2131363071;
    public static final int new_badge = 2131363072;
    /**
     * noState is 2131363094 while new_badge above it is 2131363072, a gap of 22 between names that
     * sit next to each other.
     */
    public static final int noState = 2131363094;
    public static final int none = 2131363097;
    public static final int normal = 2131363098;
    public static final int north = 2131363099;
    public static final int notification_background = 2131363110;
    public static final int notification_main_column = 2131363111;
    public static final int notification_main_column_container = 2131363112;
    public static final int off = 2131363114;
    public static final int ok_btn = 2131363119;
    public static final int on = 2131363120;
    public static final int onAttachStateChangeListener = 2131363121;
    public static final int onDateChanged = 2131363122;
    public static final int outline = 2131363127;
    public static final int outward = 2131363128;
    public static final int overshoot = 2131363129;
    public static final int packed = 2131363133;
    public static final int parallax = 2131363140;
    public static final int parent = 2131363141;
    public static final int parentPanel = 2131363142;
    public static final int parentRelative = 2131363143;
    public static final int parent_matrix = 2131363144;
    public static final int password_toggle = 2131363145;
    public static final int path = 2131363146;
    public static final int pathRelative = 2131363147;
    public static final int percent = 2131363149;
    public static final int pin = 2131363157;
    public static final int position = 2131363163;
    public static final int positive_btn = 2131363164;
    public static final int postLayout = 2131363166;
    public static final int pressed = 2131363171;
    public static final int product_permit = 2131363177;
    public static final int product_title = 2131363178;
    public static final int progress = 2131363180;
    public static final int progress_bar = 2131363182;
    public static final int progress_circular = 2131363183;
    public static final int progress_horizontal = 2131363185;
    public static final int radio = 2131363196;
    /**
     * rating_1 to rating_5 hold 2131363209 to 2131363213 in a row; with one-digit suffixes, text
     * order and numeric order agree, so here rating_n equals rating_1 plus n minus 1, unlike the
     * accessibility_custom_action series.
     */
    public static final int rating_1 = 2131363209;
    public static final int rating_2 = 2131363210;
    public static final int rating_3 = 2131363211;
    public static final int rating_4 = 2131363212;
    public static final int rating_5 = 2131363213;
    public static final int rectangles = 2131363231;
    public static final int remaining_usage_count_text = 2131363236;
    public static final int report_drawn = 2131363240;
    public static final int retry = 2131363243;
    public static final int reverseSawtooth = 2131363246;
    public static final int right = 2131363252;
    public static final int rightToLeft = 2131363253;
    public static final int right_icon = 2131363254;
    public static final int right_side = 2131363256;
    public static final int rounded = 2131363262;
    public static final int row_index_key = 2131363264;
    public static final int save_non_transition_alpha = 2131363269;
    public static final int save_overlay_view = 2131363270;
    public static final int sawtooth = 2131363271;
    public static final int scale = 2131363272;
    public static final int screen = 2131363274;
    public static final int scrollIndicatorDown = 2131363276;
    public static final int scrollIndicatorUp = 2131363277;
    public static final int scrollView = 2131363278;
    public static final int scrollable = 2131363280;
    public static final int search_badge = 2131363284;
    public static final int search_bar = 2131363285;
    public static final int search_bar_text_view = 2131363286;
    public static final int search_button = 2131363288;
    public static final int search_close_btn = 2131363289;
    public static final int search_edit_frame = 2131363291;
    public static final int search_go_btn = 2131363293;
    public static final int search_mag_icon = 2131363294;
    public static final int search_plate = 2131363295;
    public static final int search_src_text = 2131363297;
    public static final int search_view_background = 2131363299;
    public static final int search_view_clear_button = 2131363300;
    public static final int search_view_content_container = 2131363301;
    public static final int search_view_divider = 2131363302;
    public static final int search_view_dummy_toolbar = 2131363303;
    public static final int search_view_edit_text = 2131363304;
    public static final int search_view_header_container = 2131363305;
    public static final int search_view_root = 2131363306;
    public static final int search_view_scrim = 2131363307;
    public static final int search_view_search_prefix = 2131363308;
    public static final int search_view_status_bar_spacer = 2131363309;
    public static final int search_view_toolbar = 2131363310;
    public static final int search_view_toolbar_container = 2131363311;
    public static final int search_voice_btn = 2131363312;
    public static final int sector = 2131363316;
    public static final int select_check_mark = 2131363319;
    public static final int select_dialog_listview = 2131363320;
    public static final int selected = 2131363321;
    public static final int selection_type = 2131363322;
    public static final int shadow = 2131363328;
    public static final int sharedValueSet = 2131363330;
    public static final int sharedValueUnset = 2131363331;
    public static final int shortcut = 2131363332;
    public static final int sin = 2131363341;
    public static final int size_layout = 2131363347;
    public static final int skipped = 2131363349;
    public static final int slide = 2131363350;
    public static final int snackbar_action = 2131363351;
    public static final int snackbar_text = 2131363352;
    public static final int south = 2131363355;
    public static final int spacer = 2131363361;
    public static final int special_effects_controller_view_tag = 2131363362;
    public static final int spline = 2131363366;
    public static final int split_action_bar = 2131363367;
    public static final int spread = 2131363368;
    public static final int spread_inside = 2131363369;
    public static final int spring = 2131363370;
    public static final int square = 2131363371;
    public static final int src_atop = 2131363372;
    public static final int src_in = 2131363373;
    public static final int src_over = 2131363374;
    public static final int standard = 2131363375;
    public static final int start = 2131363377;
    public static final int startHorizontal = 2131363378;
    public static final int startToEnd = 2131363379;
    public static final int startVertical = 2131363380;
    public static final int staticLayout = 2131363382;
    public static final int staticPostLayout = 2131363383;
    public static final int status_bar_latest_event_content = 2131363384;
    public static final int stop = 2131363387;
    public static final int stretch = 2131363398;
    public static final int submenuarrow = 2131363401;
    public static final int submit_area = 2131363402;
    public static final int tabMode = 2131363411;
    /**
     * The tag_ ids run 2131363422 to 2131363425, then jump to 2131363429; further on,
     * tag_transition_group is 2131363435 after tag_state_description at 2131363433. Where an id
     * like these is the key for View.setTag(int, Object), the platform accepts only resource ids
     * there, so an arbitrary small int could not stand in for one of these fields.
     */
    public static final int tag_accessibility_actions = 2131363422;
    public static final int tag_accessibility_clickable_spans = 2131363423;
    public static final int tag_accessibility_heading = 2131363424;
    public static final int tag_accessibility_pane_title = 2131363425;
    public static final int tag_on_apply_window_listener = 2131363429;
    public static final int tag_on_receive_content_listener = 2131363430;
    public static final int tag_on_receive_content_mime_types = 2131363431;
    public static final int tag_screen_reader_focusable = 2131363432;
    public static final int tag_state_description = 2131363433;
    public static final int tag_transition_group = 2131363435;
    public static final int tag_unhandled_key_event_manager = 2131363436;
    public static final int tag_unhandled_key_listeners = 2131363437;
    public static final int tag_window_insets_animation_callback = 2131363438;
    public static final int target_type_text = 2131363439;
    public static final int text = 2131363440;
    public static final int text2 = 2131363441;
    public static final int textSpacerNoButtons = 2131363443;
    public static final int textSpacerNoTitle = 2131363444;
    public static final int textWatcher = 2131363449;
    public static final int text_input_end_icon = 2131363458;
    public static final int text_input_error_icon = 2131363459;
    public static final int text_input_start_icon = 2131363460;
    public static final int textinput_counter = 2131363463;
    public static final int textinput_error = 2131363464;
    public static final int textinput_helper_text = 2131363465;
    public static final int textinput_placeholder = 2131363466;
    public static final int textinput_prefix_text = 2131363467;
    public static final int textinput_suffix_text = 2131363468;
    /**
     * thumbnail, time and title are 2131363472, 2131363479 and 2131363482, so two numbers between
     * time and title have no field in this class.
     */
    public static final int thumbnail = 2131363472;
    public static final int time = 2131363479;
    public static final int title = 2131363482;
    public static final int titleDividerNoCustom = 2131363483;
    public static final int title_not_use_coupon = 2131363490;
    public static final int title_template = 2131363494;
    public static final int tooltip_coin_back = 2131363502;
    public static final int tooltip_coin_back_space = 2131363503;
    public static final int top = 2131363506;
    public static final int topPanel = 2131363507;
    public static final int touch_outside = 2131363523;
    public static final int transition_current_scene = 2131363526;
    public static final int transition_layout_save = 2131363527;
    public static final int transition_position = 2131363528;
    public static final int transition_scene_layoutid_cache = 2131363529;
    public static final int transition_transform = 2131363530;
    public static final int triangle = 2131363531;
    public static final int unchecked = 2131363535;
    public static final int uniform = 2131363536;
    public static final int unlabeled = 2131363537;
    public static final int up = 2131363538;
    public static final int vertical_only = 2131363543;
    public static final int view_offset_helper = 2131363581;
    public static final int view_transition = 2131363583;
    public static final int view_tree_lifecycle_owner = 2131363584;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131363585;
    public static final int view_tree_saved_state_registry_owner = 2131363586;
    public static final int view_tree_view_model_store_owner = 2131363587;
    /**
     * viewpager and visible are 2131363589 and 2131363590, then visible_removing_fragment_view_tag
     * follows at 2131363591, another run where value order tracks name order.
     */
    public static final int viewpager = 2131363589;
    public static final int visible = 2131363590;
    public static final int visible_removing_fragment_view_tag = 2131363591;
    public static final int web_view = 2131363593;
    public static final int webview_container = 2131363596;
    public static final int west = 2131363598;
    public static final int wide = 2131363600;
    public static final int width = 2131363601;
    public static final int with_icon = 2131363603;
    public static final int withinBounds = 2131363604;
    public static final int wrap = 2131363606;
    public static final int wrap_content = 2131363607;
    public static final int wrap_content_constrained = 2131363608;
    public static final int wrapped_composition_tag = 2131363610;
    public static final int x_left = 2131363611;
    public static final int x_right = 2131363612;
    /**
     * zero_pass_body and zero_pass_count are 2131363613 and 2131363614, but zero_pass_title jumps
     * to 2131363619, five higher, so the three are not one run.
     */
    public static final int zero_pass_body = 2131363613;
    public static final int zero_pass_count = 2131363614;
    /**
     * zero_pass_title holds the largest value in the class, 2131363619, and BOTTOM_END the
     * smallest, 2131361793, a span of 1826 numbers covered by far fewer fields.
     */
    public static final int zero_pass_title = 2131363619;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // These assignments can run in any order, as none reads another field; each is the single
        // assignment its blank final requires, and removing one makes the class fail to compile.
        // They run once, when the class is first initialized.
        border_tabs = 2131362019;
        center_area = 2131362098;
        header_center_text_title = 2131362592;
        header_left_area = 2131362599;
        header_left_image = 2131362600;
        header_right_area = 2131362603;
        header_under_bar = 2131362607;
        // tabs is the last assignment; its value, 2131363419, puts it after tabMode at 2131363411
        // and before tag_accessibility_actions at 2131363422 in value order.
        tabs = 2131363419;
    }
}
