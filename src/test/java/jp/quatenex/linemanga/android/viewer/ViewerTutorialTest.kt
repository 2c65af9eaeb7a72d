/*
 * Opens the sample twice via openTheSample: the first viewer must attach the tutorial dialog,
 * showing the next-volume label, and the second, once its menu shows, must have none under the
 * tutorial's tag.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.ui.viewer.tutorial.ViewerTutorialDialogFragment
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The book viewer's tutorial shows on its first open only: a preference keeps it seen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class ViewerTutorialTest : SampleViewerStart() {

    @Test
    fun theTutorialShowsOnTheFirstOpenOnly() {
        val first = openTheSample()
        // The as? cast gives null until a fragment of that type sits under the tag, so await keeps
        // polling.
        val tutorial = await("the tutorial") { first.supportFragmentManager.findFragmentByTag(ViewerTutorialDialogFragment.TAG) as? ViewerTutorialDialogFragment }
        assertTrue("Viewer menu next volume" in texts(tutorial.requireDialog().window!!.decorView))
        first.finish()
        val second = openTheSample()
        // Waiting for the menu makes the check below run on a viewer that is up, not on one just
        // started.
        await("the menu") { second.takeIf { it.binding.viewerMenu.isMenuShowing } }
        assertNull(second.supportFragmentManager.findFragmentByTag(ViewerTutorialDialogFragment.TAG))
    }
}
