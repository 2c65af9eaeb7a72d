package app.ads2;

import android.content.Intent;

import com.inmobi.media.Z5;

/**
 * Reads the telemetry control info extra from an intent.
 */
public final class TelemetryControlInfoReader {

    /**
     * This typed overload needs API 33 or later; returns null when the extra is absent.
     */
    public static Object readTelemetryControlInfo(Intent intent) {
        return intent.getParcelableExtra("lpTelemetryControlInfo", Z5.class);
    }
}
