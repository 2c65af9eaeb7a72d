/*
 * Queues event-send requests in EventSendDB through AdvertiseExecutor. write and delete run as
 * write-DB tasks and read runs as a read-DB task. Each one notifies its callback from inside the
 * task, after the database call returns.
 */
package com.linecorp.advertise.family.delivery.dao;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.callback.LoadSendEventCallback;
import com.linecorp.advertise.family.callback.SaveSendEventCallback;
import com.linecorp.advertise.family.delivery.db.model.AdvertiseSendDO;
import com.linecorp.advertise.family.delivery.db.sqlite.EventSendDB;
import com.linecorp.advertise.family.network.NetworkRequest;
import com.linecorp.advertise.family.thread.AdvertiseExecutor;

import java.util.List;

public class AdvertiseSendLocalDAO {
    EventSendDB eventSendDB;
    private AdvertiseExecutor advertiseExecutor;

    public AdvertiseSendLocalDAO(@NonNull EventSendDB eventSendDB
            , @NonNull AdvertiseExecutor advertiseExecutor) {
        this.eventSendDB = eventSendDB;
        this.advertiseExecutor = advertiseExecutor;
    }

    public void write(@NonNull final NetworkRequest eventSendRequest
            , @NonNull final SaveSendEventCallback saveSendEventCallback) {
        advertiseExecutor.executeWriteDB(new Runnable() {
            @Override
            public void run() {
                // The callback carries no result, so it signals only that the write call has
                // returned.
                eventSendDB.write(eventSendRequest);
                saveSendEventCallback.onResult();
            }
        });
    }

    public void read(@NonNull final LoadSendEventCallback loadSendEventCallback) {
        advertiseExecutor.executeReadDB(new Runnable() {
            @Override
            public void run() {
                // The whole stored list is fetched in one call and passed as is to the callback.
                List<AdvertiseSendDO> list = eventSendDB.get();
                loadSendEventCallback.onResult(list);
            }
        });
    }

    /**
     * Shares SaveSendEventCallback with write, so the callback alone does not say which operation
     * finished.
     */
    public void delete(@NonNull final AdvertiseSendDO sendDO
            , @NonNull final SaveSendEventCallback saveSendEventCallback) {
        advertiseExecutor.executeWriteDB(new Runnable() {
            @Override
            public void run() {
                eventSendDB.delete(sendDO);
                saveSendEventCallback.onResult();
            }
        });
    }
}
