/*
 * Static wrappers over View and StaticLayout.Builder setters: one marks a view's content as
 * sensitive, one returns it to automatic, and one turns off bounds-based width for a text layout.
 */
package compat;

import android.text.StaticLayout;
import android.view.View;

public final class ContentSensitivityCompat {

    public static void enableContentSensitivity(View view) {
        view.setContentSensitivity(View.CONTENT_SENSITIVITY_SENSITIVE);
    }

    public static void disableContentSensitivity(View view) {
        view.setContentSensitivity(View.CONTENT_SENSITIVITY_AUTO);
    }

    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }

}
