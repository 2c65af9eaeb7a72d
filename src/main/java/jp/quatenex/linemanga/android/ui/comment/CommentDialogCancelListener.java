/*
 * Answers a pending deleteContinuation with false when a dialog is cancelled. It resumes the view
 * model's continuation, if one is waiting, with Boolean.FALSE and then clears the field. The
 * suspended caller therefore goes on with a negative answer, and a later cancel or click finds
 * nothing to resume.
 */
package jp.quatenex.linemanga.android.ui.comment;

import android.content.DialogInterface;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public final class CommentDialogCancelListener implements DialogInterface.OnCancelListener {
    public final CommentListActivity activity;

    public CommentDialogCancelListener(CommentListActivity commentListActivity) {
        this.activity = commentListActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = CommentListActivity.DEFAULT_FLAG;
        CommentListViewModel viewModel = this.activity.getViewModel();
        Continuation<? super Boolean> safeContinuation = viewModel.deleteContinuation;
        if (safeContinuation != null) {
            Boolean result = Boolean.FALSE;
            Result.Companion companion = Result.Companion;
            safeContinuation.resumeWith(result);
        }
        // Cleared even when it was already null; together with the null check this resumes each
        // continuation at most once, since a Kotlin continuation resumed twice throws.
        viewModel.deleteContinuation = null;
    }
}
