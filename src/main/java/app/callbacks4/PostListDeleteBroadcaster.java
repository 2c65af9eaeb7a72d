/*
 * Sends an in-app broadcast when a post is deleted. Variant 0 sends the comment-delete action with
 * no extras, and any other variant sends the review-delete action, attaching the given book id
 * when it is not null.
 */
package app.callbacks4;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.quatenex.linemanga.android.feature_mymenu.MyPostListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PostListDeleteBroadcaster implements Function1 {
    public final int variant;
    public final MyPostListFragment fragment;

    public PostListDeleteBroadcaster(MyPostListFragment myPostListFragment, int i) {
        this.variant = i;
        this.fragment = myPostListFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        // The argument is cast to String before the switch, so a non-String argument throws in
        // both variants, even though only the review branch uses it.
        String str = (String) obj;
        MyPostListFragment myPostListFragment = this.fragment;
        switch (i) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity. LocalBroadcastManager delivers the intent only to receivers
                // registered within this app's process.
                LocalBroadcastManager.getInstance(myPostListFragment.requireActivity()).sendBroadcast(new Intent("filter_comment_delete"));
                return Unit.INSTANCE;
            default:
                Intent intent = new Intent("filter_review_delete");
                // With a null id the broadcast is still sent, just without the
                // review_delete_book_id extra, so receivers must handle its absence.
                if (str != null) {
                    intent.putExtra("review_delete_book_id", str);
                }
                LocalBroadcastManager.getInstance(myPostListFragment.requireActivity()).sendBroadcast(intent);
                return Unit.INSTANCE;
        }
    }
}
