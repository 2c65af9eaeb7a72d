/*
 * Records a set of media tracks into one muxed output file, doing the track and muxer work on a
 * dedicated looper thread. Public calls such as start and stopWithError run synchronized on the
 * recorder and post RecordInfo messages to RecorderHandler, which starts, pauses, resumes or stops
 * the tracks and owns the MuxerHelper. Each track delivers encoded buffers through its own
 * InternalOutputBufferListener, which registers muxer tracks, queues samples, applies backpressure
 * and requests a stop once every track has ended. Outcomes go to OutgoingEventHandler, which calls
 * the OnRecordListener. A start made before setTracks2 supplies tracks is held as pending and
 * retried when tracks arrive.
 */
package com.linecorp.recorder.core

import android.media.MediaCodec
import android.os.ConditionVariable
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.linecorp.multimedia.transcoding.util.Mp4FastStartConverter
import com.linecorp.opengl.util.LazyStartPresentationClock
import com.linecorp.recorder.core.tracks.BaseMediaTrack
import com.linecorp.recorder.util.MuxerHelper
import com.linecorp.recorder.util.SampleBufferHolder
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

class MediaTrackRecorder {
  companion object {
    /**
     * Default minimum media-time gap, 1 s, between progress posts;
     * RecordInfoParam.bufferDurationUs starts from it.
     */
    val DEFAULT_DURATION_US = TimeUnit.SECONDS.toMicros(1)
    /**
     * Default value for RecordInfoParam.syncThresholdUs, which is passed into MuxerHelper.
     */
    val DEFAULT_SYNC_THRESHOLD_US = TimeUnit.SECONDS.toMicros(1)
    /**
     * Once a track's queue reaches 75% full, isBackpressured stops the recording with an error if
     * it is still that full on a call more than 7 s later.
     */
    val STALL_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(7)

    private fun deleteFile(file: File) {
      // Rename first so the original path is free before the file is deleted.
      if (file.exists()) {
        val toDelete = File(file.absolutePath + "thisistempfordelete")
        // If the rename fails, nothing is deleted and the file stays at its path.
        if (file.renameTo(toDelete)) {
          toDelete.delete()
        }
      }
    }
  }

  /**
   * Called on the event handler's looper; onProgress receives the media time in microseconds of
   * the last progress post.
   */
  interface OnRecordListener {
    fun onError(e: Exception?)
    fun onProgress(timeUs: Long)
    fun onComplete()
  }

