/*
 * Runs INetworkClient calls off the caller's thread using two executor queues. The request is
 * issued on the write-network executor. When the underlying client answers, the response is
 * switched to manual close and its handling moves to the read-network executor. That task passes
 * the response to the caller's callback and then closes it. get and post follow the same path and
 * differ only in the client method they call.
 */
package com.linecorp.advertise.family.network;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.thread.AdvertiseExecutor;

public class AsyncNetworkClient {

	static final String TAG = "Advertise.network";

	private INetworkClient networkClient;
	private AdvertiseExecutor advertiseExecutor;

	public AsyncNetworkClient(@NonNull INetworkClient networkClient,
	                          @NonNull AdvertiseExecutor advertiseExecutor) {
		this.networkClient = networkClient;
		this.advertiseExecutor = advertiseExecutor;
	}

	public void get(@NonNull final NetworkRequest networkRequest, @NonNull final INetworkClient.Callback callback) {
		advertiseExecutor.executeWriteNetwork(new Runnable() {
			@Override
			public void run() {
				networkClient.get(networkRequest, new INetworkClient.Callback() {
					@Override
					public void onResult(final NetworkRequest networkRequest, @NonNull final NetworkResponse networkResponse) {
						// Takes the response out of auto-close mode (see isAutoClose), so that its
						// body stream stays usable while the read task waits in the second queue.
						networkResponse.setManualClose();
						advertiseExecutor.executeReadNetwork(new Runnable() {
							@Override
							public void run() {
								callback.onResult(networkRequest, networkResponse);
								// Closes the stream as soon as the callback returns. The callback
								// must finish reading the body synchronously, because it cannot be
								// read afterwards.
								networkResponse.close();
							}
						});
					}
				});
			}
		});
	}

	public void post(@NonNull final NetworkRequest networkRequest, @NonNull final INetworkClient.Callback callback) {
		advertiseExecutor.executeWriteNetwork(new Runnable() {
			@Override
			public void run() {
				networkClient.post(networkRequest, new INetworkClient.Callback() {
					@Override
					public void onResult(final NetworkRequest networkRequest, @NonNull final NetworkResponse networkResponse) {
						networkResponse.setManualClose();
						advertiseExecutor.executeReadNetwork(new Runnable() {
							@Override
							public void run() {
								callback.onResult(networkRequest, networkResponse);
								networkResponse.close();
							}
						});
					}
				});
			}
		});
	}
}
