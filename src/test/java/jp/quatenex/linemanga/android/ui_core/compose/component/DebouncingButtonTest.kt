/*
 * Checks that DebouncingButton lets through only the first of two taps made back to back. The test
 * composes the button in a Robolectric activity and reaches its composition by walking the view
 * tree with root. It then walks that composition's semantics tree with find to get the clickable
 * node labelled "Buy". Finally it invokes that node's click action twice with no delay and expects
 * one click.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DebouncingButtonTest {

    @Test
    fun aSecondTapWithinHalfASecondIsSuppressed() {
        var clicks = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DebouncingButton(onClick = { clicks++ }, modifier = Modifier) { Text("Buy") } }
        // Idling the main looper runs the pending composition, so the semantics tree exists before
        // the search starts.
        shadowOf(Looper.getMainLooper()).idle()
        val button = find(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode, "Buy")!!
        // Both actions run back to back with no sleep between them, so the second lands well
        // inside the debounce window the test name gives.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        button.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, clicks)
    }

    private fun root(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        // Searches depth first, trying children in order, and returns the first Compose root
        // found; it returns null when no view in the tree is one.
        if (v is ViewGroup) for (i in 0 until v.childCount) root(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        // A node with no Text property yields an empty list, so it can never match.
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        // The text and the click action must sit on the same node, which the merged root tree
        // gives a button; a node with the text but no action is passed over and its children are
        // searched.
        if (text in texts && node.config.contains(SemanticsActions.OnClick)) return node
        return node.children.firstNotNullOfOrNull { find(it, text) }
    }
}