  /**
   * Per-track sink for encoder output. A fresh instance is attached at start, and another one with
   * ignoreFormatChange set is attached at resume, so a resumed track is not added to the muxer
   * again.
   */
  private class InternalOutputBufferListener(
      private var recorder: MediaTrackRecorder,
      private var eventHandler: OutgoingEventHandler,
      private var info: RecordInfo,
      private var ignoreFormatChange: Boolean) : MediaTrack.OnOutputBufferListener {
    /**
     * Wall-clock milliseconds when the queue was first seen at or above 75% full; 0 means it is
     * not currently full.
     */
    private var lastFullTimeMs: Long = 0

    override fun onFormatChanged(track: BaseMediaTrack,
                                 format: MediaTrackFormat) {
      if (ignoreFormatChange) {
        return
      }
      val muxer = info.muxer!!
      val progressiveStart = format.isVideo()
      val mediaMuxer = muxer.muxer
      // Only a video format sets the orientation hint, taken from its rotation, and this must
      // happen before the muxer starts.
      if (progressiveStart) {
        mediaMuxer.setOrientationHint(format.values.rotation)
      }
      val trackIndex = mediaMuxer.addTrack(format.format)
      muxer.trackIndexes.add(trackIndex)
      // Tracks are keyed by hashCode, and every later lookup for this track uses the same key.
      muxer.trackIndexMap.put(track.hashCode(), trackIndex)
      val bufferQueue = muxer.bufferQueue
      // The buffer queue numbers its slots densely (0, 1, 2...) in order of format arrival.
      // trackIndexes maps slot to muxer track, and muxerTrackIdsByIndex maps back. For example, if
      // muxer track 1 arrives first, it gets slot 0.
      bufferQueue.trackIndexes[bufferQueue.sampleCount] = trackIndex
      bufferQueue.muxerTrackIdsByIndex.put(trackIndex, bufferQueue.sampleCount)
      bufferQueue.sampleCount++
      if (muxer.trackIndexMap.size() == muxer.trackCount) {
        // The muxer starts only after every expected track has been added, since MediaMuxer
        // rejects addTrack after start. finishing then enables flushing and passes the stop step's
        // started check.
        mediaMuxer.start()
        muxer.finishing = true
      }
    }

    /**
     * Allows more output while the track's queue holds under 75% of maxBytes, and always for a
     * track not yet added to the muxer. For example, 24 MB queued of 30 MB gives 0.8, so the
     * result is false.
     */
    override fun isBackpressured(track: BaseMediaTrack): Boolean {
      val muxer = info.muxer!!
      val trackId = muxer.trackIndexMap.get(track.hashCode())
      val trackIndex = trackId ?: 0
      val backpressured: Float
      if (trackId == null) {
        backpressured = 0f
      } else {
        val bufferQueue = muxer.bufferQueue
        val trackIndexReal = bufferQueue.muxerTrackIdsByIndex.get(trackIndex)
        val queue = bufferQueue.queues[trackIndexReal]!!
        backpressured = queue.totalBytes.toFloat() / queue.maxBytes.toFloat()
      }
      val backpressureOk = backpressured < 0.75f
      if (backpressureOk) {
        lastFullTimeMs = 0
      } else {
        if (lastFullTimeMs == 0L) {
          lastFullTimeMs = System.currentTimeMillis()
        } else {
          if (System.currentTimeMillis() - lastFullTimeMs > STALL_TIMEOUT_MS) {
            recorder.stopWithError(Exception(
                "Not available output buffer for long time. Maybe, Media is too big against buffer size to mux."))
          }
        }
      }
      return backpressureOk
    }

    /**
     * Handles one encoded sample. It notes end of stream, repairs the timestamp, queues a copy
     * unless the sample is past the duration limit, flushes once the muxer runs, posts progress,
     * and requests a stop when every track has ended.
     */
    override fun onOutputBuffer(track: BaseMediaTrack, buffer: ByteBuffer,
                                bufferInfo: MediaCodec.BufferInfo) {
      val info = info
      val muxer = info.muxer!!
      val trackIndexMap = muxer.trackIndexMap
      val trackIndex = trackIndexMap.get(track.hashCode())
      val isEos = bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM
      val trackEosFlags = muxer.trackEosFlags
      if (isEos != 0) {
        trackEosFlags.put(trackIndex, true)
      }
      val trackStates = muxer.trackStates
      val lastTimestampOfTrackBoxed = trackStates[track]
      val lastTimestampOfTrackUs: Long = lastTimestampOfTrackBoxed ?: 0L
      // A timestamp that goes backwards, or jumps more than 10 s past the track's previous one,
      // becomes the previous one plus 33,000 us, since 1000 / 30 is 33 in integer math. For
      // example, a last timestamp of 5,000,000 and an incoming 4,900,000 give 5,033,000. A first
      // sample above 10 s becomes 33,000.
      if (bufferInfo.presentationTimeUs < lastTimestampOfTrackUs
          || bufferInfo.presentationTimeUs - lastTimestampOfTrackUs > 10 * 1000 * 1000) {
        bufferInfo.presentationTimeUs = lastTimestampOfTrackUs + (1000 / 30 * 1000).toLong()
      }
      trackStates[track] = bufferInfo.presentationTimeUs

      // Samples beyond maxDurationUs are dropped and the track counts as ended. Once every track
      // has ended this way or by end of stream, started is set on the muxer helper.
      if (bufferInfo.presentationTimeUs > muxer.limit) {
        trackEosFlags.put(trackIndex, true)
        if (trackEosFlags.size() >= muxer.trackCount) {
          muxer.started = true
        }
      } else if (bufferInfo.size >= 0) {
        val bufferQueue = muxer.bufferQueue
        // Add
        val hasBufferToQueue = bufferInfo.size > 0
        // A zero-size buffer is not queued, but it still reaches the flush and the checks below.
        if (hasBufferToQueue) {
          val trackIndexReal = bufferQueue.muxerTrackIdsByIndex.get(trackIndex)
          val pool = bufferQueue.bufferPool
          // The sample is copied into a pooled holder with the source's size, direct-ness and byte
          // order, so it stays available after this call returns.
          val holder = pool.obtain(buffer.remaining(), buffer.isDirect, buffer.order())
          SampleBufferHolder.transferSample(buffer, bufferInfo, holder.buffer, holder.info)
          val queue = bufferQueue.queues[trackIndexReal]!!
          queue.holders.add(holder)
          // The queue size is counted by holder capacity, which isBackpressured compares against
          // maxBytes.
          queue.totalBytes += holder.buffer.capacity().toLong()
          // Keeps the highest timestamp seen per slot, so an out-of-order sample never lowers it.
          bufferQueue.lastTimestampsUs[trackIndexReal] = bufferQueue.lastTimestampsUs[trackIndexReal].coerceAtLeast(holder.info.presentationTimeUs)
        }

        // Flush
        if (muxer.finishing) {
          // Before the muxer starts, samples only accumulate in the queues.
          bufferQueue.flushSamples(muxer.muxer, false)
        }
      }

      val presentationTimeUs = bufferInfo.presentationTimeUs
      // Progress is posted at most once per bufferDurationUs of media time. With the 1 s default
      // and a last report at 1.2 s, a sample at 2.5 s posts but one at 2.1 s does not.
      if (presentationTimeUs - info.lastProgressUs > info.params.bufferDurationUs) {
        info.lastProgressUs = presentationTimeUs
        eventHandler.sendMessage(eventHandler.obtainMessage(3, info))
      }

      // This check is skipped while a stop is in progress. Otherwise, once every track has ended,
      // stopWithError(null) requests a normal stop.
      if (!this.info.isStopping) {
        val trackIdsMap = muxer.trackEosFlags
        if (trackIdsMap.size() >= muxer.trackCount) {
          // All inputs are ended.
          recorder.stopWithError(null)
        }
      }
    }

    /**
     * A track error stops the recording, and the error reaches the listener.
     */
    override fun onError(e: Exception?) {
      recorder.stopWithError(e)
    }

  }

