/*
 * Fetches the device's FCM token as a Flow, and registers a token with both the push notification
 * repository and Adjust.
 */
package jp.quatenex.linemanga.android.fcm

import android.content.Context
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging
import jp.quatenex.linemanga.android.repository.PushNotificationRepository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class FcmTokenManager(
    private val context: Context,
    private val pushNotificationRepository: PushNotificationRepository
) {
    companion object {
        @JvmStatic
        fun getFcmToken(): Flow<String> = callbackFlow {
            FirebaseMessaging.getInstance().token
                .addOnFailureListener {
                    this.close(it)
                }
                .addOnSuccessListener {
                    this.trySend(it)
                }

            awaitClose { }
        }
    }

    /**
     * The repository call runs first, so if that suspend call throws, Adjust never receives the
     * token.
     */
    suspend fun registerFcmToken(token: String) {
        pushNotificationRepository.updatePushToken(token)
        Adjust.setPushToken(token, context)
    }
}
