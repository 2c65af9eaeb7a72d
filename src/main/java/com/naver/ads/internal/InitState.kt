/*
 * Holds one process-wide atomic flag, false until some caller sets it.
 */
package com.naver.ads.internal

import java.util.concurrent.atomic.AtomicBoolean

object InitState {
    val initialized = AtomicBoolean(false)
}
