/*
 * Lists each SNS type with its connection state and lets the user connect or disconnect it.
 * loadAuthInfo runs on every onStart and queues all SnsType values. requestAuthInfo then fetches
 * them one request at a time and tags each result with the type at the head of the queue; only
 * after the last request succeeds are the results put into the adapter and the content shown.
 * Tapping a connected row asks for confirmation through a tagged AlertDialogFragment, after which
 * onDialogClick revokes the remembered type and reloads; tapping an unconnected row opens
 * SnsConnectionActivity with the row's redirect URL. The loading and revoking flags stop a second
 * load chain or a second revoke from starting while one is running.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.SnsConnectionActivity;
import jp.quatenex.linemanga.android.adapter.SnsAuthListAdapter;
import jp.quatenex.linemanga.android.api.AuthApi;
import jp.quatenex.linemanga.android.api.SnsAuthResponse;
import jp.quatenex.linemanga.android.data.SnsType;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;

public class SnsConnectionManageListFragment extends BaseInTabContentAndProgressFragment
        implements AlertDialogFragment.AlertDialogInterface {

    private ListView listView;

    private SnsAuthListAdapter adapter;

    private AuthApi authApi = LineManga.createApi(AuthApi.class);

    private boolean loading;

    /**
     * Types still to request, head first; the head is the type that the request in flight is for.
     */
    private List<SnsType> pendingSnsTypes;

    /**
     * Results gathered so far, in request order, which is the order of SnsType.values().
     */
    private List<SnsAuthResponse.Result> authResults;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.sns_connection_manage_list, container, false);
        initContentViews(rootView);
        TextView textViewTitle = (TextView) rootView.findViewById(R.id.header_center_text_title);
        textViewTitle.setText(R.string.sns_connection_manage);
        textViewTitle.setVisibility(View.VISIBLE);

        adapter = new SnsAuthListAdapter(getActivity());
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setAdapter(adapter);
        // touch listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SnsAuthResponse.Result item = (SnsAuthResponse.Result) parent.getItemAtPosition(position);
                if (item != null) {
                    if (item.isAuthorised()) {
                        SnsType snsType = item.getSnsType();
                        if (snsType != null) {
                            confirmRevoke(snsType);
                        }
                    } else {
                        startActivity(SnsConnectionActivity.newIntent(getActivity(), item.getRedirectUrl()));
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Remembers the chosen row between confirmRevoke and onDialogClick, because the dialog
     * callback receives only the dialog and the button.
     */
    private SnsType selectedSnsType;

    private void confirmRevoke(SnsType snsType) {
        selectedSnsType = snsType;
        final AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getActivity());
        builder.setNoTitle();
        String messageDescription = getString(snsType.getLabelResId());
        builder.setMessage(getString(R.string.sns_connection_revoke_confirm_message_prefix, messageDescription));
        builder.setPositiveButton(android.R.string.ok);
        builder.setNegativeButton(android.R.string.cancel);
        // This tag must match the one checked in onDialogClick.
        builder.create().show(getChildFragmentManager(), "snsConnectionRevoke");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so coming back from SnsConnectionActivity fetches the states again.
        loadAuthInfo();
    }

    final void loadAuthInfo() {
        // Calls are ignored while a chain is running; for example, a revoke that finishes in the
        // middle of a load does not start a second chain.
        if (loading) {
            return;
        }
        loading = true;
        showProgress();
        // A new queue and a new result list on each load drop anything left over from an earlier
        // failed chain. With types A, B and C, A is requested first, B only after A succeeds, and
        // then C.
        pendingSnsTypes = new LinkedList<>(Arrays.asList(SnsType.values()));
        authResults = new ArrayList<>();
        requestAuthInfo();
    }

    // requests the auth info of each SNS type one after another
    private void requestAuthInfo() {
        if (!CollectionUtils.isEmpty(pendingSnsTypes)) {
            authApi.getAuthInfo(pendingSnsTypes.get(0).getCode()).enqueue(new DefaultErrorApiCallback<SnsAuthResponse>() {
                @Override
                public void success(SnsAuthResponse snsAuthResponse) {
                    super.success(snsAuthResponse);
                    boolean completed = false;
                    // If the fragment has been detached, the chain stops here and only the loading
                    // state is reset.
                    if (isAdded() && getActivity() != null) {
                        if (CollectionUtils.isEmpty(pendingSnsTypes)) {
                            failure(snsAuthResponse);
                        }
                        SnsAuthResponse.Result result = snsAuthResponse.getResult();
                        // The type comes from the head of the queue, not from the response, so the
                        // requests must stay strictly one after another.
                        result.setSnsType(pendingSnsTypes.get(0));
                        authResults.add(result);
                        pendingSnsTypes.remove(0);
                        if (CollectionUtils.isEmpty(pendingSnsTypes)) {
                            completed = true;
                        } else {
                            // The next request starts from inside this callback, which keeps
                            // exactly one request in flight.
                            requestAuthInfo();
                        }
                    } else {
                        loading = false;
                        hideProgress();
                    }
                    if (completed) {
                        loading = false;
                        hideProgress();
                        // Clearing first makes a reload replace the old rows instead of appending
                        // to them.
                        adapter.clear();
                        for (SnsAuthResponse.Result result : authResults) {
                            adapter.add(result);
                        }
                        SnsConnectionManageListFragment.this.showContent();
                    }
                }

                @Override
                public void failure(ApiResponse body) {
                    // One failed request ends the whole chain, and none of the results collected
                    // so far reach the adapter.
                    super.failure(body);
                    loading = false;
                    hideProgress();
                }
            });
        }
    }

    @Override
    public final void onDialogClick(AlertDialogFragment dialog, int which, boolean checked) {
        // Only the positive button on the revoke dialog acts; cancel and any other dialog are
        // ignored.
        if ("snsConnectionRevoke".equals(dialog.getTag()) && which == DialogInterface.BUTTON_POSITIVE) {
            revokeAuth(selectedSnsType);
        }
    }

    @Override
    public final void onDialogCancel(AlertDialogFragment dialog) {
    }

    boolean revoking;

    private void revokeAuth(SnsType snsType) {
        // Further taps are ignored until the current revoke request answers.
        if (revoking) {
            return;
        }
        revoking = true;
        authApi.revoke(snsType.getCode()).enqueue(new DefaultErrorApiCallback<jp.quatenex.linemanga.android.network.ApiResponse>() {
            @Override
            public void failure(ApiResponse body) {
                super.failure(body);
                revoking = false;
            }

            @Override
            public void success(jp.quatenex.linemanga.android.network.ApiResponse apiResponse) {
                super.success(apiResponse);
                revoking = false;
                // After a successful revoke the whole list is fetched again, so the row shows its
                // new state.
                loadAuthInfo();
            }
        });
    }

    @Override
    public String getTabTitle() {
        return null;
    }
}
