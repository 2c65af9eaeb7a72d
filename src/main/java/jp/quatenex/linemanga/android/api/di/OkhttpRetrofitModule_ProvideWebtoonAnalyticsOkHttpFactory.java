/*
 * Supplies an OkHttpClient from OkhttpRetrofitModule.provideWebtoonAnalyticsOkHttp, given a root
 * OkHttpClient and an AppProviderToApi from their providers. Because it consumes the root client,
 * the root client's provider must be resolvable before this factory can produce anything. get()
 * resolves both inputs, and the static method calls the module and null-checks the result.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi;

import okhttp3.OkHttpClient;

public final class OkhttpRetrofitModule_ProvideWebtoonAnalyticsOkHttpFactory implements Provider<OkHttpClient> {
    private final OkhttpRetrofitModule module;
    private final javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider;
    private final javax.inject.Provider<AppProviderToApi> appProviderToApiProvider;

    public OkhttpRetrofitModule_ProvideWebtoonAnalyticsOkHttpFactory(OkhttpRetrofitModule module, javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider, javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        this.module = module;
        this.rootOkHttpClientProvider = rootOkHttpClientProvider;
        this.appProviderToApiProvider = appProviderToApiProvider;
    }

    public static OkhttpRetrofitModule_ProvideWebtoonAnalyticsOkHttpFactory create(OkhttpRetrofitModule module, javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider, javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        return new OkhttpRetrofitModule_ProvideWebtoonAnalyticsOkHttpFactory(module, rootOkHttpClientProvider, appProviderToApiProvider);
    }

    public static OkHttpClient provideWebtoonAnalyticsOkHttp(OkhttpRetrofitModule instance, OkHttpClient rootOkHttpClient, AppProviderToApi appProviderToApi) {
        OkHttpClient client = instance.provideWebtoonAnalyticsOkHttp(rootOkHttpClient, appProviderToApi);
        // Rejects a null client with an exception, so this binding never hands out null.
        Preconditions.checkNotNullFromProvides(client);
        return client;
    }

    @Override
    public OkHttpClient get() {
        // The root client is resolved first and then AppProviderToApi, which matches the parameter
        // order of the module method.
        return provideWebtoonAnalyticsOkHttp(module, rootOkHttpClientProvider.get(), appProviderToApiProvider.get());
    }
}
