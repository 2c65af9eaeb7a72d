/*
 * Static entry point of an Android event-tracking SDK. init builds one shared instance, which
 * wires an EventDelivery and an EventDispatcher to the phase's server URL, and fills the shared
 * TrackingServiceContext from device data. start and shutdown run and stop the logger, delivery
 * and dispatcher threads. The ID setters and logEvent build events from that shared context and
 * offer them onto the dispatcher's queue. init must run first; later calls that find no instance
 * throw TrackingServiceNotInitializedException and swallow it inside the same method.
 */
package com.linecorp.trackingservice.android;

import android.content.Context;
import android.text.TextUtils;

import com.linecorp.trackingservice.android.event.ChangeUserEvent;
import com.linecorp.trackingservice.android.event.Event;
import com.linecorp.trackingservice.android.event.LogEvent;
import com.linecorp.trackingservice.android.log.Logger;
import com.linecorp.trackingservice.android.model.DeviceInfo;
import com.linecorp.trackingservice.android.network.HttpURLConnectionClient;
import com.linecorp.trackingservice.android.network.TrackingServiceNetworkClient;
import com.linecorp.trackingservice.android.util.DeviceUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.Executors;

import android.app.Application;

/**
 * TrackingServiceクライアントAPIです。
 */
public class TrackingService {

	/**
	 * Set by init and reset to null if any later step of init throws, so a non-null value means
	 * init got past every step.
	 */
	public static TrackingService instance;

	public Context context;
	public final EventDelivery delivery;
	public final EventDispatcher dispatcher;

	/**
	 * Leaves delivery and dispatcher null, so enqueue on such an object throws inside its try and
	 * the event is dropped.
	 */
	public TrackingService() {
		this.delivery = null;
		this.dispatcher = null;
	}

	/**
	 * The delivery is built first because the dispatcher takes it as its sink. Both read the
	 * server URL here, so the phase must already be set, as init does.
	 */
	public TrackingService(Context context, TrackingServiceNetworkClient client) {
		this.context = context;
		this.delivery = new EventDelivery(this.context,
				TrackingServiceConfig.getServerUrl(), client);
		this.dispatcher = new EventDispatcher(this.context, this.delivery);
	}

	public final void enqueue(Event event) {
		try {
			// Any exception from the queue is swallowed, so a rejected event is lost without
			// notice.
			this.dispatcher.eventQueue.offer(event);
		} catch (Exception e) {
		}
	}

