/*
 * Static pass-through wrappers, each making one platform call and returning its result, with no
 * shared state. The parcelable lookups hand the framework the expected class so it checks the
 * type, yet they return Object, so callers still cast. The two back-callback methods differ only
 * in the priority they register at.
 */
package app.compat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.gfpsdk.internal.ActiveViewImpressionType;
import com.naver.gfpsdk.internal.mediation.VideoAdCommonParam;

public final class ApiCompat {
  @Nullable
  public static Object getImpressionType(@NonNull Bundle arguments) {
    // Returns null when the key is absent or its value is not an ActiveViewImpressionType; the key
    // string must match the one used when the bundle was filled.
    return arguments.getParcelable("active_vew_impression_type", ActiveViewImpressionType.class);
  }

  @Nullable
  public static Object getNewConfig(@NonNull Intent intent) {
    return intent.getParcelableExtra(
            "gfp_new_config", Configuration.class);
  }

  @Nullable
  public static Object getVideoAdCommonParam(@NonNull Bundle arguments) {
    return arguments.getParcelable(
            "video_ad_common_param", VideoAdCommonParam.class);
  }

  public static void registerBackCallback(@NonNull OnBackInvokedDispatcher dispatcher,
                                   @NonNull OnBackInvokedCallback callback) {
    // Default priority, so a callback registered through registerCompatBackCallback at overlay
    // priority is offered the back event first while both are registered.
    dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
  }

  public static void registerCompatBackCallback(@NonNull OnBackInvokedDispatcher dispatcher,
                                   @NonNull OnBackInvokedCallback callback) {
    dispatcher.registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
  }

  public static OnBackInvokedCallback asBackCallback(Object callback) {
    // Unchecked downcast: a non-null argument of any other type throws ClassCastException, while
    // null passes through as null.
    return (OnBackInvokedCallback)callback;
  }

  @NonNull public static BoringLayout createBoringLayout(@NonNull CharSequence text,
                                                  @NonNull TextPaint paint,
                                                  int width,
                                                  @NonNull Layout.Alignment alignment,
                                                  float spacingMultiplier,
                                                  float spacingAddition,
                                                  @NonNull BoringLayout.Metrics metrics,
                                                  boolean includePadding,
                                                  boolean useFallbackLineSpacing,
                                                  @NonNull TextUtils.TruncateAt ellipsize,
                                                  int ellipsizedWidth) {
    // The wrapper takes useFallbackLineSpacing before ellipsize, but it is passed last here, after
    // ellipsizedWidth, to match the constructor's parameter order; keep both lists in step when
    // editing.
    return new BoringLayout(text,
            paint,
            width,
            alignment,
            spacingMultiplier,
            spacingAddition,
            metrics,
            includePadding,
            ellipsize,
            ellipsizedWidth,
            useFallbackLineSpacing);
  }

  @NonNull public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
    return new EditorBoundsInfo.Builder();
  }
}
