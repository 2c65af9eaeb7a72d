/*
 * Hosts the bookshelf screen: a ViewPager filled by a BookshelfLoopAdapter, a tab bar with search,
 * menu, edit and settings buttons, and download and buy-later shortcuts that act only on the
 * purchased list. Most methods delegate to adapter.currentFragment, so they need onCreateView to
 * have created the adapter. checkOfficialAccount fetches the official-account relation and prompts
 * non-friends with a dialog whose buttons are BookShelfFragment$5 and $4, or runs its callback at
 * once for friends. The binding exists only between onCreateView and onDestroyView, so view
 * updates return early without it.
 */
package jp.quatenex.linemanga.android.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.LineApi;
import jp.quatenex.linemanga.android.data.api.LineOfficialAccountStatusResult;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab;
import jp.quatenex.linemanga.android.data.utils.PrefUtils;
import jp.quatenex.linemanga.android.databinding.BookshelfFragmentBinding;
import jp.quatenex.linemanga.android.feature_bookshelf.BookshelfMenuFragment;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.ui.bookshelf.BookshelfLoopAdapter;
import jp.quatenex.linemanga.android.ui.bookshelf.subscriptions.SubscriptionsFragment;
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog;
import jp.quatenex.linemanga.android.ui_core.util.TextViewUtils;
import jp.quatenex.linemanga.android.utils.OfficialAccountHelper;
import jp.quatenex.linemanga.android.utils.Utils;

import timber.log.Timber;

public class BookShelfFragment extends BaseInTabFragment implements LineMangaMainActivity.OnShouldScrollToTop {
    /**
     * Badge count applied when the activity is created; zero hides the badge.
     */
    public static final int DEFAULT_VALUE = 0;
    @Nullable
    public BookshelfFragmentBinding binding;
    public OfficialAccountHelper officialAccountHelper;
    public LineApi lineApi = LineManga.apiClient.create(LineApi.class);
    public CommonDialog officialAccountDialog;
    /**
     * Set before the status request is enqueued and cleared in both callbacks, so overlapping
     * checks are dropped.
     */
    public boolean requesting;
    /**
     * Last relation status from the server; it may be null, and BookShelfFragment$5 copies it into
     * the helper.
     */
    public LineOfficialAccountStatusResult.Status status;
    /**
     * Created in onCreateView only when a context and binding exist; the methods below use it
     * without a null check.
     */
    public BookshelfLoopAdapter adapter;
    /**
     * Survives view recreation because the instance is retained; onCreateView reapplies it to the
     * new views.
     */
    public boolean editMode = false;

    @Override
    @Nullable
    public final String getScreenName() {
        // Null before the first onCreateView; otherwise the screen name comes from the current
        // page if that page is a BaseInTabFragment.
        if (null == adapter) return null;
        if (adapter.currentFragment instanceof BaseInTabFragment) {
            final BaseInTabFragment bookshelfFragment = (BaseInTabFragment) adapter.currentFragment;
            return bookshelfFragment.getScreenName();
        } else {
            return null;
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setBadgeCount(DEFAULT_VALUE);
        // The read-history button is shown only when this tab has back history.
        setReadHistoryVisible(canGoBackInTab());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the adapter, edit mode and status across configuration
        // changes while the views are rebuilt.
        setRetainInstance(true);
    }

    @Override
    @SuppressLint("InflateParams")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.bookshelf_fragment, container, false);

        if (null != binding) {
            // Both shortcuts act only on the purchased list. They log the click through the
            // child's tracker and again through trackBuyProductClick, then enter edit mode.
            ViewUtils.setOnClickListener(binding.downloadImageView, v -> {
                final Fragment currentFragment = adapter.currentFragment;
                if (currentFragment instanceof PurchasedBookShelfFragment2) {
                    ((PurchasedBookShelfFragment2) currentFragment).trackBuyProductClick(new LineAnalyticsUtil.ParamBuilder().setClickTarget("download"));
                    trackBuyProductClick("download");
                    setEditMode(true);
                }
            });
            ViewUtils.setOnClickListener(binding.buyLaterImageView, v -> {
                final Fragment currentFragment = adapter.currentFragment;
                if (currentFragment instanceof PurchasedBookShelfFragment2) {
                    ((PurchasedBookShelfFragment2) currentFragment).trackBuyProductClick(new LineAnalyticsUtil.ParamBuilder().setClickTarget("buy_later"));
                    trackBuyProductClick("buy_later");
                    setEditMode(true);
                }
            });
        }

