/*
 * Lets a user report a comment or an indies item by choosing a reason in
 * UserReportReasonListActivity, optionally writing details, and posting the report to one of two
 * APIs. The static intent builders fix reportType, itemType and the target ids, and onCreate reads
 * these to shape the screen. updateSendState runs again after each text change and each reason
 * pick to refresh the counter, labels and send button. onSendClick checks the comment length and
 * calls the API that matches reportType, closing the screen on success. reportReasonId is the
 * shared state and survives recreation through the saved bundle.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import jp.quatenex.linemanga.android.api.CommentUserReportApi;
import jp.quatenex.linemanga.android.api.IndiesUserReportApi;
import jp.quatenex.linemanga.android.data.CommentUserReportReason;
import jp.quatenex.linemanga.android.data.IndiesUserReportCreateResult;
import jp.quatenex.linemanga.android.data.IndiesUserReportReason;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.network.ApiResponse;
import jp.quatenex.linemanga.android.data.network.Status;
import jp.quatenex.linemanga.android.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.utils.WindowUtils;

public class UserReportActivity extends BaseFragmentActivity implements AlertDialogFragment.AlertDialogInterface {
    /**
     * Extra keys written by the intent builders below and read back in onCreate.
     */
    private static final String BUNDLE_EXTRA_REPORT_TYPE = "reportType";
    private static final String BUNDLE_EXTRA_ITEM_TYPE = "itemType";
    private static final String BUNDLE_EXTRA_ITEM_ID = "itemId";
    private static final String BUNDLE_EXTRA_REVIEW_ID = "reviewId";
    private static final String BUNDLE_EXTRA_COMMENT_ID = "commentId";
    private static final String BUNDLE_EXTRA_COMMENT_BODY = "targetCommentBody";
    /**
     * UserReportReasonListActivity uses the raw values 1 and 2 in its own builders, so they must
     * stay in step with these. 0 is what onCreate gets when the extra is missing, and every switch
     * on reportType then does nothing.
     */
    private static final int REPORT_TYPE_UNDEFINED = 0;
    private static final int REPORT_TYPE_COMMENT = 1;
    private static final int REPORT_TYPE_INDIES = 2;
    /**
     * Bundle key written in onSaveInstanceState and read back in onCreate with -1 as the default.
     */
    private static final String STATE_REPORT_REASON_ID = "reportReasonId";

    private int reportType;
    private ItemType itemType;
    private String itemId;
    /**
     * Null when not supplied, because onCreate maps the 0 that getLongExtra returns for a missing
     * extra to null; an id of 0 therefore can never be sent.
     */
    private Long reviewId;
    private Long commentId;
    private String targetCommentBody;
    /**
     * -1 means no reason chosen yet. It is saved in onSaveInstanceState and restored in onCreate
     * when the activity is recreated.
     */
    int reportReasonId = -1;

    /**
     * commentReportApi serves comment reports and indiesReportApi serves indies item reports in
     * onSendClick.
     */
    private CommentUserReportApi commentReportApi = LineManga.createApi(CommentUserReportApi.class);
    private IndiesUserReportApi indiesReportApi = LineManga.createApi(IndiesUserReportApi.class);

    @InjectView(R.id.progress)
    View mProgressView;
    @InjectView(R.id.header_center_text_title)
    TextView mHeaderCenterTextTitleView;
    @InjectView(R.id.target_comment_group)
    View mTargetCommentGroup;
    @InjectView(R.id.target_comment_sep)
    View mTargetCommentSeparator;
    @InjectView(R.id.target_comment_body)
    TextView mTargetCommentBodyView;
    @InjectView(R.id.report_reason_label)
    TextView mReportReasonLabelView;
    @InjectView(R.id.report_reason)
    TextView mReportReasonView;
    @InjectView(R.id.report_comment_label)
    TextView mReportCommentLabelView;
    @InjectView(R.id.report_comment)
    EditText mReportCommentView;
    @InjectView(R.id.report_comment_status)
    TextView mReportCommentStatusView;
    @InjectView(R.id.description)
    View mDescriptionView;
    @InjectView(R.id.send)
    View mSendView;

    /**
     * Consulted first in onSendClick, before any validation or request is made.
     */
    private CheckIntervalBoolean sendGuard = new CheckIntervalBoolean();

    /**
     * Only the review id is set, so commentId ends up null in onCreate and the book comment
     * parameter is sent as null.
     */
    public static Intent createBookReviewIntent(Context context, long reviewId, String targetComment) {
        Intent intent = new Intent(context, UserReportActivity.class);
        intent.putExtra(BUNDLE_EXTRA_REPORT_TYPE, REPORT_TYPE_COMMENT);
        intent.putExtra(BUNDLE_EXTRA_ITEM_TYPE, ItemType.BOOK);
        intent.putExtra(BUNDLE_EXTRA_REVIEW_ID, reviewId);
        intent.putExtra(BUNDLE_EXTRA_COMMENT_BODY, targetComment);
        return intent;
    }

    /**
     * The three comment builders differ only in item type, which onSendClick uses to choose which
     * id parameter carries commentId.
     */
    public static Intent createBookCommentIntent(Context context, long commentId, String targetComment) {
        Intent intent = new Intent(context, UserReportActivity.class);
        intent.putExtra(BUNDLE_EXTRA_REPORT_TYPE, REPORT_TYPE_COMMENT);
        intent.putExtra(BUNDLE_EXTRA_ITEM_TYPE, ItemType.BOOK);
        intent.putExtra(BUNDLE_EXTRA_COMMENT_ID, commentId);
        intent.putExtra(BUNDLE_EXTRA_COMMENT_BODY, targetComment);
        return intent;
    }

    public static Intent createWebtoonCommentIntent(Context context, long commentId, String targetComment) {
        Intent intent = new Intent(context, UserReportActivity.class);
        intent.putExtra(BUNDLE_EXTRA_REPORT_TYPE, REPORT_TYPE_COMMENT);
        intent.putExtra(BUNDLE_EXTRA_ITEM_TYPE, ItemType.WEBTOON_DETAIL);
        intent.putExtra(BUNDLE_EXTRA_COMMENT_ID, commentId);
        intent.putExtra(BUNDLE_EXTRA_COMMENT_BODY, targetComment);
        return intent;
    }

    public static Intent createIndiesCommentIntent(Context context, long commentId, String targetComment) {
        Intent intent = new Intent(context, UserReportActivity.class);
        intent.putExtra(BUNDLE_EXTRA_REPORT_TYPE, REPORT_TYPE_COMMENT);
        intent.putExtra(BUNDLE_EXTRA_ITEM_TYPE, ItemType.INDIES_BOOK);
        intent.putExtra(BUNDLE_EXTRA_COMMENT_ID, commentId);
        intent.putExtra(BUNDLE_EXTRA_COMMENT_BODY, targetComment);
        return intent;
    }

    /**
     * Carries only the item id and no comment body; the indies type hides the comment preview in
     * onCreate.
     */
    public static Intent createIndiesItemIntent(Context context, String itemId) {
        Intent intent = new Intent(context, UserReportActivity.class);
        intent.putExtra(BUNDLE_EXTRA_REPORT_TYPE, REPORT_TYPE_INDIES);
        intent.putExtra(BUNDLE_EXTRA_ITEM_TYPE, ItemType.INDIES_BOOK);
        intent.putExtra(BUNDLE_EXTRA_ITEM_ID, itemId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_report_activity);
        ButterKnife.inject(this);
        // The reason must be restored before updateSendState runs at the end, so a recreated
        // screen shows the chosen reason's label and the right send state.
        if (savedInstanceState != null) {
            reportReasonId = savedInstanceState.getInt(STATE_REPORT_REASON_ID, -1);
        }

        Intent intent = getIntent();
        reportType = intent.getIntExtra(BUNDLE_EXTRA_REPORT_TYPE, REPORT_TYPE_UNDEFINED);
        itemType = (ItemType) intent.getSerializableExtra(BUNDLE_EXTRA_ITEM_TYPE);
        itemId = intent.getStringExtra(BUNDLE_EXTRA_ITEM_ID);
        // getLongExtra yields 0 when the extra is missing, and the next line turns it into null.
        // For example, createBookCommentIntent sets no review id, so reviewId ends null while
        // commentId holds the id.
        reviewId = intent.getLongExtra(BUNDLE_EXTRA_REVIEW_ID, 0L);
        reviewId = (reviewId != 0L ? reviewId : null);
        commentId = intent.getLongExtra(BUNDLE_EXTRA_COMMENT_ID, 0L);
        commentId = (commentId != 0L ? commentId : null);
        targetCommentBody = intent.getStringExtra(BUNDLE_EXTRA_COMMENT_BODY);

        mReportReasonLabelView.setText(Html.fromHtml(getString(R.string.comment_report_type_title)));

        // Only comment reports show the target comment preview and the description; an undefined
        // type leaves these views as the layout defines them.
        switch (reportType) {
            case REPORT_TYPE_COMMENT:
                mHeaderCenterTextTitleView.setText(R.string.comment_report_title);
                mTargetCommentGroup.setVisibility(View.VISIBLE);
                mTargetCommentSeparator.setVisibility(View.VISIBLE);
                mTargetCommentBodyView.setText(targetCommentBody);
                mDescriptionView.setVisibility(View.VISIBLE);
                break;
            case REPORT_TYPE_INDIES:
                mHeaderCenterTextTitleView.setText(R.string.user_report);
                mTargetCommentGroup.setVisibility(View.GONE);
                mTargetCommentSeparator.setVisibility(View.GONE);
                mDescriptionView.setVisibility(View.GONE);
                break;
        }
        mHeaderCenterTextTitleView.setVisibility(View.VISIBLE);

        // Keep the parent from intercepting touches on the comment field until the finger is lifted.
        mReportCommentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The mask removes pointer-index bits before the comparison. Returning false lets
                // the EditText still handle the touch itself.
                if (view.getId() == R.id.report_comment) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        // Runs once here so the send button and labels match the restored reason and the current
        // text from the start.
        updateSendState();
        hideProgress();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_REPORT_REASON_ID, reportReasonId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one selectReportReason uses. A cancelled pick keeps the earlier
        // reason, while an OK result without the extra yields -1 and clears it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            reportReasonId = UserReportReasonListActivity.getReportReasonId(data);
            updateSendState();
        }
    }

    @Override
    public final void onDialogCancel(AlertDialogFragment fragment) {
    }

    @Override
    public final void onDialogClick(AlertDialogFragment fragment, int which, boolean checked) {
    }

    private void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * 文字数をチェックして送信ボタンの有効/無効を決める
     */
    private void updateSendState() {
        // The count includes spaces; for example "  ab" shows 4, whereas the blank check further
        // down trims first.
        int n = TextUtils.isEmpty(mReportCommentView.getText()) ? 0 : mReportCommentView.getText().length();
        final int commentMaxLength = getResources().getInteger(R.integer.comment_length_max);
        mReportCommentStatusView.setText(getString(R.string.comment_length, n, commentMaxLength));

        int reportReasonLabelResId = 0;
        boolean commentRequired = false;
        // Only a resolved reason gives a non-zero label id. A negative id, a null from valueOf or
        // an IllegalArgumentException leaves it at 0, which shows the prompt text and keeps
        // sending disabled.
        if (reportReasonId >= 0) {
            switch (reportType) {
                case REPORT_TYPE_COMMENT:
                    try {
                        CommentUserReportReason rr = CommentUserReportReason.valueOf(reportReasonId);
                        if (rr != null) {
                            reportReasonLabelResId = rr.getLabelResId();
                            commentRequired = rr.isCommentRequired();
                        }
                    } catch (IllegalArgumentException iae) {
                    }
                    break;
                case REPORT_TYPE_INDIES:
                    try {
                        IndiesUserReportReason irr = IndiesUserReportReason.valueOf(reportReasonId);
                        if (irr != null) {
                            reportReasonLabelResId = irr.getLabelResId();
                            commentRequired = irr.isCommentRequired();
                        }
                    } catch (IllegalArgumentException iae) {
                    }
                    break;
            }
        }
        mReportReasonView.setText(reportReasonLabelResId != 0 ? reportReasonLabelResId
                : R.string.choose_user_report_please);

        String comment = (mReportCommentView.getText() != null ? mReportCommentView.getText().toString() : null);
        boolean emptyComment =
                TextUtils.isEmpty(comment) || Utils.trimSpaces(comment).length() == 0;

        // Example: with a reason that requires a comment, the text "   " trims to length 0, so
        // emptyComment is true and canSend is false; with "spam" canSend becomes true.
        boolean canSend = (reportReasonLabelResId != 0) && (!commentRequired || !emptyComment);

        mReportCommentLabelView.setText(Html.fromHtml(getString(commentRequired ? R.string.user_report_detail_required
                : R.string.user_report_detail_optional)));
        mSendView.setEnabled(canSend);
    }

    @OnTextChanged(R.id.report_comment)
    void onReportCommentChanged() {
        updateSendState();
    }

    @OnClick(R.id.report_reason_group)
    void selectReportReason() {
        switch (reportType) {
            case REPORT_TYPE_COMMENT:
                // The current reason is passed so the list can pre-check it; the pick comes back
                // through onActivityResult under request code 1.
                startActivityForResult(UserReportReasonListActivity.createCommentReasonIntent(this, reportReasonId), 1);
                break;
            case REPORT_TYPE_INDIES:
                startActivityForResult(UserReportReasonListActivity.createIndiesReasonIntent(this, reportReasonId), 1);
                break;
        }
    }

    @OnClick(R.id.send)
    void onSendClick() {
        // Returns at once whenever sendGuard.isWithinInterval() is true.
        if (sendGuard.isWithinInterval()) return;

        String comment = (mReportCommentView.getText() != null ? mReportCommentView.getText().toString() : null);
        boolean commentValid = true;
        if (!TextUtils.isEmpty(comment)) {
            // Only a non-empty comment whose trimmed length lies between 1 and the minimum minus
            // one is rejected. For example, with a minimum of 10, "abc" (3) shows the toast, while
            // an all-space comment (trimmed 0) passes and is sent.
            int commentLength = Utils.trimSpaces(comment).length();
            int commentMinLength = getResources().getInteger(R.integer.comment_length_min);
            if (0 < commentLength && commentLength < commentMinLength) {
                // 文字数が最小文字数未満の場合はトーストを出して送信しない。
                LineManga.getToaster().show(R.string.error_comment_too_short);
                commentValid = false;
            }
        }
        if (commentValid) {
            switch (reportType) {
                case REPORT_TYPE_COMMENT:
                    // The progress view stays visible until one of the callbacks hides it.
                    showProgress();

                    Long reviewId = null;
                    Long bookCommentId = null;
                    Long webtoonCommentId = null;
                    Long indiesCommentId = null;
                    // Each item type fills only its own parameters and leaves the rest null. BOOK
                    // forwards both reviewId and commentId, one of which onCreate left null, and
                    // WEBTOON_DETAIL and INDIES_BOOK place commentId in their own slot.
                    switch (itemType) {
                        case BOOK:
                            reviewId = this.reviewId;
                            bookCommentId = this.commentId;
                            break;
                        case WEBTOON_DETAIL:
                            webtoonCommentId = this.commentId;
                            break;
                        case INDIES_BOOK:
                            indiesCommentId = this.commentId;
                            break;
                    }
                    // The text is sent as typed, not in the trimmed form used by the checks.
                    String comment_comment = mReportCommentView.getText().toString();
                    commentReportApi.createLegacy(reviewId, bookCommentId, webtoonCommentId, indiesCommentId,
                            comment_comment, reportReasonId).enqueue(new ApiCallback<ApiResponse>() {
                                @Override
                                public void success(ApiResponse apiResponse) {
                                    super.success(apiResponse);
                                    hideProgress();
                                    LineManga.getToaster().show(getString(R.string.user_report_done));
                                    // RESULT_OK signals to the caller that the report was
                                    // accepted; the close animation is applied after finish.
                                    setResult(RESULT_OK);
                                    finish();
                                    WindowUtils.applyCloseAnimation(UserReportActivity.this);
                                }

                                @Override
                                public void failure(jp.quatenex.linemanga.android.data.api.response.ApiResponse apiResponse) {
                                    super.failure(apiResponse);
                                    hideProgress();
                                    Status status = apiResponse.getStatus();
                                    // A server message is shown only with a non-null, non-zero
                                    // error code and a non-empty message; every other case goes to
                                    // showErrorByStatus.
                                    if (status.getErrorCode() != null
                                            && status.getErrorCode() != 0
                                            && !TextUtils.isEmpty(status.getMessage())) {
                                        LineManga.getToaster().show(status.getMessage());
                                    } else {
                                        showErrorByStatus(apiResponse.getStatus());
                                    }
                                }
                            });
                    break;
                case REPORT_TYPE_INDIES:
                    showProgress();
                    String comment_indies = mReportCommentView.getText().toString();
                    indiesReportApi.createLegacy(itemId, reportReasonId, comment_indies).enqueue(
                            new ApiCallback<IndiesUserReportCreateResult>() {
                                @Override
                                public void success(IndiesUserReportCreateResult indiesUserReportCreateResult) {
                                    super.success(indiesUserReportCreateResult);
                                    hideProgress();
                                    LineManga.getToaster().show(getString(R.string.user_report_done));
                                    setResult(RESULT_OK);
                                    finish();
                                    WindowUtils.applyCloseAnimation(UserReportActivity.this);
                                }

                                @Override
                                public void failure(jp.quatenex.linemanga.android.data.api.response.ApiResponse apiResponse) {
                                    super.failure(apiResponse);
                                    hideProgress();
                                    Status status = apiResponse.getStatus();
                                    // Unlike the comment branch, an error code of 0 that comes
                                    // with a message also shows that message here.
                                    if (status.getErrorCode() != null
                                            && !TextUtils.isEmpty(status.getMessage())) {
                                        LineManga.getToaster().show(status.getMessage());
                                    } else {
                                        showErrorByStatus(apiResponse.getStatus());
                                    }
                                }
                            });
                    break;
            }
        }
    }
}
