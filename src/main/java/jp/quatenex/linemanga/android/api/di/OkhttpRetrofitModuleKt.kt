/*
 * Extension that copies a client's builder and gives it a new Dispatcher running on the given
 * executor.
 */
@file:JvmName("OkhttpRetrofitModuleKt")

package jp.quatenex.linemanga.android.api.di

import java.util.concurrent.ExecutorService

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

fun OkHttpClient.newBuilder(executorService: ExecutorService): OkHttpClient.Builder {
    return newBuilder()
        .dispatcher(Dispatcher(executorService))
}
