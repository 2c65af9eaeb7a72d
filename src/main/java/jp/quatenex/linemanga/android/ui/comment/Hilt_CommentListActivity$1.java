/*
 * Context-available listener that the activity base registers in its constructor. Once a context
 * exists, it forwards to injectActivity on the activity it holds.
 */
package jp.quatenex.linemanga.android.ui.comment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_CommentListActivity$1 implements OnContextAvailableListener {
    public final Hilt_CommentListActivity activity;

    public Hilt_CommentListActivity$1(Hilt_CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
