/*
 * Wraps a Kotlin lambda in an AsyncTask that runs it in doInBackground and returns no result.
 */
package jp.quatenex.linemanga.android.utils

import android.os.AsyncTask

internal class PrimitiveAsyncTask(val runnable: () -> Unit) :
    AsyncTask<Void, Void, Void>() {

    override fun doInBackground(vararg params: Void?): Void? {
        runnable.invoke()
        return null
    }

    companion object {
        const val FLAG_NONE = 0x0000
    }

}
