/*
 * Serves the receiving side of a Binder interface that queues and cancels video transcoding jobs.
 * For each transaction, onTransact checks the interface descriptor and reads the arguments in the
 * order the caller wrote them. It then changes the owning service's TranscodingWorker while
 * holding that worker's monitor. The worker thread takes the same monitor when it polls the queue,
 * so the queue, currentInfo and workerThread change as one step. Adding a job starts the worker
 * thread if none is running. Removing a job either cancels the running job or drops a queued one
 * and reports Canceled to it.
 */
package com.linecorp.multimedia.transcoding

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import com.linecorp.multimedia.transcoding.exception.TranscodingStatusCode
import com.linecorp.multimedia.transcoding.info.TranscodingInfo

interface IVideoTranscodingService : IInterface {

    /**
     * The stub is its own binder, so asBinder returns this.
     */
    abstract class Stub : Binder(), IInterface {
        override fun asBinder(): IBinder {
            return this
        }

        /**
         * Dispatches on the transaction code. Codes this interface does not define go to Binder's
         * default handling. Each handled call writes no exception into the reply and returns true.
         */
        @Throws(RemoteException::class)
        override fun onTransact(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
            var _arg0: String? = null
            var _arg1: String? = null
            var container: SurfaceContainer? = null
            // INTERFACE_TRANSACTION is the standard descriptor query, so it is answered without
            // reading any arguments.
            return if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(Descriptor)
                true
            } else {
                when (code) {
                    REQUEST_TRANSACTION_addRequest -> {
                        // enforceInterface throws if the caller wrote a different interface token,
                        // so a mismatched client never reaches the worker.
                        data.enforceInterface(Descriptor)
                        // The first string is the original file path and the second is the target
                        // path, matching the TranscodingInfo constructor and the comparisons in
                        // removeRequest.
                        _arg0 = data.readString()
                        _arg1 = data.readString()
                        // A null binder leaves the job without a callback. A binder from this
                        // process yields the local callback object directly. Any other binder is
                        // wrapped in a Proxy that forwards calls to it.
                        val binder = data.readStrongBinder()
                        val cb: IVideoTranscodingServiceCallback?
                        if (binder == null) {
                            cb = null
                        } else {
                            val iin = binder.queryLocalInterface("com.linecorp.multimedia.transcoding.IVideoTranscodingServiceCallback")
                            cb = if (iin != null && iin is IVideoTranscodingServiceCallback) {
                                iin
                            } else {
                                IVideoTranscodingServiceCallback.Stub.Proxy().also { it.remote = binder }
                            }
                        }
                        // A non-zero int marks that a SurfaceContainer follows in the parcel. Zero
                        // means none was sent, so the job's surface is null.
                        if (0 != data.readInt()) {
                            container = SurfaceContainer.CREATOR.createFromParcel(data)
                        }
                        // Requires the stub to be a VideoTranscodingServiceBinder; for any other
                        // subclass the cast throws.
                        val worker = (this as VideoTranscodingService.VideoTranscodingServiceBinder).service.transcodingWorker
                        // Only one worker thread runs at a time. It sets workerThread back to null
                        // under this same monitor when the queue empties, so checking and starting
                        // here cannot race with it.
                        synchronized(worker) {
                            worker.queue.add(TranscodingInfo(_arg0, _arg1, cb, container?.surface))
                            if (worker.workerThread == null) {
                                val thread = worker.WorkerThread()
                                worker.workerThread = thread
                                thread.name = "VideoTranscoder"
                                thread.start()
                            }
                        }
                        reply.writeNoException()
                        true
                    }
                    // Removes at most one job whose original and target paths both match the two
                    // strings read next.
                    REQUEST_TRANSACTION_removeRequest -> {
                        data.enforceInterface(Descriptor)
                        _arg0 = data.readString()
                        _arg1 = data.readString()
                        val worker = (this as VideoTranscodingService.VideoTranscodingServiceBinder).service.transcodingWorker
                        synchronized(worker) {
                            val current = worker.currentInfo
                            // A match with the running job cancels it. In that case the queue is
                            // not searched, even if a queued job has the same paths.
                            if (current != null && current.originalFilePath == _arg0 && current.targetFilePath == _arg1) {
                                worker.cancelCurrent()
                                worker.currentInfo = null
                            } else {
                                val iterator = worker.queue.iterator()
                                while (iterator.hasNext()) {
                                    val info = iterator.next()
                                    // Only the first matching queued job is removed, because of
                                    // the break below. Its callback hears Canceled. A
                                    // RemoteException from a dead callback is ignored so that
                                    // removal still happens.
                                    if (info.originalFilePath == _arg0 && info.targetFilePath == _arg1) {
                                        try {
                                            info.callback?.onFailure(TranscodingStatusCode.Canceled.ordinal, "")
                                        } catch (e: RemoteException) {
                                        }
                                        iterator.remove()
                                        break
                                    }
                                }
                            }
                        }
                        reply.writeNoException()
                        true
                    }
                    // Cancels every job. Each queued callback is told Canceled before the queue is
                    // cleared, and then the running job, if any, is cancelled.
                    REQUEST_TRANSACTION_removeAllRequests -> {
                        data.enforceInterface(Descriptor)
                        val worker = (this as VideoTranscodingService.VideoTranscodingServiceBinder).service.transcodingWorker
                        synchronized(worker) {
                            for (info in worker.queue) {
                                try {
                                    info.callback?.onFailure(TranscodingStatusCode.Canceled.ordinal, "")
                                } catch (e: RemoteException) {
                                }
                            }
                            worker.queue.clear()
                            // cancelCurrent dereferences currentInfo, so it is called only after
                            // this null check.
                            if (worker.currentInfo != null) {
                                worker.cancelCurrent()
                                worker.currentInfo = null
                            }
                        }
                        reply.writeNoException()
                        true
                    }
                    else -> super.onTransact(code, data, reply, flags)
                }
            }
        }
    }

    companion object {
        /**
         * The descriptor and the transaction codes must match what the calling side writes. The
         * three methods are numbered from FIRST_CALL_TRANSACTION in the order addRequest,
         * removeRequest, removeAllRequests.
         */
        private const val Descriptor = "com.linecorp.multimedia.transcoding.IVideoTranscodingService"
        private const val REQUEST_TRANSACTION_addRequest = IBinder.FIRST_CALL_TRANSACTION + 0
        private const val REQUEST_TRANSACTION_removeRequest = IBinder.FIRST_CALL_TRANSACTION + 1
        private const val REQUEST_TRANSACTION_removeAllRequests = IBinder.FIRST_CALL_TRANSACTION + 2
    }
}
