/*
 * Passes a received value to one of two receivers chosen by kind. Kind 0 hands it as a String to
 * GladController.onFluidWidthResult. Any other kind treats target as a MissionEventDialog, which
 * is dismissed depending on the value.
 */
package app.brilalio;

import android.webkit.ValueCallback;

import com.naver.gfpsdk.internal.mediation.nda.banner.glad.GladController;

import jp.quatenex.linemanga.android.dialog.MissionEventDialog;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment;

/**
 * A wrapper for a {@link ValueCallback} that forwards {@link android.webkit.ValueCallback#onReceiveValue(Object)} to
 * a specified target.
 */
public final class DialogDismissCallback implements ValueCallback {
    public final Object target;
    public final int kind;

    public DialogDismissCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onReceiveValue(Object value) {
        switch (kind) {
            case 0:
                GladController.onFluidWidthResult(((GladController) target), ((String) value));
                return;
            default:
                String version = (String) value;
                BaseDialogFragment dialog = (MissionEventDialog) target;
                dialog.getClass();
                // Only the exact string "200" leaves the dialog open; any other string, and null,
                // dismisses it. The getClass call above throws NullPointerException when target is
                // null.
                if (!"200".equals(version)) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
