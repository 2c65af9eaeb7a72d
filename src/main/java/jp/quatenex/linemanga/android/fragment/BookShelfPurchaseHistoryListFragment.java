/*
 * Shows one list of purchased bookshelf items read from a Realm index, in one of three modes
 * (whole series, the volumes of one series, or all books) chosen from preferences and the series
 * argument. The grandparent history fragment owns the network load and pushes its progress in
 * through setListState, and reloadBooks queries Realm only once loading has stopped. Row clicks
 * open a book's details, push a nested list for a series, open the viewer, or queue downloads
 * through downloadBook or insertBooks and its background MultiInsertTask. Download broadcasts
 * received between onStart and onStop only refresh the adapter. The Realm opened in onCreate backs
 * every query and is closed in onDestroy.
 */
package jp.quatenex.linemanga.android.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.BaseFragmentActivity;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.BookShelfPurchaseHistoryAdapter;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.fragment.BaseBookShelfFragment.BookShelfMode;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.realm.object.BookShelfData;
import jp.quatenex.linemanga.android.realm.object.BookShelfIndexData;
import jp.quatenex.linemanga.android.service.DownloadService;
import jp.quatenex.linemanga.android.service.ServiceUtil;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.AlertDialogHelper;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.utils.Consts;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.StringUtil;

public class BookShelfPurchaseHistoryListFragment extends BaseSearchListTouchDetectFragment {

	private View progressView;
	/**
	 * True while the parent's load is running; reloadBooks does nothing while this is set.
	 */
	private boolean loading;
	/**
	 * True after the parent's load failed; reloadBooks then shows the error state with a reload
	 * button instead of querying.
	 */
	private boolean loadFailed;
	private ListView listView;
	private View emptyView;
	private BookShelfPurchaseHistoryAdapter adapter;
	/**
	 * Opened in onCreate and closed in onDestroy; the adapter's results and every copyFromRealm
	 * call depend on it staying open.
	 */
	private Realm realm;
	/**
	 * Shared by every MultiInsertTask run, so a dialog that is still showing is reused rather than
	 * stacked.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Null or empty selects Series mode when the book-type preference is on; otherwise it is the
	 * bookShelfIndexId of the series whose volumes are listed.
	 */
	private String seriesIndex;
	/**
	 * Debounces row clicks so that a fast double tap does not push two fragments or start two
	 * downloads.
	 */
	private CheckIntervalBoolean clickInterval;
	private BookShelfMode mode;
	private BookShelfIndexData indexData;
	String searchWord;
	private Consts.BookPurchaseHistoryType historyType;
	/**
	 * Captured once in onCreate as the inverse of the old-bookshelf preference; onResume compares
	 * it to detect a change of setting.
	 */
	private boolean downloadable;

	private BroadcastReceiver statusReceiver;

