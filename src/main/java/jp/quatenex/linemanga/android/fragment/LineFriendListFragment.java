/*
 * Loads the user's friends or groups, chosen by a serialized argument, through paged API calls of
 * 500 entries, shows them in a searchable list, and passes the entry the user confirms to the host
 * activity. onCreate reads the type and builds the adapter, and onCreateView builds every view
 * hidden. onActivityCreated starts a chain of requests unless data is already loaded. Each success
 * callback appends a page and requests the next one until the total is reached, then refreshView
 * picks the empty view or the list and re-applies the current search word. The loaded and loading
 * flags keep one request chain per fragment instance.
 */
package jp.quatenex.linemanga.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.FriendListAdapter;
import jp.quatenex.linemanga.android.api.LineApi;
import jp.quatenex.linemanga.android.data.LineFriend;
import jp.quatenex.linemanga.android.data.LineFriendsResult;
import jp.quatenex.linemanga.android.data.LineGroupsResult;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;

/**
 * Implements the dialog interface so that the confirm dialog, shown through the child fragment
 * manager, reports its button clicks back here.
 */
public class LineFriendListFragment extends Fragment implements AlertDialogFragment.AlertDialogInterface {
    private LineApi lineApi;
    /**
     * Read from the arguments, this picks the endpoint, the hint texts and the confirm message;
     * with any other value no request is sent and those texts are left unset.
     */
    private LineFriend.LineFriendType friendType;
    private LineFriendListListener listener;

    EditText searchEditText;
    private ListView listView;
    private FriendListAdapter adapter;
    private View searchBox;
    private ProgressBar progressBar;
    private View noFriendView;
    private TextView emptyText;
    private TextView searchResultEmptyText;
    private View searchClearButton;

    /**
     * loaded turns true only after the last page arrives; loading stops a second chain from
     * starting while one is running, and failures clear it.
     */
    private boolean loaded = false;
    private boolean loading = false;

    /**
     * Kept between the list click and the dialog callback, because onDialogClick only receives the
     * dialog, not the clicked item.
     */
    private LineFriend selectedFriend;

    public interface LineFriendListListener {
        void onLineFriendSelected(LineFriend friend);
    }

