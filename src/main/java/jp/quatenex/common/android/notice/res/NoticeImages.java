/*
 * Loads image files from the notice library's resource path and turns them into Android Drawables.
 * getResourceAsStream joins LineNoticeConfig.getResPath() with a relative path and opens it,
 * logging any exception and returning null. getDrawable decodes that stream as a 240-dpi image
 * scaled to the device density. It returns a NinePatchDrawable when the decoded bitmap carries a
 * nine-patch chunk; otherwise it returns a BitmapDrawable, scaled again by scaledDensity when the
 * app targets SDK 4 or later. A missing stream, a decode exception or a null bitmap each make it
 * return null.
 */
package jp.quatenex.common.android.notice.res;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.LogObject;

public final class NoticeImages {
	public static final LogObject LOG = new LogObject("PopupNotice");

	/**
	 * Each path is relative to LineNoticeConfig.getResPath() and is meant to be passed to
	 * getDrawable or getResourceAsStream.
	 */
	public static final String IMAGE_POPUP_SHADOW_BACKGROUND = "images/popup_shadow.9.png";

	public static final String IMAGE_POPUP_ICON = "images/popup_notice_icon.png";

	public static final String IMAGE_POPUP_NEW_CLOSE_BTN = "images/btn_close_normal.png";

	public static final String IMAGE_POPUP_NEW_CLOSE_PRESSED_BTN = "images/btn_close_pressed.png";

	public static final String IMAGE_POPUP_NEW_CLOSE_BTN_SMALL = "images/btn_close_normal_s.png";

	public static final String IMAGE_POPUP_NEW_CLOSE_PRESSED_BTN_SMALL = "images/btn_close_pressed_s.png";

	public static final String IMAGE_ERROR_RETRY_ICON = "images/retry_icon.png";

	public static final String IMAGE_ERROR_RETRY_ICON_SMALL = "images/retry_icon_s.png";

	public static final String IMAGE_ERROR_RETRY_BTN_NORMAL = "images/btn_retry_normal.9.png";

	public static final String IMAGE_ERROR_RETRY_BTN_PRESSED = "images/btn_retry_pressed.9.png";

	public static final String IMAGE_BOARD_HEADER_BACKGROUND = "images/img_topbar_bg.9.png";

	public static final String IMAGE_BOARD_BACK_BUTTON_BG = "images/btn_back_bg.png";

	public static Drawable getDrawable(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The source is marked as 240 dpi and the target as the device density, and inScaled is
		// set, so BitmapFactory scales by device/240. A 100-pixel-wide image decodes 200 pixels
		// wide on a 480-dpi screen and about 67 pixels wide on a 160-dpi screen.
		options.inDensity = 240;
		options.inScreenDensity = context.getResources().getDisplayMetrics().densityDpi;
		options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
		options.inDither = true;
		options.inScaled = true;

		InputStream is = getResourceAsStream(path);
		if (is == null) {
			return null;
		}

		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (Exception e) {
			LOG.error("decodeStream ", e);
			return null;
		}

		if (bitmap == null) {
			return null;
		}

		// An ordinary bitmap has no chunk, so isNinePatchChunk is false and the code falls through
		// to the plain BitmapDrawable path; the empty Rect gives the nine-patch no padding.
		byte[] chunk = bitmap.getNinePatchChunk();
		if (NinePatch.isNinePatchChunk(chunk)) {
			return new NinePatchDrawable(bitmap, chunk, new Rect(), null);
		}

		// If the package lookup fails, this stays 0, so the extra scaling below is skipped.
		int targetSdkVersion = 0;
		try {
			targetSdkVersion = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException e) {
			LOG.error("NameNotFoundException ", e);
		}

		if (targetSdkVersion >= 4) {
			float scaleFactor = context.getResources().getDisplayMetrics().scaledDensity;
			// Adding 0.5f before the int cast rounds to the nearest pixel: 33 × 1.5 = 49.5, plus
			// 0.5 gives 50.
			int scaledWidth = (int) (bitmap.getWidth() * scaleFactor + 0.5f);
			int scaledHeight = (int) (bitmap.getHeight() * scaleFactor + 0.5f);
			bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
		}
		return new BitmapDrawable(bitmap);
	}

	/**
	 * Exceptions from LineNoticeConfig are logged and turned into a null return, so callers must
	 * check for null and close any stream they get.
	 */
	public static InputStream getResourceAsStream(String path) {
		StringBuilder imagePath = new StringBuilder();
		imagePath.append(LineNoticeConfig.getResPath());
		imagePath.append(path);
		InputStream input = null;
		try {
			input = LineNoticeConfig.getResourceAsStream(imagePath.toString());
		} catch (Exception e) {
			LOG.error("getResourceAsStream " + imagePath.toString(), e);
		}
		return input;
	}
}
