/*
 * Receives broadcasts and hands each intent, with its context, to a new AdjustReferrerReceiver for
 * the Adjust library to process.
 */
package jp.quatenex.linemanga.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        new AdjustReferrerReceiver().onReceive(context, intent);
    }
}
