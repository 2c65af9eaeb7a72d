/*
 * Loads coroutine classes in the background by running one empty runBlocking on the task's thread
 * and one on Dispatchers.Default.
 */
package jp.quatenex.linemanga.android.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

// アプリ起動時にコルーチン関連のクラスをバックグラウンドで読み込んでおく
fun loadCoroutineLibraryOnApplicationStarts() {
    PrimitiveAsyncTask {
        runBlocking {}
        runBlocking(Dispatchers.Default) {}
    }.execute()
}
