/*
 * Loads native ads for one inventory key and hands the results to a single listener. Every loadAd
 * overload passes through to the three-argument form, using 1 ad, no category and no extra params
 * by default. The client is looked up from LineAdvertiseClientManager once, at construction. Load
 * results are posted through a Handler to the thread that built this object. Only onLoadResult
 * reaches the listener; onSendResult and onError are empty. The SDK must already be initialized
 * when loadAd is called.
 */
package com.linecorp.advertise.family.manager;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.api.IAdvertiseEventListener;
import com.linecorp.advertise.family.api.ResultCode;
import com.linecorp.advertise.family.delivery.client.LineAdvertiseClient;
import com.linecorp.advertise.family.delivery.client.LineAdvertiseClientManager;
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;

import java.util.List;
import java.util.Map;

public class LineNativeAdsManager {

    private String inventoryKey;
    private LineAdvertiseClient advertiseClient;
    private Boolean testMode = false;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the object must
     * be built on a thread that has a Looper, such as the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Passed to the client on every load. It stays 0 until setTestMode is called.
     */
    private int max = 0;

    private OnAdvertiseLoadListener onAdvertiseLoadListener;

    public interface OnAdvertiseLoadListener {
        void loadResult(@NonNull ResultCode resultCode, @Nullable List<LineAdvertiseContent> lineAdvertiseContents);
    }

    public LineNativeAdsManager(@Nullable String inventoryKey) {
        this.inventoryKey = inventoryKey;
        initAdvertiseClient();
    }

    private void initAdvertiseClient() {
        advertiseClient = LineAdvertiseClientManager.getInstance().getClient(inventoryKey);
    }

    public void loadAd() {
        loadAd(1, null, null);
    }

    public void setOnAdvertiseEventListener(OnAdvertiseLoadListener onAdvertiseLoadListener) {
        this.onAdvertiseLoadListener = onAdvertiseLoadListener;
    }

    /**
     * Sets max to 5 whether the flag passed is true or false.
     */
    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
        this.max = 5;
    }

    public void loadAd(int num) {
        loadAd(num, null, null);
    }

    public void loadAd(String category) {
        loadAd(1, category, null);
    }

    public void loadAd(int num, String category) {
        loadAd(num, category, null);
    }

    public void loadAd(int num, String category, @Nullable Map<String, List<String>> extraParams) {
        // Checked on every load, not at construction. This lets the manager be created before the
        // SDK application is set, but a load then fails with this exception.
        if (LineAdvertiseClientManager.getInstance().getAdvertiseApplication() == null) {
            throw new IllegalArgumentException("LINE AD SDK has not been initialized.");
        }
        advertiseClient.load(null, num, category, testMode, max, extraParams, new IAdvertiseEventListener() {
            @Override
            public void onLoadResult(@NonNull final ResultCode resultCode, @NonNull final List<LineAdvertiseContent> lineAdvertiseContents) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the posted task runs, not when the load
                        // starts. A listener set after loadAd still receives the result, and one
                        // cleared in between receives nothing.
                        if (onAdvertiseLoadListener != null) {
                            onAdvertiseLoadListener.loadResult(resultCode, lineAdvertiseContents);
                        }
                    }
                });
            }

            @Override
            public void onSendResult() {

            }

            @Override
            public void onError(@NonNull ResultCode resultCode) {

            }
        });
    }
}
