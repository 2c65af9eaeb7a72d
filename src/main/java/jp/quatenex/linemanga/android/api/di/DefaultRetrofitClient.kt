/*
 * Dagger qualifier that selects the Retrofit built by provideRetrofit.
 */
package jp.quatenex.linemanga.android.api.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultRetrofitClient
