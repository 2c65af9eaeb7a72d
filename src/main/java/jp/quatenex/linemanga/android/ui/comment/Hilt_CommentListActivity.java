/*
 * Activity base that injects CommentListActivity once. Its constructor registers a
 * context-available listener, which later calls injectActivity, and the injected flag turns
 * repeated calls into no-ops.
 */
package jp.quatenex.linemanga.android.ui.comment;

import jp.quatenex.linemanga.android.BaseFragmentActivity;

public abstract class Hilt_CommentListActivity extends BaseFragmentActivity {
    public boolean injected;

    public Hilt_CommentListActivity() {
        this.injected = false;
        addOnContextAvailableListener(new Hilt_CommentListActivity$1(this));
    }

    @Override
    public final void injectActivity() {
        if (!this.injected) {
            // Set before injecting, so a repeated call can never inject a second time.
            this.injected = true;
            ((CommentListActivity_GeneratedInjector) generatedComponent()).injectActivity((CommentListActivity) this);
        }
    }
}