  /**
   * Runs on the constructing thread's looper, or the main looper if that thread has none. Only
   * what values 3 (progress), 4 (complete) and 5 (error) call the listener.
   */
  private class OutgoingEventHandler(private var recorder: MediaTrackRecorder,
                                     looper: Looper) : Handler(looper) {
    override fun handleMessage(m: Message) {
      super.handleMessage(m)
      val info = m.obj as RecordInfo
      val listener = info.listener ?: return
      when (m.what) {
        3 /* HANDLER_MESSAGE_PROGRESS */ -> {
          // Synchronized on the recorder so the comparison with currentRecord sees start and stop
          // updates. Progress from a stopped or replaced record is dropped.
          synchronized (recorder) {
            if (info === recorder.currentRecord) {
              listener.onProgress(info.lastProgressUs)
            }
          }
        }
        4 /* HANDLER_MESSAGE_COMPLETE */ -> {
          val path = File(info.outputPath)
          listener.onComplete()
        }
        5 /* HANDLER_MESSAGE_ERROR */ -> {
          listener.onError(info.error)
        }
      }
    }

    /**
     * Throws IllegalStateException unless the record already carries an error.
     */
    fun dispatchFailure(info: RecordInfo) {
      val fail = info.error ?: throw IllegalStateException("Could not dispatch Fail. Because exception is null.")
      sendMessage(obtainMessage(5 /* HANDLER_MESSAGE_ERROR */, info))
    }

  }
  /**
   * Performs every track and muxer operation on the recorder thread in message order: 0 start, 1
   * pause, 2 resume, 3 stop, 4 quit.
   */
  private class RecorderHandler(private var recorder: MediaTrackRecorder, looper: Looper, private var eventHandler: OutgoingEventHandler) : Handler(looper) {

