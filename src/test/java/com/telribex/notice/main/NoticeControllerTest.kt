/*
 * Runs the popup notice flow against a started backend server under Robolectric. One test shows a
 * notice, dismisses it and checks that it is not offered again. The other stops and restarts the
 * notice screen and checks that only one dialog is showing. waitFor is the shared polling helper
 * that drives the main looper while it waits.
 */
package com.telribex.notice.main

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import com.telribex.notice.NoticePhase
import com.telribex.notice.WebtoonNotice
import com.telribex.notice.popup.PopupNotificationActivity
import jp.quatenex.backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Polls value until it returns non-null or millis pass, idling the main looper before each try; it
 * returns null on timeout, so callers' !! or assertions fail there.
 */
private fun <T> waitFor(millis: Long = 10_000, value: () -> T?): T? {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(20)
    }
    return null
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoticeControllerTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which tearDown
     * stops.
     */
    private val server = BackendServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.stop()

    @Test
    fun aPopupNoticeFromTheServerIsShownOnceAndNotAgainAfterItIsDismissed() {
        // The RELEASE phase's API base URL is pointed at the server before the controller makes
        // any request.
        NoticePhase.RELEASE.baseApiUrl = server.baseUrl()
        val controller = WebtoonNotice.controller
        controller.applicationContext = app

        controller.showPopupNotifications(app)
        val intent: Intent = waitFor { shadowOf(app).nextStartedActivity }!!
        assertEquals(PopupNotificationActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(PopupNotificationActivity::class.java, intent).setup().get()
        val dialog = waitFor { ShadowDialog.getLatestDialog() as AlertDialog? }!!
        assertEquals("年末年始の営業についてお知らせします。", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // takeIf turns false into null, so waitFor keeps polling until the activity is finishing.
        assertNotNull(waitFor { activity.isFinishing.takeIf { it } })
        // the dismissal is saved in the background (PopupNotificationViewModel), before the next start reads it
        assertNotNull(waitFor { runBlocking { controller.noticeDataStore.getShownNotiMap().first() }.takeIf { it.isNotEmpty() } })

        controller.showPopupNotifications(app)
        // When no activity is started, the wait runs its full 3 seconds and yields null.
        waitFor(3_000) { shadowOf(app).nextStartedActivity }.let { assertNull(it) }
    }
}

/** A class of its own, so a process of its own: the notice stores are process-wide and keep the first test's files. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PopupNoticeScreenRestartTest {

    private val server = BackendServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.stop()

    @Test
    fun aPopupNoticeStaysOneDialogWhenItsScreenStopsAndStartsAgain() {
        NoticePhase.RELEASE.baseApiUrl = server.baseUrl()
        WebtoonNotice.controller.applicationContext = app
        WebtoonNotice.controller.showPopupNotifications(app)
        val intent: Intent = waitFor { shadowOf(app).nextStartedActivity }!!
        val screen = Robolectric.buildActivity(PopupNotificationActivity::class.java, intent).setup()
        waitFor { ShadowDialog.getLatestDialog() }!!

        // A full stop and restart of the activity; a second dialog created on start would raise
        // the showing count above one.
        screen.pause().stop().restart().start().resume()
        // The lambda never yields a value, so this only idles the main looper for a second to let
        // the restart's work run.
        waitFor(1_000) { null }
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
    }
}
