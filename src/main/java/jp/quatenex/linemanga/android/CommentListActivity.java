/*
 * Shows and manages the comment list for one book, webtoon episode or indies book, chosen by the
 * intent extras read in onCreate. There are two tabs, post order and iine order. Each tab has its
 * own ListView and CommentListAdapter, and a ChunkedSourceImpl fetches its pages and appends them
 * to that adapter and to a cached list. Posting runs in stages: prepareToPost validates the text
 * and fetches member info, the confirmToPost dialog sends the request, and the success callback
 * clears every cache and rebuilds the iine tab after one second. Deleting and iine work the same
 * way, through a pending field and a dialog or callback. finish reports the net change in comment
 * count to the caller.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.quatenex.linemanga.android.adapter.ChunkedSource;
import jp.quatenex.linemanga.android.adapter.ChunkedSourceAdapter;
import jp.quatenex.linemanga.android.adapter.CommentListAdapter;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.BookCommentListResponse;
import jp.quatenex.linemanga.android.api.CommentDeleteResponse;
import jp.quatenex.linemanga.android.api.IineApi;
import jp.quatenex.linemanga.android.api.IndiesApi;
import jp.quatenex.linemanga.android.api.MemberApi;
import jp.quatenex.linemanga.android.data.api.response.SimpleResultResponse;
import jp.quatenex.linemanga.android.api.WebtoonsApi;
import jp.quatenex.linemanga.android.data.Comment;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.MyInfo;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.network.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.ui.DetectableKeyboardEventLayout;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.SortType;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.utils.WindowUtils;

public class CommentListActivity extends BaseFragmentActivity implements AlertDialogFragment.AlertDialogInterface {

    /**
     * Read from the intent in onCreate. It picks the book, webtoons or indies API for every list,
     * post, delete, iine and report call.
     */
    private ItemType itemType;

    private String itemId;

    /**
     * Only the webtoon intent puts this extra. For other item types it stays 0, the getIntExtra
     * default.
     */
    private int itemNo;

    /**
     * Shown in the title. For webtoons it is derived from itemNo, so itemNo 12 gives "12". When it
     * is null or empty, the title has no episode prefix.
     */
    private String itemVolume;

    /**
     * Read from resources on the first updateCommentStatus call and reused after that.
     */
    private Integer maxLength;

    /**
     * Paging state saved for the iine tab at the end of each loadChunk. It is read back when a
     * source resumes, and set to false after a post or delete.
     */
    private boolean iineHasNext;

    /**
     * Same as iineHasNext, for the post tab.
     */
    private boolean postHasNext;

    /**
     * Last page number returned by the server for the iine tab. A resumed source continues at
     * iinePage + 1.
     */
    private int iinePage;

    /**
     * Same as iinePage, for the post tab. Set to 0 when a post or delete succeeds.
     */
    private int postPage;

    @InjectView(R.id.root)
    DetectableKeyboardEventLayout mRoot;

    @InjectView(R.id.progress)
    View mProgressView;

    @InjectView(R.id.list)
    ListView mListViewSortByPost;

    @InjectView(R.id.list2)
    ListView mListViewSortByIine;

    /**
     * Created by setUpAdapter only while sortType is POST, so it is null until the post tab is
     * first set up. loadChunk appends straight into its comments list.
     */
    CommentListAdapter postAdapter;

    /**
     * Created by setUpAdapter only while sortType is IINE, so it stays null until the iine tab is
     * first opened.
     */
    CommentListAdapter iineAdapter;

    @InjectView(R.id.title)
    TextView mTitleView;

    @InjectView(R.id.input_layout)
    View mInputLayoutView;

    @InjectView(R.id.empty)
    View mEmptyView;

    @InjectView(R.id.subbar_layout)
    LinearLayout mSubbarLayout;

    @InjectView(R.id.comment_status)
    TextView mCommentStatusView;

    @InjectView(R.id.comment)
    EditText mCommentView;

    @InjectView(R.id.iine_tab)
    RelativeLayout mIineTab;

    @InjectView(R.id.iine_tab_subbar)
    View mIineTabSubbar;

    @InjectView(R.id.iine_tab_text)
    TextView iineTabText;

    @InjectView(R.id.post_tab)
    RelativeLayout mPostTab;

    @InjectView(R.id.post_tab_subbar)
    View mPostTabSubbar;

    @InjectView(R.id.post_tab_text)
    TextView postTabText;

    /**
     * The progress view inside the post list's footer, found in onCreate. It is shown while later
     * pages load.
     */
    private View postFooterProgress;

    private View iineFooterProgress;

    /**
     * Every comment loaded for the post tab. Null means the tab must be rebuilt:
     * showListSortByPost creates a new adapter only when this is null, and success callbacks set
     * it back to null.
     */
    private List<Comment> postComments;

    /**
     * Same as postComments, for the iine tab, which is checked by showListSortByIine.
     */
    private List<Comment> iineComments;

    /**
     * Id of the comment waiting for delete confirmation. It is set on the delete tap and cleared
     * by a non-positive button, by cancel, and by delete success or failure.
     */
    private String pendingDeleteCommentId;

    /**
     * The exact Comment object that was tapped. The iine success callback changes its flag and
     * count in place.
     */
    private Comment pendingIineComment;

    /**
     * Blocks a second iine request until the callback's success or failure sets it back to false.
     */
    private boolean iineInProgress;

    private MemberApi memberApi = LineManga.createApi(MemberApi.class);

    private BookApi bookApi = LineManga.createApi(BookApi.class);

    private WebtoonsApi webtoonsApi = LineManga.createApi(WebtoonsApi.class);

    private IndiesApi indiesApi = LineManga.createApi(IndiesApi.class);

    private IineApi iineApi = LineManga.createApi(IineApi.class);

    /**
     * Click gate. Each guarded handler returns without acting while isWithinInterval() reports
     * true.
     */
    private CheckIntervalBoolean clickInterval = new CheckIntervalBoolean();

    /**
     * The current tab. It drives setUpAdapter, the load events and the item click lookup. Each
     * ChunkedSourceImpl copies the value when it is created.
     */
    private SortType sortType = SortType.POST;

    boolean shouldShowGuideline;

    /**
     * Saved by prepareToPost just before the confirmToPost dialog is shown. onDialogClick reads
     * the nickname from it to post.
     */
    MyInfo myInfo;

    /**
     * Total count from the most recent chunk. onLoadFinished uses it to choose between the list
     * and the empty view and to build the title.
     */
    int commentCount;

    /**
     * Set to true after a post. After a delete it takes the value the server returns. It is only
     * sent back by finish when commentCountDiff is non-zero.
     */
    boolean hasComment;

    /**
     * Net number of comments added in this screen: one per post, minus one per delete. One post
     * and one delete give 0, so finish returns RESULT_CANCELED.
     */
    int commentCountDiff;

    /**
     * -1 means no best comment is known. It is updated from any chunk whose bestId is not -1 and
     * kept afterwards, so comments on later pages are still marked as best.
     */
    private int bestCommentId = -1;

    /**
     * Accepts a nullable volume number. A null volume gives a null extra, so the title has no
     * episode prefix. A volume of 3 becomes "3".
     */
    public static Intent createBookIntentForNullableVolume(Context context,
                                                           String itemId, Integer itemVolume) {
        return createBookIntent(context, itemId, itemVolume == null ? null
                : String.valueOf(itemVolume));
    }

    /**
     * Builds the launch intent for a book. itemVolume is stored as a string extra and is shown in
     * the title.
     */
    public static Intent createBookIntent(Context context, String itemId,
                                          String itemVolume) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("itemType", ItemType.BOOK);
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemVolume", itemVolume);
        return intent;
    }

    /**
     * Stores the episode as the int extra itemNo instead of itemVolume. onCreate turns it into the
     * displayed volume.
     */
    public static Intent createWebtoonDetailIntent(Context context,
                                                   String itemId,
                                                   int itemNo) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("itemType", ItemType.WEBTOON_DETAIL);
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemNo", itemNo);
        return intent;
    }

    /**
     * Converts the number to a string, so 7 becomes "7", and then builds the indies intent.
     */
    public static Intent createIndiesBookIntentForNumber(Context context,
                                                         String itemId, int itemNumber) {
        String itemVolume = String.valueOf(itemNumber);
        return createIndiesBookIntent(context, itemId, itemVolume);
    }

    public static Intent createIndiesBookIntent(Context context, String itemId,
                                                String itemVolume) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("itemType", ItemType.INDIES_BOOK);
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemVolume", itemVolume);
        return intent;
    }

    /**
     * Binds the views, reads the item extras, sets the provisional title, wires the keyboard and
     * text listeners, adds the list footers, and opens the post tab. Opening the post tab triggers
     * the first adapter setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list_activity);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        itemType = (ItemType) intent
                .getSerializableExtra("itemType");
        itemId = intent.getStringExtra("itemId");
        itemNo = intent.getIntExtra("itemNo", 0);
        // Webtoon intents carry itemNo only, so the volume is derived from it. Other item types
        // read itemVolume directly.
        if (itemType == ItemType.WEBTOON_DETAIL) {
            itemVolume = String.valueOf(itemNo);
        } else {
            itemVolume = intent.getStringExtra("itemVolume");
        }

        String baseTitle = getString(R.string.comment);
        // With volume "5", the title is the formatted episode string, a space, then the comment
        // label. onLoadFinished later replaces it with a version that includes the count.
        String title = TextUtils.isEmpty(itemVolume) ? baseTitle : getString(
                R.string.episode_no_parentheses, itemVolume)
                + ' ' + baseTitle;
        mTitleView.setText(title);

        // The layout reports keyboard visibility, and the comment input resizes to match.
        mRoot.setListener(new DetectableKeyboardEventLayout.Listener() {
            @Override
            public void onKeyboardVisibilityChanged(final boolean isVisible) {
                // A hidden keyboard collapses the input; a shown one expands it.
                if (!isVisible) { // keyboard hidden
                    collapseCommentInput();
                } else {
                    expandCommentInput();
                }
            }
        });

        // Footer would be shown or hidden on manipulating each adapter.
        View post = getLayoutInflater().inflate(
                R.layout.footer_progress_bar, mListViewSortByPost, false);
        // The footer is inflated with the list as parent so it gets layout params, but it is not
        // attached to the list. Only its inner progress bar is kept, and it is toggled per load.
        postFooterProgress = post
                .findViewById(R.id.footer_progress_bar_base);
        // The footer is added as non-selectable. It is counted by getFooterViewsCount, which
        // onListItemClick uses to ignore taps on it.
        mListViewSortByPost.addFooterView(post, null, false);

        View iine = getLayoutInflater().inflate(
                R.layout.footer_progress_bar,
                mListViewSortByIine, false);
        iineFooterProgress = iine
                .findViewById(R.id.footer_progress_bar_base);
        mListViewSortByIine.addFooterView(iine, null, false);

        mEmptyView.setVisibility(View.GONE);
        // Only onTextChanged does work. Every edit refreshes the "length / max" label.
        mCommentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                updateCommentStatus(s.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Fills the label before any typing, usually with length 0.
        updateCommentStatus(mCommentView.getText().length());

        // Hides the main progress view and the iine footer. The post footer is hidden by
        // showListSortByPost just below.
        hideFooterProgress(SortType.IINE);
        mSubbarLayout.setVisibility(View.GONE);
        iineTabText.setSelected(false);
        postTabText.setSelected(true);
        // postComments is still null here, so this builds the post adapter and starts its first
        // load.
        showListSortByPost();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the profile edit screen that prepareToPost opens when the nickname is
        // empty. On RESULT_OK the post is retried, which fetches the member info again.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    prepareToPost();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtils.trackScreenResId(this, R.string.screen_comment_list);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before use, so the guideline path runs only once. It records the
        // pref flag and then continues the post flow.
        if (shouldShowGuideline) {
            shouldShowGuideline = false;
            PrefUtils.getInstance(this).markFlag(
                    "hasCommentGuidelineShown");
            prepareToPost();
        }
    }

    @Override
    public void finish() {
        // Only a net change is reported. The caller gets commentCountDiff and hasComment with
        // RESULT_OK, and otherwise RESULT_CANCELED with no data.
        if (commentCountDiff != 0) {
            Intent intent = new Intent();
            intent.putExtra("commentCountDiff", commentCountDiff);
            intent.putExtra("hasComment", hasComment);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Compares raw screen coordinates with the input's global visible rect. Lifting a finger
        // inside the input focuses it and shows the keyboard, and touching down outside hides it.
        // The event is always passed on to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_UP) {
            Rect r = new Rect();
            mInputLayoutView.getGlobalVisibleRect(r);
            boolean isInRange = r.contains((int) event.getRawX(),
                    (int) event.getRawY());
            if (isInRange && event.getAction() == MotionEvent.ACTION_UP) {
                mCommentView.requestFocus();
                WindowUtils.showKeyboard(mCommentView);
            } else if (!isInRange && event.getAction() == MotionEvent.ACTION_DOWN) {
                WindowUtils.hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void expandCommentInput() {
        // Uses the left padding for all four sides, so the expanded box has even padding. The
        // input is fixed at four lines, aligned to the top, with the length label shown.
        int padding = mCommentView.getPaddingLeft();
        mCommentView.setPadding(padding, padding, padding, padding);
        mCommentView.setMinLines(4);
        mCommentView.setMaxLines(4);
        mCommentView.setGravity(Gravity.TOP);
        mCommentStatusView.setVisibility(View.VISIBLE);
        mCommentView.requestFocus();
        WindowUtils.showKeyboard(mCommentView);
    }

    private void collapseCommentInput() {
        // Removes the top and bottom padding and returns to one vertically centered line with the
        // length label hidden. Clearing focus stops a focused state from surviving the collapse.
        int padding = mCommentView.getPaddingLeft();
        mCommentView.setPadding(padding, 0, padding, 0);
        mCommentView.setMinLines(1);
        mCommentView.setMaxLines(1);
        mCommentView.setGravity(Gravity.CENTER_VERTICAL);
        mCommentStatusView.setVisibility(View.GONE);
        mCommentView.clearFocus();
    }

    private void hideFooterProgress(SortType type) {
        // Always hides the full-screen progress view, but hides only the footer for the given
        // type.
        mProgressView.setVisibility(View.GONE);
        if (type == SortType.POST) {
            postFooterProgress.setVisibility(View.GONE);
        } else {
            iineFooterProgress.setVisibility(View.GONE);
        }
    }

    final void updateCommentStatus(int length) {
        // With length 12 and a max of M from resources, the label is formatted from comment_length
        // with 12 and M.
        if (maxLength == null) {
            maxLength = getResources().getInteger(R.integer.comment_length_max);
        }

        mCommentStatusView.setText(getString(R.string.comment_length,
                length, maxLength));
    }

    @OnItemClick({R.id.list, R.id.list2})
    void onListItemClick(View view, int position, long id) {
        // Both lists send clicks here. The position is checked against the current list's item
        // count minus headers and footers. With 20 comments and one footer the count is 21 and the
        // limit is 20, so a tap on the footer (position 20) returns.
        if ((sortType == SortType.POST
                && position >= mListViewSortByPost.getCount()
                - mListViewSortByPost.getHeaderViewsCount()
                - mListViewSortByPost.getFooterViewsCount())
                || (sortType == SortType.IINE
                && position >= mListViewSortByIine.getCount()
                - mListViewSortByIine.getHeaderViewsCount()
                - mListViewSortByIine.getFooterViewsCount())) {
            return;
        }
        Comment comment;
        if (sortType == SortType.POST) {
            comment = (Comment) mListViewSortByPost.getItemAtPosition(position);
        } else {
            comment = (Comment) mListViewSortByIine.getItemAtPosition(position);
        }

        // Acts on the id of the clicked view that is passed in. Any id other than delete, report
        // or iine_count does nothing.
        switch (view.getId()) {
            case R.id.delete:
                if (clickInterval.isWithinInterval()) {
                    break;
                }

                // Stored as a string for the delete APIs. The confirmToDelete dialog result then
                // decides whether the request is sent.
                pendingDeleteCommentId = String.valueOf(comment.getId());
                AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(
                        this);
                builder.setMessage(R.string.comment_delete_confirm);
                builder.setPositiveButton(R.string.ok);
                builder.setNegativeButton(R.string.cancel);
                final AlertDialogFragment dialog = builder.create();
                dialog.show(getSupportFragmentManager(), "confirmToDelete");
                break;
            case R.id.report:
                if (clickInterval.isWithinInterval()) {
                    break;
                }

                Intent intent = null;
                // Chooses the report screen that matches itemType and passes along the comment's
                // id and body.
                switch (itemType) {
                    case BOOK:
                        intent = UserReportActivity.createBookCommentIntent(this,
                                comment.getId(), comment.getBody());
                        break;
                    case WEBTOON_DETAIL:
                        intent = UserReportActivity.createWebtoonCommentIntent(this,
                                comment.getId(), comment.getBody());
                        break;
                    case INDIES_BOOK:
                        intent = UserReportActivity.createIndiesCommentIntent(this,
                                comment.getId(), comment.getBody());
                        break;
                }
                startActivity(intent);
                break;
            case R.id.iine_count:
                if (clickInterval.isWithinInterval()) {
                    break;
                }

                // The order of the checks matters. Clicks within the interval, a request already
                // in flight, and the user's own comment are ignored silently. Only an
                // already-finished iine shows a toast.
                if (iineInProgress) {
                    break;
                }

                if (comment.isMyselfPost()) {
                    break;
                }

                if (comment.isFinOfIine()) {
                    Toast.makeText(this, getString(R.string.comment_iine_finished),
                            Toast.LENGTH_SHORT)
                            .show();
                    break;
                }

                // The comment and the flag are set before enqueueing, so the callback can find the
                // comment and release the flag.
                pendingIineComment = comment;
                iineInProgress = true;
                switch (itemType) {
                    case BOOK:
                        iineApi.createReviewOrCommentByBookCommentIdLegacy(
                                comment.getId()).enqueue(
                                new CreateReviewOrCommenIineCallback());
                        break;
                    case WEBTOON_DETAIL:
                        iineApi.createReviewOrCommentByWebtoonsCommentId(
                                comment.getId())
                                .enqueue(new CreateReviewOrCommenIineCallback());
                        break;
                    case INDIES_BOOK:
                        iineApi.createReviewOrCommentByIndiesBookCommentIdLegacy(
                                comment.getId())
                                .enqueue(new CreateReviewOrCommenIineCallback());
                        break;
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.back)
    void onBackClick() {
        finish();
    }

    /**
     * Builds a fresh adapter for the current sortType and replaces the list's adapter. The new
     * ChunkedSourceImpl copies sortType now, so its loads stay tied to this tab.
     */
    private void setUpAdapter() {
        if (sortType == SortType.POST) {
            postAdapter = new CommentListAdapter(this);
            postAdapter.sortType = SortType.POST;
            mListViewSortByPost.setAdapter(postAdapter);
            postAdapter.listener = new EventListenerImpl();
            ChunkedSourceImpl chunkedSource = new ChunkedSourceImpl();
            postAdapter.setSource(chunkedSource);
        } else {
            iineAdapter = new CommentListAdapter(this);
            iineAdapter.sortType = SortType.IINE;
            mListViewSortByIine.setAdapter(iineAdapter);
            iineAdapter.listener = new EventListenerImpl();
            ChunkedSourceImpl chunkedSource = new ChunkedSourceImpl();
            iineAdapter.setSource(chunkedSource);
        }
    }

    @OnClick(R.id.post)
    void prepareToPost() {
        // Checks for a text shorter than the minimum after trimming, so "  a  " has length 1. The
        // member info is fetched only after this check passes.
        if (clickInterval.isWithinInterval()) {
            return;
        }

        String comment = mCommentView.getText() != null ? mCommentView
                .getText().toString() : null;

        int minLength = getResources().getInteger(
                R.integer.comment_length_min);
        // Empty and whitespace-padded text are both caught before any network call.
        if (TextUtils.isEmpty(comment) || Utils.trimWhitespace(comment).length() < minLength) {
            LineManga.getToaster().showToast(R.string.error_comment_too_short);
            return;
        }

        memberApi.getMyInfoLegacy().enqueue(new DefaultErrorApiCallback() {
            @Override
            public void success(jp.quatenex.linemanga.android.data.api.response.ApiResponse response) {
                // The callback receives a general response type, so it is cast to the MyInfo
                // result expected from getMyInfoLegacy.
                @SuppressWarnings("unchecked")
                SimpleResultResponse<MyInfo> result = (SimpleResultResponse<MyInfo>) response;
                super.success(result);
                final MyInfo myInfo = result.getResult();
                // There are three outcomes. Denied members see an alert. Members with no nickname
                // go to profile edit with request code 1. Everyone else is saved in myInfo and
                // asked to confirm the post.
                if (myInfo.isPostDenied()) {
                    AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(
                            CommentListActivity.this);
                    builder.setMessage(R.string.post_denied_message);
                    builder.setPositiveButton(R.string.ok);
                    final AlertDialogFragment dialog = builder.create();
                    dialog.show(getSupportFragmentManager(), "denial");
                } else if (TextUtils.isEmpty(myInfo.getNickname())) {
                    // The result of this screen comes back in onActivityResult as request code 1.
                    startActivityForResult(jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditActivity.Companion.createIntent(CommentListActivity.this, null),
                            1);
                } else {
                    // Must be set before the dialog appears, because onDialogClick reads the
                    // nickname from it.
                    CommentListActivity.this.myInfo = myInfo;

                    AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(
                            CommentListActivity.this);
                    builder.setMessage(R.string.comment_post_confirm);
                    builder.setPositiveButton(R.string.ok);
                    builder.setNegativeButton(R.string.cancel);
                    final AlertDialogFragment dialog = builder.create();
                    dialog.show(getSupportFragmentManager(), "confirmToPost");
                }
            }
        });
    }

    @OnClick(R.id.post_tab)
    void showListSortByPost() {
        if (clickInterval.isWithinInterval()) {
            return;
        }

        sortType = SortType.POST;
        iineTabText.setSelected(false);
        postTabText.setSelected(true);
        if (postComments == null) {
            postFooterProgress.setVisibility(View.GONE);
            setUpAdapter();
        }
        mListViewSortByPost.setVisibility(View.VISIBLE);
        mListViewSortByIine.setVisibility(View.GONE);
        mPostTabSubbar.setVisibility(View.VISIBLE);
        mIineTabSubbar.setVisibility(View.GONE);
    }

    @OnClick(R.id.iine_tab)
    void showListSortByIine() {
        if (clickInterval.isWithinInterval()) {
            return;
        }

        sortType = SortType.IINE;
        iineTabText.setSelected(true);
        postTabText.setSelected(false);
        if (iineComments == null) {
            iineFooterProgress.setVisibility(View.GONE);
            setUpAdapter();
        }
        mListViewSortByPost.setVisibility(View.GONE);
        mListViewSortByIine.setVisibility(View.VISIBLE);
        mPostTabSubbar.setVisibility(View.GONE);
        mIineTabSubbar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDialogClick(AlertDialogFragment dialog, int which,
                                 boolean checked) {
        // Dialogs are told apart by the tag they were shown with: confirmToDelete, confirmToPost
        // or denial. The denial dialog needs no handling.
        String tag = dialog.getTag();
        if ("confirmToDelete".equals(tag)) {
            // Any other button on the delete dialog drops the pending id.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // An empty pending id sends nothing. The tabs are disabled until the delete
                // callback turns them back on.
                if (!TextUtils.isEmpty(pendingDeleteCommentId)) {
                    setTabsEnabled(false);

                    switch (itemType) {
                        case BOOK:
                            bookApi.deleteCommentByBookCommentId(
                                    pendingDeleteCommentId).enqueue(
                                    new DeleteBookCommentCallback());
                            break;
                        case WEBTOON_DETAIL:
                            webtoonsApi.deleteCommentByWebtoonsCommentId(
                                    pendingDeleteCommentId)
                                    .enqueue(new DeleteBookCommentCallback());
                            break;
                        case INDIES_BOOK:
                            indiesApi.deleteCommentByIndiesBookCommentId(
                                    pendingDeleteCommentId)
                                    .enqueue(new DeleteBookCommentCallback());
                            break;
                    }
                }
            } else {
                pendingDeleteCommentId = null;
            }
        } else if ("confirmToPost".equals(tag)) {
            // -1 is the value of DialogInterface.BUTTON_POSITIVE. Other buttons leave the text
            // untouched and send nothing.
            if (which == -1) {
                String nickname = myInfo.getNickname();
                String body = mCommentView.getText().toString();
                // The tabs stay disabled until CreateOrUpdateBookCommentCallback turns them back
                // on, either after its delay or on failure.
                setTabsEnabled(false);
                switch (itemType) {
                    case BOOK:
                        bookApi.createOrUpdateBookComment(itemId, nickname,
                                body).enqueue(
                                new CreateOrUpdateBookCommentCallback());
                        break;
                    case WEBTOON_DETAIL:
                        webtoonsApi.createOrUpdateBookComment(itemId, itemNo,
                                nickname, body).enqueue(
                                new CreateOrUpdateBookCommentCallback());
                        break;
                    case INDIES_BOOK:
                        indiesApi.createOrUpdateBookComment(itemId, nickname,
                                body).enqueue(
                                new CreateOrUpdateBookCommentCallback());
                        break;
                }
            }
        }
    }

    @Override
    public final void onDialogCancel(AlertDialogFragment dialog) {
        pendingDeleteCommentId = null;
    }

    /**
     * Fetches one page per loadChunk call for the tab whose sortType it copied when created. page
     * counts the pages already loaded, so each request asks for page + 1. The call blocks on
     * execute().
     */
    public class ChunkedSourceImpl implements ChunkedSource<Comment> {
        private int page;
        private boolean hasNext;
        private boolean restorePending;
        private final SortType sortType = CommentListActivity.this.sortType;

        /**
         * Starts again from page 0 and assumes more pages exist. restorePending lets the next load
         * resume from the saved paging state.
         */
        @Override
        public final void reset() {
            page = 0;
            hasNext = true;
            restorePending = true;
        }

        @Override
        public final boolean hasMore() {
            return hasNext;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final Collection<Comment> loadChunk()
                throws IOException {
            // When a cached list exists and nothing has loaded yet, the saved paging state is
            // restored. A saved postPage of 3 makes the next request ask for page 4.
            if (sortType == SortType.IINE) {
                if (iineComments != null && page == 0 && restorePending) {
                    page = iinePage;
                    hasNext = iineHasNext;
                    restorePending = false;
                }
            } else {
                if (postComments != null && page == 0
                        && restorePending) {
                    page = postPage;
                    hasNext = postHasNext;
                    restorePending = false;
                }
            }

            // Any exception from the call, a null body and an invalid response all become
            // IOException. onLoadFailed reports those as network errors.
            BookCommentListResponse response = null;
            try {
                switch (itemType) {
                    case BOOK:
                        response = bookApi
                                .getBookCommentList(itemId, page + 1,
                                        sortType.getSortType()).execute()
                                .body();
                        break;
                    case WEBTOON_DETAIL:
                        response = webtoonsApi
                                .getBookCommentList(itemId, itemNo, page + 1,
                                        sortType.getSortType()).execute()
                                .body();
                        break;
                    case INDIES_BOOK:
                        response = indiesApi
                                .getBookCommentList(itemId, page + 1,
                                        sortType.getSortType()).execute()
                                .body();
                        break;
                }
            } catch (Exception e) {
                throw new IOException("Invalid response.");
            }
            if (response == null || !response.isValid()) {
                throw new IOException("Invalid response.");
            }
            BookCommentListResponse.Result result = response.getResult();

            List<Comment> items = result.getComments();
            // A missing comment list is treated as empty. The hasNext check below also stops
            // further paging in that case.
            if (items == null) {
                items = new ArrayList<Comment>();
            }
            // The page comes from the server result rather than being incremented locally.
            page = result.getPage();

            int bestId = result.getBestId();
            if (bestId != -1) {
                bestCommentId = bestId;
            }
            for (Comment comment : items) {
                if (comment.getId() == bestCommentId) {
                    comment.setBest(true);
                }
            }

            // Needs both the server's hasNext flag and a non-null list, so a null list ends paging
            // even when hasNext is true.
            hasNext = result.isHasNext() && result.getComments() != null;
            // Appends straight into the adapter's own list. The adapter is chosen by this source's
            // sortType, not the current tab.
            if (sortType == SortType.IINE) {
                iineAdapter.comments.addAll(items);
            } else {
                postAdapter.comments.addAll(items);
            }
            // Keeps the cached list for the tab non-null. This is what makes the tab-show methods
            // reuse the adapter instead of rebuilding it.
            if (sortType == SortType.POST) {
                if (postComments == null) {
                    postComments = new ArrayList<Comment>();
                }
                postComments.addAll(items);
            } else {
                if (iineComments == null) {
                    iineComments = new ArrayList<Comment>();
                }
                iineComments.addAll(items);
            }

            // Overwritten by every chunk, so the count shown comes from whichever tab loaded last.
            commentCount = result.getCommentCount();
            // Saves the paging state so a later source for this tab can resume from it.
            if (sortType == SortType.IINE) {
                iinePage = page;
                iineHasNext = hasNext;
            } else {
                postPage = page;
                postHasNext = hasNext;
            }
            restorePending = false;
            return items;
        }
    }

    /**
     * On success, clears both tabs' caches and paging, records the post, clears the input, and
     * broadcasts filter_comment_create. After one second it shows a freshly built iine tab and
     * turns the tabs back on.
     */
    private class CreateOrUpdateBookCommentCallback extends
            ApiCallback<ApiResponse> {
        @Override
        public void success(ApiResponse response) {
            super.success(response);
            postComments = null;
            iineComments = null;
            postPage = 0;
            postHasNext = false;
            iinePage = 0;
            iineHasNext = false;
            // Set right away rather than in the delayed run, so setUpAdapter builds the iine
            // adapter when showListSortByIine runs.
            sortType = SortType.IINE;
            LineManga.getToaster().showToast(R.string.comment_posted);
            commentCountDiff++;
            hasComment = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showListSortByIine();
                    setTabsEnabled(true);
                }
            }, 1000);
            // Clearing the text fires the watcher, which resets the length label to 0.
            mCommentView.setText(null);
            WindowUtils.hideKeyboard(CommentListActivity.this);
            LocalBroadcastManager.getInstance(CommentListActivity.this)
                    .sendBroadcast(new Intent("filter_comment_create"));
        }

        @Override
        public void failure(jp.quatenex.linemanga.android.data.api.response.ApiResponse response) {
            super.failure(response);
            String error = response.getStatus().getMessage();
            // Shows the server's message when there is both an error code and a non-empty message.
            // Otherwise falls back to the generic status error. The tabs are turned back on either
            // way.
            if (response.getStatus().getErrorCode() != null
                && !TextUtils.isEmpty(error)) {
                LineManga.getToaster().showToast(error);
            } else {
                showErrorByStatus(response.getStatus());
            }
            setTabsEnabled(true);
        }
    }

    /**
     * On success, clears both caches, records the delete, and takes hasComment from the server's
     * reply. After one second it reloads the iine tab the same way a post does.
     */
    private class DeleteBookCommentCallback extends
            ApiCallback {
        @Override
        public void success(jp.quatenex.linemanga.android.data.api.response.ApiResponse response) {
            CommentDeleteResponse deleteResponse = (CommentDeleteResponse) response;
            super.success(deleteResponse);
            postComments = null;
            iineComments = null;
            postPage = 0;
            postHasNext = false;
            iinePage = 0;
            iineHasNext = false;
            sortType = SortType.IINE;
            pendingDeleteCommentId = null;
            LineManga.getToaster()
                    .showToast(R.string.delete_completion);
            commentCountDiff--;
            // The server decides whether the user still has a comment after the delete. This is
            // not taken from local state.
            hasComment = deleteResponse.getResult().isComment();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showListSortByIine();
                    setTabsEnabled(true);
                }
            }, 1000);
            LocalBroadcastManager.getInstance(CommentListActivity.this)
                    .sendBroadcast(new Intent("filter_comment_delete"));
        }

        @Override
        public void failure(jp.quatenex.linemanga.android.data.api.response.ApiResponse response) {
            super.failure(response);
            showError(R.string.error_delete_failed);
            // On failure the pending id is dropped, so a later confirmation cannot reuse it.
            pendingDeleteCommentId = null;
            setTabsEnabled(true);
        }
    }

    /**
     * Marks the tapped comment as finished and adds one to its count. Then it updates any comment
     * with the same id in the other tab's adapter, so a count of 4 becomes 5 in both lists.
     * iineInProgress is released on success or failure.
     */
    private class CreateReviewOrCommenIineCallback
            extends DefaultErrorApiCallback<ApiResponse> {
        @Override
        public void success(ApiResponse response) {
            super.success(response);
            Toast.makeText(CommentListActivity.this,
                    getString(R.string.comment_iine_success), Toast.LENGTH_SHORT).show();

            // Apply "finOfIine" flag and update adapter.
            if (pendingIineComment != null) {
                pendingIineComment.setFinOfIine(true);
                pendingIineComment.setIineCount(pendingIineComment.getIineCount() + 1);
                // The main and secondary adapters are chosen by the current tab at the time of the
                // reply, not at the time of the tap.
                CommentListAdapter mainAdapter = (sortType == SortType.IINE ? iineAdapter : postAdapter);
                mainAdapter.notifyDataSetChanged();

                CommentListAdapter secondaryAdapter = (sortType == SortType.IINE ? postAdapter : iineAdapter);
                // The other tab may never have been opened, so its adapter can still be null.
                if (secondaryAdapter != null) {
                    for (Comment comment : secondaryAdapter.comments) {
                        if (pendingIineComment.getId() == comment.getId()) {
                            comment.setFinOfIine(true);
                            comment.setIineCount(comment.getIineCount() + 1);
                        }
                    }
                    secondaryAdapter.notifyDataSetChanged();
                }
            }

            iineInProgress = false;
        }

        @Override
        public void failure(jp.quatenex.linemanga.android.data.api.response.ApiResponse response) {
            super.failure(response);
            iineInProgress = false;
        }
    }

    /**
     * Switches progress views and the empty state around each chunk load.
     */
    private class EventListenerImpl implements
            ChunkedSourceAdapter.EventListener {
        @Override
        public final void onLoadStarted() {
            // When the current tab's adapter is null or empty, the full-screen progress is shown.
            // Otherwise only that tab's footer progress is shown.
            if ((sortType == SortType.POST)
                    && (postAdapter == null || postAdapter.getCount() == 0)
                    || (sortType == SortType.IINE)
                    && (iineAdapter == null || iineAdapter.getCount() == 0)) {
                mProgressView.setVisibility(View.VISIBLE);
            } else if (sortType == SortType.POST) {
                postFooterProgress.setVisibility(View.VISIBLE);
            } else {
                iineFooterProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final void onLoadFinished(Adapter adapter) {
            // Takes the tab from the adapter that finished and falls back to POST. The list and
            // empty-view choices below use the activity's current tab instead.
            SortType sortType = SortType.POST;
            if (adapter instanceof CommentListAdapter) {
                sortType = ((CommentListAdapter) adapter).sortType;
            }
            hideFooterProgress(sortType);
            // A count above 0 shows the current list and the sub bar. A count of 0 shows the empty
            // view and hides both.
            if (commentCount > 0) {
                if (CommentListActivity.this.sortType == SortType.POST) {
                    mListViewSortByPost.setVisibility(View.VISIBLE);
                } else {
                    mListViewSortByIine.setVisibility(View.VISIBLE);
                }
                mEmptyView.setVisibility(View.GONE);
                mSubbarLayout.setVisibility(View.VISIBLE);
            } else {
                if (CommentListActivity.this.sortType == SortType.POST) {
                    mListViewSortByPost.setVisibility(View.GONE);
                } else {
                    mListViewSortByIine.setVisibility(View.GONE);
                }
                mEmptyView.setVisibility(View.VISIBLE);
                mSubbarLayout.setVisibility(View.GONE);
            }
            // Rebuilds the title with the formatted count, adding the episode prefix when
            // itemVolume is set, as in onCreate.
            String baseTitle = getString(R.string.comment_title_with_count,
                    Utils
                            .formatCount(commentCount));
            String title = TextUtils.isEmpty(itemVolume) ? baseTitle
                    : getString(R.string.episode_no_parentheses, itemVolume)
                    + ' ' + baseTitle;
            mTitleView.setText(title);
        }

        @Override
        public final void onLoadFailed(Adapter adapter, Exception e) {
            SortType sortType = SortType.POST;
            if (adapter instanceof CommentListAdapter) {
                sortType = ((CommentListAdapter) adapter).sortType;
            }
            hideFooterProgress(sortType);
            // IOException, which loadChunk uses for every request or response problem, is shown as
            // a network error. Any other exception is shown as an unknown error.
            if (e instanceof IOException) {
                Utils.showNetworkError();
            } else {
                Utils.showUnknownError(CommentListActivity.this);
            }
        }
    }

    /**
     * Turns both tabs off while a post or delete request is running. The callbacks turn them back
     * on.
     */
    private void setTabsEnabled(boolean enabled) {
        mIineTab.setEnabled(enabled);
        mPostTab.setEnabled(enabled);
    }
}
