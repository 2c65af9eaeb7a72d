/*
 * Exposes the singleton component's root OkHttpClient, matched by the RootOkHttpClient qualifier,
 * to code Hilt cannot inject.
 */
package jp.quatenex.linemanga.android.di.entrypoint

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface RootOkHttpClientEntryPoint {
    @get:jp.quatenex.linemanga.android.api.di.RootOkHttpClient
    val root: OkHttpClient
}
