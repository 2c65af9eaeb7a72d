/*
 * Shows the detail screen of one periodic product, identified only by the id that newInstance
 * stores in the arguments. onFavoriteTipConfirmed fetches the detail through PeriodicApi, and
 * applyResult fills the header, metadata, related and recommended books, the chapter list and the
 * action buttons from it. The last result is cached so that a recreated view can show it at once
 * while a fresh request runs. Subscribing, finished purchases and results with request code 10001
 * reload the detail through the same path. Taps on authors, labels and list links push
 * BookListFragment or PeriodicProductItemListWithFreeTabFragment.
 */
package jp.quatenex.linemanga.android.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import jp.quatenex.linemanga.android.BaseFragmentActivity;
import jp.quatenex.linemanga.android.CommentListActivity;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ItemListAdapter;
import jp.quatenex.linemanga.android.adapter.ItemListAdapter.AdapterItem;
import jp.quatenex.linemanga.android.api.PeriodicApi;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.PeriodicProductResult;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.realm.ProgressiveManager;
import jp.quatenex.linemanga.android.realm.object.PeriodicReadingData;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.PeriodicBookPurchaseUtil;
import jp.quatenex.linemanga.android.utils.Utils;

public class PeriodicProductFragment extends PeriodicItemFragment {
	private ListView productList;
	/**
	 * Last loaded result. It lives as long as the fragment, so onActivityCreated can apply it to a
	 * new view without waiting for the network.
	 */
	private PeriodicProductResult.Result productResult;
	/**
	 * Filled only by applyResult from a valid response, so it stays null until a detail has
	 * loaded.
	 */
	private Product product;
	private String productId;
	private ItemListAdapter itemAdapter;
	private Book firstBook;
	private PeriodicApi periodicApi;

	/**
	 * Only the id goes into the arguments. The product fields shown come from the detail request.
	 */
	public static PeriodicProductFragment newInstance(Product product) {
		PeriodicProductFragment fragment = new PeriodicProductFragment();
		Bundle bundle = new Bundle();
		bundle.putString("productId", product.id);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments != null) {
			productId = arguments.getString("productId");
		}

		// Created in onCreate rather than per view, so chapters shown before a view is recreated
		// stay in the list.
		itemAdapter = new ItemListAdapter(getActivity(), 2130903112, 256);

		// itemId and itemType are handed to the parent class for this product.
		itemId = productId;
		itemType = ItemType.PRODUCT;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

		productList = (ListView) view.findViewById(R.id.periodic_item_list);
		productList.setFocusableInTouchMode(false);
		productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This cast relies on this list having no header or footer views, since ListView
				// then hands back the adapter itself.
				ItemListAdapter adapter = (ItemListAdapter) parent.getAdapter();
				AdapterItem item = adapter.getItem(position);

