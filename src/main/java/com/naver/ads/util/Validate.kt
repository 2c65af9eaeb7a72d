/*
 * Guard helpers that throw NullPointerException for null values, IllegalArgumentException for bad
 * arguments, and IllegalStateException for bad state or the wrong thread. After a normal return,
 * the Kotlin contracts let callers treat the checked value as non-null or the condition as true.
 */
package com.naver.ads.util

import android.os.Looper
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Argument and state checks. Each check throws with the given message when it fails and returns
 * the checked value (where there is one) when it passes.
 */
@OptIn(ExperimentalContracts::class)
object Validate {

    @JvmStatic
    @JvmOverloads
    fun <T> checkNotNull(value: T?, message: String? = "Value is null."): T {
        // The contract lets callers smart-cast the argument after the call. It is not checked at
        // run time, so the throw below must keep it true.
        contract { returns() implies (value != null) }
        if (value == null) throw NullPointerException(message)
        return value
    }

    @JvmStatic
    fun checkNotBlank(value: String?, message: String?): String {
        contract { returns() implies (value != null) }
        // Null, empty and whitespace-only strings all fail, e.g. "  " throws.
        if (value.isNullOrBlank()) throw IllegalArgumentException(message)
        return value
    }

    @JvmStatic
    fun <C : Collection<*>> checkNotEmpty(name: String, collection: C?): C {
        contract { returns() implies (collection != null) }
        // The message is built from name, e.g. "urls" gives "urls is null or empty."
        if (collection.isNullOrEmpty()) throw IllegalArgumentException("$name is null or empty.")
        return collection
    }

    @JvmStatic
    fun checkPositive(value: Int, message: String?): Int {
        // Zero fails as well as negative values.
        if (value <= 0) throw IllegalArgumentException(message)
        return value
    }

    @JvmStatic
    fun checkArgument(condition: Boolean, message: String?) {
        contract { returns() implies condition }
        if (!condition) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun isTrue(condition: Boolean, message: String?) {
        contract { returns() implies condition }
        if (!condition) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun checkState(condition: Boolean, message: String?) {
        contract { returns() implies condition }
        if (!condition) throw IllegalStateException(message)
    }

    @JvmStatic
    fun checkMainThread() {
        // Compares looper identity. A background thread with no looper gets null from myLooper, so
        // it fails here and passes checkNotMainThread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Must be called on the main thread.")
        }
    }

    @JvmStatic
    fun checkNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("Must not be called on the main thread.")
        }
    }
}
