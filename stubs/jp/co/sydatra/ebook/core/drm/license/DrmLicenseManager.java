/* Stand-in for the viewer SDK's DRM licence manager (not in the tree). It holds no licence keys and every licence
 * request is refused. Only what HBDRMStore calls. */
package jp.co.sydatra.ebook.core.drm.license;

import android.content.Context;

public class DrmLicenseManager {
    public DrmLicenseManager(Context context) {
    }

    public static boolean exists(String contentId) {
        return false;
    }

    public static String getInternalContentId(String contentId) {
        return contentId;
    }

    /** Refused: returns -1, no licence is fetched. */
    public int proceed(String loginId, String password) {
        return -1;
    }
}
