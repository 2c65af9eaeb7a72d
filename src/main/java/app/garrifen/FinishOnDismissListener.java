/*
 * Popup dismiss listener that ends the stored GarriFenActivity by calling finish() once the popup
 * is dismissed, whatever the variant.
 */
package app.garrifen;

import android.widget.PopupWindow;

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity;

public final class FinishOnDismissListener implements PopupWindow.OnDismissListener {

    public final int variant;
    public final GarriFenActivity activity;

    public FinishOnDismissListener(GarriFenActivity garriFenActivity, int i) {
        this.variant = i;
        this.activity = garriFenActivity;
    }

    public final void onDismiss() {
        // Both branches call finish(), so every variant value behaves the same and finish runs
        // once per dismissal.
        switch (variant) {
            case 0:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
