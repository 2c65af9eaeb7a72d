package jp.quatenex.linemanga.android.utils;

import androidx.appcompat.app.AppCompatActivity;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

public class EventBusUtil {

    /**
     * Any exception from the bus is caught and handed to Timber, so a failure never reaches the
     * calling activity.
     */
    public static void register(AppCompatActivity activity) {
        try {
            if (!EventBus.b().e(activity)) {
                EventBus.b().i(activity);
            }
        } catch (Exception e) {
            Timber.a(e);
        }
    }

    /**
     * Like register, exceptions are caught and handed to Timber rather than rethrown.
     */
    public static void unregister(AppCompatActivity activity) {
        try {
            if (EventBus.b().e(activity)) {
                EventBus.b().k(activity);
            }
        } catch (Exception e) {
            Timber.a(e);
        }
    }
}
