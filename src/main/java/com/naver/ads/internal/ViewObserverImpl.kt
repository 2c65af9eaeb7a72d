package com.naver.ads.internal

import android.view.View
import android.view.ViewTreeObserver
import com.naver.ads.visibility.ViewObserver
import com.naver.ads.visibility.ViewObserverContext
import com.naver.ads.visibility.ViewObserverEntry

/**
 * Observes a view through its view tree (pre-draw and scroll) and hands the entry computed by
 * currentObserverEntry to every context that is not yet invalidated.
 */
internal class ViewObserverImpl(
    private val view: View,
    private val currentObserverEntry: (View, Boolean) -> ViewObserverEntry?
) : ViewObserver() {

    val lock = Any()
    val observerContexts: MutableList<ViewObserverContext<ViewObserverEntry>> = mutableListOf()

    private var inBackground = false
    private var started = false

    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        onViewChanged(view, false)
        true
    }

    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        onViewChanged(view, false)
    }

    override fun start() {
        if (started) return
        started = true
        view.viewTreeObserver.takeIf { it.isAlive }?.run {
            addOnPreDrawListener(preDrawListener)
            addOnScrollChangedListener(scrollChangedListener)
        }
        onViewChanged(view, false)
    }

    override fun onViewChanged(view: View, invalidateDraw: Boolean) {
        if (!started) return
        val entry = currentObserverEntry(view, inBackground) ?: return
        synchronized(lock) {
            observerContexts.filterNot { it.isInvalidated() }.forEach { it.check(entry) }
        }
    }

    override fun onBackgroundChanged(inBackground: Boolean) {
        this.inBackground = inBackground
        synchronized(lock) {
            observerContexts.forEach { it.reset(inBackground) }
        }
        onViewChanged(view, false)
    }

    override fun stop() {
        if (!started) return
        started = false
        view.viewTreeObserver.takeIf { it.isAlive }?.run {
            removeOnPreDrawListener(preDrawListener)
            removeOnScrollChangedListener(scrollChangedListener)
        }
    }
}
