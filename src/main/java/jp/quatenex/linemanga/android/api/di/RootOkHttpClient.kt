/*
 * Dagger qualifier that selects the base client built by provideRootOkHttpClient.
 */
package jp.quatenex.linemanga.android.api.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class RootOkHttpClient
