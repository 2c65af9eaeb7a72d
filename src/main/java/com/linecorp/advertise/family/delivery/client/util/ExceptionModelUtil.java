/*
 * Detects devices from one manufacturer whose model name contains either of two model codes. On
 * those devices it switches an activity's content view to a software rendering layer.
 */
package com.linecorp.advertise.family.delivery.client.util;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

public class ExceptionModelUtil {
    private static String BITMAP_DISPLAY_ERROR_MANUFACTURER = "samsung";
    private static String BITMAP_DISPLAY_ERROR_MODEL = "SM-G355";
    private static String BITMAP_DISPLAY_ERROR_MODEL2 = "SM-G800";

    public static boolean isSoftwareRenderModeOnBitmapDisplayErrorModel() {
        // The manufacturer must match exactly and with case. The model only needs to contain a
        // code, so model names with suffixes also match.
        if (BITMAP_DISPLAY_ERROR_MANUFACTURER.equals(Build.MANUFACTURER)) {
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model) &&
                (model.contains(BITMAP_DISPLAY_ERROR_MODEL) || model.contains(BITMAP_DISPLAY_ERROR_MODEL2))) {
                return true;
            }
        }
        return false;
    }


    public static void setSoftwareRenderModeOnBitmapDisplayErrorModel(Activity activity) {
        // Any Throwable, such as a null activity or a missing content view, is swallowed, so this
        // call never fails its caller.
        try {
            if(ExceptionModelUtil.isSoftwareRenderModeOnBitmapDisplayErrorModel()) {
                Window window = activity.getWindow();
                View content = window.getDecorView().findViewById(android.R.id.content);
                content.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }catch (Throwable th){

        }
     }

}
