package jp.quatenex.common.android.notice.util;

import android.content.Context;

/** Screen unit conversions. */
public final class UiUtils {
    private UiUtils() {
    }

    /** dp to whole pixels, rounded. */
    public static int dp2Px(Context context, double dp) {
        return (int) Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
