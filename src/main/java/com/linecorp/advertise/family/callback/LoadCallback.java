/*
 * Callback for an ad load: it receives a result code and the loaded ad contents, which may be
 * null.
 */
package com.linecorp.advertise.family.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.api.ResultCode;
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;

import java.util.List;

public interface LoadCallback {
    void onResult(@NonNull ResultCode resultCode, @Nullable List<LineAdvertiseContent> lineAdvertiseContents);
}