    override fun handleMessage(m: Message) {
      when (m.what) {
        0 /* HANDLER_MESSAGE_START */ -> {
          val info = m.obj as RecordInfo
          val params = info.params
          val tracks = info.tracks!!
          val clock = info.clock
          eventHandler.sendMessage(eventHandler.obtainMessage(0 /* HANDLER_MESSAGE_START */, info))
          try {
            // The clock is reset and marked started before any track is started with it.
            clock.timeNanos = 0
            clock.startNanos = System.nanoTime()
            clock.started = true
            val outputPath = info.outputPath
            // Each record gets its own MuxerHelper, built from its cloned params and told how many
            // tracks to expect.
            info.muxer = MuxerHelper(params.bufferSizeBytes,
                params.syncThresholdUs,
                params.maxDurationUs,
                outputPath, tracks!!.size)
            for (track in tracks) {
              track.setOutputListener(InternalOutputBufferListener(recorder, eventHandler, info, false), Looper.myLooper())
              // Caution: It should be called after setOutputListener.
              track.start(clock)
            }
          } catch (e: Exception) {
            // Any failure during start turns into a stop that carries the error.
            recorder.stopWithError(e)
          }
        }
        1 /* HANDLER_MESSAGE_PAUSE */ -> {
          val info = m.obj as RecordInfo
          try {
            for (track in info.tracks!!) {
              // Only running tracks are stopped, and their listeners stay attached.
              if (track.isStarted) {
                track.stop()
              }
            }
            val clock = info.clock
            clock.started = false
            // On pause, timeNanos becomes the time elapsed since startNanos.
            if (clock.running) {
              clock.timeNanos = System.nanoTime() - clock.startNanos
              clock.running = false
            }
            eventHandler.sendMessage(eventHandler.obtainMessage(1 /* HANDLER_MESSAGE_PAUSE */, info))
          } catch (e: Exception) {
            recorder.stopWithError(e)
          }
        }
        2 /* HANDLER_MESSAGE_RESUME */ -> {
          val info = m.obj as RecordInfo
          try {
            info.clock.started = true
            for (track in info.tracks!!) {
              if (!track.isStarted) {
                // Restarted tracks skip format changes, because their muxer tracks were added at
                // the first start.
                track.setOutputListener(InternalOutputBufferListener(recorder, eventHandler, info, true), Looper.myLooper())
                // Caution: It should be called after setOutputListener.
                track.start(info.clock)
              }
            }
            eventHandler.sendMessage(eventHandler.obtainMessage(2 /* HANDLER_MESSAGE_RESUME */, info))
          } catch (e: Exception) {
            recorder.stopWithError(e)
          }
        }
        3 /* HANDLER_MESSAGE_STOP */ -> {
          val info = m.obj as RecordInfo
          // Makes listeners skip the all-tracks-ended check while the tracks are being stopped.
          info.isStopping = true
          val params = info.params
          val tracks = info.tracks!!
          for (track in tracks!!) {
            track.stop()
            track.setOutputListener(null, null)
          }
          if (info.error == null) {
            // finishing is set only when every track has been added and the muxer started, so
            // false here means some track never reported a format.
            if (!info.muxer!!.finishing) {
              info.error = Exception("Muxer is not started. Some tracks are not started.")
            }
          }
          try {
            // A reset error is kept only if nothing failed earlier, so the first error wins.
            info.muxer?.reset()
          } catch (e: Exception) {
            if (info.error == null) {
              info.error = e
            }
          }
          info.muxer = null
          val clock = info.clock
          clock.started = false
          if (clock.running) {
            clock.timeNanos = System.nanoTime() - clock.startNanos
            clock.running = false
          }
          val path = File(info.outputPath)
          info.isStopping = false
          // With no error and an existing file, the file gets an optional fast-start conversion
          // and then completion. If the conversion fails, completion still follows when
          // fallbackOnError is set; otherwise the file is deleted and an error is reported. A
          // missing file or an earlier error also ends in failure, and an earlier error deletes
          // the file.
          if (info.error == null) {
            if (path.exists()) {
              try {
                if (params.fastStart) {
                  Mp4FastStartConverter.convertToFastStart(path)
                }
                eventHandler.sendMessage(eventHandler.obtainMessage(/* HANDLER_MESSAGE_COMPLETE */4, info))
              } catch (e: Exception) {
                if (params.fallbackOnError) {
                  // Nothing to do. Just sent to callback.
                  eventHandler.sendMessage(eventHandler.obtainMessage(/* HANDLER_MESSAGE_COMPLETE */4, info))
                } else {
                  // Delete file immediately.
                  deleteFile(path)
                  info.error = e
                  eventHandler.dispatchFailure(info)
                }
              }

            } else {
              info.error = Exception("Output file is not exist. Maybe nothing to write.")
              eventHandler.dispatchFailure(info)
            }
          } else {
            // Delete file immediately.
            deleteFile(path)
            eventHandler.dispatchFailure(info)
          }
        }
        4 /* HANDLER_MESSAGE_QUIT */ -> {
          looper.quit()
        }
      }
    }

  }
  /**
   * Tracks used by the next start; null when none were given.
   */
  var tracks: Array<out MediaTrack>? = null
    private set
  /**
   * Replaces the track set, dropping null entries and storing null rather than an empty array.
   * This is allowed only while no record is running. A parked start is retried with the same path
   * and listener; for example, start followed by setTracks2(video, null, audio) starts with two
   * tracks.
   */
  @Synchronized
  @Throws(RuntimeException::class)
  fun setTracks2(vararg d: MediaTrack?) {
    val newTracks = mutableListOf<MediaTrack>()
    for (i in 0 until d.size) {
      if (d[i] != null) {
        newTracks.add(d[i]!!)
      }
    }
    val size = newTracks.size
    val newTracksArrays = newTracks.toTypedArray()
    if (pendingRecord == null && currentRecord != null) {
      throw IllegalStateException("Can not setTracks() while recording! Recorder is already started.")
    }
    tracks = if (size > 0) newTracksArrays else null
    if (pendingRecord != null) {
      start(pendingRecord!!.outputPath, pendingRecord!!.listener)
    }
  }

