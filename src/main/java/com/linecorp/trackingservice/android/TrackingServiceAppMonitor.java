/*
 * Counts started activities to detect when the app comes to the foreground and goes to the
 * background. The first start runs TrackingService.start, opens a session with a StartEvent if
 * none exists, and queues a ResumeEvent. The last stop queues a PauseEvent and then shuts the
 * service down.
 */
package com.linecorp.trackingservice.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.linecorp.trackingservice.android.event.Event;
import com.linecorp.trackingservice.android.event.PauseEvent;
import com.linecorp.trackingservice.android.event.ResumeEvent;
import com.linecorp.trackingservice.android.event.StartEvent;

import java.util.UUID;

public class TrackingServiceAppMonitor implements Application.ActivityLifecycleCallbacks {

	/**
	 * Lifecycle callbacks arrive on the main thread, where this counter is changed.
	 */
	public int activeCount = 0;

	@Override
	public final void onActivityStarted(Activity activity) {
		++activeCount;
		// Fires only on the change from 0 to 1. Moving from activity A to B starts B before A
		// stops, so the count goes 1, 2, 1 and no new resume is sent.
		if (activeCount == 1) {
			try {
				if (TrackingService.instance == null) {
					throw new TrackingService.TrackingServiceNotInitializedException();
				}

				// Start
				TrackingService.start();

				// StartEvent
				final TrackingServiceContext tsContext = TrackingServiceContext.instance;
				// The session id is the StartEvent's timestamp and is set only while it is zero.
				// Nothing here resets it, so later returns to the foreground reuse it.
				if (tsContext.sessionId <= 0) {
					final TrackingService ts = TrackingService.instance;
					try {
						StartEvent startEvent = new StartEvent(
								StartEvent.startType, tsContext);
						tsContext.sessionId = startEvent.timestamp;
						ts.enqueue(startEvent);
					} catch (Exception e) {
						e.getMessage();
					}
				}

				// 直前のResumeSession
				final String uuid = UUID.randomUUID().toString()
						.replace("-", "");
				// resume session created.
				tsContext.lastResumeTime = System.currentTimeMillis();
				Event resumeEvent = new ResumeEvent(ResumeEvent.resumeType,
						tsContext);
				TrackingService.instance.enqueue(resumeEvent);
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}

	@Override
	public final void onActivityStopped(Activity activity) {
		--activeCount;
		if (activeCount == 0) {
			try {
				if (TrackingService.instance == null) {
					throw new TrackingService.TrackingServiceNotInitializedException();
				}

				// PauseSession
				final TrackingServiceContext tsContext = TrackingServiceContext.instance;
				Event pauseEvent = new PauseEvent(tsContext);
				// The pause event is queued before shutdown stops the dispatcher.
				TrackingService.instance.enqueue(pauseEvent);

				// Shutdown
				TrackingService.shutdown();
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}

	@Override
	public final void onActivityCreated(Activity activity,
			Bundle savedInstanceState) {
	}

	@Override
	public final void onActivityResumed(Activity activity) {

	}

	@Override
	public final void onActivityPaused(Activity activity) {

	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
	}

}
