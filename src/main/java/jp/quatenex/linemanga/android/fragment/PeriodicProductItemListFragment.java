/*
 * A list of one product's episodes, shown inside one tab of
 * PeriodicProductItemListWithFreeTabFragment, which is the parent tab fragment. The fragment reads
 * no book data of its own. updateItems copies either the parent's allBooks or its freeBooks into
 * the adapter, sorts them using the parent's sort flag, and on the first render scrolls to a
 * chosen item. Tapping an item either starts a share or purchase flow for restricted episodes, or
 * opens a viewer. The parent is asked to reload after a purchase, after an unlock, and when the
 * fragment restarts after a share dialog. When the host activity implements
 * PeriodicProductItemListListener, opening a book is handed to it instead.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.List;

import jp.quatenex.linemanga.android.BaseFragmentActivity;
import jp.quatenex.linemanga.android.CommentListActivity;
import jp.quatenex.linemanga.android.NovelViewActivity;
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ItemListAdapter;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.dialog.ShareDialog;
import jp.quatenex.linemanga.android.eventbus.UnlockEpisodeFromEpisodeList;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.PeriodicBookPurchaseUtil;
import jp.quatenex.linemanga.android.utils.ShareUtil;
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity;

public class PeriodicProductItemListFragment extends PeriodicItemListFragment {

    /**
     * Set in onAttach only when the host activity implements the interface, otherwise null. Null
     * means this fragment starts viewer activities itself rather than delegating.
     */
    private PeriodicProductItemListListener listener;

    private String productId;
    private String title;
    private boolean isPrivateBrand;
	private boolean isLightNovel;
	private String bookId;
	/**
	 * Set when the share dialog is shown so that the next onStart reloads the parent's products.
	 * onStart clears it again whether or not a reload happened.
	 */
	private boolean reloadOnStart;

    /**
     * Builds the arguments bundle that onCreate and getListType read back. Each tab gets its own
     * bundle, differing only in listType. nowReadingItemId is stored under "bookId" and later
     * marks the selected item.
     */
    public static Bundle createArguments(String productId, String title,
                                  boolean isPrivateBrand, boolean isLightNovel, String nowReadingItemId, ListType listType) {
        Bundle arguments = new Bundle();
        arguments.putString("productId", productId);
        arguments.putString("title", title);
        arguments.putBoolean("isPrivateBrand", isPrivateBrand);
        arguments.putBoolean("isLightNovel", isLightNovel);
		arguments.putString("bookId", nowReadingItemId);
        arguments.putSerializable("itemType", listType);
        return arguments;
    }

    /**
     * Tells whether this tab shows every book or only the free ones. It throws if the fragment was
     * created without arguments.
     */
    private ListType getListType() {
        return (ListType) getArguments().getSerializable("itemType");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof PeriodicProductItemListListener) {
            listener = (PeriodicProductItemListListener) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            productId = args.getString("productId");
            title = args.getString("title");
            isPrivateBrand = args.getBoolean("isPrivateBrand");
            isLightNovel = args.getBoolean("isLightNovel");
			bookId = args.getString("bookId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }

        // Fills the list right away from whatever the parent has already loaded. When the parent's
        // load finishes later, it calls updateItems again.
        updateItems();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each list type is reported to analytics as a different screen.
        AnalyticsUtils.trackScreenResId(getActivity(), getListType() == ListType.FREE ? R.string.g_screen_free_product_detail : R.string.g_screen_nofree_product_detail);
    }

    @Override
    protected final void onHeaderRightClick() {
    	 // 従来の日付の横の矢印を押下しても何も起きないようにしておく
    }

    @Override
    public void onStart() {
        // Covers returning from the share dialog flow started in onItemSelected.
        super.onStart();
        if (reloadOnStart) {
            refreshParentFragment();
        }
        reloadOnStart = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onFragmentDestroyed();
        }
    }

    @Override
    protected final void setSortDescending(boolean sort) {
    }
    
    /**
     * sortItems passes this value to the adapter's VolumeComparator, so the parent's sort button
     * decides the order.
     */
    @Override
    protected final boolean isSortDescending() {
    	// With no parent tab fragment, true is assumed, as the parent's sortAscending starts.
    	return getParentTabFragment() == null ? true: getParentTabFragment().sortAscending;
    }
    
    /**
     * Each call sorts the items already in the adapter again. It does nothing before the adapter
     * exists.
     */
    public final void sortItems() {    		
		if (adapter != null) 
			adapter.sort(new ItemListAdapter.VolumeComparator(isSortDescending()));
    }
    
    /**
     * Reloading runs through the parent, which fetches the list again and then calls updateItems
     * on the tab currently shown.
     */
    private void refreshParentFragment() {
        PeriodicProductItemListWithFreeTabFragment fragment = getParentTabFragment();
		if (fragment != null) {
			fragment.loadProducts();
		}
    }

    /**
     * Rebuilds the adapter from the parent's cached lists. It returns early, leaving the adapter
     * untouched, when there is no parent or the list is null or empty. The header spacer is shown
     * only when the parent reports a proper free subset.
     */
    public final void updateItems() {
        List<Book> books = null;
        PeriodicProductItemListWithFreeTabFragment fragment = getParentTabFragment();
        if (fragment != null) {
            if (ListType.FREE == getListType()) {
                books = fragment.freeBooks;
            } else {
                books = fragment.allBooks;
            }
            if (fragment.hasFreeBooks()) {
            	if (headerExtraSpace != null) {
            		headerExtraSpace.setVisibility(View.VISIBLE);
            	}
			} else {
				hideHeaderExtraSpace();
			}
        }

		try {
	        if (books == null || books.size() <= 0) return;
	        
	        Book firstBook = books.get(0);
			// The first book's productName replaces the title passed in the arguments, and it is
			// also shown in the parent's header.
			if (firstBook != null && !TextUtils.isEmpty(firstBook.productName) && getParentTabFragment() != null) {
	        	this.title = firstBook.productName;
				getParentTabFragment().setHeaderTitle(title);
	        }

            // The adapter is cleared before refilling so that repeated reloads do not duplicate
            // items.
            adapter.clear();

            // 読書中のアイテムと、既読の中で最も巻数の大きいアイテム
            ItemListAdapter.AdapterItem selected = null;
            ItemListAdapter.AdapterItem recommended = null;
			// An empty bookId leaves the adapter's previous selectedItemId in place.
			if (!TextUtils.isEmpty(bookId)) {
				adapter.selectedItemId = bookId;
			}
            for (Book book : books) {
                if (book == null) continue;
                ItemListAdapter.AdapterItem item = ItemListAdapter.AdapterItem.fromBook(book, true);
                adapter.add(item);
                // bookId is known to be non-empty here, so a null item.id would throw. Any
                // exception inside this try block ends the update with nothing further done.
                if (!TextUtils.isEmpty(bookId) && item.id.equals(bookId)) {
					selected = item;
				}
                // Keeps the read item with the largest volume, and the first one wins on a tie.
                // For example, read volumes 1, 3 and 2 give volume 3.
                if (item.isRead && (recommended == null || recommended.volume < item.volume)) {
                    recommended = item;
                }
            }

            sortItems();

            // Scrolling happens once, and only on the all-books tab. The now-reading item takes
            // priority, then the recommended item; both may be null.
            if (isFirstRenderItems && getListType() != ListType.FREE) {
            	if (selected != null) {
            		scrollToItem(selected);
            	} else {
            		scrollToItem(recommended);
            	}
                isFirstRenderItems = false;
            }
		} catch (Exception e) {
		}
    }

    @Override
    protected final void onItemSelected(final ItemListAdapter.AdapterItem item) {
        // The checkInterval guard ignores taps that come too quickly one after another.
        if (checkInterval.isTooSoon() || item == null) return;

        // Restricted items never open a viewer. An ahead target opens the share dialog, a pay
        // target starts a purchase, and an item with neither flag is ignored.
        if (item.readingRestricted) {
			if (item.aheadTarget) {
				ShareDialog dialog = new ShareDialog(getActivity());
				// Each share option shares the whole product by productId, not the tapped episode.
				dialog.listener = new PeriodicItemShareListener();
				dialog.shareTextResId = R.string.periodic_item_share_text;
				dialog.show();
	            reloadOnStart = true;
			} else if (item.payTarget) {
	            PeriodicBookPurchaseUtil util = new PeriodicBookPurchaseUtil(getActivity());
				util.purchase(PeriodicBookPurchaseUtil.PeriodicCommitBook.fromAdapterItem(item), getActivity().getSupportFragmentManager(),
	                    new PeriodicBookPurchaseUtil.DefaultPeriodicBookUtilListener((BaseFragmentActivity) getActivity(),
                                getActivity().getSupportFragmentManager()) {
						
						@Override
						public void onUnlocked() {
							super.onUnlocked();
							// The parent reloads so that the unlocked episode shows its new state
							// in this tab.
							refreshParentFragment();
	                        // The unlock event is posted only when a host listener exists. It lets
	                        // the other item list update as well.
	                        if (listener != null) {
	                            // もう一つのアイテムリストも更新
	                            EventBus.getDefault().post(new UnlockEpisodeFromEpisodeList());
	                        }
	                    }
						
						@Override
                        public void onPurchaseFinished(String url) {
                            super.onPurchaseFinished(url);
                            refreshParentFragment();
                        }
						
						@Override
                        public void onOpenComments() {
                            super.onOpenComments();
                            startActivity(CommentListActivity.createBookIntent(getActivity(), item.id, item.volumeLabel));
                        }
	                    
	                });
			}
            return;
        }

        // With no host listener, the viewer depends on the arguments. Private-brand light novels
        // open NovelViewActivity, other private-brand products open OriginalPeriodicViewActivity,
        // and everything else opens the progressive viewer.
        if (listener == null) {
            String bookId = item.id;

			Intent intent;
			if (isPrivateBrand) {
				if (isLightNovel) {
					intent = NovelViewActivity.newIntent(getActivity(), bookId, false);
				} else {
                    intent = OriginalPeriodicViewActivity.newIntent(getActivity(), bookId);
				}
			} else {
				intent = LineMangaProgressiveBookViewerActivity.newIntent(getActivity(), bookId);
			}
			// 10001 is the request code that the parent tab fragment's onActivityResult checks
			// before reloading products.
			startActivityForResult(intent, 10001);
        } else {
            listener.onBookSelected(item.id);
        }
    }

    /**
     * Returns null when the fragment is not nested in the tab fragment. Every caller in this class
     * checks for that before using the parent.
     */
    private PeriodicProductItemListWithFreeTabFragment getParentTabFragment() {
        Fragment parentFragment = getParentFragment();
        return (parentFragment instanceof PeriodicProductItemListWithFreeTabFragment) ? (PeriodicProductItemListWithFreeTabFragment) parentFragment : null;
    }

    private class PeriodicItemShareListener implements ShareDialog.Listener {
        @Override
        public void onOptionOne() {
            new ShareUtil(getActivity()).shareWithOptionOne(ItemType.PRODUCT, productId, getFragmentManager());
        }

        @Override
        public void onOptionTwo() {
            new ShareUtil(getActivity()).shareWithOptionTwo(ItemType.PRODUCT, productId, getFragmentManager());
        }

        @Override
        public void onOptionThree() {
            new ShareUtil(getActivity()).shareWithOptionThree(ItemType.PRODUCT, productId, getFragmentManager());
        }

        @Override
		public void onOptionFour() {
			new ShareUtil(getActivity()).shareWithOptionFour(ItemType.PRODUCT, productId, getFragmentManager());
		}
    }

    /**
     * Lets the host activity handle opening a book and be told when this fragment is destroyed.
     */
    public interface PeriodicProductItemListListener {
        void onBookSelected(String itemId);
        void onFragmentDestroyed();
    }

    /**
     * The name of each constant is also used as the parent's tab tag.
     */
    public enum ListType {
        ALL, FREE,
    }
}