  /**
   * Recording options. Each RecordInfo takes a clone of them, so setter calls affect only records
   * started afterwards.
   */
  class RecordInfoParam {
    var fastStart = true
    var bufferDurationUs = DEFAULT_DURATION_US
    var syncThresholdUs = DEFAULT_SYNC_THRESHOLD_US
    /**
     * 30MB
     */
    internal var bufferSizeBytes = (30 * 1024 * 1024).toLong()
    /**
     * Media time beyond which samples are dropped and the track is treated as ended; unlimited by
     * default.
     */
    var maxDurationUs = java.lang.Long.MAX_VALUE

    var fallbackOnError = false

    internal fun clone(): RecordInfoParam {
      val clone = RecordInfoParam()
      clone.bufferDurationUs = bufferDurationUs
      clone.bufferSizeBytes = bufferSizeBytes
      clone.syncThresholdUs = syncThresholdUs
      clone.maxDurationUs = maxDurationUs
      clone.fastStart = fastStart
      clone.fallbackOnError = fallbackOnError
      return clone
    }
  }

  private val eventHandler: OutgoingEventHandler
  /**
   * Assigned on the recorder thread; the constructor blocks until that happens.
   */
  private lateinit var handler: RecorderHandler // Note: Be careful of lateinit!
  private val recordParams = RecordInfoParam()
  /**
   * Set by start and cleared by stopWithError. pendingRecord holds a start that is waiting for
   * tracks.
   */
  var currentRecord: RecordInfo? = null
    private set
  var pendingRecord: RecordInfo? = null
    private set
  var recordedTimeUs: Long = 0
    /**
     * Reads the running record's clock, otherwise returns the last value read, so the time stays
     * readable after stop. start resets it to 0.
     */
    @Synchronized get() {
      val ci = currentRecord
      if (ci != null) {
        field = ci.clock.rawMicros
      }
      return field
    }
    private set

