/* Stand-in for the viewer SDK's DRM content state check (not in the tree). Without the DRM library no content
 * can be checked, so every file answers 6 (PageViewerFrameLayoutFactory.ContentState.UNKNOWN). */
package jp.co.sydatra.ebook.core.drm.store;

import android.content.Context;

public class ContentStateChecker {
    public int getContentState(Context context, String path, boolean isStream) {
        return 6;
    }
}
