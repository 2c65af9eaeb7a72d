/*
 * Lets callers send Messages to a background HandlerThread before that thread exists. Until start
 * runs, outgoing Messages are kept in pendingMessages; start then creates the thread and Handler
 * and replays the queue in insertion order. Every method that touches the queue or the handler is
 * synchronized on the instance, so queueing and starting cannot interleave, and no message is
 * dropped or reordered across the switch. The thread is only told to quit from finalize.
 */
package com.talbeza.android.nfbookreader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SuspendableHandler {
    private final Runnable quitLooperTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the handler thread, so myLooper is that thread's looper.
            Looper.myLooper().quit();
        }
    };

    private final Handler.Callback callback;
    private final String threadName;
    public Handler handler = null;    // start()とstop()で設定・解除される。
    public final List<Object> pendingMessages = new ArrayList<Object>();   // Message及びRunnableのリスト。

    // 本クラスのインスタンスを作成する。
    public SuspendableHandler(Handler.Callback handlerCallback, String handlerThreadName) {
        super();
        callback = handlerCallback;
        threadName = handlerThreadName;
    }


    //  Message Handling
    // 以下は全てhandlerThreadの状態に関わらず任意スレッドから呼び出しできる。

    public final synchronized boolean isRunning() {
        return handler != null;
    }

    public final synchronized void start() {
        if(handler == null) {
            HandlerThread handlerThread = new HandlerThread(threadName);
            handlerThread.start();
            // getLooper waits until the new thread has prepared its looper.
            handler = new Handler(handlerThread.getLooper(), callback);
            Iterator pendings = pendingMessages.iterator();
            while(pendings.hasNext()) {
                Object pending = pendings.next();
                if(pending instanceof Message) {
                    Message msg = (Message)pending;
                    handler.sendMessage(msg);
                } else {    // Runnable
                    // Entries that are not Messages are posted as Runnables.
                    handler.post((Runnable)pending);
                }
            }
            // Cleared after the replay so that nothing is sent twice.
            pendingMessages.clear();
        }
    }

    private synchronized void stop() {
        if(handler != null) {
            // Posting the quit task lets messages already queued run before the looper stops.
            handler.post(quitLooperTask);
            handler = null;
        }
    }

    public final synchronized void sendOrQueue(Message msg) {
        if(handler != null) {
            handler.sendMessage(msg);
        } else {
            pendingMessages.add(msg);
        }
    }

    private void obtainAndSend(int mesgId, int arg1, int arg2, Object obj) {
        // Messages come from the shared pool; a queued one is either sent later or recycled by
        // cancelMessages.
        Message msg = Message.obtain();
        msg.what = mesgId;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        sendOrQueue(msg);
    }

    public final void sendWithArgs(int mesgId, int arg1, int arg2) {
        obtainAndSend(mesgId, arg1, arg2, null);
    }

    public final void sendWithObject(int mesgId, Object obj) {
        obtainAndSend(mesgId, 0, 0, obj);
    }

    public final void sendWhat(int mesgId) {
        obtainAndSend(mesgId, 0, 0, null);
    }

    public final synchronized void cancelMessages(int mesgId) {
        if(handler != null) {
            handler.removeMessages(mesgId);
        } else {
            // 保留中のMessageのうち該当するものを取り除いて再利用に戻す
            for (Iterator<Object> iter = pendingMessages.iterator(); iter.hasNext(); ) {
                // Only Message entries with a matching what are removed; Runnable entries stay in
                // the queue.
                Object x = iter.next();
                if(x instanceof Message && ((Message)x).what == mesgId) {
                    iter.remove();
                    ((Message)x).recycle();
                }
            }
        }
    }

    /**
     * ファイナライズ時にhandlerのスレッドを終了させる。
     */
    @Override
    protected final void finalize() throws Throwable {
        stop();
        super.finalize();
    }
}
