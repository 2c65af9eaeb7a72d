/*
 * Loads the episode list of one webtoon series through WebtoonsApi and fills the inherited
 * adapter, then sorts it by volume. On the first render it scrolls to the requested episode
 * number, or else to the highest-numbered read episode. The isLoading flag allows one request in
 * flight at a time. Selecting an item either goes to an attached activity that implements
 * WebtoonsItemListListener, or starts WebtoonViewActivity for a result, and returning from that
 * activity reloads the list.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.WebtoonViewActivity;
import jp.quatenex.linemanga.android.adapter.ItemListAdapter;
import jp.quatenex.linemanga.android.api.WebtoonsApi;
import jp.quatenex.linemanga.android.api.WebtoonsArticleListResponse;
import jp.quatenex.linemanga.android.data.WebtoonArticle;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;

public class PeriodicWebtoonsItemListFragment extends PeriodicItemListFragment {
	private WebtoonsApi webtoonsApi;
	private WebtoonsItemListListener listener;
	private String webtoonsId;
	private String title;
	/**
	 * -1 means no episode was requested; onCreate reads "no" with the same -1 default, so missing
	 * arguments behave like the two-argument factory.
	 */
	private int startNo = -1;
	private boolean isLoading;

	public static PeriodicWebtoonsItemListFragment newInstance(String webtoonsId, String title) {
		// Passing -1 means nothing is preselected, so the first render falls back to the last read
		// episode.
		return newInstance(webtoonsId, title, -1);
	}

	public static PeriodicWebtoonsItemListFragment newInstance(String webtoonsId, String title, int no) {
		PeriodicWebtoonsItemListFragment f = new PeriodicWebtoonsItemListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("webtoonsId", webtoonsId);
		bundle.putString("title", title);
		bundle.putInt("no", no);
		f.setArguments(bundle);
		return f;
	}

	public PeriodicWebtoonsItemListFragment() {
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		// The listener is set only when the host activity implements the interface; while it stays
		// null, onItemSelected starts WebtoonViewActivity itself.
		if (getActivity() instanceof WebtoonsItemListListener) {
			listener = (WebtoonsItemListListener)getActivity();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			webtoonsId = bundle.getString("webtoonsId");
			title = bundle.getString("title");
			startNo = bundle.getInt("no", -1);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load happens here; later reloads come only from onActivityResult.
		loadArticleList();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtils.trackScreenResId(getActivity(), R.string.Android_PeriodicItemList);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (listener != null) {
			listener.onFragmentDestroyed();
		}
	}

	private void loadArticleList() {
		// A call made while a request is pending is dropped; the flag is cleared in both success
		// and failure.
		if (!isLoading) {
			isLoading = true;
			showProgress();

			// The API proxy is created lazily on the first load and reused for reloads.
			if (webtoonsApi == null) {
				webtoonsApi = LineManga.createApi(WebtoonsApi.class);
			}
			webtoonsApi.getArticleList(webtoonsId).enqueue(new DefaultErrorApiCallback() {
				@Override
				public void success(ApiResponse response) {
					WebtoonsArticleListResponse articlesResponse = (WebtoonsArticleListResponse)response;
					super.success(articlesResponse);
					// Progress and the flag are reset before the isAdded check, so a response that
					// arrives after detaching still allows a later load.
					hideProgress();
					isLoading = false;
					if (!isAdded()) {
						return;
					}

					List<WebtoonArticle> articles = articlesResponse.getResult().getWebtoons();
					ItemListAdapter.AdapterItem itemToSelect = null;
					ItemListAdapter.AdapterItem lastReadItem = null;

					setTitle(title);
					try {
						// A null or empty list leaves the adapter's current items in place; only
						// the title is set.
						if (CollectionUtils.isNotEmpty(articles)) {
							adapter.clear();
							if (startNo >= 0) {
								adapter.selectedVolume = startNo;
							}
							for (WebtoonArticle article : articles) {
								if (article != null) {
									ItemListAdapter.AdapterItem item = ItemListAdapter.AdapterItem.fromWebtoonArticle(article);
									adapter.add(item);
									// If several articles share the requested volume, the last one
									// in response order is selected.
									if (startNo >= 0 && item.volume == startNo) {
										itemToSelect = item;
									}
									// Keeps the read item with the largest volume whatever the
									// response order; for example, read volumes 3, 7, 5 leave
									// lastReadItem at 7.
									if (item.isRead && (lastReadItem == null || lastReadItem.volume < item.volume)) {
										lastReadItem = item;
									}
								}
							}
							adapter.sort(new ItemListAdapter.VolumeComparator(isSortDescending()));
							// Scrolling happens once per fragment instance, so a reload after
							// returning from the viewer keeps the list where it is; lastReadItem
							// may be null when nothing is read.
							if (isFirstRenderItems) {
								if (itemToSelect != null) {
									scrollToItem(itemToSelect);
								} else {
									scrollToItem(lastReadItem);
								}
								isFirstRenderItems = false;
							}
						}
					} catch (Exception e) {
					}
				}

				@Override
				public void failure(ApiResponse response) {
					super.failure(response);
					hideProgress();
					isLoading = false;
				}
			});
		}
	}

	@Override
	protected final void onItemSelected(ItemListAdapter.AdapterItem item) {
		// Taps that fall within checkInterval, and null items, are ignored.
		if (checkInterval.isWithinInterval() || (item == null)) {
			return;
		}

		if (listener == null) {
			// Request code 10002 is the one onActivityResult checks before reloading.
			startActivityForResult(WebtoonViewActivity.createIntent(getActivity(), webtoonsId, item.volume),
					10002);
		} else {
			listener.onArticleSelected(webtoonsId, item.volume);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code, including a cancel, triggers a reload.
		if (requestCode == 10002) {
			loadArticleList();
		}
	}

	/**
	 * Implemented by a host activity that wants to handle episode selection instead of letting
	 * this fragment open the viewer.
	 */
	public interface WebtoonsItemListListener {
		void onArticleSelected(String webtoonsId, int volume);
		void onFragmentDestroyed();
	}
}
