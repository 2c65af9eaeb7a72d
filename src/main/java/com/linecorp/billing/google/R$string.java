/*
 * Maps text entry names to fixed int identifiers for other code to look up; the class holds only
 * public static final int fields and no methods. Most fields are compile-time constants set where
 * declared, while six are blank finals whose values are assigned in the static initializer.
 */
package com.linecorp.billing.google;

public final class R$string {

    public static final int common_google_play_services_enable_button = 2131951938;

    public static final int common_google_play_services_enable_text = 2131951939;

    public static final int common_google_play_services_enable_title = 2131951940;

    public static final int common_google_play_services_install_button = 2131951941;

    public static final int common_google_play_services_install_text = 2131951942;

    public static final int common_google_play_services_install_title = 2131951943;

    public static final int common_google_play_services_notification_channel_name = 2131951944;

    public static final int common_google_play_services_notification_ticker = 2131951945;

    public static final int common_google_play_services_unknown_issue = 2131951946;

    public static final int common_google_play_services_unsupported_text = 2131951947;

    public static final int common_google_play_services_update_button = 2131951948;

    public static final int common_google_play_services_update_text = 2131951949;

    public static final int common_google_play_services_update_title = 2131951950;

    public static final int common_google_play_services_updating_text = 2131951951;

    public static final int common_google_play_services_wear_update_text = 2131951952;

    public static final int common_open_on_phone = 2131951954;

    public static final int common_signin_button_text = 2131951955;

    public static final int common_signin_button_text_long = 2131951956;

    /**
     * Blank final: with no initializer here the value is not a compile-time constant, so code that
     * reads it fetches it from this class at run time instead of having the number copied in when
     * compiled.
     */
    public static final int line_billing_google_check_order_list;

    public static final int line_billing_google_connection_error;

    public static final int line_billing_google_purchase_cancel;

    public static final int line_billing_google_purchase_fail;

    public static final int line_billing_google_purchase_success;

    public static final int line_billing_google_restore_fail = 2131952385;

    public static final int line_billing_google_restore_success = 2131952386;

    public static final int line_billing_google_subs_no_exist = 2131952387;

    public static final int line_billing_google_subs_validate_fail = 2131952388;

    public static final int line_billing_google_try_again;

    public static final int status_bar_notification_info_overflow = 2131953112;

    static {
        // Runs once when the class is initialized and must assign each of the six blank finals
        // exactly once, since dropping or repeating an assignment is a compile error; the order of
        // the assignments does not matter.
        line_billing_google_purchase_success = 2131952384;
        line_billing_google_check_order_list = 2131952380;
        line_billing_google_try_again = 2131952389;
        line_billing_google_purchase_cancel = 2131952382;
        line_billing_google_connection_error = 2131952381;
        line_billing_google_purchase_fail = 2131952383;
    }
}
