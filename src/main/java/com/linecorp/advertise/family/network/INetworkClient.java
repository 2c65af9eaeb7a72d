/*
 * Contract for a network client: post and get each take a request and report the outcome to a
 * Callback as a NetworkResponse. That response can carry an error ResultCode instead of a body.
 */
package com.linecorp.advertise.family.network;

import androidx.annotation.NonNull;

public interface INetworkClient {

	public void post(@NonNull final NetworkRequest networkRequest, @NonNull final Callback callback);
	public void get(@NonNull final NetworkRequest networkRequest, @NonNull final Callback callback);

	interface Callback {
		void onResult(final NetworkRequest request, @NonNull final NetworkResponse response);
	}

}