        if (null != getContext() && null != binding) {
            adapter = new BookshelfLoopAdapter(getContext(), getChildFragmentManager());
            // Ignored in edit mode, so a page change does not overwrite the tab bar and shortcut
            // visibility set by setEditMode.
            adapter.fragmentChangeListeners.add(fragment -> {
                if (!isAdded()) return;
                if (editMode) return;
                setReadHistoryVisible(canGoBackInTab());
                updateTabBarVisibility(fragment);
            });

            binding.viewPager.setAdapter(adapter);
            // BookShelfFragment$1 maps each pager position to a BookshelfTab and saves it as the
            // last selected tab.
            binding.viewPager.setOnPageChangeListener(new BookShelfFragment$1(this));
        }

        if (null != binding) {
            ViewUtils.setOnClickListener(binding.tabBar.searchView, v -> {
                Utils.openMangaSearch(requireContext());
                LineAnalyticsUtil.sendEvent(new HashMap<String, String>() {{
                    put("screen", "bookshelf");
                    put("menu", "bookshelf_button_search");
                }});
            });
            ViewUtils.setOnClickListener(binding.tabBar.menuView, v -> {
                requireActivity().openContextMenu(v);
                LineAnalyticsUtil.sendEvent(new HashMap<String, String>() {{
                    put("screen", "bookshelf");
                    put("menu", "bookshelf_button_menu");
                }});
            });
            ViewUtils.setOnClickListener(binding.tabBar.editView, v -> {
                setEditMode(!editMode);
            });
            // Settings opens BookshelfMenuFragment only from the purchased list.
            ViewUtils.setOnClickListener(binding.tabBar.settingsView, v -> {
                final Fragment currentFragment = adapter.currentFragment;
                if (currentFragment instanceof PurchasedBookShelfFragment2) {
                    openFragment(new BookshelfMenuFragment());
                }
            });
        }

        if (null != binding) {
            // restore value
            final BookshelfTab bookshelfTab = BookshelfTab.of(PrefUtils.getInstance(requireContext()).getLastSelectedBookShelfTabId());
            // Restores the tab saved by the page-change listener, jumping to it without animation.
            binding.viewPager.setCurrentItem(bookshelfTab.ordinal(), false);
        }

        // Reapplies the retained edit mode to the freshly inflated views.
        setEditMode(editMode);

