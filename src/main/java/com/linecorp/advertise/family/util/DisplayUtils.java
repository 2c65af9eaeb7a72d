package com.linecorp.advertise.family.util;

import android.content.Context;

public class DisplayUtils {
    /**
     * Converts dp to whole pixels for the context's display density, rounding to the nearest
     * pixel. For example, 20dp at density 2.0 gives 40.
     */
    public static int toPixel(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
