// Stand-in for SafeDK (AppLovin Ad Review), whose calls were injected into ad views at build time and which is not
// served here: touch reports are dropped.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

public final class DetectTouchUtils {

    private DetectTouchUtils() {
    }

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
