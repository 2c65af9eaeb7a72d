/*
 * On each resume, checks preferences for a pending FCM token. If one is stored, it logs an INFO
 * event and passes the token to the push notification repository in a coroutine. That coroutine
 * starts only when the given context is an AppCompatActivity, because it runs in that activity's
 * lifecycleScope.
 */
package jp.quatenex.linemanga.android.fcm

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.PushNotificationRepository
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.launch

class FcmRegisterLifecycleObserver(
    private val activity: Context,
    private val pushNotificationRepository: PushNotificationRepository,
    private val prefUtils: PrefUtils
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        val preferences = prefUtils.preferences
        // The stored string is the token itself, not a flag. The empty default means no token is
        // pending.
        val hasFcmTokenToRegister = preferences.getString("PREF_KEY_HAS_FCM_TOKEN_TO_REGISTER", "")!!

        if (hasFcmTokenToRegister.isNotEmpty()) {
            NeloUtil.logWithLevel(
                NeloUtil.NeloDebugLevel.INFO,
                "3201_0014",
                "[FcmRegisterLifecycleObserver] Register fcm token onResume"
            )

            val activity = activity as? AppCompatActivity
            // If the context is not an AppCompatActivity, the safe calls skip the update silently.
            // The launched job is cancelled if the activity is destroyed first.
            activity?.lifecycleScope?.launch {
                pushNotificationRepository.updatePushToken(hasFcmTokenToRegister)
            }
        }
    }
}
