/*
 * BookViewerTask mode 0 creates two of these for one dialog, passing 0 for the positive button and
 * 1 for the negative button, so those numbers must stay in step with the switch in onClick.
 */
package viewer.callbacks;

import android.view.View;

import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity;

/**
 * Handles the out-of-memory dialog buttons. Mode 0 retries through refreshBook, and any other
 * mode finishes the activity.
 */
public final class BookViewerClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseBookViewerActivity activity;

    public BookViewerClickListener(BaseBookViewerActivity baseBookViewerActivity, int i) {
        this.mode = i;
        this.activity = baseBookViewerActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseBookViewerActivity baseBookViewerActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
                baseBookViewerActivity.refreshBook();
                return;
            // Any mode other than 0 lands here; the clicked View argument is ignored in both
            // branches.
            default:
                int i2 = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
                baseBookViewerActivity.finish();
                return;
        }
    }
}
