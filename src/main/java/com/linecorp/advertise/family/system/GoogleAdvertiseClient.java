/*
 * Fetches the Google Play advertising id and its tracking-limit flag as a task on the executor's
 * network-read path, while the caller blocks on a latch for at most 30 seconds. Each
 * executeAdvertisingInfo call uses a new GetAdvertisingId, then copies its two fields into this
 * client, where the getters read them.
 */
package com.linecorp.advertise.family.system;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.linecorp.advertise.family.thread.AdvertiseExecutor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GoogleAdvertiseClient {

    static final String TAG = "Advertise.google";
    static final int MAX_WAIT_TIME_SECOND = 30;
    private final AdvertiseExecutor advertiseExecutor;

    String advertisingId;
    boolean advertisingIdEnabled;
    private final Context context;

    public GoogleAdvertiseClient(@NonNull Context context, @NonNull AdvertiseExecutor executor) {
        this.context = context;
        advertiseExecutor = executor;
    }

    /**
     * If the lookup fails or the wait times out, the copied values are whatever the helper held at
     * that moment, which by default is a null id and false.
     */
    public void executeAdvertisingInfo() throws InterruptedException {
        GetAdvertisingId client = new GetAdvertisingId(context, advertiseExecutor);
        client.executeGetAdvertiseId();
        this.advertisingId = client.advertisingId;
        this.advertisingIdEnabled = client.advertisingIdEnabled;
    }

    @Nullable
    public String getAdvertisingId() {
        return advertisingId;
    }

    public boolean isAdvertisingIdEnabled() {
        return advertisingIdEnabled;
    }

    public static class GetAdvertisingId {

        Context context;
        AdvertiseExecutor advertiseExecutor;

        String advertisingId;
        boolean advertisingIdEnabled;

        public GetAdvertisingId(Context argcontext, AdvertiseExecutor advertiseExecutor) {
            this.context = argcontext;
            this.advertiseExecutor = advertiseExecutor;
        }

        public void executeGetAdvertiseId() throws InterruptedException {
            // A latch of one lets the caller wait for the single background task. The catch inside
            // setAdvertiseIdFromGoogleService keeps countDown reachable when the lookup throws.
            final CountDownLatch latch = new CountDownLatch(1);
            advertiseExecutor.executeReadNetwork(new Runnable() {
                @Override
                public void run() {
                    setAdvertiseIdFromGoogleService();
                    latch.countDown();
                }
            });

            // On timeout, await returns and the caller continues without waiting further for the
            // task.
            latch.await(MAX_WAIT_TIME_SECOND, TimeUnit.SECONDS);
        }

        public void setAdvertiseIdFromGoogleService() {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (info != null) {
                    // The enabled flag is the negation of limit-ad-tracking, so a user who limited
                    // tracking gets false. A null info leaves both fields unchanged.
                    advertisingIdEnabled = !info.isLimitAdTrackingEnabled();
                    advertisingId  = info.getId();
                }
            } catch (Exception e) {
            }
        }
    }
}
