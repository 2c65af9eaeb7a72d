/*
 * Provides a view that fetches the system accessibility manager once at construction, exposes it
 * as a public field, and can take focus in touch mode.
 */
package com.talbeza.bookreader;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

class AccessibilityEventReceivingView extends View {

    public final AccessibilityManager accessibilityManager;

    public AccessibilityEventReceivingView(Context context) {
        super(context);
        accessibilityManager = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        setFocusableInTouchMode(true);
    }

}
