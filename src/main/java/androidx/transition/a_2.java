/*
 * Static wrappers that each forward to one platform or ViewPager2 call, covering notification
 * delegates, transition properties, audio settings and styleable data.
 */
package androidx.transition;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class a_2 {

    /**
     * Passing null clears the delegate, so no other package may post notifications for this app.
     */
    public static void disableNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }

    public static void setViewTransitionAlpha(float alpha, View view) {
        view.setTransitionAlpha(alpha);
    }

    public static void setViewTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    /**
     * Names the package allowed to post notifications on this app's behalf; calling
     * disableNotificationDelegate revokes it.
     */
    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }

    public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean offload) {
        builder.setOffloadedPlayback(offload);
    }

    public static void saveAttributeDataForStyleable(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        // The trailing zeros mean no default style attribute and no default style resource.
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, 0, 0);
    }
}
