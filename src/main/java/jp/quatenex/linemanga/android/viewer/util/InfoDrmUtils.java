/*
 * Static wrappers that forward DRM license work (proceeding, checking, deleting and converting
 * license keys, mapping content ids) to Store, adding only logging and a success check to the
 * proceed step.
 */
package jp.quatenex.linemanga.android.viewer.util;

import android.content.Context;

import jp.co.sydatra.base.ebook.store.Store;
import jp.quatenex.linemanga.android.utils.DebugLog;

public class InfoDrmUtils {

    public static boolean proceedDrm(Context context, String fileId, String licenseKey) {
        int proceed = Store.proceed(context, fileId, licenseKey);
        DebugLog.log("DRM result:「%s」 / 0:成功 -1:ログインしていない -2:ライセンス取得失敗 -3:ネットワーク接続エラー -4:ライセンス取得回数オーバー",
                proceed);
        // Only status 0 counts as success; any other code, such as the logged not-logged-in or
        // network-error cases, yields false.
        return proceed == 0;
    }

    public static boolean hasLicenseKey(Context context, String fileId) {
        return Store.existsLicenseKey(context, fileId);
    }

    public static void deleteAllLicenseKeys(Context context) {
        Store.deleteAllLicenseKeys(context);
    }

    public static boolean convertLicenseKeys(Context context, String userId) {
        return Store.convertLicenseKeys(context, userId);
    }

    public static String getInternalContentId(String drmContentId) {
        return Store.getInternalContentId(drmContentId);
    }

}