    public LineFriendListFragment() {
        lineApi = LineManga.createApi(LineApi.class);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the listener, or attaching fails with
        // ClassCastException.
        if (getActivity() instanceof LineFriendListListener) {
            listener = (LineFriendListListener) getActivity();
        } else {
            throw new ClassCastException(activity.toString() + " must implement LineFriendListListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must be set with this key before the fragment is created, because getArguments
        // returns null otherwise and this line would throw.
        friendType = (LineFriend.LineFriendType) args.getSerializable("line_share_tab_type");

        // The adapter is created here and not in onCreateView, so loaded entries survive view
        // re-creation and onActivityCreated can redraw without reloading.
        adapter = new FriendListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.line_friend_list_fragment, container, false);
        listView = (ListView) v.findViewById(R.id.list);
        // Three header views are added with isSelectable false, so they cannot be clicked and the
        // first friend sits at list position 3.
        listView.addHeaderView(inflater.inflate(R.layout.listview_spacer, listView, false), listView, false);
        listView.addHeaderView(inflater.inflate(R.layout.listview_spacer, listView, false), listView, false);
        listView.addHeaderView(inflater.inflate(R.layout.listitem_please_select_line_friends, listView, false), listView, false);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // リストを選択されたら確認ダイアログを表示する
                LineFriend friend = (LineFriend) parent.getItemAtPosition(position);
                selectedFriend = friend;
                AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getActivity());
                builder.init();
                // For a type other than Friend or Group, the dialog is shown without a message.
                if (friendType == LineFriend.LineFriendType.Friend) {
                    builder.setMessage(R.string.line_share_friend_confirm);
                } else if (friendType == LineFriend.LineFriendType.Group) {
                    builder.setMessage(R.string.line_share_group_confirm);
                }
                builder.setPositiveButton(R.string.line_share_ok);
                builder.setNegativeButton(android.R.string.cancel);
                // The tag is matched again in onResume and onDialogClick.
                builder.create().show(getChildFragmentManager(), "confirm_line_share");
            }
        });

        listView.setOnTouchListener(new AdapterView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list hides the soft keyboard opened by the search field.
                if (v != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Returning false leaves scrolling and item clicks to the list itself.
                return false;
            }
        });

        noFriendView = v.findViewById(R.id.nofriend);
        emptyText = (TextView) v.findViewById(R.id.empty_text);

        // The list and the empty view stay hidden until refreshView decides which of them to show.
        listView.setVisibility(View.GONE);
        noFriendView.setVisibility(View.GONE);

        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        hideProgress();

        searchBox = v.findViewById(R.id.search_box);
        searchEditText = (EditText) v.findViewById(R.id.edittext);
        searchResultEmptyText = (TextView) v.findViewById(R.id.search_result_empty_text);

        if (friendType == LineFriend.LineFriendType.Friend) {
            searchEditText.setHint(R.string.store_friend_hint);
            searchResultEmptyText.setText(R.string.store_friend_empty);
        } else if (friendType == LineFriend.LineFriendType.Group) {
            searchEditText.setHint(R.string.store_group_hint);
            searchResultEmptyText.setText(R.string.store_group_empty);
        }

        searchEditText.addTextChangedListener(new SearchWordWatcher());
        searchEditText.setOnEditorActionListener(new SearchEditTextEditorActionListener());
        searchEditText.setOnFocusChangeListener(new SearchEditTextOnFocusChangeListener());
        searchClearButton = v.findViewById(R.id.search_clear_button);
        searchClearButton.setOnClickListener(new ClearButtonListener());

        // The search box appears only once refreshView or showList finds entries to show.
        searchBox.setVisibility(View.GONE);
        hideSearchResultEmpty();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the view is re-created after loading, the adapter already holds the data, so only
        // the visible state is rebuilt.
        if (! loaded) {
            // プログレスバーを表示
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // 他のコールバックで読み込み処理中の場合は処理しない
            if (! loading) {
                loading = true;
                requestFriends();
            }
        } else {
            refreshView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A confirm dialog restored after re-creation is dismissed, since selectedFriend is not
        // restored with it and a positive click would have no entry to report.
        AlertDialogFragment fragment = (AlertDialogFragment)(getChildFragmentManager().findFragmentByTag("confirm_line_share"));
        if(fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public final void onDialogClick(AlertDialogFragment alertDialogFragment, int which, boolean checked) {
        // Only a positive click on the confirm dialog reports, and only when an entry was
        // remembered.
        if ("confirm_line_share".equals(alertDialogFragment.getTag())) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (selectedFriend != null) {
                    listener.onLineFriendSelected(selectedFriend);
                }
            }
        }
    }

    @Override
    public final void onDialogCancel(AlertDialogFragment alertDialogFragment) {

    }

    /**
     * Callbacks can arrive after the fragment is detached, so isAdded guards every view access.
     */
    private void refreshView() {
        if(isAdded()) {
            hideProgress();

            // With no entries, the type-specific empty text is shown, and both the list and the
            // search box are hidden.
            if (adapter.friends.size() == 0) {
                if (friendType == LineFriend.LineFriendType.Friend) {
                    emptyText.setText(R.string.store_friend_empty);
                } else if (friendType == LineFriend.LineFriendType.Group) {
                    emptyText.setText(R.string.store_group_empty);
                }
                noFriendView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                searchBox.setVisibility(View.GONE);
            } else {
                adapter.notifyDataSetChanged();
                // A search word typed during loading is applied again, and the true flag makes the
                // list visible once filtering completes.
                if (!TextUtils.isEmpty(getSearchWord())) {
                    filterFriends(getSearchWord(), true);
                } else {
                    showList();
                }

                updateClearButton();
            }
        }
    }

    /**
     * Shows the list and the search box and hides the empty view, without touching the
     * search-result empty text.
     */
    private void showList() {
        listView.setVisibility(View.VISIBLE);
        searchBox.setVisibility(View.VISIBLE);
        noFriendView.setVisibility(View.GONE);
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The clear button is visible only while the search field holds text.
     */
    private void updateClearButton() {
        if (searchEditText != null) {
            if (TextUtils.isEmpty(getSearchWord())) {
                if (searchClearButton != null) {
                    searchClearButton.setVisibility(View.GONE);
                }
            } else {
                if (searchClearButton != null) {
                    searchClearButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void hideSearchResultEmpty() {
        if(searchResultEmptyText != null) {
            searchResultEmptyText.setVisibility(View.GONE);
        }
    }

    private String getSearchWord() {
        // Returns null only before onCreateView has found the field.
        return searchEditText != null ? searchEditText.getText().toString() : null;
    }

    /**
     * Filter.filter runs the matching on a worker thread and calls the listener on the UI thread,
     * so the visibility changes happen after this method returns.
     */
    private void filterFriends(String searchWord, final boolean showListIfEmpty) {
        // With a null word or an empty adapter no filter runs, and the list is shown only when
        // asked.
        if(searchWord != null && adapter.friends.size() > 0) {
            adapter.getFilter().filter(searchWord, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    if(showListIfEmpty) {
                        showList();
                    }
                    // A count of 0 shows the no-match text, and any other count hides it.
                    if (count == 0) {
                        if(searchResultEmptyText != null) {
                            searchResultEmptyText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        hideSearchResultEmpty();
                    }
                }
            });
        } else if(showListIfEmpty) {
            showList();
        }
    }

    private void requestFriends() {
        // The start index is 1-based and follows the entries already in the adapter, for example 1
        // when empty and 501 after one full page.
        int start = adapter.friends.size() + 1;
        if (friendType == LineFriend.LineFriendType.Friend) {
            lineApi.getLineFriends(500, start).enqueue(friendsCallback);
        } else if (friendType == LineFriend.LineFriendType.Group) {
            lineApi.getLineGroups(500, start).enqueue(groupsCallback);
        }
    }
    /**
     * Handles each page of friends and requests the next page until all are loaded.
     */
    private DefaultErrorApiCallback<LineFriendsResult> friendsCallback = new DefaultErrorApiCallback() {
        @Override
        public void success(ApiResponse response) {
            LineFriendsResult res = (LineFriendsResult) response;
            super.success(res);

            // A page without contacts adds nothing, but its counts are still checked.
            if (res.getContacts() != null) {
                adapter.addAll(res.getContacts());
            }

            // 未読み込みのデータがある場合は再度リクエストを投げる
            int nextIndex = res.getStart() + res.getCount() - 1;
            if (nextIndex < res.getTotal()) {
                // requestFriends reads the adapter size, so the next start comes from the entries
                // just added.
                requestFriends();
            } else {
                refreshView();
                hideProgress();
                loaded = true;
                loading = false;
            }
        }

        @Override
        public void failure(ApiResponse response) {
            // Entries from earlier pages stay in the adapter and loaded stays false, so a later
            // onActivityCreated starts a new chain after them.
            super.failure(response);
            hideProgress();
            loading = false;
        }
    };

    /**
     * Same paging as the friends callback, but it reads groups from the groups endpoint.
     */
    private DefaultErrorApiCallback<LineGroupsResult> groupsCallback = new DefaultErrorApiCallback() {
        @Override
        public void success(ApiResponse response) {
            LineGroupsResult res = (LineGroupsResult) response;
            super.success(res);

            if (res.getGroups() != null) {
                adapter.addAll(res.getGroups());
            }

            // 未読み込みのデータがある場合は再度リクエストを投げる
            int nextIndex = res.getStart() + res.getCount() - 1;

            if (nextIndex < res.getTotal()) {
                requestFriends();
            } else {
                refreshView();
                hideProgress();
                loaded = true;
                loading = false;
            }
        }

        @Override
        public void failure(ApiResponse response) {
            super.failure(response);
            hideProgress();
            loading = false;
        }
    };

    private class SearchWordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit gives focus back to the search field.
            searchEditText.requestFocus();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Passing false filters without forcing the list visible, so an empty-data screen
            // stays as it is.
            filterFriends(s.toString(), false);
            updateClearButton();
        }
    }

    private class SearchEditTextEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean consumed = false;
            // A soft-keyboard action comes with a null event, and a hardware Enter key fires on
            // both down and up, so only the null or down case is handled.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!TextUtils.isEmpty(getSearchWord())) {
                    filterFriends(getSearchWord(), false);
                    if (v != null) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // The action counts as handled even with an empty word, so the keyboard stays open
                // and nothing is filtered.
                consumed = true;
            }
            return consumed;
        }
    }

    private class SearchEditTextOnFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The keyboard is hidden only when the field loses focus.
            if (! hasFocus) {
                if (v != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    private class ClearButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(searchEditText != null) {
                // Setting empty text fires SearchWordWatcher, which filters with the empty word
                // and hides the clear button.
                searchEditText.setText("");
            }
        }
    }
}
