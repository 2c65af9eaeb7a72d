/*
 * Robolectric UI test that opens title 20001's detail and closes the first-visit tutorial dialog
 * through its Compose semantics. It then fires the last header icon's click action and inspects
 * the chooser intent the activity started. The share text is read from the EXTRA_INTENT wrapped
 * inside the ACTION_CHOOSER intent, and when it differs from the expected sentence the test fails
 * with the actual text.
 */
package jp.quatenex.linemanga.android.discovery

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.StartApp
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Sharing a title from its detail: the header's share button hands the backend's share text to the system's chooser. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartApp.FrameworkTabHost::class, StartApp.FrameworkTabSpec::class])
class TitleShareTest : AppStartTest() {

    @Test
    fun theShareButtonSharesTheBackendsText() {
        open("linemanga://product/20001")
        val detail = await("the title detail") { shown<ProductDetailFragment>() }
        await("the title") { texts(detail.requireView()).takeIf { "最強の番犬" in it } }
        // A first periodic detail shows its tutorial popup; the user closes it.
        val ok = await("the tutorial popup") {
            // Gathers every unmerged semantics node from the Compose roots inside the latest
            // Robolectric dialog and picks the first whose Text property has an entry equal to the
            // app's OK string; a missing dialog, window or match gives null at that look.
            ShadowDialog.getLatestDialog()?.window?.decorView?.let { composeRoots(it) }?.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
                ?.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == activity.getString(R.string.lm_ok) } }
        }
        // The OK text node may carry no click action itself, so the walk climbs its parents until
        // one has OnClick and invokes that; first() throws if no ancestor has one.
        generateSequence(ok) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        // The header's icons, left to right: subscribe, alarm, share.
        headerIcons().last().config[SemanticsActions.OnClick].action!!()

        // peekNextStartedActivity leaves the intent queued, and any started intent whose action is
        // not ACTION_CHOOSER gives null here.
        val chooser = await("the chooser") { shadowOf(activity).peekNextStartedActivity()?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        check(text == "「最強の番犬」を読んでいます") { "share text: $text" }
    }
}