	/**
	 * The series index is stored under "series_index" and read back in onCreate, where it decides
	 * between Series and Books mode.
	 */
	public static BookShelfPurchaseHistoryListFragment newInstance(Consts.BookPurchaseHistoryType type, String seriesIndex) {
		BookShelfPurchaseHistoryListFragment fragment = new BookShelfPurchaseHistoryListFragment();
		Bundle args = new Bundle();
		args.putString("series_index", seriesIndex);
		args.putSerializable("list_type", type);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * No series index is stored, so onCreate reads null and the mode becomes Series or AllBooks;
	 * the word is filtered in reloadBooks.
	 */
	public static BookShelfPurchaseHistoryListFragment newSearchInstance(String searchWord) {
		BookShelfPurchaseHistoryListFragment fragment = new BookShelfPurchaseHistoryListFragment();
		Bundle args = new Bundle();
		args.putString("search_word", searchWord);
		args.putSerializable("list_type", Consts.BookPurchaseHistoryType.NEW_SEARCH);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The index data is read from this Realm, so the Realm has to be obtained first.
		realm = BookShelfManager.getInstance().getRealm(getActivity());
		indexData = BookShelfManager.getInstance().getIndexData(realm);
		seriesIndex = getArguments().getString("series_index");
		searchWord = getArguments().getString("search_word");
		historyType = (Consts.BookPurchaseHistoryType) getArguments().getSerializable("list_type");
		// Must run after seriesIndex is read, because the mode depends on whether it is empty.
		mode = getBookShelfMode();
		clickInterval = new CheckIntervalBoolean();
		downloadable = !(PrefUtils.getInstance(getActivity()).isOldBookShelfMode());
	}

	/**
	 * With the book-type preference on, an empty series index gives Series and a value such as
	 * "abc" gives Books; with it off the result is always AllBooks.
	 */
	private BookShelfMode getBookShelfMode() {
		if (PrefUtils.getInstance(getActivity()).isBookType()) {
			if (TextUtils.isEmpty(seriesIndex)) {
				return BookShelfMode.Series;
			} else {
				return BookShelfMode.Books;
			}
		} else {
			return BookShelfMode.AllBooks;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// If either the download setting or the mode no longer matches what this list was built
		// with, the list is closed: through the history fragment when one exists, otherwise
		// directly.
		boolean newMode = !(PrefUtils.getInstance(getActivity()).isOldBookShelfMode());
		BookShelfMode newType = getBookShelfMode();
		if ((newMode != downloadable) || (newType != mode)) {
			BookShelfPurchaseHistoryFragment fragment = getHistoryFragment();
			if (fragment != null) {
				fragment.closeFragment();
			} else {
				closeFragment();
			}
		}
		LineManga.getInstance().checkDownloadState();
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// Records the screen only for the date and series list types; the catch keeps a
			// tracking failure from skipping the receiver registration below.
			switch (historyType) {
				case NEW_DATE:
					AnalyticsUtils.trackScreenResId(getActivity(), PrefUtils.getInstance(getActivity()).isBookType() ? 2131165950 : 2131165949);
					break;
				case NEW_SERIES:
					AnalyticsUtils.trackScreenResId(getActivity(), 2131165949);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			if (AppConfig.DEBUG) {
				e.printStackTrace();
			}
		}
		// Listens for five download status actions through the local broadcast manager; the
		// receiver is unregistered again in onStop.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS");
		intentFilter.addAction("jp.quatenex.linemanga.DOWNLOAD_START");
		intentFilter.addAction("jp.quatenex.linemanga.DOWNLOAD_FAIL");
		intentFilter.addAction("jp.quatenex.linemanga.DOWNLOAD_CANCEL");
		intentFilter.addAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		statusReceiver = new DownloadServiceStatusReceiver();
		localBroadcastManager.registerReceiver(statusReceiver, intentFilter);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (statusReceiver != null) {
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
			localBroadcastManager.unregisterReceiver(statusReceiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (realm != null && !realm.isClosed()) {
			realm.close();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root;
		root = inflater.inflate(2130903058, container, false);
		View headerBase = root.findViewById(R.id.header_base);
		// The title header is shown only in Books mode, that is, inside one series.
		if (BookShelfMode.Books.equals(mode)) {
			headerBase.setVisibility(View.VISIBLE);
			TextView textView = (TextView) root.findViewById(R.id.header_center_text_title);
			textView.setText(2131165483);
			textView.setVisibility(View.VISIBLE);
		} else {
			headerBase.setVisibility(View.GONE);
		}

		TextView emptyText = (TextView) root.findViewById(R.id.empty_text);
		if (historyType == Consts.BookPurchaseHistoryType.NEW_SEARCH) {
			emptyText.setText(R.string.book_not_found);
		} else {
			emptyText.setText(R.string.purchase_history_label_empty);
		}

		emptyView = root.findViewById(R.id.empty_view_base);
		emptyView.setVisibility(View.GONE);

		listView = (ListView) root.findViewById(R.id.list);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, final View view, int position, long l) {
				DebugLog.log("position:%d", position);
				// Returns early when the previous click was too recent, so nothing below runs.
				if (clickInterval.isWithinInterval()) {
					return;
				}
				BookShelfData item = (BookShelfData) adapterView.getItemAtPosition(position);
				if (item != null) {
					// A detached copy so the data can be used apart from the live Realm object.
					BookShelfData bookShelfData = realm.copyFromRealm(item);
					if (view.getId() == R.id.download_btn) {
						// When the download button's text equals this string resource, the row
						// opens the series list for its product key instead of starting a
						// download.
						if ((view instanceof TextView) && getString(2131165229).equals(((TextView) view).getText())) {
							pushFragment(BookShelfPurchaseHistoryListFragment.newInstance(Consts.BookPurchaseHistoryType.NEW_SERIES, bookShelfData.getProductKey()));
						} else {
							onDownloadClicked(bookShelfData, false);
						}
					} else if (view.getId() == R.id.header_status_text) {
						onDownloadClicked(bookShelfData, true);
					} else {
						if (BookShelfMode.Series.equals(mode)) {
							pushFragment(BookShelfPurchaseHistoryListFragment.newInstance(Consts.BookPurchaseHistoryType.NEW_SERIES, bookShelfData.getProductKey()));
						} else {
							Book book;
							book = new Book();
							book.id = bookShelfData.getBookId();
							pushFragment(BookDetailFragment.newInstance(book));
						}
					}
				}
			}
		});
		listView.setOnTouchListener(new ListTouchListener());
		// Headers and footers are added as non-selectable; getItemAtPosition above still maps a
		// click position to the adapter item past the headers.
		View footer = inflater.inflate(2130903161, null);
		footer.findViewById(R.id.footer_progress_bar_base).setVisibility(View.GONE);
		listView.addFooterView(footer, null, false);
		View header = inflater.inflate(2130903117, listView, false);
		listView.addHeaderView(header, null, false);

		if (historyType == Consts.BookPurchaseHistoryType.NEW_DATE || historyType == Consts.BookPurchaseHistoryType.NEW_ALPHABETICAL) {
			AppConfig.checkBookListHeader();
			View bookListHeader = inflater.inflate(2130903116, listView, false);
			listView.addHeaderView(bookListHeader, null, false);
		}
		View bookListFooter = inflater.inflate(2130903104, listView, false);
		listView.addFooterView(bookListFooter, null, false);

		// Takes the parent's current load state: 0 or 1 means loading, 2 means failed, any other
		// value means neither flag is set.
		BookShelfPurchaseHistoryFragment fragment = getHistoryFragment();
		if (fragment != null) {
			int loadState = fragment.loadState;
			loadFailed = (loadState == 2);
			loading = (loadState == 1) || (loadState == 0);
		}
		progressView = root.findViewById(R.id.progress);
		progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
		// Does nothing while loading is set; the parent later calls setListState(3), which fills
		// the list.
		reloadBooks();

		return root;
	}

	/**
	 * Adds the book when downloads are allowed or the download service is running; otherwise it
	 * binds the service and calls itself again from the callback. In the non-downloadable setting
	 * it also marks the book waiting and enqueues it, or shows a toast when downloads are disabled
	 * or blocked.
	 */
	private void downloadBook(final BookShelfData data) {
		if (getActivity() != null) {
			if (downloadable || ServiceUtil.isDownloadServiceRunning(getActivity())) {
				BookShelfManager.getInstance().addBook(getActivity(), data);
				if (!downloadable) {
					if (LineManga.getInstance().downloadEnabled && !LineManga.getInstance().downloadBlocked) {
						BookShelfManager.getInstance().markDownloadWaiting(getActivity(), data.getBookId());
						DownloadService.getInstance().enqueue(BookShelfData.toBook(data));
					} else {
						LineManga.getToastHelper().show(2131165419);
					}
				}
			} else {
				((BaseFragmentActivity) getActivity()).bindDownloadService(new BaseFragmentActivity.DownloadServiceConnectedListener() {
					@Override
					public void onServiceConnected(DownloadService service) {
						downloadBook(data);
					}
				});
			}
		}
	}

	/**
	 * An empty key takes every shelf item, otherwise only the items whose bookShelfIndexId equals
	 * the key. The results are copied out of Realm before the task runs on the thread pool; any
	 * failure here shows a toast.
	 */
	final void insertBooks(final String key, final boolean showDialog) {
		if (getActivity() != null) {
			if (downloadable || ServiceUtil.isDownloadServiceRunning(getActivity())) {
				try {
					List<BookShelfData> bookShelfDataList;
					RealmQuery<BookShelfData> query;
					RealmResults<BookShelfData> result;
					if (TextUtils.isEmpty(key)) {
						query = indexData.getShelfItems().where();
						result = query.findAll();
					} else {
						query = indexData.getShelfItems().where();
						result = query.equalTo("bookShelfIndexId", key).findAll();
					}
					if (result != null) {
						bookShelfDataList = realm.copyFromRealm(result);
						MultiInsertTask task = new MultiInsertTask(bookShelfDataList , showDialog);
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				} catch (Exception e) {
					if (AppConfig.DEBUG) {
						e.printStackTrace();
					}
					LineManga.getToastHelper().show(2131165424);
				}
			} else {
				((BaseFragmentActivity) getActivity()).bindDownloadService(new BaseFragmentActivity.DownloadServiceConnectedListener() {
					@Override
					public void onServiceConnected(DownloadService service) {
						insertBooks(key, showDialog);
					}
				});
			}
		}
	}

	/**
	 * Adds a list of books to the shelf off the main thread and enqueues the ones that should
	 * download, with progress shown as a dialog or as the inline progress view.
	 */
	private class MultiInsertTask extends AsyncTask<Void, Integer, Void> {

		private boolean showDialog;
		private List<BookShelfData> pendingBooks;
		/**
		 * Set in the background after filtering and used as the total in the progress message.
		 */
		private int bookCount;

		/**
		 * Set when a book could not be queued because downloads were disabled or blocked; it makes
		 * onPostExecute show a toast.
		 */
		private boolean showErrorMessage;

		MultiInsertTask(List<BookShelfData> pendingBooks , boolean showDialog) {
			this.pendingBooks = pendingBooks;
			this.showDialog = showDialog;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (showDialog) {
				// A new dialog is created only when none is showing; it cannot be cancelled, so it
				// stays until onPostExecute dismisses it.
				if (progressDialog == null || !progressDialog.isShowing()) {
					progressDialog = new ProgressDialog(getActivity());
					progressDialog.setIndeterminate(false);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			} else {
				if (progressView != null) {
					progressView.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected Void doInBackground(final Void... params) {
			return insertInBackground();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if (progressDialog != null) {
				// Shows the number of books handled so far against bookCount, for example 2 of 5.
				progressDialog.setMessage(getActivity().getString(2131165230, values[0], bookCount));
			}
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// Both indicators are cleared because either may have been shown in onPreExecute.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}
			if (getActivity() != null && showErrorMessage) {
				LineManga.getToastHelper().show(2131165419);
			}
		}

		/**
		 * First drops books that are already on the shelf and, in the downloadable setting or when
		 * already selected, need nothing more; it walks backwards so that a removal never shifts
		 * indices not yet checked. Example: three books with the middle one already on the shelf
		 * while downloadable leaves two, so bookCount is 2.
		 */
		private Void insertInBackground() {
			try {
				BookShelfManager manager = BookShelfManager.getInstance();

				for (int i = pendingBooks.size() - 1; i >= 0; i--) {
					if (manager.isInBookShelf(getActivity(), pendingBooks.get(i).getBookUniqueId()) && (downloadable || pendingBooks.get(i).isSelected())) {
						pendingBooks.remove(i);
					}
				}
				bookCount = pendingBooks.size();
				List<Book> bookList = new ArrayList<>();
				int count = 0;
				for (BookShelfData data : pendingBooks) {
					// Only a book not yet selected, in the non-downloadable setting, is a
					// candidate for the download queue.
					boolean available = !downloadable && !data.isSelected();
					if (available && !(LineManga.getInstance().downloadEnabled && !LineManga.getInstance().downloadBlocked)) {
						available = false;
						showErrorMessage = true;
					}
					// A book already on the shelf is only marked waiting; any other is marked
					// selected if it is a candidate and then added, and a failed add keeps it out
					// of the queue.
					if (available && manager.isInBookShelf(getActivity(), data.getBookUniqueId())) {
						manager.markDownloadWaiting(getActivity(), data.getBookId());
					} else {
						if (available) {
							data.setSelected(true);
						}
						if (!manager.addBook(getActivity(), data)) {
							available = false;
						}
					}
					if (available) {
						bookList.add(BookShelfData.toBook(data));
					}
					// Counts every book handled, whether or not it was queued.
					publishProgress(++count);
				}

				DownloadService.getInstance().enqueueAll(bookList);

			} catch (Exception e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
			}
			return null;
		}
	}

	private class DownloadServiceStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Refreshes only while the fragment is attached and its view and adapter exist,
			// because broadcasts can arrive during teardown.
			if (getActivity() != null && getView() != null && isAdded() && adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void reloadBooks() {
		if (!loading) {
			if (loadFailed) {
				showEmptyState(true);
			} else {
				emptyView.setVisibility(View.GONE);
				RealmQuery<BookShelfData> query;
				RealmResults<BookShelfData> result;
				// Books mode lists one series' volumes, sorted by seriesRow and then by volume,
				// both descending.
				if (BookShelfMode.Books.equals(mode)) {
					query = indexData.getShelfItems().where();
					result = query.equalTo("bookShelfIndexId", seriesIndex).sort("seriesRow", Sort.DESCENDING, "volume", Sort.DESCENDING).findAll();
				} else {
					// Series mode reads the archived items, AllBooks reads the shelf items.
					boolean isSeriesMode = BookShelfMode.Series.equals(mode);

					if (!isSeriesMode) {
						query = indexData.getShelfItems().where();
					} else {
						query = indexData.getArchivedItems().where();
					}

					if (Consts.BookPurchaseHistoryType.NEW_SEARCH.equals(historyType) && searchWord != null) {
						// The word is normalized and turned into a pattern before it is matched
						// against the columns below.
						String searchRegexPattern = StringUtil.toSearchPattern(StringUtil.normalize(searchWord));
						if (isSeriesMode) {
							// extra condition on the seriesName column before the text match
							query = query.isNotNull("seriesName");
							// Matches the pattern, ignoring case, in any of four columns; series
							// mode checks the series name where the other modes check the item
							// name.
							query = query.contains("seriesName", searchRegexPattern, Case.INSENSITIVE).or().contains("productName", searchRegexPattern, Case.INSENSITIVE)
									  .or().contains("authorName", searchRegexPattern, Case.INSENSITIVE).or().contains("productReading", searchRegexPattern, Case.INSENSITIVE);
						} else {
							query = query.contains("productName", searchRegexPattern, Case.INSENSITIVE).or().contains("name", searchRegexPattern, Case.INSENSITIVE)
							  			  .or().contains("authorName", searchRegexPattern, Case.INSENSITIVE).or().contains("productReading", searchRegexPattern, Case.INSENSITIVE);
						}
					}

					// Date lists sort newest first, by buyEpoch in AllBooks mode and by
					// buyEpochForSeriesSort in Series mode; other list types keep Realm's order.
					if (Consts.BookPurchaseHistoryType.NEW_DATE.equals(historyType)) {
						if (BookShelfMode.AllBooks.equals(mode)) {
							result = query.sort("buyEpoch", Sort.DESCENDING).findAll();
						} else {
							result = query.sort("buyEpochForSeriesSort", Sort.DESCENDING).findAll();
						}
					} else {
						result = query.findAll();
					}

				}

				// An empty Books list closes this fragment, while the other modes show the empty
				// message.
				if (result.size() == 0) {
					if (BookShelfMode.Books.equals(mode)) {
						closeFragment();
					} else {
						showEmptyState(false);
					}
				} else {
					// A new adapter is built on every reload around the live results.
					adapter = new BookShelfPurchaseHistoryAdapter(getActivity(), result, indexData, mode, historyType);
					listView.setAdapter(adapter);
					listView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * With error set, the reload button marks the list as loading and asks the history fragment to
	 * load again; without it, the message depends on whether this is a search.
	 */
	private void showEmptyState(boolean error) {
		listView.setVisibility(View.GONE);
		TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
		View reloadBtn = emptyView.findViewById(R.id.reload_btn);
		if (error) {
			emptyText.setText(2131165691);
			reloadBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BookShelfPurchaseHistoryFragment fragment = getHistoryFragment();
					if (fragment != null) {
						setListState(1);
						fragment.loadData();
					}
				}
			});
			reloadBtn.setVisibility(View.VISIBLE);
		} else {
			emptyText.setText(Consts.BookPurchaseHistoryType.NEW_SEARCH.equals(historyType) ? R.string.book_not_found : R.string.purchase_history_label_empty);
			reloadBtn.setVisibility(View.GONE);
		}
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks two levels up, at the parent's parent, for the history fragment; null when this
	 * fragment is nested any other way.
	 */
	private BookShelfPurchaseHistoryFragment getHistoryFragment() {
		Fragment parent = getParentFragment();
		if (parent != null) {
			parent = parent.getParentFragment();
			if (parent instanceof BookShelfPurchaseHistoryFragment) {
				return ((BookShelfPurchaseHistoryFragment) parent);
			}
		}
		return null;
	}

	/**
	 * State 1 means loading, 2 means failed and 3 means loaded, which triggers reloadBooks; any
	 * other value is ignored and exceptions are swallowed.
	 */
	public final void setListState(int state) {
		try {
			switch (state) {
				case 1:
					loading = true;
					loadFailed = false;
					if (progressView != null) {
						progressView.setVisibility(View.VISIBLE);
					}
					if (emptyView != null) {
						emptyView.setVisibility(View.GONE);
					}
					break;
				case 2:
					loading = false;
					loadFailed = true;
					if (progressView != null) {
						progressView.setVisibility(View.GONE);
					}
					if (getActivity() != null && isAdded()) {
						showEmptyState(true);
					}
					break;
				case 3:
					loading = false;
					loadFailed = false;
					if (progressView != null) {
						progressView.setVisibility(View.GONE);
					}
					if (getActivity() != null && isAdded()) {
						reloadBooks();
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
			if (AppConfig.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles a download request for a single item, or for the whole list/series
	 * when {@code all} is set (asks for confirmation first).
	 */
	private void onDownloadClicked(BookShelfData data, boolean all) {
		// A single item outside Series mode opens the viewer when it is on the shelf and either
		// downloads are allowed and it is not yet downloaded, or it is already selected; otherwise
		// it is downloaded.
		if (!BookShelfMode.Series.equals(mode) && !all) {
			if (BookShelfManager.getInstance().isInBookShelf(getActivity(), data.getBookUniqueId())
					&& (downloadable && !data.isDownloaded() || data.isSelected())) {
				((LineMangaMainActivity) getActivity()).openBookViewer(data);
			} else {
				downloadBook(data);
			}
		} else {
			final String key;
			// A null key makes insertBooks take every shelf item; in Books mode the whole request
			// stays limited to this series.
			if (all && !BookShelfMode.Books.equals(mode)) {
				key = null;
			} else {
				key = data.getProductKey();
			}
			if (all) {
				// Asking for all first shows a confirmation whose message depends on the download
				// setting, and confirming runs insertBooks with the progress dialog.
				int msg = downloadable ? 2131165259 : 2131165260;
				showDialog((new AlertDialogHelper(getActivity())).setDialog(getString(2131165344), getString(msg), getString(2131165534), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						insertBooks(key, true);
					}
				}).create());
			} else {
				// A series row's own download starts at once and shows the inline progress view
				// instead of a dialog.
				insertBooks(key, false);
			}
		}
	}

    /**
     * Returns null; this fragment's screen tracking is done in onStart.
     */
    @Override
    public String getScreenName() {
        return null;
    }
}
