/*
 * Wraps a suspending call in a cold Flow that emits its single result, running the block on the IO
 * dispatcher.
 */
package jp.quatenex.linemanga.android.repository.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

fun <T> singleEmitOnIOThread(block: suspend () -> T): Flow<T> = flow {
    emit(block())
}.flowOn(Dispatchers.IO)
