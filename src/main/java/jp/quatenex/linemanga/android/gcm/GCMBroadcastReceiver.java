/*
 * Subclasses the GCM library's receiver, overriding a to return GCMIntentService's canonical class
 * name.
 */
package jp.quatenex.linemanga.android.gcm;

import android.content.Context;

public class GCMBroadcastReceiver extends com.google.android.gcm.GCMBroadcastReceiver {
    @Override
    protected final String a(Context context)
    {
        return GCMIntentService.class.getCanonicalName();
    }

}
