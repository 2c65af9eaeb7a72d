/*
 * Static one-call wrappers around platform setters and BitmapFactory.Options fields. None keeps
 * state, and each changes only the object passed in.
 */
package app.settings;

import android.app.ActivityOptions;
import android.app.NotificationChannel;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.view.MenuItem;

public final class ApiCompatHelper {
    public static void clearChannelSound(NotificationChannel ch) {
        // A null sound with null audio attributes leaves the channel object with no sound set.
        ch.setSound(null, null);
    }

    public static void disableChannelLights(NotificationChannel ch) {
        ch.enableLights(false);
    }

    public static void disableChannelVibration(NotificationChannel ch) {
        ch.enableVibration(false);
    }

    public static void enableChannelVibration(NotificationChannel ch) {
        ch.enableVibration(true);
    }

    public static void setMenuItemDescription(MenuItem item, CharSequence desc) {
        item.setContentDescription(desc);
    }

    public static void setLaunchDisplay(ActivityOptions opts, int displayId) {
        // Sets the display on which an activity started with these options should open.
        opts.setLaunchDisplayId(displayId);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options opts, ColorSpace cs) {
        // This only records a preference for the decoder, and a null ColorSpace is allowed, as the
        // method below shows.
        opts.inPreferredColorSpace = cs;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options opts) {
        opts.inPreferredColorSpace = null;
    }

    /**
     * outColorSpace and outConfig are filled in by a decode. Nulling them clears results left from
     * an earlier decode when the same options object is reused.
     */
    public static void resetOutColorSpace(BitmapFactory.Options opts) {
        opts.outColorSpace = null;
    }

    public static void resetOutConfig(BitmapFactory.Options opts) {
        opts.outConfig = null;
    }
}
