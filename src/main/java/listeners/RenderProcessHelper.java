/*
 * Calls rendererPriorityAtExit on the given detail and discards the returned value.
 */
package listeners;

import android.webkit.RenderProcessGoneDetail;

public final class RenderProcessHelper {
    public static void logRendererPriority(RenderProcessGoneDetail detail) {
        detail.rendererPriorityAtExit();
    }
}
