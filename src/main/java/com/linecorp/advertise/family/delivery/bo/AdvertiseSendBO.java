/*
 * Sends stored tracking events to the network and deletes each one after its response, and also
 * does fire-and-forget sends of tracking URLs. sendLocalDBToNetwork(boolean) runs a drain on the
 * send executor and holds that task on a one-count latch for up to 30 seconds. The latch overload
 * reads the stored events, sends each tracking URL and deletes the row once its response arrives.
 * sendLocalDBToNetworkSerial uses the shared isSerial flag, so a new drain starts only after the
 * previous one finishes or fails.
 */
package com.linecorp.advertise.family.delivery.bo;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.callback.LoadSendEventCallback;
import com.linecorp.advertise.family.callback.SaveSendEventCallback;
import com.linecorp.advertise.family.delivery.dao.AdvertiseSendLocalDAO;
import com.linecorp.advertise.family.delivery.dao.AdvertiseSendNetworkDAO;
import com.linecorp.advertise.family.delivery.db.model.AdvertiseSendDO;
import com.linecorp.advertise.family.delivery.model.AdvertiseSendEventParam;
import com.linecorp.advertise.family.manager.AdvertiseSessionManager;
import com.linecorp.advertise.family.network.INetworkClient;
import com.linecorp.advertise.family.network.NetworkRequest;
import com.linecorp.advertise.family.network.NetworkResponse;
import com.linecorp.advertise.family.system.AdvertiseSystem;
import com.linecorp.advertise.family.thread.AdvertiseExecutor;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AdvertiseSendBO {
    static final String TAG = "Advertise.sendbo";

    private AdvertiseSendLocalDAO advertiseSendLocalDAO;
    private AdvertiseSendNetworkDAO advertiseSendNetworkDAO;

    private AdvertiseSystem advertiseSystem;
    private AdvertiseSessionManager advertiseSessionManager;
    private AdvertiseExecutor advertiseExecutor;
    /**
     * Keeps drains from overlapping. It is cleared when a serial drain starts and set back only by
     * the empty-list path, the last event's delete callback or a throwing send of the last event.
     */
    private boolean isSerial = true;

    /**
     * Upper bound on the send-executor task's wait for a drain. On timeout the task returns while
     * sends and deletes may still finish, and isSerial stays false until they do.
     */
    private static final int LOCAL_DB_TO_NETWORK_TIMEOUT_SECOND = 30;

    public AdvertiseSendBO(@NonNull AdvertiseSendLocalDAO advertiseSendLocalDAO,
                           @NonNull AdvertiseSendNetworkDAO advertiseSendNetworkDAO,
                           @NonNull AdvertiseSystem advertiseSystem,
                           @NonNull AdvertiseSessionManager advertiseSessionManager,
                           @NonNull AdvertiseExecutor advertiseExecutor) {
        this.advertiseSendLocalDAO = advertiseSendLocalDAO;
        this.advertiseSendNetworkDAO = advertiseSendNetworkDAO;
        this.advertiseSystem = advertiseSystem;
        this.advertiseSessionManager = advertiseSessionManager;
        this.advertiseExecutor = advertiseExecutor;
    }

    public void sendLocalDBToNetwork(final boolean canRetrySend) {
        advertiseExecutor.executeSendEventToNetwork(new Runnable() {
            @Override
            public void run() {
                // The count is one, so the first countDown from any path in the drain ends this
                // wait.
                final CountDownLatch latch = new CountDownLatch(1);
                sendLocalDBToNetwork(latch, canRetrySend);
                try {
                    latch.await(LOCAL_DB_TO_NETWORK_TIMEOUT_SECOND, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
            }
        });
    }

    /**
     * Ignored while a previous serial drain is still open; isSerial is cleared before the drain is
     * posted.
     */
    public void sendLocalDBToNetworkSerial() {
        if(isSerial) {
            isSerial = false;
            sendLocalDBToNetwork(true);
        }
    }

    /**
     * Posts one send per tracking URL to the logic executor and discards every response; nothing
     * is written to the local store here. An exception in one send is swallowed and does not
     * affect the others.
     */
    public void sendToNetwork(@NonNull final AdvertiseSendEventParam advertiseEventParam, @NonNull final SaveSendEventCallback saveSendEventCallback) {
        if (advertiseEventParam.size() > 0) {
            for (final String tracUrl : advertiseEventParam.getTracUrlList()) {
                advertiseExecutor.executeLogic(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            INetworkClient.Callback networkCallback = new INetworkClient.Callback() {
                                @Override
                                public void onResult(@NonNull NetworkRequest networkRequest, @NonNull NetworkResponse networkResponse) {
                                    //ignore all response
                                }
                            };

                            advertiseSendNetworkDAO.send(tracUrl, networkCallback);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the stored events and sends each tracking URL; a row is deleted on any response,
     * whatever its status.
     */
    public void sendLocalDBToNetwork(final CountDownLatch latch, final boolean canRetrySend) {
        LoadSendEventCallback loadSendEventCallback = new LoadSendEventCallback() {
            @Override
            public void onResult(@NonNull List<AdvertiseSendDO> sendEvents) {
                // nothing stored: release the waiter and allow the next serial send
                if (sendEvents.isEmpty()) {
                    latch.countDown();
                    isSerial = true;
                    return;
                }
                // 1-based position of each event, captured per iteration as finalLastCnt for its
                // callbacks.
                int lastCnt = 1;
                for (final AdvertiseSendDO advertiseSendDO : sendEvents) {
                    try {
                        final int lastNum = sendEvents.size();
                        final int finalLastCnt = lastCnt;
                        advertiseSendNetworkDAO.send(advertiseSendDO.getTrackingUrl(), new INetworkClient.Callback() {
                            @Override
                            public void onResult(@NonNull NetworkRequest networkRequest, @NonNull NetworkResponse networkResponse) {
                                advertiseSendLocalDAO.delete(advertiseSendDO, new SaveSendEventCallback() {
                                    @Override
                                    public void onResult() {
                                        // Only the delete for the last position ends the drain:
                                        // with 3 events, the third's delete releases the latch and
                                        // sets isSerial even if it completes before the first two.
                                        if (finalLastCnt == lastNum) {
                                            latch.countDown();
                                            isSerial = true;
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        // A throwing send releases the latch at any position, but isSerial is set
                        // back only when it was the last event.
                        latch.countDown();
                        if (lastCnt == sendEvents.size()) {
                            isSerial = true;
                        }
                    }
                    lastCnt++;
                }
            }
        };
        advertiseSendLocalDAO.read(loadSendEventCallback);
    }
}
