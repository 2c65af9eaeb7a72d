/*
 * Runs a background loop that waits one polling interval, or less if justWakeUp is called, then
 * posts NotificationManager.executePolling to the main thread. getInstance keeps one thread in a
 * static field. The loop continues while the shared isRunning flag, exposed through
 * getAtomicIsRunningObject, stays true.
 */
package jp.quatenex.common.android.notice.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.common.android.notice.commons.LogObject;

public class NotificationCheckLoopThread extends Thread {
    private static LogObject log = new LogObject("LAN-LoopThread");

    private static NotificationCheckLoopThread sInstance = null;
    /**
     * Starts false, so run() returns at once unless a caller sets it before the thread starts.
     */
    private static AtomicBoolean isRunning = new AtomicBoolean();
    private static long sInterval;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static AtomicBoolean getAtomicIsRunningObject() {
        return isRunning;
    }

    public synchronized static NotificationCheckLoopThread getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationCheckLoopThread();
        }
        return sInstance;
    }

    // interval 값을 설정한다.
    public synchronized void init() {
        log.debug("NotificationCheckLoopThread start!!");
        log.debug("NotificationCheckLoopThread interval => " + NotificationConfig.getPollingInterval());
        // Minutes to milliseconds: the default 10 gives 600000. If init is never called the value
        // stays 0, and wait(0) blocks until justWakeUp.
        sInterval = NotificationConfig.getPollingInterval() * 1000 * 60;
    }

    // 약속된 시간보다 빨리 깨우고 싶을 때 사용함.
    public synchronized void justWakeUp() {
        // A waiting run() loop returns from wait and posts a poll right away.
        notifyAll();
    }

    @Override
    public void run() {
        try {
            // The flag is checked only after each wait, so clearing it mid-wait still lets one
            // more poll be posted.
            while (isRunning.get()) {
                synchronized (this) {
                    try {
                        wait(sInterval);
                    } catch (Exception e) {
                        log.error("NotificationCheckLoopThread", e);
                    }
                }
                synchronized (this) {
                    // 다음 lan 관련 polling 실행
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NotificationManager.executePolling();
                        }
                    });
                }
            }
        } catch (Exception e) {
        } finally {
            log.debug("NotificationCheckLoopThread finish!!");
            // Cleared so getInstance builds a new thread next time, since a finished Thread cannot
            // be started again.
            sInstance = null;
        }
    }
}
