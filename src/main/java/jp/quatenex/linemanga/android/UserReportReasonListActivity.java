/*
 * Shows a grid of report reasons for either comment or indies reports and returns the tapped
 * reason's id to the caller. The caller starts it through one of the two intent builders, which
 * carry the type and the current reason. onCreate fills the adapter and checks the row of the
 * current reason, and a tap puts the row id into the result and finishes. getReportReasonId reads
 * that result back.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import jp.quatenex.linemanga.android.adapter.UserReportReasonListAdapter;
import jp.quatenex.linemanga.android.data.CommentUserReportReason;
import jp.quatenex.linemanga.android.data.IndiesUserReportReason;

public class UserReportReasonListActivity extends BaseFragmentActivity {
    private static final String BUNDLE_EXTRA_REPORT_TYPE = "reportType";
    private static final String BUNDLE_EXTRA_REPORT_REASON_ID = "reportReasonId";

    private int reportType;
    private int reportReasonId;

    private UserReportReasonListAdapter reasonAdapter;

    @InjectView(R.id.grid)
    GridView mGridView;

    public static Intent createCommentReasonIntent(Context context, int reportReasonId) {
        Intent intent = new Intent(context, UserReportReasonListActivity.class);
        // Type values 1 and 2 must match the comment and indies report types of
        // UserReportActivity, since onCreate switches on them.
        intent.putExtra(BUNDLE_EXTRA_REPORT_TYPE, 1);
        intent.putExtra(BUNDLE_EXTRA_REPORT_REASON_ID, reportReasonId);
        return intent;
    }

    public static Intent createIndiesReasonIntent(Context context, int reportReasonId) {
        Intent intent = new Intent(context, UserReportReasonListActivity.class);
        intent.putExtra(BUNDLE_EXTRA_REPORT_TYPE, 2);
        intent.putExtra(BUNDLE_EXTRA_REPORT_REASON_ID, reportReasonId);
        return intent;
    }

    public static int getReportReasonId(Intent intent) {
        // Both a null intent (a cancelled pick) and a missing extra give -1, meaning no reason.
        return (intent != null ? intent.getIntExtra(BUNDLE_EXTRA_REPORT_REASON_ID, -1) : -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_report_reason_list_fragment);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        reportType = intent.getIntExtra(BUNDLE_EXTRA_REPORT_TYPE, 0);
        // With the default -1, no row is checked, because a reason id is never compared equal to
        // it unless a reason has that id.
        reportReasonId = intent.getIntExtra(BUNDLE_EXTRA_REPORT_REASON_ID, -1);

        reasonAdapter = new UserReportReasonListAdapter(this);
        mGridView.setAdapter(reasonAdapter);

        // checkPos counts only the rows actually added, so it matches adapter positions even when
        // deprecated reasons are skipped. For example, if the second of three comment reasons is
        // deprecated and the saved id is the third's, row 1 is checked.
        int checkPos = 0;
        switch (reportType) {
            case 1:
                for (CommentUserReportReason reason : CommentUserReportReason.values()) {
                    if (!reason.isDeprecated()) {
                        reasonAdapter.add(new UserReportReasonListAdapter.AdapterItem(reason.getId(), reason.getLabelResId()));
                        if (reason.getId() == reportReasonId) {
                            mGridView.setItemChecked(checkPos, true);
                        }
                        checkPos++;
                    }
                }
                break;
            case 2:
                // Indies reasons are all listed, with no deprecated filter.
                for (IndiesUserReportReason reason : IndiesUserReportReason.values()) {
                    reasonAdapter.add(new UserReportReasonListAdapter.AdapterItem(reason.getId(), reason.getLabelResId()));
                    if (reason.getId() == reportReasonId) {
                        mGridView.setItemChecked(checkPos, true);
                    }
                    checkPos++;
                }
                break;
        }
    }


    @OnItemClick(R.id.grid)
    void onReportReasonSelect(View view, int position, long id) {
        Intent intent = new Intent();
        // The row id is narrowed to int and returned under the same key that getReportReasonId
        // reads.
        intent.putExtra(BUNDLE_EXTRA_REPORT_REASON_ID, (int) id);
        setResult(RESULT_OK, intent);
        finish();
    }
}
