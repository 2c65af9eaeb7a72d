// Stand-in for the old GCM client's service base (push service not here). Every intent it is started with is handed
// to a(Intent) as a message; registration callbacks never come, as no GCM service exists here.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    /** A message arrived. */
    protected abstract void a(Intent intent);

    /** An error happened. */
    protected abstract void a(String errorId);

    /** The device was registered. */
    protected abstract void a(Context context, String registrationId);

    /** The device was unregistered. */
    protected abstract void b(Context context, String registrationId);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            a(intent);
        }
    }
}
