package jp.welvimex.chromium.ui;

public final class R {
  private R() { }

  public static final class attr {
    public static final int buttonAlignment = 0x7f0400a1;

    public static final int buttonColor = 0x7f0400a7;

    public static final int buttonRaised = 0x7f0400af;

    public static final int cornerRadiusBottomEnd = 0x7f040172;

    public static final int cornerRadiusBottomStart = 0x7f040173;

    public static final int cornerRadiusTopEnd = 0x7f040174;

    public static final int cornerRadiusTopStart = 0x7f040175;

    public static final int layout = 0x7f0402dc;

    public static final int leading = 0x7f04032f;

    public static final int primaryButtonText = 0x7f04043a;

    public static final int secondaryButtonText = 0x7f040472;

    public static final int stackedMargin = 0x7f0404c7;

    private attr() {}
  }

  public static final class color {
    public static final int black_alpha_38 = 0x7f060038;

    public static final int black_body_color_list = 0x7f060039;

    public static final int black_title_color_list = 0x7f06003c;

    public static final int blue_when_enabled = 0x7f06003e;

    public static final int default_icon_color = 0x7f060068;

    public static final int default_icon_color_blue = 0x7f060069;

    public static final int default_text_color = 0x7f06006a;

    public static final int default_text_color_link = 0x7f06006b;

    public static final int default_text_color_secondary = 0x7f06006c;

    public static final int dropdown_dark_divider_color = 0x7f060099;

    public static final int dropdown_divider_color = 0x7f06009a;

    public static final int disabled_text_color = 0x7f060097;

    public static final int modern_blue_300 = 0x7f060418;

    public static final int modern_blue_600 = 0x7f060419;

    public static final int modern_grey_100 = 0x7f06041a;

    public static final int modern_grey_200 = 0x7f06041b;

    public static final int modern_grey_300 = 0x7f06041c;

    public static final int modern_grey_400 = 0x7f06041d;

    public static final int modern_grey_50 = 0x7f06041e;

    public static final int modern_grey_500 = 0x7f06041f;

    public static final int modern_grey_600 = 0x7f060420;

    public static final int modern_grey_700 = 0x7f060421;

    public static final int modern_grey_800 = 0x7f060422;

    public static final int modern_grey_900 = 0x7f060423;

    private color() {}
  }

  public static final class dimen {
    public static final int button_compat_corner_radius = 0x7f0701fb;

    public static final int config_min_scaling_span = 0x7f0702bf;

    public static final int headline_size_large = 0x7f070439;

    public static final int headline_size_medium = 0x7f07043a;

    public static final int dropdown_icon_margin = 0x7f07034e;

    public static final int dropdown_item_divider_height = 0x7f07034f;

    public static final int dropdown_item_height = 0x7f070350;

    public static final int dropdown_item_label_margin = 0x7f070351;

    public static final int text_size_large = 0x7f070adf;

    public static final int text_size_medium = 0x7f070ae0;

    public static final int text_size_small = 0x7f070ae1;

    private dimen() {}
  }

  public static final class drawable {
    public static final int button_borderless_compat = 0x7f0800f1;

    public static final int button_compat = 0x7f0800f2;

    public static final int button_compat_shape = 0x7f0800f3;

    public static final int dropdown_label_color = 0x7f08014a;

    public static final int dropdown_popup_background = 0x7f08014b;

    public static final int dropdown_popup_background_down = 0x7f08014c;

    public static final int dropdown_popup_background_up = 0x7f08014d;

    private drawable() {}
  }

  public static final class id {
    public static final int apart = 0x7f0a0077;

    public static final int dropdown_label = 0x7f0a01d6;

    public static final int dropdown_label_wrapper = 0x7f0a01d7;

    public static final int dropdown_popup_window = 0x7f0a01da;

    public static final int dropdown_sublabel = 0x7f0a01db;

    public static final int end = 0x7f0a01eb;

    public static final int end_dropdown_icon = 0x7f0a01ed;

    public static final int start = 0x7f0a0631;

