/*
 * Shows the user's subscribed titles as a list inside a book-shelf tab, loads them from the
 * subscription API and lets the user remove them in an edit mode. fetchSubscriptions requests the
 * list, and its success callback caches the result and passes it to applyResult. applyResult
 * refills the adapter, reports new-episode ids and the badge count, then calls updateVisibility to
 * switch between the list and the empty view. Edit mode lives in the adapter's editMode flag, and
 * toggleEditMode flips it while keeping the header button, action bar and parent fragment in step.
 * A delete tap stores the row in pendingDeleteItem and opens a confirmation dialog, and a positive
 * answer unsubscribes the title and refetches the list.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ItemListAdapter;
import jp.quatenex.linemanga.android.api.SubscriptionApi;
import jp.quatenex.linemanga.android.api.SubscriptionListResponse;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.service.DownloadService;
import jp.quatenex.linemanga.android.service.ServiceUtil;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.SubscriptionTaskHelper;
import jp.quatenex.linemanga.android.utils.Utils;

public class PeriodicBookShelfFragment extends BaseInTabContentAndProgressFragment implements AlertDialogFragment.AlertDialogInterface {
    private View emptyView;
    private SubscriptionApi subscriptionApi;
    ItemListAdapter adapter;
    private TextView headerRightText;
    private ListView listView;
    CheckIntervalBoolean clickGuard;
    /**
     * Holds the row chosen for deletion between the delete tap and the dialog answer, because
     * onDialogClick receives only the dialog, not the row.
     */
    ItemListAdapter.AdapterItem pendingDeleteItem;
    /**
     * Set to true while a list request is in flight and cleared by both callbacks, so a
     * fetchSubscriptions call made during a request does nothing.
     */
    private boolean loading;
    /**
     * Holds the last successful response on the fragment instance, so onActivityCreated can redraw
     * it at once when the view is rebuilt, before the next fetch returns.
     */
    private SubscriptionListResponse.Result result;
    private SubscriptionTaskHelper taskHelper;

    public PeriodicBookShelfFragment() {
        // The API is created at construction so it is ready before onActivityCreated starts the
        // first fetch.
        subscriptionApi = LineManga.createApi(SubscriptionApi.class);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId;
        int contentType;
        if(Utils.isTablet(this.getActivity())) {
            layoutId = 2130903169;
            contentType = 6;
        }
        else {
            layoutId = 2130903168;
            contentType = 2;
        }

        // The adapter is built here, before onCreateView, because onCreateView attaches it and
        // updateVisibility reads its count; tablets and phones differ only in layout and content
        // type, and 256 is ORed into either type.
        this.adapter = new ItemListAdapter(this.getActivity(), layoutId, contentType | 256);
        this.clickGuard = new CheckIntervalBoolean();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup)inflater.inflate(2130903162, container, false);
        this.initContentView(root);
        this.headerRightText = (TextView)root.findViewById(R.id.header_right_text);
        this.headerRightText.setVisibility(View.VISIBLE);
        this.headerRightText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PeriodicBookShelfFragment.this.toggleEditMode();
            }
        });
        this.listView = (ListView)root.findViewById(R.id.list);

        View oauthListHeader = inflater.inflate(2130903117, this.listView, false);
        View emptyHeader = inflater.inflate(2130903118, this.listView, false);

        // Headers and footers are not selectable, and ListView wraps the adapter to account for
        // them, so getItem on parent.getAdapter() maps the raw position without manual adjustment.
        this.listView.addHeaderView(oauthListHeader, null, false);
        this.listView.addHeaderView(emptyHeader,  null,  false);

        View listFooter = inflater.inflate(2130903107,  this.listView,  false);
        View emptyFooter = inflater.inflate(2130903104, this.listView, false);

        this.listView.addFooterView(listFooter, null, false);
        this.listView.addFooterView(emptyFooter, null, false);

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are dropped while the guard reports that they fall within its interval.
                if(!PeriodicBookShelfFragment.this.clickGuard.isWithinInterval()) {
                    ItemListAdapter.AdapterItem item = ((ItemListAdapter.AdapterItem)parent.getAdapter().getItem(position));
                    // A tap whose view id is the delete button opens a confirmation dialog,
                    // whatever the edit mode; the "deletionTip" tag is how onDialogClick
                    // recognises the answer.
                    if(view.getId() == R.id.delete_button) {
                        PeriodicBookShelfFragment.this.pendingDeleteItem = item;
                        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(PeriodicBookShelfFragment.this.getActivity());
                        builder.hideTitle();
                        builder.setMessage(2131165786);
                        builder.setPositiveButton(android.R.string.ok);
                        builder.setNegativeButton(android.R.string.cancel);
                        builder.create().show(PeriodicBookShelfFragment.this.getChildFragmentManager(), "deletionTip");
                    }
                    else if(!PeriodicBookShelfFragment.this.adapter.editMode) {
                        if(ItemType.PRODUCT.equals(item.type)){
                            PeriodicBookShelfFragment.this.openProductDetail(item.id);
                        }
                        else if(ItemType.WEBTOONS.equals(item.type)) {
                            PeriodicBookShelfFragment.this.openWebtoonDetail(item.id);
                        }
                        else if(ItemType.INDIES_PRODUCT.equals(item.type)) {
                            PeriodicBookShelfFragment.this.openIndiesProductDetail(item.id);
                        }
                    }
                }
            }
        });
        // Headers and footers are added before setAdapter, since ListView before API 19 rejects
        // addHeaderView after an adapter is set.
        this.listView.setAdapter(this.adapter);

        this.emptyView = root.findViewById(android.R.id.empty);
        root.findViewById(R.id.open_subscription_top).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PeriodicBookShelfFragment.this.openSubscriptionTop();
            }
        });
        // Runs last because it touches listView, emptyView and headerRightText, which are all
        // assigned above.
        this.updateVisibility();
        return root;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Redraws any cached result first, so a recreated view shows the earlier list while a
        // fresh fetch runs.
        if(this.result != null) {
            this.applyResult(this.result);
        }

        this.fetchSubscriptions();
    }

    public void onStart() {
        super.onStart();
        AnalyticsUtils.trackScreenResId(this.getActivity(), 2131165917);
        // Re-syncs the list, empty view, header button and action bar each time the fragment
        // starts.
        this.updateVisibility();
    }

    final void fetchSubscriptions() {
        if(!this.loading) {
            this.loading = true;
            this.showProgress();
            this.subscriptionApi.getSubscriptionList().enqueue(new DefaultErrorApiCallback<SubscriptionListResponse>() {
                public void success(SubscriptionListResponse response) {
                    super.success(response);
                    PeriodicBookShelfFragment.this.hideProgress();
                    PeriodicBookShelfFragment.this.loading = false;
                    // The result is cached before the isAdded check, so a response that arrives
                    // while the fragment is detached is still drawn by onActivityCreated later.
                    PeriodicBookShelfFragment.this.result = response.getResult();
                    if (PeriodicBookShelfFragment.this.isAdded()) {
                        PeriodicBookShelfFragment.this.applyResult(PeriodicBookShelfFragment.this.result);
                    }
                }

                // On failure, the cached result and the current list are left as they were; only
                // the progress indicator and the loading flag are reset.
                public void failure(SubscriptionListResponse response) {
                    super.failure(response);
                    PeriodicBookShelfFragment.this.hideProgress();
                    PeriodicBookShelfFragment.this.loading = false;
                }
            });
        }
    }

    private void applyResult(SubscriptionListResponse.Result result) {
        try {
            this.adapter.clear();
            // When the response has no lists, the adapter stays empty, and edit mode is switched
            // off because updateHeaderButton hides the toggle on an empty list.
            if(result.hasAllLists()) {
                for(Object dto: result.getAllLists()) {
                    // Null entries are skipped rather than added as rows.
                    if (dto != null) {
                        this.adapter.addFromDto(((BookDTO) dto));
                    }
                }
            }
            else if (adapter.editMode) {
                this.toggleEditMode();
            }
            // Only ids are passed on, as a set, so a title listed twice counts once.
            HashSet newEpisodeIds = new HashSet();
            for(Object dto: result.getNewEpisodeLists()) {
                newEpisodeIds.add(((BookDTO)dto).getId());
            }
            if(this.newEpisodeListener != null) {
                this.newEpisodeListener.setNewEpisodeIds(newEpisodeIds);
            }
            int badgeCount = this.getBadgeCount();
            ((BookShelfFragment)this.getParentFragment()).updateBadgeCount(badgeCount);
            this.updateVisibility();
            this.onContentLoaded();
            // On tablets the popup is only marked as shown. On phones it is shown once, and only
            // when the list is not empty, downloading is idle (the service is stopped or its queue
            // is empty) and the parent is a BookShelfFragment.
            if(Utils.isTablet(this.getActivity())) {
                PrefUtils.getInstance(this.getActivity()).setLineOfficialAccountPopupShown();
            }
            else if (!PrefUtils.getInstance(this.getActivity()).isLineOfficialAccountPopupShown() && !CollectionUtils.isEmpty(result.getAllLists()) && (!ServiceUtil.isDownloadServiceRunning(this.getActivity()) || DownloadService.getInstance().getQueueSize() == 0) && (this.getParentFragment() instanceof BookShelfFragment)) {
                ((BookShelfFragment)this.getParentFragment()).showLineOfficialAccountPopup();
            }
        }
        catch(Exception e) {
            // Any exception while applying the result is logged and swallowed, leaving the views
            // as far as they were updated.
            Log.e("PeriodicBookShelfFragment", "Failed to apply subscription result", e);
        }
    }

    private void updateVisibility() {
        // getCount counts only subscription rows, because the headers and footers live in
        // ListView's wrapper and not in this adapter.
        if(this.adapter.getCount() == 0) {
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
        else {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }

        // The header button is updated after the visibilities are set, because it reads
        // emptyView's visibility to decide whether to show itself.
        this.updateHeaderButton();
        this.updateActionBar();
    }

    private void updateHeaderButton() {
        boolean editMode = this.adapter.editMode;
        if(editMode) {
            this.headerRightText.setText(2131165393);
        }
        else {
            this.headerRightText.setText(2131165410);
        }

        this.headerRightText.setSelected(editMode);
        // The edit toggle is hidden while the empty view shows, so edit mode cannot be entered
        // with no rows.
        if(this.emptyView.getVisibility() == View.VISIBLE) {
            this.headerRightText.setVisibility(View.GONE);
        }
        else{
            this.headerRightText.setVisibility(View.VISIBLE);
        }
    }

    private void updateActionBar() {
        if(this.adapter.editMode ){
            this.onEditModeStarted();
        }
        else {
            this.onEditModeEnded();
        }
    }


    final void toggleEditMode() {
        boolean newMode;
        if(!this.adapter.editMode) {
            newMode = true;
        }
        else {
            newMode = false;
        }

        this.adapter.editMode = newMode;
        // notifyDataSetChanged makes the rows redraw for the new editMode value.
        this.adapter.notifyDataSetChanged();
        this.updateHeaderButton();
        this.updateActionBar();
        ((BookShelfFragment)this.getParentFragment()).setEditMode(newMode);
    }

    @Override
    public final void onDialogClick(AlertDialogFragment dialog, int which, boolean checked) {
        // Only answers from the deletion dialog are handled; dialogs with other tags are ignored.
        if("deletionTip".equals(dialog.getTag())) {
            // Cancel and other buttons leave the subscription untouched.
            if(which == DialogInterface.BUTTON_POSITIVE && this.pendingDeleteItem != null) {
                if(this.taskHelper == null) {
                    this.taskHelper = new SubscriptionTaskHelper();
                }
                this.showProgress();
                // The pending item's type and id are sent with subscribed set to false, and the
                // progress indicator stays up until either callback hides it.
                SubscriptionTaskHelper.setSubscribed(this.pendingDeleteItem.type, this.pendingDeleteItem.id, false, new DefaultErrorApiCallback<ApiResponse>() {
                    public void failure(ApiResponse response) {
                        super.failure(response);
                        PeriodicBookShelfFragment.this.hideProgress();
                    }

                    public void success(ApiResponse response) {
                        super.success(response);
                        PeriodicBookShelfFragment.this.hideProgress();
                        // On success the list is fetched again instead of removing the row
                        // locally, so the shelf matches the server; onSubscriptionChanged then
                        // tells the base class.
                        PeriodicBookShelfFragment.this.fetchSubscriptions();
                        PeriodicBookShelfFragment.this.onSubscriptionChanged();
                    }
                });
            }
        }
    }

    /**
     * Dismissing the dialog changes nothing, and pendingDeleteItem is replaced on the next delete
     * tap.
     */
    @Override
    public final void onDialogCancel(AlertDialogFragment dialog) {

    }

    @Override
    public String getTabTitle() {
        return null;
    }
}
