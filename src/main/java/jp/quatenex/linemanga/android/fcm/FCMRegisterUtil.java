/*
 * Push setup. onTokenReceived takes a finished token task, sends a non-empty token to the server
 * in the background through RegisterRegistrationIdTask, and passes the token to Adjust.
 * createNotificationChannel builds a high-importance channel on Android O and later. unregister
 * deletes the Firebase installation and both channel IDs the app uses.
 */
package jp.quatenex.linemanga.android.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;

import jp.quatenex.linemanga.android.R;

public class FCMRegisterUtil
{
    public static void onTokenReceived(final Context context, Task<String> task)
    {
        // A failed task or a null or empty token is dropped without a log entry or a retry.
        if (task.isSuccessful() && task.getResult() != null)
        {
            String token = task.getResult();
            if (!TextUtils.isEmpty(token))
            {
                // Starts the upload in the background and does not wait for it, so Adjust gets the
                // token whether or not the upload succeeds.
                new RegisterRegistrationIdTask(context, token).execute(new String[0]);
                Adjust.setPushToken(token, context);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context context, String channelId)
    {
        // Notification channels only exist from API 26, so older devices return here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            return;
        }

        // Any exception is swallowed, so a failed channel setup never reaches the caller.
        try
        {
            CharSequence appName = context.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setShowBadge(true);
            // The silent channel keeps high importance but turns off sound, lights and vibration;
            // the pattern {0} vibrates for zero milliseconds. Any other ID gets vibration and
            // lights.
            if ("line_manga_silent".equals(channelId))
            {
                channel.enableVibration(false);
                channel.enableLights(false);
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{0L});
            }
            else
            {
                channel.enableVibration(true);
                channel.enableLights(true);
            }
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null)
            {
                notificationManager.createNotificationChannel(channel);
            }
        }
        catch (Exception ignored)
        {

        }
    }

    public static void unregister(Context context)
    {
        try
        {
            // delete() returns a Task that is not awaited, so only exceptions thrown at once are
            // caught here.
            FirebaseInstallations.getInstance().delete();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Channel removal still runs when the installation delete threw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            if (nm != null)
            {
                // Only these two IDs are removed. A channel created under any other ID stays.
                nm.deleteNotificationChannel("linemanga");
                nm.deleteNotificationChannel("line_manga_silent");
            }
        }
    }
}