				onBookItemClick(item);
			}
		});
		productList.setAdapter(itemAdapter);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (productResult != null) {
			applyResult(productResult);
		} else {
			// Hidden but still taking space until a result arrives.
			listArea.setVisibility(View.INVISIBLE);
		}

		// A fresh request is sent even when a cached result was just applied.
		onFavoriteTipConfirmed();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtils.trackScreenResId(getActivity(), 2131165920);
	}

	@Override
	protected final void refreshContent() {
		super.refreshContent();
		onFavoriteTipConfirmed();
	}

	private void onFavoriteTipConfirmed() {
		// isSubscribed is set before each request and cleared in both callbacks, so a call made
		// while a request is running does nothing.
		if (isSubscribed) {
			return;
		}
		isSubscribed = true;

		if (periodicApi == null) {
			// Created lazily on first use and reused afterwards.
			periodicApi = LineManga.createApi(PeriodicApi.class);
		}

		showLoading();

		periodicApi.getProductDetail(productId).enqueue(new DefaultErrorApiCallback() {
			@Override
			public void success(ApiResponse apiResponse) {
				PeriodicProductResult result = (PeriodicProductResult) apiResponse;
				super.success(result);
				hideLoading();
				isSubscribed = false;

				// Cached before applying, so a later view recreation can reuse it.
				productResult = result.getResult();
				applyResult(result.getResult());

				if (isReadingProduct(productId)) {
					updateReadingState();
				}
			}

			@Override
			public void failure(ApiResponse apiResponse) {
				super.failure(apiResponse);
				hideLoading();
				isSubscribed = false;
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void applyResult(PeriodicProductResult.Result result) {
		// The callback can arrive after the fragment is detached, and then nothing is drawn.
		if (isAdded() == false) {
			return;
		}

		// Any exception while filling views is reported through Utils.notifyUnexpectedError, and
		// the stack trace is printed only in debug builds.
		try
		{
			// The region check comes first. Outside the region only the dialog is shown and no
			// field is updated.
			if (result.isDistributionRegion() == false) {
				showNoServiceRegionDialog();
				return;
			}

			Product product = result.getProduct();
			// A missing product or an empty id shows the not-distributed dialog and leaves
			// this.product at its previous value.
			if (product == null || TextUtils.isEmpty(product.id)) {
				showNotDistributedDialog();
				return;
			}
			this.product = product;

			itemName = product.name;
			setShareable(product.hasDistributed());
			String thumbnailUrl = product.thumbnail;
			String title = product.name;
			// firstBook is only overwritten when the result has one, so an earlier value can
			// remain.
			if (result.hasFirstBook()) {
				firstBook = result.getFirstBook();
			}
			setDescription(product.periodic_description);
			setAuthor(product.author_name, product.author_id);

			final String magazineName = product.magazine_name;
			final String magazineId = product.magazine_id;

			// An empty name hides the row. A name without an id is shown as plain text. A name
			// with an id is underlined and opens that label's book list.
			if (TextUtils.isEmpty(magazineName)) {
				magazine.setVisibility(View.GONE);
			} else {
				if (TextUtils.isEmpty(magazineId)) {
					magazine.setText(magazineName);
				} else {
					Spanned text = Html.fromHtml("<u>" + magazineName + "</u>");
					magazine.setText(text);
					magazine.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onAdditionalInfoClick(magazineName, magazineId);
						}
					});
				}
				magazine.setVisibility(View.VISIBLE);
			}

			String publisherName = product.publisher_name;
			if (TextUtils.isEmpty(publisherName)) {
				publisher.setVisibility(View.GONE);
			} else {
				publisher.setText(publisherName);
				publisher.setVisibility(View.VISIBLE);
			}

			// The list is shown when the product is distributed or the result carries books.
			setListVisible(product.hasDistributed() || result.hasBooks());
			setProductHeader(thumbnailUrl, title, product.iineCount);
			setExplanation(product.explanation);

			if (product.missionSticker != null) {
				setStampCampaign(product.missionSticker);
			}

			if (result.hasRelateds()) {
				setBooksOnSale(result.getRelateds());
			} else {
				hideBooksOnSale();
			}
			if (result.hasRecommends()) {
				setRecommendedBooks(result.getRecommends());
			} else {
				hideRecommendedBooks();
			}
			if (result.hasBooks()) {
				// Only book entries are shown, and isPreview is taken from product.is_subscription
				// here, before the button text below reads it.
				showBooks(result.getBooks(), product.is_subscription);
				if (result.bookHasNext()) {
					// The link to all chapters appears only when the server reports more books
					// than were sent.
					showViewAllChapters(result.getMaxEpisodeVolume(), true);
				}
			}

			if (product.hasDistributed()) {
				boolean isContinueReadingShowing =
						ProgressiveManager.getInstance().getReadingData(getActivity(), result.getProduct().id) != null;

				if (isPreview) {
					setSubscribeButtonText(2131165785);
				} else {
					setSubscribeButtonText(2131165756);
				}

				showDetailTopButton();
				setContinueReadingState(isContinueReadingShowing);
			}
			updateActionButtons();
			showHeaderRightButton();
		} catch (Exception e) {
			Utils.notifyUnexpectedError(LineManga.getContext());
			if (AppConfig.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	private void showBooks(List<BookDTO> bookDtoList, boolean isPreview) {
		// The list is cleared first, so each result replaces the chapters rather than adding to
		// them. Entries whose type is not BOOK are skipped.
		itemAdapter.clear();
		for (BookDTO bookDto : bookDtoList) {
			if (ItemType.BOOK.equals(bookDto.getType())) {
				Book book = bookDto.getBook();
				AdapterItem item = ItemListAdapter.AdapterItem.fromBook(book, true);
				itemAdapter.add(item);
			}
		}

		fitListHeight(productList);
		this.isPreview = isPreview;
	}

	@Override
	protected final void onAuthorClick(String authorName, String authorId) {
		// The adult flag is false while no product has loaded.
		BookListFragment fragment = BookListFragment.newAuthorInstance(
				authorId,
				authorName,
				(product != null) && product.isRestricted18
		);
		pushFragment(fragment);
	}

	@Override
	protected final void onAdditionalInfoClick(String label, String id) {
		BookListFragment fragment = BookListFragment.newLabelInstance(
				id,
				label,
				(product != null) && product.isRestricted18
		);
		pushFragment(fragment);
	}

	@Override
	protected final void onSubscribeConfirmed() {
		// When isPreview is true, the subscription is deleted; otherwise it is created or updated.
		showLoading();
		(isPreview ?
				subscriptionApi.deleteProduct(productId) :
				subscriptionApi.createOrUpdateProduct(productId))
				.enqueue(new DefaultErrorApiCallback<ApiResponse>() {
			@Override
			public void success(ApiResponse o) {
				super.success(o);
				hideLoading();
				// The toast needs a live activity, so it is skipped once the fragment is detached.
				if (isAdded() && getActivity() != null) {
					if (isPreview) {
						Toast.makeText(getActivity(), 2131165787, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), 2131165758, Toast.LENGTH_SHORT).show();
					}
				}
				// Reloads the detail to show the new subscription state, unless a detail request
				// is already running.
				onFavoriteTipConfirmed();
				updateReadingState();
			}

			@Override
			public void failure(ApiResponse response) {
				super.failure(response);
				hideLoading();
			}
		});
	}

	@Override
	protected final void onContinueReadingClick() {
		boolean hasProduct = product != null;
		// Does nothing until a product has loaded.
		if (hasProduct == false) {
			return;
		}

		PeriodicReadingData readingData = ProgressiveManager.getInstance().getReadingData(getActivity(), product.id);
		if (readingData != null) {
			// Stored reading data opens that book as a continued read.
			openBook(readingData.getBookTitle(), true);
			AnalyticsUtils.trackEventResIds(getActivity(),
					2131165920,
					2131165921,
					2131165862,
					2131165912);
		} else {
			// Without reading data, the first book goes through onBookItemClick, so restriction
			// and purchase rules still apply. If there is no first book, bookIdOneVolume is
			// opened.
			if (firstBook != null) {
				AdapterItem item = ItemListAdapter.AdapterItem.fromBook(firstBook, true);
				onBookItemClick(item);
			} else {
				openBook(product.bookIdOneVolume, false);
			}
			AnalyticsUtils.trackEventResIds(getActivity(),
					2131165920,
					2131165923,
					2131165862,
					2131165912);
		}
	}

	@Override
	protected final void onReadLatestCommentClick() {
		// Uses the first chapter in the adapter, which is the first book entry of the last
		// response.
		if (itemAdapter == null || itemAdapter.isEmpty()) {
			return;
		}
		AdapterItem item = itemAdapter.getItem(0);
		if (item != null) {
			startActivity(CommentListActivity.createBookIntent(
					getActivity(),
					item.id,
					item.volumeLabel));
			AnalyticsUtils.trackEventResIds(getActivity(),
					2131165920,
					2131165922,
					2131165862,
					2131165897);
		}
	}

	@Override
	protected final void onViewAllChaptersClick() {
		// Dereferences product, so it relies on a detail having loaded.
		pushFragment(PeriodicProductItemListWithFreeTabFragment.newInstance(
				productId,
				product.name,
				product.isPrivateBrand,
				product.is_light_novel));
	}

	@Override
	protected final void onShowMoreBooksOnSale() {
		BookListFragment fragment = BookListFragment.newBooksOnSaleInstance(productId);
		pushFragment(fragment);
	}

	private void onBookItemClick(final AdapterItem item) {
		// A restricted item shares when aheadTarget is set, starts a purchase when payTarget is
		// set, and otherwise does nothing.
		if (item.readingRestricted) {
			if (item.aheadTarget) {
				super.shareItem(2131165644);
			} else if (item.payTarget) {
				new PeriodicBookPurchaseUtil(getActivity()).startPurchase(PeriodicBookPurchaseUtil.PeriodicCommitBook.fromAdapterItem(item),
						getActivity().getSupportFragmentManager(),
						new PeriodicBookPurchaseUtil.DefaultPeriodicBookUtilListener((BaseFragmentActivity) getActivity(),
								getActivity().getSupportFragmentManager()) {
							@Override
							public final void onPurchaseFinished() {
								super.onPurchaseFinished();
								// After a purchase the detail is reloaded so that the chapter list
								// shows the new access.
								refreshContent();
							}

							@Override
							public final void onPurchaseFinished(String s) {
								super.onPurchaseFinished(s);
								refreshContent();
							}

							@Override
							public final void onShowComments() {
								super.onShowComments();
								startActivity(CommentListActivity.createBookIntent(getActivity(), item.id,
										item.volumeLabel));
							}
						});
			}
		} else {
			// Marks the item read locally and redraws the list before the book opens.
			item.isRead = true;
			itemAdapter.notifyDataSetChanged();

			openBook(item.id, false);
		}
	}

	private void openBook(String bookId, boolean isContinueBook) {
		// Picks the reader from the product's private-brand and light-novel flags, so product must
		// not be null.
		if (product.isPrivateBrand) {
			if (product.is_light_novel) {
				openLightNovelBook(bookId, isContinueBook);
			} else {
				openPrivateBrandBook(bookId, isContinueBook);
			}
		} else {
			openStandardBook(bookId, isContinueBook);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For request code 10001 the detail is reloaded, and an error-finish extra in the returned
		// data also shows the continue-reading error dialog.
		if (requestCode == 10001) {
			refreshContent();
			if (hasErrorFinishExtra(data)) {
				showContinueReadingErrorDialog();
			}
		}
	}

    @Override
    public String getTabTitle() {
        // This screen supplies no tab title.
        return null;
    }
}
