/*
 * Dagger qualifier that selects the OkHttpClient built by provideDownloadOkHttp.
 */
package jp.quatenex.linemanga.android.api.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DownloadOkHttpClient
