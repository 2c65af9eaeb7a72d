/*
 * Result sink passed to every IAdvertiseClient call; onLoadResult carries a ResultCode and the
 * loaded ad list, and onError carries only a ResultCode.
 */
package com.linecorp.advertise.family.api;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;

import java.util.List;

public interface IAdvertiseEventListener {

     void onSendResult();

     void onLoadResult(@NonNull ResultCode resultCode, @NonNull List<LineAdvertiseContent> fillCards);

     void onError(@NonNull ResultCode resultCode);
}
