/*
 * Robolectric tests that create MyFcmListenerService, hand it a RemoteMessage built from a data
 * map, and inspect the shadow NotificationManager. A text push must post exactly one notification
 * with its title and message. Its content intent must open PushDialogActivity carrying the target
 * URL and push ID. A message with the af-uinstall-tracking key must post nothing.
 */
package jp.quatenex.linemanga.android.fcm

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import com.google.firebase.messaging.RemoteMessage
import jp.quatenex.linemanga.android.PushDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyFcmListenerServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun deliver(data: Map<String, String>) =
        Robolectric.buildService(MyFcmListenerService::class.java).create().get()
            .onMessageReceived(RemoteMessage(data))

    @Test
    fun aTextPushPostsANotificationWhoseTapOpensItsTargetUrl() {
        val url = "linemanga://product/periodic?id=Z0001234"
        deliver(mapOf("title" to "New episode", "message" to "Chapter 12 is out", "target_url" to url,
            "push_id" to "p-77", "push_genre" to "update"))

        assertEquals(1, notifications.size())
        // The test expects the notification ID to be the message text's hashCode, so this lookup
        // finds the notification only if the service keys it that way.
        val posted = notifications.getNotification("Chapter 12 is out".hashCode())
        assertEquals("New episode", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Chapter 12 is out", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // shadowOf on the PendingIntent returns the Intent it wraps, so the component and extras
        // can be checked without sending it.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(ComponentName(app, PushDialogActivity::class.java), tap.component)
        assertEquals(url, tap.getStringExtra("target_url"))
        assertEquals("p-77", tap.getStringExtra("push_id"))
    }

    @Test
    fun anAppsFlyerUninstallProbeShowsNothing() {
        deliver(mapOf("af-uinstall-tracking" to "true", "message" to "hidden", "target_url" to "linemanga://home"))

        assertEquals(0, notifications.size())
    }
}
