package viewer.callbacks;

import android.view.View;

import jp.quatenex.linemanga.android.viewer.BaseProgressiveBookViewerActivity;

/**
 * Handles the out-of-memory dialog buttons. Mode 0 reloads through refreshBookInfo, and any other
 * mode finishes the activity. These numbers must match the listeners built in
 * ProgressiveBookViewerTask mode 2.
 */
public final class ProgressiveBookViewerClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseProgressiveBookViewerActivity activity;

    public ProgressiveBookViewerClickListener(BaseProgressiveBookViewerActivity baseProgressiveBookViewerActivity, int i) {
        this.mode = i;
        this.activity = baseProgressiveBookViewerActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseProgressiveBookViewerActivity baseProgressiveBookViewerActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = BaseProgressiveBookViewerActivity.NO_PAGE;
                baseProgressiveBookViewerActivity.refreshBookInfo();
                return;
            default:
                int i2 = BaseProgressiveBookViewerActivity.NO_PAGE;
                baseProgressiveBookViewerActivity.finish();
                return;
        }
    }
}
