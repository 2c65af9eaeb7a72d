/*
 * Static helpers that tie the GCM library's local registration to this app's server.
 * registerDevice requests registration when GCMRegistrar.g yields no id, and otherwise sends the
 * held id to the server if GCMRegistrar.j is false; unregisterDevice mirrors that. Server calls go
 * through API inside AsyncTasks, and only a successful one is followed by GCMRegistrar.a(context,
 * true) or a(context, false).
 */
package jp.quatenex.linemanga.android.gcm;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;

import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.PrefUtils;

public class GCMRegisterUtil {

	public static void registerDevice(Context context)
	{
		DebugLog.logCurrentMethod();
		if (AppConfig.DEBUG) {
			GCMRegistrar.b(context);
		}
		String regId = GCMRegistrar.g(context);
		if(TextUtils.isEmpty(regId)) {
			GCMRegistrar.a(context, new String[]{AppConfig.getGcmSenderId()});
		} else {
			DebugLog.log("GCM 登録済 regId = %s", regId);
			// With an id already held, the server call is made only when GCMRegistrar.j returns
			// false.
			if (!GCMRegistrar.j(context)) {
				registerOnServer(context, regId);
			}
		}
	}

	public static void unregisterDevice(Context context)
	{
		DebugLog.logCurrentMethod();
		String regId = GCMRegistrar.g(context);
		// With an id held only the library call c is made; with none, the server is told directly
		// when GCMRegistrar.j is true.
		if(!TextUtils.isEmpty(regId)) {
			DebugLog.log("GCM 登録済 regId = %s", regId);
			GCMRegistrar.c(context);
		} else {
			if (GCMRegistrar.j(context)) {
				unregisterOnServer(context);
			}
		}
	}

	public static void registerOnServer(final Context context, final String registrationId)
	{
		DebugLog.logCurrentMethod();
		// params go unused and the Boolean result is not consumed, since onPostExecute is not
		// overridden.
		new AsyncTask<String, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(String... params)
			{
				return registerInBackground();
			}

			private Boolean registerInBackground()
			{
				boolean registered = false;
				try {
					registered = new API(context).registerRegistrationId(registrationId);
				} catch (Exception e) {
					// Any exception leaves registered false, so GCMRegistrar.a(context, true) is
					// not called.
					if (AppConfig.DEBUG) {
						e.printStackTrace();
					}
				}
				if (registered) {
					GCMRegistrar.a(context, true);
				}
				DebugLog.log("return registered = %s", registered);
				return registered;
			}
		}.execute();
	}

	public static void unregisterOnServer(final Context context)
	{
		DebugLog.logCurrentMethod();
		new AsyncTask<String, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(String... params)
			{
				return unregisterInBackground();
			}

			private Boolean unregisterInBackground()
			{
				boolean unregistered = false;
				try {
					unregistered = new API(context).unregisterRegistrationId();
				} catch (Exception e) {
					if (AppConfig.DEBUG) {
						e.printStackTrace();
					}
				}
				if (unregistered) {
					GCMRegistrar.a(context, false);
				}
				DebugLog.log("return unregistered = %s", unregistered);
				return unregistered;
			}
		}.execute();
	}

	public static void clearRegistration(Context context) {
		DebugLog.logCurrentMethod();
		// Resets the push flag to true, then calls GCMRegistrar.a(context, false) without waiting
		// for any server call unregisterDevice started.
		PrefUtils.getInstance(context).setPushFlag(true);
		GCMRegisterUtil.unregisterDevice(context);
		GCMRegistrar.a(context, false);
	}

	public static boolean isGcmSupported(Context context) {
		DebugLog.logCurrentMethod();
		boolean ret = false;
		try {
			// Support is judged by whether this call throws: any exception returns false.
			GCMRegistrar.a(context);
			ret = true;
		} catch (Exception e) {
			if (AppConfig.DEBUG) {
				e.printStackTrace();
			}
			DebugLog.log("GCM unsupported");
			ret = false;
		}
		return ret;
	}
}
