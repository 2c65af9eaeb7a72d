/*
 * Forwards each license-key operation unchanged to the matching static method of HBDRMStore, so
 * code in this package reaches the DRM store through one class. Every method passes its arguments
 * straight through and returns HBDRMStore's result as is.
 */
package jp.co.sydatra.base.ebook.store;

import android.content.Context;

import jp.co.sydatra.ebook.core.drm.common.HBDRMStore;

public class Store {

    public static int proceed(Context context, String pid,
            String licenseKey){
        return HBDRMStore.proceed(context, pid, licenseKey);
    }

    public static boolean existsLicenseKey(Context context,
            String internalContentId){
        return HBDRMStore.existsLicenseKey(context, internalContentId);
    }

    public static void deleteAllLicenseKeys(Context context){
        HBDRMStore.deleteAllLicenseKeys(context);
    }

    public static boolean convertLicenseKeys(Context context, String packageName) {
        return HBDRMStore.convertLicenseKeys(context, packageName);
    }

    public static String getInternalContentId(String pid){
        return HBDRMStore.getInternalContentId(pid);
    }
}
