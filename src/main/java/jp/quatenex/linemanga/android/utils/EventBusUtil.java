/*
 * Registers and unregisters an activity with the default EventBus, checking the current
 * registration first so repeated calls have no further effect. Any exception is logged through
 * Timber instead of being propagated to the caller.
 */
package jp.quatenex.linemanga.android.utils;

import androidx.appcompat.app.AppCompatActivity;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

public class EventBusUtil {

    public static void register(AppCompatActivity activity) {
        try {
            if (!EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().register(activity);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static void unregister(AppCompatActivity activity) {
        try {
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