    public static final int start_dropdown_icon = 0x7f0a0635;

    private id() {}
  }

  public static final class integer {
    public static final int min_screen_width_bucket = 0x7f0b0043;

    private integer() {}
  }

  public static final class layout {
    public static final int dropdown_item = 0x7f0d0056;

    private layout() {}
  }

  public static final class style {
    public static final int BlackBody = 0x7f14012c;

    public static final int BlackBodyDefault = 0x7f14012d;

    public static final int BlackButtonText = 0x7f14012e;

    public static final int BlackCaption = 0x7f14012f;

    public static final int BlackCaptionDefault = 0x7f140130;

    public static final int BlackDisabledText1 = 0x7f140131;

    public static final int BlackDisabledText2 = 0x7f140132;

    public static final int BlackDisabledText3 = 0x7f140133;

    public static final int BlackHeadline1 = 0x7f140134;

    public static final int BlackHeadline2 = 0x7f140135;

    public static final int BlackHint1 = 0x7f140136;

    public static final int BlackHint2 = 0x7f140137;

    public static final int BlackLink = 0x7f140138;

    public static final int BlackTitle1 = 0x7f140139;

    public static final int BlackTitle2 = 0x7f14013a;

    public static final int BlueButtonText1 = 0x7f14013b;

    public static final int BlueButtonText2 = 0x7f14013c;

    public static final int BlueLink1 = 0x7f14013d;

    public static final int BlueLink2 = 0x7f14013e;

    public static final int BlueLink3 = 0x7f14013f;

    public static final int ButtonCompat = 0x7f140140;

    public static final int ButtonCompatBase = 0x7f140141;

    public static final int ButtonCompatBorderless = 0x7f140142;

    public static final int ButtonCompatBorderlessOverlay = 0x7f140143;

    public static final int ButtonCompatOverlay = 0x7f140144;

    public static final int DropdownPopupWindow = 0x7f14014d;

    public static final int RobotoMediumStyle = 0x7f1401c3;

    public static final int TextAppearance = 0x7f140217;

    public static final int WhiteBody = 0x7f14038e;

    public static final int WhiteBodyIncognito = 0x7f14038f;

    public static final int WhiteButtonText = 0x7f140390;

    public static final int WhiteHeadline1 = 0x7f140391;

    public static final int WhiteHeadline2 = 0x7f140392;

    public static final int WhiteHeadlineIncognito = 0x7f140393;

    public static final int WhiteLink = 0x7f140394;

    public static final int WhiteTitle1 = 0x7f140395;

    public static final int WhiteTitle2 = 0x7f140396;

    private style() {}
  }

  public static final class styleable {
    public static final int AsyncViewStub_layout = 0;

    public static final int ButtonCompat_buttonColor = 0;

    public static final int ButtonCompat_buttonRaised = 1;

    public static final int[] AsyncViewStub = { 0x7f0402dc };

    public static final int[] ButtonCompat = { 0x7f0400a7, 0x7f0400af };

    public static final int DualControlLayout_buttonAlignment = 0;

    public static final int DualControlLayout_primaryButtonText = 1;

    public static final int DualControlLayout_secondaryButtonText = 2;

    public static final int DualControlLayout_stackedMargin = 3;

    public static final int[] DualControlLayout = { 0x7f0400a1, 0x7f04043a, 0x7f040472, 0x7f0404c7 };

    public static final int RoundedCornerImageView_cornerRadiusBottomEnd = 0;

    public static final int RoundedCornerImageView_cornerRadiusBottomStart = 1;

    public static final int RoundedCornerImageView_cornerRadiusTopEnd = 2;

    public static final int RoundedCornerImageView_cornerRadiusTopStart = 3;

    public static final int[] RoundedCornerImageView = { 0x7f040172, 0x7f040173, 0x7f040174, 0x7f040175 };

    public static final int TextViewWithLeading_leading = 0;

    public static final int[] TextViewWithLeading = { 0x7f04032f };

    private styleable() {}
  }
}
