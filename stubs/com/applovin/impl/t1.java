// Stand-in for an internal class of the AppLovin SDK, which is not in this tree: only the member the app's touch dispatcher calls; it does nothing and leaves the touch unconsumed.
package com.applovin.impl;

import android.view.MotionEvent;
import android.view.View;

public class t1 {
    public static boolean E(View view, MotionEvent event) {
        return false;
    }
}