	/**
	 * TrackinService SDKを初期化します。<br>
	 * 必ず1回は呼び出しておく必要があります。アプリケーションの起動時などに実行しておきます。<br>
	 * 
	 * @param context
	 *            アプリケーション。必須。<br>
	 * @param phase
	 *            接続先のフェーズ。
	 * @throws NullPointerException
	 * @throws IllegalArgumentException
	 * @throws IllegalStateException
	 *             TrackingServiceContextに必要な値が揃わない場合。
	 */
	public static synchronized void init(Application context, TrackingServicePhase phase)
			throws NullPointerException, IllegalArgumentException,
			IllegalStateException {
		// Makes init idempotent: a second call returns at once and keeps the first phase, even if
		// it passes a different one.
		if (instance != null) {
			return;
		}
		// A null Application raises NullPointerException here, before any callbacks are
		// registered.
		final Context ctx = context.getApplicationContext();
		if (ctx == null) {
			throw new IllegalArgumentException("context is invalid.");
		}
		
		// Sits after the instance check, so repeated init calls never register a second monitor.
		context.registerActivityLifecycleCallbacks(new TrackingServiceAppMonitor());

		try {
			final String deviceId = DeviceUtils.getDeviceId(ctx);
			final TrackingServiceContext tsContext = TrackingServiceContext.instance;
			final String clientId = DeviceUtils.getClientId(ctx, deviceId);
			final DeviceInfo deviceInfo = new DeviceInfo(ctx);
			// If any one of the four fields is null, all four are overwritten with device-derived
			// values; a fully preset context is kept as it is.
			boolean isReady = (tsContext.mid != null && tsContext.userId != null
					&& tsContext.serviceName != null && tsContext.deviceInfo != null);
			if (!isReady) {
				tsContext.userId = clientId;
				tsContext.mid = deviceId;
				tsContext.serviceName = "YOUR_SERVICE_NAME";
				tsContext.deviceInfo = deviceInfo;
			}
			// The check is repeated because the DeviceUtils or DeviceInfo values may themselves be
			// null.
			isReady = (tsContext.mid != null && tsContext.userId != null
					&& tsContext.serviceName != null && tsContext.deviceInfo != null);
			if (!isReady) {
				throw new IllegalStateException("TrackingServiceContext");
			}

			// Set before the service and logger are built, because getServerUrl picks its host
			// from the phase unless serverUrl is set.
			TrackingServiceConfig.phase = phase;
			if (phase != TrackingServicePhase.RC){
				TrackingServicePhase releasePhase = TrackingServicePhase.RELEASE;
			}
			
			final HttpURLConnectionClient defaultClient = new HttpURLConnectionClient();
			instance = new TrackingService(ctx, defaultClient);
			Logger.initialize(ctx, tsContext,
					TrackingServiceConfig.getServerUrl(), defaultClient);
		} catch (Exception e) {
			e.getMessage();
			instance = null;
			// Any failure in the block is wrapped, so callers see IllegalStateException rather
			// than the original type.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * イベント送信処理を開始します。<br>
	 * 開始に失敗した場合は停止します。<br>
	 */
	public static synchronized void start() {
		// Order is logger executor, then delivery, then dispatcher thread. If either of the first
		// two fails, everything is stopped, including the logger.
		EventDispatcher eventDispatcher;
		try {
			// TrackingService API RxThread
			Logger.ensureExecutor();

			// Event Deliver thread
			instance.delivery.start();

			eventDispatcher = instance.dispatcher;
		} catch (Exception e) {
			instance.dispatcher.stop();
			instance.delivery.stop();
			synchronized (Logger.class) {
				Logger logger = Logger.instance;
				if (logger == null) {
					return;
				}
				try {
					logger.shutdown();
				} catch (Exception e1) {
				}
				return;
			}
		}

		// Event Dispatch thread
		try {
			// The dispatcher thread is created only while its executor field is null, so a
			// repeated start does not add a second thread.
			if (eventDispatcher.executor == null) {
				(eventDispatcher.executor = Executors.newSingleThreadExecutor())
						.execute(eventDispatcher.new DispatcherTask());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * イベント送信処理を停止します。<br>
	 */
	public static synchronized void shutdown() {
		// Stops in the reverse order of start. Any exception, including one from a null instance,
		// is swallowed.
		try {
			// Event Dispatch stop
			instance.dispatcher.stop();

			// Event Delivery stop
			instance.delivery.stop();

			// TrackingService API RxThread
			synchronized (Logger.class) {
				Logger logger = Logger.instance;
				if (logger == null) {
					return;
				}
				try {
					logger.shutdown();
				} catch (Exception e) {
				}
				return;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * MID（システム依存のUser ID）を設定します。MIDの値は各システムで定義します。<br>
	 * 未ログインの場合は端末の識別用IDを設定します。MIDが変更された場合に呼び出され、すでに設定されているMIDと同じ値が渡された場合には何もしません。
	 * 
	 * @param mid
	 *            MID
	 */
	public static void setMid(String mid) {
		// isDebug is true in every phase except RELEASE, so an empty mid throws there and is
		// silently ignored in release.
		if (TextUtils.isEmpty(mid)) {
			if (TrackingServiceConfig.isDebug()) {
				throw new IllegalArgumentException("mid");
			}
			return;
		}

		try {
			TrackingServiceContext tsContext = TrackingServiceContext.instance;
			// Only a changed value sends a change-user event; passing the same mid again does
			// nothing. It writes identifierInfo.memberId, not the context's mid field.
			if (mid.equals(tsContext.identifierInfo.memberId) == false) {
				tsContext.identifierInfo.memberId = mid;
				sendChangeUserEvent();
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * User IDを設定します。User IDはシステム依存ログイン情報の識別IDです。<br>
	 * UserIDの値が変更された場合に呼び出され、すでに設定されているUserIDと同じ値が渡された場合には何もしません。
	 * 
	 * @param userID
	 *            User ID
	 */
	public static void setUserId(String userID) {
		if (TextUtils.isEmpty(userID)) {
			if (TrackingServiceConfig.isDebug()) {
				throw new IllegalArgumentException("userID");
			}
			return;
		}

		try {
			TrackingServiceContext tsContext = TrackingServiceContext.instance;
			// Same change check as setMid, applied to identifierInfo.userId.
			if (userID.equals(tsContext.identifierInfo.userId) == false) {
				tsContext.identifierInfo.userId = userID;
				sendChangeUserEvent();
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * ログイン/ログアウトイベントを送信します。
	 */
	public static void sendChangeUserEvent() {
		try {
			if (instance == null) {
				throw new TrackingServiceNotInitializedException();
			}
			TrackingServiceContext tsContext = TrackingServiceContext.instance;
			Event changeUserEvent = new ChangeUserEvent(tsContext);
			instance.enqueue(changeUserEvent);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * イベントを送信します。
	 * 
	 * @param eventName
	 *            最大80文字
	 * @param customParameters
	 */
	public static void logEvent(String eventName,
			LinkedHashMap<String, Object> customParameters) {
		// A name of 81 characters is treated like an empty one: it throws in non-release phases
		// and is dropped in release.
		if (TextUtils.isEmpty(eventName) || eventName.length() > 80) {
			if (TrackingServiceConfig.isDebug()) {
				throw new IllegalArgumentException("eventName");
			}
			String.format(Locale.ENGLISH,
					"Illegal Argument. { eventName=%s } > 80.", eventName);
			return;
		}

		try {
			if (instance == null) {
				throw new TrackingServiceNotInitializedException();
			}
			TrackingServiceContext tsContext = TrackingServiceContext.instance;
			Event logEvent = new LogEvent(tsContext, eventName,
					customParameters);
			instance.enqueue(logEvent);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Thrown and caught within the same method by the static entry points and the lifecycle
	 * monitor, so it only marks the not-initialized path.
	 */
	public static class TrackingServiceNotInitializedException extends RuntimeException {
		@Override
		public final String getMessage() {
			return "TrackingService.init() must be called.";
		}
	}

}
