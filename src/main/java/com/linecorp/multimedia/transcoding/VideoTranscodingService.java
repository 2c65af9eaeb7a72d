/*
 * Bound Android service that gives clients a Binder stub and owns a TranscodingWorker. On unbind
 * it decides, while holding the worker's lock, whether to stop itself, based on the worker's queue
 * and current job.
 */
package com.linecorp.multimedia.transcoding;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class VideoTranscodingService extends Service {
	public final TranscodingWorker worker;
	public final Binder binder;

	public VideoTranscodingService() {
		binder = new VideoTranscodingServiceBinder();
		worker = new TranscodingWorker( this, new TranscodingWorker.OnCompleteWorkingListener() {
		} );
	}

	@Override
	public IBinder onBind( Intent intent ) {
		return binder;
	}

	@Override
	public boolean onUnbind( Intent intent ) {
		boolean needStop = false;
		synchronized ( worker ) {
			// stop only when nothing is queued or running
			needStop = worker.queue.size() <= 0 && worker.currentInfo == null;
		}

		if ( needStop )
			stopSelf();

		// Returning true asks the system to call onRebind when clients bind again.
		return true;
	}

	public class VideoTranscodingServiceBinder extends IVideoTranscodingService$Stub {
		public VideoTranscodingServiceBinder() {
			this.attachInterface( this, "com.linecorp.multimedia.transcoding.IVideoTranscodingService" );
		}
	}
}
