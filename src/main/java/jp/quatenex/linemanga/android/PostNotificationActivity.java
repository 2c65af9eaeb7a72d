/*
 * Hosts a MyPostNotificationFragment built from the report id passed by newIntent. When that
 * fragment reports a deleted comment, the activity returns RESULT_OK with "comment_deleted" set to
 * true and finishes, so the caller can tell a deletion happened.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.quatenex.linemanga.android.fragment.MyPostNotificationFragment;

/**
 * 投稿通知を表示するアクティビティ
 */
public class PostNotificationActivity extends BaseFragmentActivity implements MyPostNotificationFragment.CommentDeleteListener {

    /**
     * Extra key shared by newIntent and onCreate so the two stay in agreement.
     */
    private static final String KEY_REPORT_ID = "key_report_id";

    /**
     * Intent を生成する
     *
     * @return Intent
     */
    public static Intent newIntent(final Context context, final String report_id) {
        final Intent intent = new Intent(context, PostNotificationActivity.class);
        intent.putExtra(KEY_REPORT_ID, report_id);
        return intent;
    }

    /* (非 Javadoc)
	 * @see jp.quatenex.linemanga.android.BaseFragmentActivity#onCreate(android.os.Bundle)
	 */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903045);

        final Intent intent = getIntent();
        // A launch without this extra gives null, which is passed to the fragment unchecked.
        final String reportId = intent.getStringExtra(PostNotificationActivity.KEY_REPORT_ID);
        final MyPostNotificationFragment fragment = MyPostNotificationFragment.newInstance(reportId);
        // A null tag means the fragment can only be found by its container id, not by a tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment, null).commitAllowingStateLoss();
    }
    @Override
    public final void onCommentDeleted() {
        // Only a deletion sets a result; leaving any other way returns the default cancelled
        // result with no data.
        final Intent intent = new Intent();
        intent.putExtra("comment_deleted", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
