/*
 * Shows the comments and reviews returned by the comment report API as a paged list, where each
 * row can open its item, open a notification or be deleted. onActivityCreated either redraws the
 * cached comments or calls reload, which restarts at page 1; the scroll listener then calls
 * loadNextPage while hasNext holds, and each successful page is added to both the cache and the
 * adapter. A delete tap stores selectedComment and shows a confirm dialog, whose positive answer
 * sends a delete call chosen by comment type; its callback drops the comment, broadcasts the
 * change and reloads one second later.
 */
package jp.quatenex.linemanga.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.PostNotificationActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.MyPostListAdapter;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.CommentDeleteResponse;
import jp.quatenex.linemanga.android.api.CommentUserReportApi;
import jp.quatenex.linemanga.android.api.response.CommentListResponse;
import jp.quatenex.linemanga.android.api.IndiesApi;
import jp.quatenex.linemanga.android.api.WebtoonsApi;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.MyComment;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;

public class MyPostListFragment extends BaseAutoPagingListFragment implements AlertDialogFragment.AlertDialogInterface {

  /**
   * Filled by the view injector in onCreateView and set back to null by its reset.
   */
  @InjectView(R.id.list) ListView mListView;
  @InjectView(R.id.empty) View mEmptyView;
  @InjectView(R.id.progress) View mProgressBar;

  private CommentUserReportApi commentUserReportApi = LineManga.createApi(CommentUserReportApi.class);
  private BookApi bookApi = LineManga.createApi(BookApi.class);
  private WebtoonsApi webtoonsApi = LineManga.createApi(WebtoonsApi.class);
  private IndiesApi    indiesApi  = LineManga.createApi(IndiesApi.class);
  /**
   * Cache of every comment loaded so far, kept apart from the view so onActivityCreated can redraw
   * it without a request; null means the next onActivityCreated must reload.
   */
  private List<MyComment> comments;
  /**
   * hasNext and page are taken from the last successful response; page is incremented before a
   * request and stepped back when a later page fails.
   */
  private boolean hasNext;
  private int page;
  private MyPostListAdapter adapter;
  /**
   * Comment chosen for deletion; set on a delete tap and cleared on cancel, a negative answer, and
   * success or failure of the delete call.
   */
  private MyComment selectedComment;
  /**
   * Set from the notification screen's result and consumed in onResume, which clears it and
   * reloads.
   */
  private boolean commentDeleted;
  private final Handler handler = new Handler();
  private View footerProgressView;

  private BroadcastReceiver receiver = new BroadcastReceiver() {

    // Drops the cached comments while in the background so the list is fetched again
    @Override
    public void onReceive(Context context, Intent intent) {
      if ((isResumed() == false) && (MyPostListFragment.this.comments != null)) {
        comments.clear();
        comments = null;
      }
    }
  };

  /**
   * Review deletion callback; it broadcasts the deleted book's id, which must be read from
   * selectedComment before that field is cleared.
   */
  private DefaultErrorApiCallback<jp.quatenex.linemanga.android.network.ApiResponse> reviewDeleteCallback = new DefaultErrorApiCallback<jp.quatenex.linemanga.android.network.ApiResponse>() {

    @Override
    public void failure(ApiResponse errorResponse) {
      super.failure(errorResponse);
      hideProgress();
      selectedComment = null;
    }

    @Override
    public void success(jp.quatenex.linemanga.android.network.ApiResponse t) {
      super.success(t);
      Intent intent = new Intent("filter_review_delete");
      intent.putExtra("review_delete_book_id", selectedComment.getEntity().getId());
      LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

      // Removing the comment from the cache does not redraw the list; the reload one second later
      // fetches page 1 again and replaces both the cache and the adapter.
      comments.remove(selectedComment);
      selectedComment = null;
      handler.postDelayed(new Runnable() {

        @Override
        public void run() {
          reload();
        }
      }, 1000);
    }
  };

