/*
 * Reads the private "Nelo_prefs" preferences inside a Callable. The Callable runs on this loader's
 * single-thread executor, which runs submitted tasks one at a time in submission order.
 */
package com.naver.nelo.sdk.android.persistent

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SharedPreferencesLoader {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    class LoadSharedPreferences(private val mContext: Context):
        Callable<SharedPreferences> {
        override fun call(): SharedPreferences {
            return mContext.getSharedPreferences("Nelo_prefs", Context.MODE_PRIVATE)
        }
    }
}