        if (getActivity() instanceof LineMangaMainActivity) {
            LineMangaMainActivity activity = (LineMangaMainActivity) getActivity();
            // Gives the main activity a reference to this fragment; other activity types get none.
            activity.bookShelfFragment = this;
        }

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The retained instance outlives its views, so the binding is cleared here and view
        // methods do nothing until the next onCreateView.
        binding = null;
    }

    public final void openPurchaseDetail(Book book, boolean isFromPurchaseMessage) {
        if (null == binding) return;
        // An open prompt is closed first, and the activity flag is cleared to match.
        if (officialAccountDialog != null && officialAccountDialog.isShowing()) {
            if (getActivity() instanceof LineMangaMainActivity) {
                LineMangaMainActivity activity = (LineMangaMainActivity) getActivity();
                activity.officialAccountDialogShowing = false;
            }
            officialAccountDialog.dismiss();
        }
        // set current tab into "PURCHASE" tab
        binding.viewPager.setNearestCurrentItem(BookshelfTab.PURCHASE.ordinal());
        // Posting defers the lookup of the current page to a later main-thread message, after the
        // switch to the purchase tab has been requested. Any exception is only logged.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                final Fragment currentFragment = adapter.currentFragment;
                if (currentFragment instanceof PurchasedBookShelfFragment2) {
                    ((PurchasedBookShelfFragment2) currentFragment).openPurchaseDetail(book, isFromPurchaseMessage);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        });

    }

    public final void trackBuyProductClick(String buttonName) {
        final Fragment fragment = adapter.currentFragment;
        // Only the purchased list is tracked. is_series is "1" or "0" from the series-summary
        // preference, and tab is the child's filter tab name.
        if (fragment != null && fragment instanceof PurchasedBookShelfFragment2) {
            PurchasedBookShelfFragment2 purchasedBookShelfFragment2 = (PurchasedBookShelfFragment2) fragment;
            final String filterTabName = purchasedBookShelfFragment2.getFilterTabName();

            LineAnalyticsUtil.ParamBuilder gb = new LineAnalyticsUtil.ParamBuilder();
            gb.put("screen", "bookshelf_buy_product");
            gb.put("menu", "bookshelf_buy_product_list");
            gb.put("is_series", PrefUtils.getInstance(requireContext()).isShowSeriesSummaryMode() ? "1" : "0");
            gb.put("tab", filterTabName);
            gb.put("click_target", buttonName);
            LineAnalyticsUtil.sendEvent(gb.getParams());
        }
    }

    public final void checkOfficialAccount(Runnable callback) {
        // Returns without running the callback while a request is pending, while the prompt is
        // open, or when the current page is neither subscriptions nor the purchased list.
        if (requesting) return;
        if (officialAccountDialog != null && officialAccountDialog.isShowing()) return;
        final Fragment currentFragment = adapter.currentFragment;
        if (!(currentFragment instanceof SubscriptionsFragment)
                && !(currentFragment instanceof PurchasedBookShelfFragment2)) return;
        requesting = true;
        lineApi.getLineOfficialAccountStatus().enqueue(new ApiCallback() {

            @Override
            public final void success(ApiResponse response) {
                super.success(response);
                // The status is stored even when the fragment has gone; the callback runs only if
                // the status is non-null and the fragment is still added.
                status = ((LineOfficialAccountStatusResult) response).getResult().getStatus();
                if (status != null && getActivity() != null && isAdded()) {
                    // Non-friends get the prompt; friends are marked as already prompted and the
                    // callback runs at once.
                    if (!status.isFriend()) {
                        showDialog(callback);
                    } else {
                        PrefUtils.getInstance(requireContext())
                                .putHasLineOfficialAccountPopupShown(true);
                        callback.run();
                    }
                }
                requesting = false;
            }

            @Override
            public final void failure(ApiResponse response) {
                super.failure(response);
                // On failure only the request flag is cleared; the callback is not run.
                requesting = false;
            }
        });
    }

    private void showDialog(final Runnable callback) {
        try {
            if (isDetached()) return;
            if (officialAccountDialog != null && officialAccountDialog.isShowing()) return;
            // No prompt is shown while the fragment is detached, while the prompt is already up,
            // or while the main activity is showing the DradeDex recommendation dialog.
            if (getActivity() instanceof LineMangaMainActivity && DradeDexRecommendDialogManager.INSTANCE.isDradeDexRecommendDialogShown((LineMangaMainActivity) getActivity())) return;
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder();
            // The callback is tied to the dialog's dismissal rather than to either button.
            builder.setDismissListener(dialog -> callback.run());
            builder.setMessage(getString(R.string.official_account_prompt_message));
            builder.setPositiveText(getString(R.string.official_account_prompt_accept));
            builder.setNegativeText(getString(R.string.cancel));
            builder.setPositiveClickListener(new BookShelfFragment$5(this));
            builder.setNegativeClickListener(new BookShelfFragment$4(this));
            // Shown in the child fragment manager; the activity flag is raised only after show
            // returns.
            officialAccountDialog = builder.show(getChildFragmentManager(), "officialAccountDialog");
            if (getActivity() instanceof LineMangaMainActivity) {
                LineMangaMainActivity activity = (LineMangaMainActivity) getActivity();
                activity.officialAccountDialogShowing = true;
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog is logged, and the activity flag is
            // lowered.
            Timber.e(e);
            if (getActivity() instanceof LineMangaMainActivity) {
                LineMangaMainActivity activity = (LineMangaMainActivity) getActivity();
                activity.officialAccountDialogShowing = false;
            }
        }

    }

    @Override
    public final void scrollToTop() {
        final Fragment currentFragment = adapter.currentFragment;
        // Pages that do not implement OnShouldScrollToTop ignore the request.
        if (currentFragment instanceof LineMangaMainActivity.OnShouldScrollToTop) {
            ((LineMangaMainActivity.OnShouldScrollToTop) currentFragment).scrollToTop();
        }
    }

    public final void setBadgeCount(int count) {
        if (null == binding) return;

        // Positive counts are written and shown; zero or negative counts hide the badge.
        if (count > 0) {
            TextViewUtils.setCountText(binding.tabBar.badgeView, count);
            binding.tabBar.badgeView.setVisibility(View.VISIBLE);
        } else {
            binding.tabBar.badgeView.setVisibility(View.GONE);
        }
    }

    public final void setReadHistoryVisible(boolean visible) {
        if (null == binding) return;

        if (visible) {
            binding.tabBar.readHistoryView.setVisibility(View.VISIBLE);
        } else {
            binding.tabBar.readHistoryView.setVisibility(View.GONE);
        }
    }

    public final void updateTabBarVisibility(Fragment fragment) {
        if (null == binding) return;

        PrefUtils prefUtils = PrefUtils.getInstance(requireContext());

        prefUtils.isOldBookShelfMode();

        // Shortcuts are visible only on the purchased list and only while that list is not in its
        // own edit mode; every other page hides them.
        if (fragment instanceof PurchasedBookShelfFragment2) {
            if (((PurchasedBookShelfFragment2) fragment).getEditMode()) {
                binding.buyLaterImageView.setVisibility(View.GONE);
                binding.downloadImageView.setVisibility(View.GONE);
            } else {
                binding.buyLaterImageView.setVisibility(View.VISIBLE);
                binding.downloadImageView.setVisibility(View.VISIBLE);
            }
        } else {
            binding.buyLaterImageView.setVisibility(View.GONE);
            binding.downloadImageView.setVisibility(View.GONE);
        }
    }

    public final void setEditMode(boolean editMode) {
        if (null == binding) return;

        this.editMode = editMode;
        updateTabBarVisibility(adapter.currentFragment);
        // Editing disables paging and hides the whole tab bar; leaving edit mode restores both.
        binding.viewPager.setEnableScroll(!editMode);
        boolean tabBarVisible = !editMode;
        if (null != binding) {
            binding.tabBar.getRoot().setVisibility(tabBarVisible ? View.VISIBLE : View.GONE);
        }
        if (!editMode) {
            // exit from edit mode
            resetTabState();
        } else {
            // remove history
            popTabToRoot();
        }
    }

    @Override
    public final boolean onBackPressed2() {
        final Fragment currentFragment = adapter.currentFragment;
        // The current page gets the first chance to consume back; the base handling runs only if
        // it declines.
        if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).onBackPressed2()) {
            return true;
        } else {
            return super.onBackPressed2();
        }
    }

    /** Shows the gift ticket badge while unreceived gift tickets remain. */
    public final void updateGiftTicketBadge(boolean hasUnreceivedGiftTicket) {
        // Does nothing when the view is gone or the layout has no badge with that id.
        View root = getView();
        if (root == null) return;
        View badge = root.findViewById(R.id.gift_ticket_menu_badge_count);
        if (badge != null) badge.setVisibility(hasUnreceivedGiftTicket ? View.VISIBLE : View.GONE);
    }
}
