/*
 * Static setter that assigns the given CommentListViewModel.Factory to the activity's
 * viewModelFactory field.
 */
package jp.quatenex.linemanga.android.ui.comment;

public final class CommentListActivity_MembersInjector {
    public static void injectViewModelFactory(CommentListActivity instance, CommentListViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
