/*
 * Extends the GCM library's intent service, built with the sender id from AppConfig. a(Intent)
 * turns a message's extras into a notification. It needs both message and target_url, posts only
 * while the push flag in PrefUtils is set, and a tap opens PushDialogActivity with those two
 * values. When image_url is present on Jelly Bean or later, the image is fetched synchronously
 * through the shared Picasso instance, centered in a fixed-size bitmap and shown as a big picture.
 * The two-argument overrides pass registration changes on to GCMRegisterUtil.
 */
package jp.quatenex.linemanga.android.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.squareup.picasso.RequestCreator;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.PushDialogActivity;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.PrefUtils;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService()
	{
		// The same sender id is used by GCMRegisterUtil.registerDevice when it requests
		// registration.
		super(AppConfig.getGcmSenderId());
	}

	/**
	 * Only logs the error id; nothing is retried or shown to the user.
	 */
	@Override
	protected final void a(String errorId)
	{
		DebugLog.log("errorId = %s", errorId);
	}

	@Override
	protected final void a(Intent intent)
	{
		DebugLog.log("intent = %s", intent);
		// In debug builds each extra is logged by key, read back with getString.
		if (AppConfig.DEBUG) {
			Bundle bundle = intent.getExtras();
			for (String key : bundle.keySet()) {
				DebugLog.log("%s = %s", key, bundle.getString(key));
			}
		}
		String message = intent.getStringExtra("message");
		String targetUrl = intent.getStringExtra("target_url");
		String imageUrl = intent.getStringExtra("image_url");
		DebugLog.log("message = %s targetUrl = %s imageUrl = %s", message, targetUrl, imageUrl);
		// A push missing either the text or the target URL is dropped before the preference is
		// read; image_url alone is optional.
		if (TextUtils.isEmpty(message) || TextUtils.isEmpty(targetUrl)) {
			return;
		}
		Context context = getApplicationContext();
		DebugLog.logCurrentMethod();

		// The notification is built only while PrefUtils reports the push flag as set; otherwise
		// the message is read and discarded.
		if (PrefUtils.getInstance(this).isPushFlag()) {

			long now = System.currentTimeMillis();

			Intent dialogIntent = new Intent(getApplicationContext(), PushDialogActivity.class);
			dialogIntent.putExtra("message", message);
			dialogIntent.putExtra("target_url", targetUrl);
			// These flags keep the dialog activity out of the back stack and the recent-tasks
			// list, and open it without a transition.
			dialogIntent.setFlags(
					Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// The request code is the message hash. Two pushes with the same text share one
			// PendingIntent, and FLAG_UPDATE_CURRENT gives it the latest push's extras.
			PendingIntent dialogPendingIntent = PendingIntent.getActivity(getApplicationContext(), message.hashCode(), dialogIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setContentIntent(dialogPendingIntent);
			builder.setSmallIcon(2130837758);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), 2130837504));
			}
			builder.setAutoCancel(true);
			builder.setTicker(message);
			builder.setContentTitle(getString(2131165818));
			builder.setContentText(message);
			// With the id derived from the text, a repost of the same message updates the shown
			// notification without sounding or vibrating again.
			builder.setOnlyAlertOnce(true);
			// BigTextStyle is the expanded layout unless an image loads below and replaces it.
			builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
			builder.setWhen(now);
			builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
			// The notification id is also the message hash, so a push with identical text replaces
			// the one already showing instead of adding a second.
			int id = message.hashCode();
			if (!TextUtils.isEmpty(imageUrl) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				try {
					// Loads the image synchronously
					RequestCreator rc = LineManga.getPicasso().load(imageUrl);
					// get() blocks until the image is downloaded and decoded.
					Bitmap bitmap = rc.get();
					if (bitmap != null) {
						NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
						int bmpWidth = bitmap.getWidth();
						int bmpHeight = bitmap.getHeight();
						DisplayMetrics metrics = new DisplayMetrics();
						((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
						float scale = metrics.scaledDensity;
						// Limits are in scaled pixels: at most 450 wide minus nothing, or the
						// display width less 10 of padding, and always 192 tall. At scaledDensity
						// 2.0 on a 720px display: widthLimit 900, width 700, so the target is
						// 700x384.
						int widthLimit = (int) (450 * scale);
						int heightLimit = (int) (192 * scale);
						int padding = (int) (10 * scale);
						int width = jp.quatenex.linemanga.android.utils.Utils.getDisplayWidth(this) - padding;
						int targetWidth = widthLimit <= width ? widthLimit : width;
						int targetHeight = heightLimit;

						// fit the image inside the target size and center it
						int dx1 = targetWidth;
						int dy1 = targetHeight;
						float scale0 = (float) dx1 / bmpWidth;
						float scale1 = (float) dy1 / bmpHeight;
						// The smaller ratio fits the whole image without cropping. A 1000x400
						// image into 700x384 gives ratios 0.7 and 0.96, so f is 0.7 and the scaled
						// image is 700x280.
						float f = Math.min(scale0, scale1);
						Matrix m = new Matrix();
						m.postScale(f, f);
						int dx = (int) (bmpWidth * f);
						int dy = (int) (bmpHeight * f);
						// Leftover space is split evenly to center the image; in the example dx is
						// 0 and dy is (384-280)/2 = 52, and the margins stay transparent in the
						// new ARGB_8888 bitmap.
						dx = (dx1 - dx) / 2;
						dy = (dy1 - dy) / 2;
						m.postTranslate(dx, dy);
						Paint paint = new Paint();
						// Filtering smooths the image while the matrix scales it.
						paint.setFilterBitmap(true);
						Bitmap scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(scaledBitmap);
						canvas.drawBitmap(bitmap, m, paint);
						bitmap.recycle();

						// The message is set as the summary so the text still shows beside the
						// expanded picture.
						builder.setStyle(bigPictureStyle.bigPicture(scaledBitmap).setSummaryText(message));
					}
				} catch (Exception e) {
					// Any failure while loading or scaling keeps the BigTextStyle notification;
					// the trace prints only in debug builds.
					if (AppConfig.DEBUG) {
						e.printStackTrace();
					}
				}
			}
			// Posted whether or not the image step succeeded.
			nm.notify(id, builder.build());
		}
	}

	@Override
	protected final void a(Context context, String registrationId)
	{
		DebugLog.log("registrationId = %s", registrationId);
		GCMRegisterUtil.registerOnServer(context, registrationId);
	}

	@Override
	protected final void b(Context context, String registrationId)
	{
		DebugLog.log("registrationId = %s", registrationId);
		// The server-side unregister runs only when GCMRegistrar.j returns true; otherwise the
		// callback just logs.
		if (GCMRegistrar.j(context)) {
			GCMRegisterUtil.unregisterOnServer(context);
		} else {
			DebugLog.log("Ignoring unregister callback");
		}
	}

}
