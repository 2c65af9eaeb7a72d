package app.garrifen;

import android.widget.PopupWindow;

import jp.quatenex.linemanga.android.data.purchase.GarriFenViewerState;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity;

/**
 * When the popup closes, this refreshes the periodic purchase data and then opens the viewer for
 * the captured state.
 */
public final class GarriFenDismissListener implements PopupWindow.OnDismissListener {

    public final GarriFenActivity activity;
    public final GarriFenViewerState state;

    public GarriFenDismissListener(GarriFenActivity garriFenActivity, GarriFenViewerState garriFenViewerState) {
        this.activity = garriFenActivity;
        this.state = garriFenViewerState;
    }

    /**
     * The reload is requested before the viewer opens for the same state. The view model comes
     * from the activity at dismissal time, not when the listener was built.
     */
    public final void onDismiss() {
        GarriFenActivity garriFenActivity = this.activity;
        garriFenActivity.getPeriodicGarriFenViewModel$linemanga_android().reload(true);
        garriFenActivity.openViewer(this.state);
    }
}
