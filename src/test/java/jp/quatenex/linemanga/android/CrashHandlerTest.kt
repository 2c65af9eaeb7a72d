package jp.quatenex.linemanga.android

import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start installs its crash handler over the one before it; an uncaught exception goes through it to that handler. */
@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {

    companion object {
        private var reported: Throwable? = null

        // Set before the Application starts, as the platform's handler is.
        @BeforeClass
        @JvmStatic
        fun installPreviousHandler() {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> reported = e }
        }
    }

    @Test
    fun anUncaughtExceptionReachesThePreviousHandler() {
        val crash = IllegalStateException("crash")
        Thread { throw crash }.apply { start(); join() }

        assertSame(crash, reported)
    }
}
