/*
 * Switches log uploading between a foreground uploader and a WorkManager periodic job, based on
 * which activity is visible and whether the app is started or stopped. The class acts both as
 * activity lifecycle callbacks and as a lifecycle event observer. The activity callbacks record
 * the current activity class and start or stop foreground upload according to the
 * DisableUploadOnVisibleActivity annotation. The ON_START and ON_STOP events toggle inBackground
 * and cancel or enqueue the background work. On ON_START, activityClass carries over the most
 * recently created or resumed activity, so the annotation check matches that activity.
 */
package com.naver.webtoon.loguploader.presentation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.naver.webtoon.loguploader.annotation.DisableUploadOnVisibleActivity
import com.naver.webtoon.loguploader.initializer.LogUploader
import com.naver.webtoon.loguploader.work.LogWorker
import java.util.concurrent.TimeUnit

// 로그 전송 관리용도로 백그라운드/포그라운드 start/stop 처리
internal class LogUploadManager(
    val foregroundUploader: LogForegroundUploader,
    private val backgroundUploader: LogBackgroundUploader,
) : Application.ActivityLifecycleCallbacks, LifecycleEventObserver {
    /**
     * Set to true on ON_STOP and to false on ON_START, and never read inside this class.
     */
    var inBackground: Boolean = false
    /**
     * Holds the last activity class seen in onActivityCreated or onActivityResumed. While it is
     * still null, the ON_START check treats the activity as unannotated and starts foreground
     * upload.
     */
    private var activityClass: Class<*>? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityClass = activity::class.java
    }

    override fun onActivityResumed(activity: Activity) {
        activityClass = activity::class.java
        when {
            // Checked on every resume, so moving from an annotated activity to an unannotated one
            // stops foreground upload and then starts it again.
            activity::class.java.getAnnotation(DisableUploadOnVisibleActivity::class.java) != null -> foregroundUploader.stop()
            else -> foregroundUploader.start()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                inBackground = false

                // background 로그 전송 작업이 등록되어 있다면 모두 취소 시킨다.
                if (LogUploader.options.workEnabled) {
                    // WorkManager tags each request with its worker class name, so this removes
                    // the periodic work that ON_STOP enqueued.
                    WorkManager.getInstance(backgroundUploader.context)
                        .cancelAllWorkByTag(LogWorker::class.java.name)
                }
                // 현재 Activity 에 업로드 비활성 어노테이션이 없다면 포그라운드 업로드를 시작한다.
                if (activityClass?.getAnnotation(DisableUploadOnVisibleActivity::class.java) == null) {
                    foregroundUploader.start()
                }
            }
            Lifecycle.Event.ON_STOP -> {
                inBackground = true
                // Foreground upload stops whenever the app is stopped, whatever annotation the
                // activity carries.
                foregroundUploader.stop()

                // work 설정이 켜져있다면 work 를 넣어준다.
                if (LogUploader.options.workEnabled) {
                    // Background upload runs only while charging, on an unmetered network, and
                    // with storage not low.
                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(
                            // unmetered(와이파이) 환경에서만 전송하도록 한다.
                            // 워커의 반복 작업은 최소 15분 간격으로 설정 가능하므로 15분으로 설정
                            NetworkType.UNMETERED
                        )
                        .setRequiresCharging(true)
                        .setRequiresStorageNotLow(true)
                        .build()

                    val work = PeriodicWorkRequest
                        .Builder(
                            LogWorker::class.java,
                            15,
                            TimeUnit.MINUTES
                        )
                        .setConstraints(constraints)
                        .build()

                    // KEEP leaves existing work under this unique name untouched, so repeated
                    // ON_STOP events without an ON_START in between do not reset its schedule.
                    WorkManager
                        .getInstance(backgroundUploader.context)
                        .enqueueUniquePeriodicWork(
                            LogWorker::class.java.name,
                            ExistingPeriodicWorkPolicy.KEEP,
                            work
                        )
                }
            }

            else -> {
                // no-op
            }
        }
    }

    /**
     * The remaining activity callbacks do nothing, because only creation and resume update state.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
