package com.naver.gfpsdk.internal.mediation

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import com.naver.gfpsdk.internal.mediation.ProviderInitStatus.*
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicReference

/**
 * drainTo moves every queued listener into the new list at once, so each one is handed out only
 * once; listeners added afterwards wait for the next drain.
 */
private fun <E> BlockingQueue<E>.consume(): List<E> = ArrayList<E>().also { drainTo(it) }

private fun ProviderInitListener.onResult(error: Throwable?) {
    // onError returns non-null Unit, so onSuccess runs only when error is null.
    error?.let(::onError) ?: onSuccess()
}

/**
 * class should extended by Each SDK initializer ,provide an instance for Provider sdk to process initialize
 * @param Request the init request provided by request processor
 */
abstract class AbstractProviderInitializer<Request> {
    open val listeners = LinkedBlockingDeque<ProviderInitListener>()
    open val runner = AtomicReference<Thread?>(null)
    /**
     * javaClass is the concrete subclass, so the message names the real initializer.
     */
    val defaultErrorMessage = "Initialization failed on ${javaClass.simpleName}."
    private val _state = AtomicReference(ProviderInitStatus.NOT_INITIALIZED)
    private val _lastError = AtomicReference<Throwable?>(null)

    open val lastError: Throwable?
        get() = _lastError.get()

    open val state: ProviderInitStatus
        get() = _state.get()

    /**
     * Initialize Provider SDK
     * @param request the init request provided by request processor
     * @param listener finish listener for self use
     */
    open fun initialize(request: Request, listener: ProviderInitListener) {
        // The listener is queued before state is read, so a finish that lands in between still
        // drains it.
        listeners.add(listener)
        when (state) {
            // While INITIALIZING nothing starts; the queued listener is notified when that run
            // finishes.
            NOT_INITIALIZED, FAIL -> schedule(request)
            SUCCESS, FAIL_NO_RETRY -> notifyListeners()
            else -> {}
        }
    }

    /**
     *  Init actually
     *  @param request the init request provided by request processor
     *
     *  @see AsyncProviderInitializer
     */
    @SuppressLint("HiddenAbstractMethod")
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    abstract fun initActual(request: Request)

    /**
     *  Internal calling common initActual method
     *  @param request the init request provided by request processor
     */
    @SuppressLint("HiddenAbstractMethod")
    abstract fun startInitActual(request: Request)

    /**
     * Notify all listeners registered.
     */
    open fun notifyListeners() {
        // Every drained listener gets the lastError current at this moment.
        listeners.consume().forEach { it.onResult(lastError) }
    }

    /**
     * Call this on init successfully done.
     */
    open fun onInitActualSuccess() {
        // The error is cleared first so the listeners notified below receive onSuccess.
        setLastError(null)
        setState(SUCCESS)
        finishInitialization()
    }

    /**
     * Call this on init failed.
     * It is only expected that typically the method is called in
     * try-catch outside the provided [initActual] method.
     * @param cause exception caught on [initActual] method
     */
    open fun onInitActualFail(cause: Throwable = IllegalStateException(defaultErrorMessage)) {
        // The cause is stored before notifying, so every waiting listener receives it through
        // onError.
        setLastError(cause)
        setState(FAIL)
        finishInitialization()
    }

    /**
     * Call this on init finished.
     * At this point, listeners will be notified of init completion.
     */
    private fun finishInitialization() {
        notifyListeners()
    }

    /**
     * Used when the throwable carries no message.
     */
    open fun getErrorMessage(error: Throwable): String {
        return error.message ?: defaultErrorMessage
    }

    /**
     * Starts initialization, unless another thread currently holds the runner.
     * @param request initialization request
     */
    open fun schedule(request: Request) {
        val thread = Thread.currentThread()
        val runnerRef = runner
        try {
            do {
                // Only the thread that installs itself as runner may start init. Other threads
                // retry only while the runner is still null, then return with their listener left
                // queued.
                if (runnerRef.compareAndSet(null, thread)) {
                    /* don't start again, if already initialized */
                    when (state) {
                        // State is checked again while holding the runner, since another thread
                        // may have started or finished meanwhile.
                        NOT_INITIALIZED, FAIL ->
                            setState(INITIALIZING).also { startInitActual(request) }
                        else -> {}
                    }
                    return
                }
            } while (runnerRef.get() === null)
        } finally {
            // release the runner if this thread holds it
            val releaseRef = runner
            // Clears the runner only if this thread owns it; the loop ends once it is cleared or
            // owned by another thread.
            while (!releaseRef.compareAndSet(thread, null) && releaseRef.get() === thread) {
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    open fun setState(value: ProviderInitStatus) {
        _state.set(value)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    open fun setLastError(value: Throwable?) {
        _lastError.set(value)
    }

    @VisibleForTesting
    open fun rearm() {
        // Queued listeners are dropped without being notified.
        setState(NOT_INITIALIZED)
        setLastError(null)
        listeners.clear()
        runner.set(null)
    }
}
