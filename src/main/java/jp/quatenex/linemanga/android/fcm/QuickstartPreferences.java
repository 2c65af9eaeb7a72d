/*
 * Holds the preference key recording whether the token was sent to the server, and resets that
 * flag to false in the default SharedPreferences.
 */
package jp.quatenex.linemanga.android.fcm;

import android.preference.PreferenceManager;

public class QuickstartPreferences {
	public static void resetTokenSentState(MyFcmListenerService context) {
		PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putBoolean(SENT_TOKEN_TO_SERVER, false)
				.apply();
	}

	public static final String SENT_TOKEN_TO_SERVER = "jp.quatenex.linemanga.android.fcm.QuickstartPreferences" + ".sentTokenToServer";
}
