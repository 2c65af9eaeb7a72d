/*
 * Type that the activity's component is cast to in order to inject CommentListActivity.
 */
package jp.quatenex.linemanga.android.ui.comment;

public interface CommentListActivity_GeneratedInjector {
    void injectActivity(CommentListActivity commentListActivity);
}
