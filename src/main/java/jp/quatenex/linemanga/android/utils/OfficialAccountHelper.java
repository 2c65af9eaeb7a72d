/*
 * Walks one account-linking run as a chain of asynchronous steps that `proceed()` re-enters after
 * each reply: fetch the relation status, add the official account when there is no relation, fetch
 * the menu info, then open the account URL. `relationStatus` and `myMenuInfo` stay cached between
 * runs, so a later run skips the requests that already succeeded. A run starts from the accept
 * button of `showPaidPrompt()`. `inProgress` keeps a second run from starting while one is active.
 * `stopped` is checked before every request and before the final step, and it ends the chain
 * quietly.
 */
package jp.quatenex.linemanga.android.utils;

import android.text.TextUtils;
import android.view.View;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.LineApi;
import jp.quatenex.linemanga.android.api.MyMenuApi;
import jp.quatenex.linemanga.android.api.response.AddLineOfficialAccountResponse;
import jp.quatenex.linemanga.android.data.MyMenuInfo;
import jp.quatenex.linemanga.android.data.api.LineOfficialAccountStatusResult;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.data.api.response.SimpleResultResponse;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog;
import jp.quatenex.linemanga.android.ui_core.util.UrlOpener;
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity;

import timber.log.Timber;

public class OfficialAccountHelper {

    // {{{ fields
    public LineApi lineApi;
    public MyMenuApi api;

    /**
     * Cached menu info; while it is null, `proceed()` fetches it before it looks at the URL.
     */
    public MyMenuInfo myMenuInfo;
    /**
     * Cached relation status; while it is null, `proceed()` requests it first.
     */
    public LineOfficialAccountStatusResult.Status relationStatus;
    public OfficialAccountListener listener;
    /**
     * Set when adding the account fails, so that re-entering `proceed()` goes on to the URL step
     * instead of retrying the add; each new run resets it.
     */
    public boolean addAccountFailed;
    /**
     * Kept so the click handler can dismiss the dialog that `showPaidPrompt()` built.
     */
    public CommonDialog dialog;
    /**
     * Needed both to build the prompt and to open the URL; without it the prompt is skipped and
     * the URL step reports failure.
     */
    public BaseViewerActivity viewerActivity;

    /**
     * True from the accept click until the chain ends, so repeated clicks do not start parallel
     * runs.
     */
    public boolean inProgress;
    /**
     * Cleared on each accept click; when it is set, the next step returns without a request or a
     * callback.
     */
    public boolean stopped;
    // }}}

    // {{{ listener
    public interface OfficialAccountListener {
        void start();

        /**
         * Called with true only after the account was added; other outcomes are reported through
         * `onUrlOpened` or `onNoUrl`.
         */
        void onFinished(boolean success);
        void onUrlOpened();
        void onNoUrl();
    }
    // }}}

    public final void proceed() {
        if (relationStatus == null) {
            if (stopped) {
                inProgress = false;
                return;
            }

            lineApi.getLineOfficialAccountStatus().enqueue(new ApiCallback() {
                @Override
                public void success(ApiResponse apiResponse) {
                    // The cast assumes the status request always answers with a
                    // `LineOfficialAccountStatusResult`.
                    super.success((LineOfficialAccountStatusResult) apiResponse);

                    LineOfficialAccountStatusResult.Status status = ((LineOfficialAccountStatusResult) apiResponse).getResult().getStatus();

                    // A missing status ends the run as a failure and is not cached, so the next
                    // run asks again.
                    if (status == null) {
                        inProgress = false;
                        if (listener != null) {
                            listener.onFinished(false);
                        }
                    } else {
                        relationStatus = ((LineOfficialAccountStatusResult) apiResponse).getResult().getStatus();
                        // Re-entering with the status now set moves the run on to the add-account
                        // or menu step.
                        proceed();
                    }
                }

                @Override
                public void failure(ApiResponse apiResponse) {
                    super.failure(apiResponse);
                    inProgress = false;

                    if (listener != null) {
                        listener.onFinished(false);
                    }
                }
            });

            return;
        }

        // Any status other than no-relation skips the add and goes straight to the menu and URL
        // steps.
        if (relationStatus.isNoRelation() && !addAccountFailed) {
            if (stopped) {
                inProgress = false;
                return;
            }

            lineApi.addLineOfficialAccount().enqueue(new ApiCallback() {

                @Override
                public void success(ApiResponse apiResponse) {
                    super.success((AddLineOfficialAccountResponse) apiResponse);
                    inProgress = false;

                    if (listener != null) {
                        listener.onFinished(true);
                    }
                }

                @Override
                public void failure(ApiResponse apiResponse) {
                    super.failure(apiResponse);

                    inProgress = false;
                    addAccountFailed = true;
                    proceed();

                    // The chain reports its own outcome unless it was stopped before reaching one.
                    if (stopped && listener != null) {
                        listener.onFinished(false);
                    }
                }
            });
            return;
        }

        if (myMenuInfo == null) {
            if (stopped) {
                inProgress = false;
                return;
            }

            api.getMyMenuInfo().enqueue(new DefaultErrorApiCallback() {
                @Override
                public void success(ApiResponse apiResponse) {
                    super.success((SimpleResultResponse) apiResponse);

                    // Cached before re-entering, so `proceed()` now reaches the URL step.
                    myMenuInfo = (MyMenuInfo) ((SimpleResultResponse) apiResponse).getResult();
                    proceed();
                }

                @Override
                public void failure(ApiResponse apiResponse) {
                    super.failure(apiResponse);

                    inProgress = false;
                    if (listener != null) {
                        listener.onFinished(false);
                    }
                }
            });

            return;
        }

        if (stopped) {
            inProgress = false;
            return;
        }

        // A URL with a viewer activity opens the confirm dialog; without an activity the run
        // fails, and an empty URL reports `onNoUrl`.
        if (!TextUtils.isEmpty(myMenuInfo.getLineOfficialAccountUrl())) {
            if (viewerActivity != null) {
                UrlOpener.openUrlInConfirmDialog(viewerActivity, myMenuInfo.getLineOfficialAccountUrl(), true);
                if (listener != null) {
                    listener.onUrlOpened();
                }
            } else if (listener != null) {
                listener.onFinished(false);
            }
        } else {
            if (listener != null) {
                listener.onNoUrl();
            }
        }

        // Each path of the synchronous last step ends the run here.
        inProgress = false;

    }

    public final void showPaidPrompt() {
        if (viewerActivity == null) {
            return;
        }

        try {
            AlertDialogHelper helper = new AlertDialogHelper(viewerActivity);

            dialog = AlertDialogHelper.Companion.buildDialog(viewerActivity.getString(R.string.official_account_prompt_message_for_paid),
                    viewerActivity.getString(R.string.official_account_prompt_accept_for_paid),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            if (inProgress) {
                                return;
                            }

                            // The flags are reset before `start()` and `proceed()`, so a run left
                            // stopped or failed earlier begins cleanly.
                            inProgress = true;
                            stopped = false;
                            addAccountFailed = false;
                            if (listener != null) {
                                listener.start();
                            }

                            proceed();
                        }
                    },
                    helper.getString(R.string.lm_cancel),
                    null, null, null).build();
            dialog.showDialog(viewerActivity.getSupportFragmentManager());

        } catch (Exception ex) {
            // Any exception while building or showing the dialog is only logged, and no prompt
            // appears.
            Timber.e(ex);
        }
    }
}
