/*
 * Checks that RetryCMRewardDialog shows its title and description and that its retry and cancel
 * buttons each call their own callback. The dialog draws in its own window, so the test collects
 * every Compose root created while ViewRootForTest.onViewCreatedCallback is set. The helper node
 * then searches all of those roots, not just the activity's. tearDown clears the hook and waits
 * out the shared click debounce, so a later test's first tap is not swallowed.
 */
package jp.quatenex.linemanga.android.ui_core.compose.dialog

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import jp.quatenex.linemanga.android.ui_core.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RetryCMRewardDialogTest {

    /**
     * Filled by the hook installed in the test, with each Compose root created while it is set,
     * including the dialog window's root.
     */
    private val roots = mutableListOf<ViewRootForTest>()

    @After
    fun tearDown() {
        ViewRootForTest.onViewCreatedCallback = null
        Thread.sleep(600) // the click debounce is app-wide: let it lapse before the next test taps
    }

    /** The semantics node, in any composition (the dialog has its own window), whose text is [text]. */
    private fun node(text: String): SemanticsNode? {
        // Idling first lets pending composition and the dialog's window creation happen before
        // lookup; null is returned when no node's text equals text exactly.
        shadowOf(Looper.getMainLooper()).idle()
        // Merged nodes carry a button's label on the clickable node itself, so the node found has
        // the OnClick action the test invokes.
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    }

    @Test
    fun theDialogShowsItsTitleAndButtonsAndEachButtonCallsBack() {
        // Must be set before setContent; otherwise the dialog's root is created unobserved and
        // node never finds its texts.
        ViewRootForTest.onViewCreatedCallback = { roots += it }
        val clicks = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            RetryCMRewardDialog(
                title = "Volume 3",
                onClickRetryButton = { clicks += "retry" },
                onClickCancelButton = { clicks += "cancel" },
            )
        }

        // The title is shown as the given title followed by the string-resource suffix, with
        // nothing between them.
        assertNotNull(node("Volume 3" + activity.getString(R.string.purchase_confirm_title_suffix)))
        assertNotNull(node(activity.getString(R.string.retry_cm_reward_dialog_description)))
        node(activity.getString(R.string.retry_button))!!.config[SemanticsActions.OnClick].action!!.invoke()
        Thread.sleep(600) // buttons share one 500 ms click debounce
        node(activity.getString(R.string.cancel))!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Both callbacks are recorded in tap order; a second tap swallowed by the debounce would
        // leave only "retry".
        assertEquals(listOf("retry", "cancel"), clicks)
    }
}