  /**
   * Comment deletion callback for the three item types; unlike the review path it sends no id in
   * its broadcast and shows an error message on failure.
   */
  private ApiCallback<CommentDeleteResponse> commentDeleteCallback = new ApiCallback<CommentDeleteResponse>() {

    @Override
    public void success(CommentDeleteResponse response) {
      super.success(response);
      comments.remove(selectedComment);
      selectedComment = null;
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          reload();
        }
      }, 1000);

      LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("filter_comment_delete"));
    }

    @Override
    public void failure(ApiResponse errorResponse) {
      super.failure(errorResponse);
      showError(2131165425);
      hideProgress();
      selectedComment = null;
    }
  };

  /**
   * Inflates the layout and binds the views, then adds the footer holding the paging spinner, a
   * header and a second footer, all non-selectable, before the adapter is set and the paging
   * scroll listener attached.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(2130903151, container, false);
    ButterKnife.inject(this, v);

    View footer = inflater.inflate(2130903161, mListView, false);
    View footerProgressBar = footer.findViewById(R.id.footer_progress_bar_base);
    mListView.addFooterView(footer, null, false);
    footerProgressView = footerProgressBar;
    hideFooterProgressView();

    mListView.addHeaderView(inflater.inflate(2130903117, mListView, false), null, false);
    mListView.addFooterView(inflater.inflate(2130903104, mListView, false), null, false);
    mListView.setOnScrollListener(new AutoPagingListScrollListener());
    adapter = new MyPostListAdapter(getActivity());
    mListView.setAdapter(adapter);


    return v;
  }

  private void showFooterProgressView() {
    if (footerProgressView != null) footerProgressView.setVisibility(View.VISIBLE);
  }

  private void hideFooterProgressView() {
    if (footerProgressView != null) footerProgressView.setVisibility(View.GONE);
  }

  @Override
  public final void loadNextPage() {
    // Advances page before requesting, so page 2 is asked for after page 1; a failed request steps
    // it back.
    page++;
    requestComments();
  }

  @Override
  public final boolean canLoadMore() {
    return hasNext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    IntentFilter filter = new IntentFilter();
    filter.addAction("filter_comment_delete");
    filter.addAction("filter_review_delete");
    filter.addAction("filter_comment_create");
    filter.addAction("filter_review_create");
    LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
  }

  @Override
  public void onDetach() {
    if (getActivity() != null) {
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }
    super.onDetach();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Cached comments from an earlier view are redrawn with replace set, so the new adapter holds
    // exactly the cached list.
    if (comments != null) {
      showComments(comments, true);
    } else {
      reload();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 1111 is the request code used when onItemClick opens the notification screen; the flag read
    // here is acted on in onResume.
    if ((resultCode == Activity.RESULT_OK) && (requestCode == 1111)) {
        commentDeleted = data.getBooleanExtra("comment_deleted", false);
    }
  }

  final void reload() {
    // Clearing hasNext keeps canLoadMore false while page 1 is fetched again.
    hasNext = false;
    page = 1;

    requestComments();
  }

  @Override
  public void onResume() {
    super.onResume();

    if (commentDeleted == true) {
      commentDeleted = false;
      reload();
    }
  }

  private void requestComments() {
    // Only one request runs at a time; both callbacks call setLoading(false) to release this
    // guard.
    if (isLoading) return;
    setLoading(true);
    if (page == 1) {
      showProgress();
    }
    else {
      showFooterProgressView();
    }

    commentUserReportApi.getCommentList(page).enqueue(new DefaultErrorApiCallback<CommentListResponse>() {
      @Override
      public void success(CommentListResponse t) {
        super.success(t);
        setLoading(false);
        hideProgress();
        hideFooterProgressView();

        CommentListResponse commentListResponse = t;
        CommentListResponse.Result result = commentListResponse.getResult();
        hasNext = result.getHasNext();
        // The server's page number replaces the local one, so the next loadNextPage continues from
        // it.
        page = result.getPage();
        if (comments == null) {
          comments = new ArrayList<MyComment>();
        }
        // A page-1 response replaces the cache, as after reload; later pages append to it.
        if (page == 1) {
          comments.clear();
        }

        if (result.getComments() != null) {
          comments.addAll(result.getComments());
        }

        // Only this response's comments go to the adapter, replacing its rows on page 1 and
        // appending otherwise; e.g. a page 2 with five comments adds five rows after page 1's.
        showComments(result.getComments(), page == 1);
      }

      @Override
      public void failure(ApiResponse errorResponse) {
        super.failure(errorResponse);
        setLoading(false);
        hideProgress();
        hideFooterProgressView();
        // Undoes the increment from loadNextPage: a failed page 3 leaves page at 2, so the next
        // loadNextPage asks for 3 again; page 1 is left as is.
        if (page > 1) {
          page--;
        }
      }
    });
  }

  @OnItemClick(R.id.list)
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // Positions at or past the adapter's count, which include both footers, are ignored.
    if (position < adapter.getCount()) {
      MyComment myComment = (MyComment) adapter.getItem(position);
      // The id of the view passed in selects the action: item_base opens the item, notification
      // opens the report screen, delete asks for confirmation.
      switch (view.getId()) {
      case R.id.item_base:
        MyComment.Entity entity = myComment.getEntity();
        if (entity != null) {
          // valueOf throws IllegalArgumentException for a type string with no matching ItemType
          // constant.
          ItemType itemType = ItemType.valueOf(entity.getType());
          switch (itemType) {
            case BOOK:
              // Periodic books open the product detail by product id; other books open a Book that
              // carries only its id.
              if (entity.isPeriodic()) {
                openProductDetailById(entity.getProductId());
              } else {
                String bookId = entity.getId();
                Book book = new Book();
                book.id = bookId;
                openBook(book);
              }
              break;
            case WEBTOON_DETAIL:
              jp.quatenex.linemanga.android.data.Webtoon webtoon = new jp.quatenex.linemanga.android.data.Webtoon();
              webtoon.id = entity.getWebtoonsId();
              openFragment(PeriodicWebtoonsFragment.newInstance(webtoon));
              break;
            case INDIES_BOOK:
              openIndiesProductById(entity.getProductId());
              break;
            default:
              break;
          }
        }
        break;
      case R.id.notification:
        // Marks the comment read locally and redraws, so the row shows it without a reload.
        if (myComment.isRead() == false) {
          myComment.setRead(true);
          adapter.notifyDataSetChanged();
        }
        startActivityForResult(PostNotificationActivity.newIntent(getActivity(), myComment.getReportId()), 1111);
        break;
      case R.id.delete:
        // Kept for onDialogClick, which receives the dialog but not the comment.
        selectedComment = myComment;
        AlertDialogFragment dialog = new AlertDialogFragment.Builder(getActivity())
            .setTitle(2131165626)
            .setMessage(2131165597)
            .setPositiveButton(2131165291)
            .build()
            ;
        dialog.show(getChildFragmentManager(), "CONFIRM_TO_DELETE");
        break;
      }
    }
  }

  @Override
  public final void onDialogClick(AlertDialogFragment dialog, int which, boolean isChecked) {
    if ("CONFIRM_TO_DELETE".equals(dialog.getTag())) {
      if (which == AlertDialog.BUTTON_POSITIVE) {
        if ((selectedComment != null) && (selectedComment.getEntity() != null)) {
          MyComment.Entity entity = selectedComment.getEntity();
          showProgress();

          if (selectedComment.getCommentType() == 1) {
            ItemType itemType = ItemType.valueOf(entity.getType());
            switch (itemType) {
              case BOOK:
                bookApi.deleteCommentByBookCommentId(selectedComment.getBookCommentId()).enqueue(commentDeleteCallback);
                break;
              case WEBTOON_DETAIL:
                webtoonsApi.deleteCommentByWebtoonsCommentId(selectedComment.getWebtoonsCommentId()).enqueue(commentDeleteCallback);
                break;
              case INDIES_BOOK:
                indiesApi.deleteCommentByIndiesBookCommentId(selectedComment.getIndiesBookCommentId()).enqueue(commentDeleteCallback);
                break;
              default:
                hideProgress();
                break;
            }
          } else {
            String bookId = entity.getId();
            bookApi.deleteBookReview(bookId).enqueue(reviewDeleteCallback);
          }
        }
      } else {
        selectedComment = null;
      }
    }
  }

  @Override
  public final void onDialogCancel(AlertDialogFragment dialog) {
    selectedComment = null;
  }

  /**
   * replace clears the adapter first, and a null list adds nothing. The empty view replaces the
   * list whenever the adapter ends up with no rows.
   */
  private void showComments(List<MyComment> comments, boolean replace) {
    if (replace) {
      adapter.clear();
    }

    if (comments != null) {
      adapter.addAll(comments);
      adapter.notifyDataSetChanged();
    }

    if (adapter.isEmpty()) {
      mEmptyView.setVisibility(View.VISIBLE);
      mListView.setVisibility(View.GONE);
    } else {
      mEmptyView.setVisibility(View.GONE);
      mListView.setVisibility(View.VISIBLE);
    }
  }

  private void showProgress() {
    // Does nothing while mProgressBar is null, as before inject or after reset.
    if (mProgressBar != null) {
      mProgressBar.setVisibility(View.VISIBLE);
    }
  }

  private void hideProgress() {
    if (mProgressBar != null) {
      mProgressBar.setVisibility(View.GONE);
    }
  }

    @Override
    public String getScreenName() {
        return null;
    }
}
