/*
 * Vibrates once unless the stored vibration preference, which defaults to on, is off. API 26 and
 * up use a one-shot VibrationEffect of 200 ms at amplitude 50, and older devices a plain 200 ms
 * vibration.
 */
package jp.quatenex.linemanga.android.ui_core.extensions

import android.content.Context
import android.os.Build
import android.os.Vibrator

import android.os.VibrationEffect

import jp.quatenex.linemanga.android.datastore.utils.PrefUtils

fun Vibrator.vibrateIfEnabled(context: Context) {
	if (!PrefUtils.getInstance(context).preferences.getBoolean(
			"PREF_KEY_VIBRATE_ON_OFF_FLAG", true)
	) return

	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		val mVibrateEffect = VibrationEffect.createOneShot(200, 50)
		vibrate(mVibrateEffect)
	} else {
		vibrate(200)
	}
}
