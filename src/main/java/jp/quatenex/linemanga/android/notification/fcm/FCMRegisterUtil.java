/*
 * Static helpers for push notification setup: a check that Google Play services reports SUCCESS,
 * creation of one of two accepted notification channels, and deletion of an older channel kept
 * under a fixed id. Both channel methods return at once below API 26, where NotificationChannel
 * does not exist, so callers need no version check of their own.
 */
package jp.quatenex.linemanga.android.notification.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import app.settings.ApiCompatHelper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import jp.quatenex.linemanga.android.notification.R;

public class FCMRegisterUtil {
    public static boolean isPlayServicesAvailable(Context context) {
        // Any other ConnectionResult code, such as missing or outdated services, gives false.
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context context, String channelString) {
        // @TargetApi only quiets lint; this runtime check is what keeps API 26 classes off older
        // devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Ids are matched exactly and case-sensitively; channelString must not be null, since
        // equals runs before the try block.
        if (!(channelString.equals("linemanga") || channelString.equals("line_manga_silent"))) {
            return;
        }

        try {
            String channelName = context.getString(R.string.notification_channel_name);
            NotificationChannel channel = new NotificationChannel(channelString, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setShowBadge(true);

            // The silent channel keeps high importance but loses vibration, lights and sound; the
            // single 0 ms pattern leaves no vibration segment.
            if ("line_manga_silent".equals(channelString)) {
                ApiCompatHelper.disableChannelVibration(channel);
                ApiCompatHelper.disableChannelLights(channel);
                ApiCompatHelper.clearChannelSound(channel);
                channel.setVibrationPattern(new long[]{0});
            } else {
                ApiCompatHelper.enableChannelVibration(channel);
                channel.enableLights(true);
            }

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        } catch (Exception e) {
            // チャンネル作成に失敗しても処理を継続する
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void deleteLegacyChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // A null lookup, as on an install that never had the old channel, skips the delete.
        NotificationChannel legacyMangaChannel = NotificationManagerCompat.from(context).getNotificationChannel("LINEマンガ");
        if (legacyMangaChannel != null) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.deleteNotificationChannel("LINEマンガ");
            }
        }
    }
}
