/*
 * Wraps AdsDB so cached ad lists are read and written through AdvertiseExecutor. Writes (save,
 * delete all, state update) go through executeWriteDB, and the asynchronous read goes through
 * executeReadDB. Each result is handed to its callback from inside the submitted task. getList is
 * the one method that reaches the database directly on the caller's thread, and loadList reuses it
 * inside its read task.
 */
package com.linecorp.advertise.family.delivery.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.callback.SaveListCallback;
import com.linecorp.advertise.family.delivery.db.model.AdvertiseListDO;
import com.linecorp.advertise.family.delivery.db.sqlite.AdsDB;
import com.linecorp.advertise.family.delivery.model.AdState;
import com.linecorp.advertise.family.delivery.model.AdvertiseLoadParam;
import com.linecorp.advertise.family.thread.AdvertiseExecutor;

public class AdvertiseListLocalDAO {
    private AdsDB adsDB;
    AdvertiseExecutor advertiseExecutor;

    public AdvertiseListLocalDAO(@NonNull AdsDB adsDB, @NonNull AdvertiseExecutor advertiseExecutor) {
        this.adsDB = adsDB;
        this.advertiseExecutor = advertiseExecutor;
    }

    /**
     * Called only from saveList's write task, so the database write stays on the executor's write
     * path rather than on the caller's thread.
     */
    private void putList(@NonNull AdvertiseLoadParam advertiseLoadParam
            , @NonNull String listJson, @NonNull Long expiredMs) {
        adsDB.saveList(advertiseLoadParam, listJson, expiredMs);
    }

    public void deleteAllList() {
        advertiseExecutor.executeWriteDB(new Runnable() {
            @Override
            public void run() {
                adsDB.deleteAll();
            }
        });
    }

    /**
     * Runs on the calling thread and may return null; loadList wraps this same call in a read task
     * for callers that want the result delivered through a callback instead.
     */
    @Nullable
    public AdvertiseListDO getList(AdvertiseLoadParam advertiseLoadParam) {
        return adsDB.loadlist(advertiseLoadParam);
    }

    public void loadList(@NonNull AdvertiseLoadParam advertiseLoadParam
            , @NonNull LocalListCallback localListCallback) {
        advertiseExecutor.executeReadDB(new Runnable() {
            @Override
            public void run() {
                AdvertiseListDO advertiseListDO = getList(advertiseLoadParam);
                localListCallback.onResult(advertiseListDO);
            }
        });
    }

    public void saveList(@NonNull AdvertiseLoadParam advertiseLoadParam
            , @NonNull String source, @NonNull Long expiredMs
            , @NonNull SaveListCallback saveListCallback) {
        advertiseExecutor.executeWriteDB(new Runnable() {
            @Override
            public void run() {
                putList(advertiseLoadParam, source, expiredMs);
                // The callback receives the same JSON string that was passed in, not anything read
                // back from the database, and only after putList has returned.
                saveListCallback.onResult(source);
            }
        });
    }

    public interface LocalListCallback {
        void onResult(@Nullable AdvertiseListDO advertiseListDO);
    }

    public void updateState(@NonNull final AdvertiseLoadParam param
            , @NonNull final String creativeId, @NonNull final AdState state) {
        advertiseExecutor.executeWriteDB(new Runnable() {
            @Override
            public void run() {
                adsDB.updateState(param, creativeId, state);
            }
        });
    }
}
