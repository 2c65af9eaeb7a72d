/*
 * Checks whether one fixed app package is installed, and opens that package's store page through a
 * market URI.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import timber.log.Timber;

public class LineUtils {
    private static final String LINE_PACKAGE_NAME = "jp.quatenex.line.android";

    public static boolean isLineInstalled(Context context) {
        // Scans every installed application for the package name and returns false if none
        // matches. 128 is GET_META_DATA.
        for (ApplicationInfo applicationInfo : context.getPackageManager().getInstalledApplications(128)) {
            if (LINE_PACKAGE_NAME.equals(applicationInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void openLineMarket(Context context) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=jp.quatenex.line.android")));
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
