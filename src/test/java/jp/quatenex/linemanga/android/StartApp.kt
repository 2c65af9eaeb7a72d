package jp.quatenex.linemanga.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TabHost
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import jp.quatenex.backend.BackendServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowViewGroup
import java.io.File
import java.time.Duration

/**
 * The start command (see the README): does the host's part and no more. It starts the backend stand-in, points the
 * app's API base URL at it, lets Robolectric create the Application from the manifest, launches the launcher activity
 * (or DeeplinkReceiveActivity with the URI in -Dstart.uri), idles until the screen has loaded, saves
 * target/screenshots/start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    /** Robolectric's own TabHost shadow keeps tabs in a list; these let the framework's TabHost add them to its TabWidget, as on a device. */
    @Implements(TabHost::class)
    class FrameworkTabHost : ShadowViewGroup()

    @Implements(TabHost.TabSpec::class)
    class FrameworkTabSpec

    companion object {
        private lateinit var server: BackendServer

        // before the test's Application is created, which reads the base URL (a companion initialiser may run later)
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = BackendServer.start()
            System.setProperty("linemanga.apiBaseUrl", server.baseUrl())
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun start() {
        val uri = System.getProperty("start.uri")
        // Robolectric's default network has no internet capability; the device is online on Wi-Fi, as a phone is.
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        // the device starts the manifest's startup provider with the process (ProcessLifecycleOwner follows the activities)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val controller = if (uri.isNullOrEmpty()) {
            Robolectric.buildActivity(LineMangaMainActivity::class.java)
        } else {
            Robolectric.buildActivity(DeeplinkReceiveActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        }
        var activity: Activity = controller.setup().get()
        val end = System.currentTimeMillis() + (System.getProperty("start.seconds") ?: "8").toLong() * 1000
        while (System.currentTimeMillis() < end) {
            // the clock moves with the loop, so the app's delays run; Robolectric draws no frames, so Compose lays out here
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            shadowOf(activity).nextStartedActivity?.let { next ->
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
            }
            Thread.sleep(50)
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${activity.javaClass.name}; screenshot: $file")
        texts(root).forEach { println("  $it") }
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
