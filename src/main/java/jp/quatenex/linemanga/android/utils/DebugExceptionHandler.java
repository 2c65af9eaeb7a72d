/*
 * Saves the stack trace of an uncaught exception into default shared preferences, then passes the
 * crash on to the handler held in defaultHandler. On a later run, showPreviousStackTrace reads the
 * saved trace and deletes it. It then asks the user whether to send the trace, and uploads it on a
 * background task if they confirm. The preference key "LineMangaStackTrace" is the only state that
 * links the crashing run to the next one.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import jp.quatenex.linemanga.android.exception.AuthException;
import jp.quatenex.linemanga.android.exception.InvalidResponseException;
import jp.quatenex.linemanga.android.model.API;

import org.json.JSONException;

public class DebugExceptionHandler implements Thread.UncaughtExceptionHandler {
	private Context context;
	/**
	 * Read when the class is initialized, which happens no later than its first construction. So
	 * if an instance is installed as the default after being built, this field holds the earlier
	 * handler and not this one.
	 */
	private static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	public DebugExceptionHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LineMangaStackTrace", sw.toString());
		// commit() writes synchronously, which matters here because the process is about to end. A
		// write that had not finished in time would be lost.
		editor.commit();

		// Passing the crash on lets the normal crash handling still run after the trace is saved.
		defaultHandler.uncaughtException(thread, ex);
	}

	public static void showPreviousStackTrace(final Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// null means no trace was saved, and then nothing is shown.
		final String report = prefs.getString("LineMangaStackTrace", null);

		if (report != null) {
			// The trace is removed before the dialog appears, so it is offered only once, even if
			// the user closes the dialog without sending.
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("LineMangaStackTrace");
			editor.commit();

			AlertDialogHelper alertDialogHelper = new AlertDialogHelper(context);
			alertDialogHelper
					.buildDialog("\u78ba\u8a8d",
							"\u524d\u56de\u30af\u30e9\u30c3\u30b7\u30e5\u6642\u306e\u30ed\u30b0\u3092\u9001\u4fe1\u3057\u3066\u3082\u3088\u308d\u3057\u3044\u3067\u3057\u3087\u3046\u304b\uff1f",
							"\u9001\u4fe1", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new SendReportTask(context).execute(report);
						}
					}).create().show();
		}
	}

	/**
	 * Uploads the trace off the main thread. Every exception the API call declares is printed and
	 * swallowed, so onPostExecute still runs and the toast appears whether or not the send
	 * succeeded.
	 */
	static class SendReportTask extends AsyncTask<String, Object, Void> {
		private Context context;

		public SendReportTask(Context context) {
			this.context = context;
		}

		@Override
		protected Void doInBackground(String... params) {
			String report = params[0];
			try {
				API api = new API(context);
				api.sendStackTrace(report);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (AuthException e) {
				e.printStackTrace();
			} catch (InvalidResponseException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Toast.makeText(context, "\u9001\u4fe1\u3057\u307e\u3057\u305f", Toast.LENGTH_SHORT).show();
		}
	}
}
