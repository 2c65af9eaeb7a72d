/*
 * Runs a restore as one BillingHandler job: picks the gateway from the request (DEFAULT when
 * unset), asks its plugin for a RestoreAction and starts it. The handler must be released with
 * BillingManager.disposeHandler when done; the action gets a callback that does so, and the
 * no-action path does it directly.
 */
package jp.quatenex.common.android.billing.handler;

import android.content.Context;

import jp.quatenex.common.android.billing.BillingError;
import jp.quatenex.common.android.billing.PG;
import jp.quatenex.common.android.billing.control.BillingManager;
import jp.quatenex.common.android.billing.control.BillingManagerPlugin;
import jp.quatenex.common.android.billing.restore.RestoreAction;
import jp.quatenex.common.android.billing.restore.model.RestoreListener;
import jp.quatenex.common.android.billing.restore.model.RestoreRequest;
import jp.quatenex.common.android.billing.restore.model.RestoreResult;

/** Restores the earlier purchases through the gateway's RestoreAction, then frees the manager. */
public class RestoreHandler extends BillingHandler {
    private final Context context;
    private final RestoreListener listener;
    private final RestoreRequest request;

    public RestoreHandler(Context context, RestoreListener listener, RestoreRequest request) {
        this.context = context;
        this.listener = listener;
        // A null request is replaced by a default RestoreRequest, so execute can read request.pg.
        this.request = request == null ? new RestoreRequest() : request;
    }

    @Override
    public void execute() {
        PG pg = request.pg == null ? PG.DEFAULT : request.pg;
        BillingManagerPlugin plugin = pg.getPlugin();
        RestoreAction action = plugin == null ? null : plugin.getRestoreAction();
        if (action == null) {
            // The handler is released before the listener hears the prepare-step error, so no job
            // stays held when no restore can run.
            BillingManager.getInstance().disposeHandler(this);
            listener.onRestoreResult(new RestoreResult(new BillingError(BillingError.STEP_PREPARE,
                    BillingError.STATUS_PREPARE_INVALID, "no restore action")));
            return;
        }
        action.start(request, listener, new Runnable() {
            @Override
            public void run() {
                BillingManager.getInstance().disposeHandler(RestoreHandler.this);
            }
        });
    }
}
