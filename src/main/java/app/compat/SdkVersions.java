/*
 * Reads platform SDK extension levels and the system's record of why this app's processes ended,
 * one call per method.
 */
package app.compat;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;

import androidx.annotation.NonNull;

import java.util.List;

public final class SdkVersions {
  public static int getSdkExtensionVersion() {
    // Extension level of Android 11 (R)
    return SdkExtensions.getExtensionVersion(30);
  }

  @NonNull
  public static List getProcessExitReasons(@NonNull ActivityManager manager) {
    // A null package means the caller's own; zero pid and zero max mean all processes and no
    // limit.
    return manager.getHistoricalProcessExitReasons(null, 0, 0);
  }

  public static int getAdServicesExtensionVersion() {
    return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
  }
}
