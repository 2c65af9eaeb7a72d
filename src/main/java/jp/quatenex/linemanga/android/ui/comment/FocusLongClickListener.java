package jp.quatenex.linemanga.android.ui.comment;

import android.view.View;

public final class FocusLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        int i = CommentListActivity.DEFAULT_FLAG;
        // Consumes the long click while the view is not focused.
        if (!view.hasFocus()) {
            // When the view is focused, returning false leaves the long click to the view's own
            // handling.
            return true;
        }
        return false;
    }
}
