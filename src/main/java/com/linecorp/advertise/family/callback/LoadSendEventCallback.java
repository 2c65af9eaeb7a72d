/*
 * Callback that receives the send events read from the local store, as a non-null list.
 */
package com.linecorp.advertise.family.callback;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.delivery.db.model.AdvertiseSendDO;

import java.util.List;

public interface LoadSendEventCallback {
    void onResult(@NonNull List<AdvertiseSendDO> lineAdvertiseSends);
}
