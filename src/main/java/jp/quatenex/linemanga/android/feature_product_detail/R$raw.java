/*
 * Holds the IDs of raw resources for this package as static final ints marked @RawRes. Passing one
 * to Resources.openRawResource yields an InputStream over that resource's bytes, and javac inlines
 * each ID into every class that reads it.
 */
package jp.quatenex.linemanga.android.feature_product_detail;

import androidx.annotation.RawRes;

public final class R$raw {

    @RawRes
    public static final int episode_alarm_off = 0x7f120003;

    @RawRes
    public static final int episode_alarm_on = 0x7f120004;

    @RawRes
    public static final int firebase_common_keep = 0x7f120005;

    @RawRes
    public static final int icon_bar_add_favorite_complete = 0x7f120007;

    @RawRes
    public static final int icon_bar_notification_off = 0x7f120008;

    @RawRes
    public static final int icon_bar_notification_on = 0x7f120009;

    @RawRes
    public static final int icon_quickmenu_coupon = 0x7f12000a;

    @RawRes
    public static final int icon_quickmenu_coupon_new_badge = 0x7f12000b;

    @RawRes
    public static final int toast_popup_coinback = 0x7f120012;
}
