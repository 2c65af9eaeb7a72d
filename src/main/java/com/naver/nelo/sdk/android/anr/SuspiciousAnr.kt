/*
 * Serializable pair of a possibly null ANR log and the pid that produced it, stored on disk and
 * matched later against exit records; equality and hash use both fields.
 */
package com.naver.nelo.sdk.android.anr

import com.naver.nelo.sdk.android.log.Log
import java.io.Serializable

class SuspiciousAnr(
    val log: Log?,
    val pid: Int
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is SuspiciousAnr) {
            val that = other
            return log == that.log && pid == that.pid
        }

        return false
    }

    override fun hashCode(): Int {
        var result = log?.hashCode() ?: 0
        result = 31 * result + pid.hashCode()
        return result
    }

    override fun toString(): String {
        return " pid = $pid, log = $log"
    }
}
