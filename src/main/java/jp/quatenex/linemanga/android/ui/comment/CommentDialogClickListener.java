/*
 * Click handler for the confirmation that CommentListViewModel waits on through
 * deleteContinuation. It is shared by both answers through the mode value given at construction.
 * Each click resumes the pending continuation at most once with a Boolean and then clears the
 * field, which is the same hand-off CommentDialogCancelListener makes on cancel.
 */
package jp.quatenex.linemanga.android.ui.comment;

import android.view.View;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public final class CommentDialogClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the true answer; any other value, e.g. 1 or -1, goes to the default branch.
     */
    public final int mode;
    public final CommentListActivity activity;

    public CommentDialogClickListener(CommentListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Resumes the pending confirmation with true for mode 0, otherwise with false.
    @Override
    public final void onClick(View view) {
        CommentListActivity commentListActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int i = CommentListActivity.DEFAULT_FLAG;
                CommentListViewModel viewModel = commentListActivity.getViewModel();
                Continuation<? super Boolean> safeContinuation = viewModel.deleteContinuation;
                // With no pending continuation the click only clears a field that is already null.
                if (safeContinuation != null) {
                    Boolean result = Boolean.TRUE;
                    Result.Companion companion = Result.Companion;
                    safeContinuation.resumeWith(result);
                }
                // Clearing right after resuming means a second tap on the same view finds null and
                // resumes nothing.
                viewModel.deleteContinuation = null;
                return;
            }
            default: {
                int i = CommentListActivity.DEFAULT_FLAG;
                CommentListViewModel viewModel = commentListActivity.getViewModel();
                Continuation<? super Boolean> safeContinuation = viewModel.deleteContinuation;
                if (safeContinuation != null) {
                    Boolean result = Boolean.FALSE;
                    Result.Companion companion = Result.Companion;
                    safeContinuation.resumeWith(result);
                }
                viewModel.deleteContinuation = null;
                return;
            }
        }
    }
}
