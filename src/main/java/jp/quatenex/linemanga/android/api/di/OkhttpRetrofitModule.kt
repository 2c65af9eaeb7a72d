/*
 * Builds the app's OkHttpClient and Retrofit instances for Hilt's singleton component, each told
 * apart by a qualifier annotation. A root client fixes the connection pool. Every other client
 * derives from the root through newBuilder(executor), so all of them share its ConnectionPool.
 * Each derived client gets its own Dispatcher on the same shared thread pool and adds its own
 * timeouts, DNS and interceptors. Each Retrofit wraps one qualified client with a base URL from
 * AppProviderToApi and Gson plus scalar converters. Injecting a Retrofit therefore pulls in its
 * client, which in turn pulls in the root client.
 */
package jp.quatenex.linemanga.android.api.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import jp.quatenex.linemanga.android.api.network.ApiInterceptor
import jp.quatenex.linemanga.android.api.network.ApiNetworkConnectionInterceptor
import jp.quatenex.linemanga.android.api.network.ApiRequestInterceptor
import jp.quatenex.linemanga.android.api.network.DebugEndpointForceErrorInterceptor
import jp.quatenex.linemanga.android.api.network.DeflateCompressRequestInterceptor
import jp.quatenex.linemanga.android.api.network.ErrorLogInterceptor
import jp.quatenex.linemanga.android.api.network.NetworkOverlayInterceptor
import jp.quatenex.linemanga.android.api.network.TimeoutInterceptor
import jp.quatenex.linemanga.android.api.network.UnknownHostExceptionRecoverableDns
import jp.quatenex.linemanga.android.api.provider.AppProviderToApi
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils

import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class OkhttpRetrofitModule {

    /**
     * Every other client here derives from this one and reuses its ConnectionPool, which keeps up
     * to 15 idle connections for at most 5 idle minutes each.
     */
    @RootOkHttpClient
    @Provides
    @Singleton
    fun provideRootOkHttpClient(
        appProviderToApi: AppProviderToApi
    ): OkHttpClient {
        // Derived clients replace this Dispatcher with their own, but each of them runs on the
        // same sharedThreadPool executor.
        return OkHttpClient.Builder()
            .dispatcher(
                Dispatcher(appProviderToApi.sharedThreadPool())
            )
            .connectionPool(ConnectionPool(15, 5, TimeUnit.MINUTES))
            .build()
    }

    @DownloadOkHttpClient
    @Provides
    @Singleton
    fun provideDownloadOkHttp(
        @RootOkHttpClient rootOkHttpClient: OkHttpClient,
        appProviderToApi: AppProviderToApi
    ): OkHttpClient {
        // The read timeout is 300000 ms (5 minutes), against 20000 ms (20 s) in the other clients,
        // so a stalled read here waits up to 5 minutes before failing; connect and write stay at
        // 20 s.
        return rootOkHttpClient.newBuilder(appProviderToApi.sharedThreadPool())
            .connectTimeout(20000L, TimeUnit.MILLISECONDS)
            .readTimeout(300000, TimeUnit.MILLISECONDS)
            .writeTimeout(20000, TimeUnit.MILLISECONDS)
            .dns(UnknownHostExceptionRecoverableDns)
            .addInterceptor(ApiInterceptor(appProviderToApi.getUserAgent()))
            .build()
    }

    @WebtoonAnalyticsOkHttpClient
    @Provides
    @Singleton
    fun provideWebtoonAnalyticsOkHttp(
        @RootOkHttpClient rootOkHttpClient: OkHttpClient,
        appProviderToApi: AppProviderToApi
    ): OkHttpClient {
        // Unlike the download, epub and default clients, this one keeps OkHttp's default DNS.
        // DeflateCompressRequestInterceptor is added before ApiInterceptor, so it sees each
        // request first and each response last.
        return rootOkHttpClient.newBuilder(appProviderToApi.sharedThreadPool())
            .connectTimeout(20000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS)
            .writeTimeout(20000L, TimeUnit.MILLISECONDS)
            .addInterceptor(DeflateCompressRequestInterceptor())
            .addInterceptor(ApiInterceptor(appProviderToApi.getUserAgent()))
            .build()
    }

    @EpubDownloadOkHttpClient
    @Provides
    @Singleton
    fun provideEpubDownloadOkHttp(
        @RootOkHttpClient rootOkHttpClient: OkHttpClient,
        appProviderToApi: AppProviderToApi
    ): OkHttpClient {
        // Has the same timeouts, DNS and ApiInterceptor as the default client, but none of the
        // default client's later interceptors or debug-only ones.
        return rootOkHttpClient.newBuilder(appProviderToApi.sharedThreadPool())
            .connectTimeout(20000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS)
            .writeTimeout(20000L, TimeUnit.MILLISECONDS)
            .dns(UnknownHostExceptionRecoverableDns)
            .addInterceptor(ApiInterceptor(appProviderToApi.getUserAgent()))
            .build()
    }

    @EpubDownloadRetrofitClient
    @Provides
    @Singleton
    fun provideEpubDownloadRetrofit(
        @EpubDownloadOkHttpClient epubDownloadOkHttpClient: OkHttpClient,
        appProviderToApi: AppProviderToApi
    ): Retrofit {
        // Same base URL and converters as the default Retrofit; only the underlying client
        // differs.
        return Retrofit.Builder()
            .baseUrl(appProviderToApi.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.getInstance()))
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(epubDownloadOkHttpClient)
            .build()
    }

    @EpubPreDownloadOkHttpClient
    @Provides
    @Singleton
    fun provideEpubPreDownloadOkHttp(
        @RootOkHttpClient rootOkHttpClient: OkHttpClient,
        appProviderToApi: AppProviderToApi
    ): OkHttpClient {
        // Only the dispatcher is changed, so this client keeps OkHttp's default 10 s timeouts and
        // default DNS and has no interceptors.
        return rootOkHttpClient.newBuilder(appProviderToApi.sharedThreadPool()).build()
    }

    @EpubPreDownloadRetrofitClient
    @Provides
    @Singleton
    fun provideEpubPreDownloadRetrofit(
        @EpubPreDownloadOkHttpClient epubPreDownloadOkHttpClient: OkHttpClient,
        appProviderToApi: AppProviderToApi
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(appProviderToApi.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.getInstance()))
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(epubPreDownloadOkHttpClient)
            .build()
    }

    @DefaultOkHttpClient
    @Provides
    @Singleton
    fun provideOkHttp(
        @ApplicationContext context: Context,
        @RootOkHttpClient rootOkHttpClient: OkHttpClient,
        appProviderToApi: AppProviderToApi,
        prefUtils: PrefUtils
    ): OkHttpClient {
        // The builder is held in a variable so the phase-dependent interceptors can be appended
        // before build. Application interceptors run in the order they are added: ApiInterceptor
        // sees each request first and each response last, and ErrorLogInterceptor sits nearest the
        // network. Reordering them changes what each one observes.
        val builder: OkHttpClient.Builder = rootOkHttpClient.newBuilder(appProviderToApi.sharedThreadPool())
            .connectTimeout(20000L, TimeUnit.MILLISECONDS)
            .readTimeout(20000L, TimeUnit.MILLISECONDS)
            .writeTimeout(20000L, TimeUnit.MILLISECONDS)
            .dns(UnknownHostExceptionRecoverableDns)
            .addInterceptor(ApiInterceptor(appProviderToApi.getUserAgent()))
            .addInterceptor(ApiRequestInterceptor(context, appProviderToApi))
            .addInterceptor(ApiNetworkConnectionInterceptor(context, appProviderToApi))
            .addInterceptor(TimeoutInterceptor())
            .addInterceptor(ErrorLogInterceptor(appProviderToApi))

        // 本番フェーズ以外でのみ有効化
        if (!appProviderToApi.isRealPhase()) {
            // These are added last, so outside the real phase they see each request after every
            // interceptor above has handled it.
            builder.addInterceptor(NetworkOverlayInterceptor(context))
            builder.addInterceptor(DebugEndpointForceErrorInterceptor(prefUtils, appProviderToApi))
        }

        return builder.build()
    }

    @DefaultRetrofitClient
    @Provides
    @Singleton
    fun provideRetrofit(
        @DefaultOkHttpClient okHttpClient: OkHttpClient,
        appProviderToApi: AppProviderToApi
    ): Retrofit {
        // Scoped as a singleton, so every @DefaultRetrofitClient injection shares this one
        // Retrofit over the default client.
        return Retrofit.Builder()
            .baseUrl(appProviderToApi.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.getInstance()))
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    @ProfileImageRetrofitClient
    @Provides
    fun provideRetrofitForProfileImage(
        @DefaultOkHttpClient okHttpClient: OkHttpClient,
        appProviderToApi: AppProviderToApi
    ): Retrofit {
        // There is no @Singleton here, so each injection builds a new Retrofit. All of them still
        // share the one default OkHttpClient, and only the base URL differs from provideRetrofit.
        return Retrofit.Builder()
            .baseUrl(appProviderToApi.getBaseUrlForProfileImage())
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.getInstance()))
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(okHttpClient)
            .build()
    }
}
