/*
 * Offers static entry points for DRM licence keys and content state. Methods that use the licence
 * key store or DrmLicenseManager call App.init(context) first. getContentState and
 * getInternalContentId skip that call, so their results do not depend on a prior init.
 */
package jp.co.sydatra.ebook.core.drm.common;

import android.content.Context;

import jp.co.sydatra.ebook.core.App;
import jp.co.sydatra.ebook.core.drm.license.DrmLicenseManager;
import jp.co.sydatra.ebook.core.drm.store.ContentStateChecker;
import jp.co.sydatra.ebook.core.drm.store.LicenseKeyStore;

public class HBDRMStore {
	/**
	 * 旧形式のライセンスキーストアから、ライセンスキーをコンバートして新しい形式のライセンスキーストアに保存します。
	 * @param path 旧形式のライセンスキーストアのパス
	 */
	public static boolean convertLicenseKeys(Context context, String path) {
		App.init(context);
		return LicenseKeyStore.convertLicenseKeys(path);
	}

	public static void deleteAllLicenseKeys(Context context) {
		App.init(context);
		LicenseKeyStore.deleteAll();
	}

	public static boolean existsLicenseKey(Context context, String contentId) {
		App.init(context);
		return DrmLicenseManager.exists(contentId);
	}

	public static int getContentState(Context context, String path, boolean isStream) {
		return new ContentStateChecker().getContentState(context, path, isStream);
	}

	public static String getInternalContentId(String contentId) {
		return DrmLicenseManager.getInternalContentId(contentId);
	}

	/**
	 * A new DrmLicenseManager is built for each call; the int it returns from proceed is passed
	 * back unchanged.
	 */
	public static int proceed(Context context, String loginId, String password) {
		App.init(context);
		DrmLicenseManager drmLicenseManager = new DrmLicenseManager(context);
		return drmLicenseManager.proceed(loginId, password);
	}
}
