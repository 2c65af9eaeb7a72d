// Stand-in for the old GCM client's broadcast receiver (push service not here): hands the broadcast to the app's
// GCM service, whose class name a(Context) gives.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setComponent(new ComponentName(context, a(context)));
        context.startService(service);
    }

    /** The class name of the GCM service to start. */
    protected String a(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