  init {
    eventHandler = OutgoingEventHandler(this, Looper.myLooper() ?: Looper.getMainLooper())

    // Let caller know when handler thread is created.
    val conditionVariable = ConditionVariable()
    object : Thread("MediaTrackRecorder") {
      override fun run() {
        Looper.prepare()
        val looper = Looper.myLooper()!!
        handler = RecorderHandler(this@MediaTrackRecorder, looper, eventHandler)
        conditionVariable.open()
        Looper.loop()
      }
    }.start()
    // Blocks until handler is assigned, so a later start never touches the lateinit field before
    // it exists.
    conditionVariable.block()
  }

  /**
   * 새로운 녹화 정보 객체를 만들어 트랙에 넘겨주고 시작 기록작업을 시작한다.
   */
  @Synchronized
  fun start(outputPath: String, listener: OnRecordListener?) {
    if (currentRecord != null) {
      throw IllegalStateException("Recorder is already started.")
    }
    // With no tracks, the request is parked. setTracks2 retries it, and stopWithError fails it.
    if (tracks == null) {
      pendingRecord = RecordInfo(outputPath, tracks, recordParams, listener)
      return
    } else {
      pendingRecord = null
    }

    recordedTimeUs = 0
    val record = RecordInfo(outputPath, tracks, recordParams, listener)
    currentRecord = record
    handler.sendMessage(handler.obtainMessage(/* HANDLER_MESSAGE_START */0, record))
  }

  /**
   * Fails the pending record, or stops the current record with the given error.
   */
  @Synchronized
  fun stopWithError(error: Exception?) {
    // A parked start never reached the recorder thread, so it is failed here directly, with a
    // default error when none is given.
    if (pendingRecord != null) {
      eventHandler.sendMessage(eventHandler.obtainMessage(/* HANDLER_MESSAGE_START */0, pendingRecord))
      pendingRecord!!.error = error ?: Exception("Recorder is not started. Maybe no available tracks. Check logic to invoke setTracks().")
      eventHandler.dispatchFailure(pendingRecord!!)
      pendingRecord = null
      return
    }
    // If nothing is running, this does nothing.
    val record = currentRecord ?: return

    record.error = error
    // The stop completes on the recorder thread. Clearing currentRecord now lets start be called
    // again and drops further progress events for this record.
    handler.sendMessage(handler.obtainMessage(/* HANDLER_MESSAGE_STOP */3, record))
    currentRecord = null
  }

  fun setFastStart(fastStart: Boolean) {
    this.recordParams.fastStart = fastStart
  }

  /**
   * Make [RecordInfo.listener] assume as done state when fast start conversion fails.
   */
  fun setFallbackOnError(fallbackOnError: Boolean) {
    this.recordParams.fallbackOnError = fallbackOnError
  }

  fun setMaxDuration(durationUs: Long) {
    this.recordParams.maxDurationUs = durationUs
  }

  /**
   * Per-recording state shared by the caller, the recorder thread and the track listeners: output
   * target, tracks, a private copy of params, the clock and muxer, and the outcome.
   */
  class RecordInfo(@JvmField val outputPath: String, @JvmField val tracks: Array<out MediaTrack>?, params: RecordInfoParam, @JvmField val listener: OnRecordListener?) {
    @JvmField
    val params: RecordInfoParam
    @JvmField
    val clock = LazyStartPresentationClock()
    var isStopping: Boolean = false
    var error: Exception? = null
    var muxer: MuxerHelper? = null
    /**
     * Media time of the last progress post, used both for throttling and as the reported value.
     */
    var lastProgressUs: Long = 0

    init {
      this.params = params.clone()
    }
  }
}
