/*
 * Reports a SendNeloThrowable to Nelo at ERROR level. The log call is chosen by which of its
 * throwable, errorCode and errorMessage are set. Any other Throwable is ignored.
 */
package jp.quatenex.linemanga.android.extensions

import jp.quatenex.linemanga.android.data.error.SendNeloThrowable
import jp.quatenex.linemanga.android.tracking.NeloUtil

fun Throwable.reportToNelo() {
    if (this is SendNeloThrowable) {
        when {
            // Only these three field combinations are logged. For example, a throwable with both
            // errorCode and errorMessage set matches no branch, falls to else and sends nothing.
            this.throwable != null && this.errorCode == null && this.errorMessage == null -> {
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, this.throwable, this.throwable!!.message)
            }

            this.throwable == null && this.errorCode != null && this.errorMessage != null -> {
                NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.ERROR, this.errorCode, this.errorMessage)
            }

            this.throwable != null && this.errorCode == null && this.errorMessage != null -> {
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, this.throwable, this.errorMessage)
            }

            else -> {}
        }
    }
}
