/* Stand-in for the viewer SDK's DRM licence key store (not in the tree). It is always empty: nothing is converted
 * and there is nothing to delete. Only what HBDRMStore calls. */
package jp.co.sydatra.ebook.core.drm.store;

public class LicenseKeyStore {
    public static boolean convertLicenseKeys(String path) {
        return false;
    }

    public static void deleteAll() {
    }
}
