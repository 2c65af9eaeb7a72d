/*
 * Supplies the OkHttpClient named for EPUB downloads. get() resolves a root OkHttpClient and an
 * AppProviderToApi from their providers and passes both to
 * OkhttpRetrofitModule.provideEpubDownloadOkHttp via the static helper. Input and output share the
 * OkHttpClient type, so the two must stay distinct bindings for injection to resolve. Like the
 * other factories, it caches nothing and fails fast on a null result.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi;

import okhttp3.OkHttpClient;

public final class OkhttpRetrofitModule_ProvideEpubDownloadOkHttpFactory implements Provider<OkHttpClient> {
    private final OkhttpRetrofitModule module;

    /**
     * Source of the root client handed to the module; it is looked up again on every get().
     */
    private final javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider;

    /**
     * Source of the AppProviderToApi argument, resolved alongside the root client on each call.
     */
    private final javax.inject.Provider<AppProviderToApi> appProviderToApiProvider;

    public OkhttpRetrofitModule_ProvideEpubDownloadOkHttpFactory(OkhttpRetrofitModule module,
            javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider,
            javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        this.module = module;
        this.rootOkHttpClientProvider = rootOkHttpClientProvider;
        this.appProviderToApiProvider = appProviderToApiProvider;
    }

    @Override
    public OkHttpClient get() {
        // The root client is resolved first, then AppProviderToApi, because arguments are
        // evaluated left to right.
        return provideEpubDownloadOkHttp(module, rootOkHttpClientProvider.get(), appProviderToApiProvider.get());
    }

    public static OkhttpRetrofitModule_ProvideEpubDownloadOkHttpFactory create(
            OkhttpRetrofitModule module, javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider,
            javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        return new OkhttpRetrofitModule_ProvideEpubDownloadOkHttpFactory(module, rootOkHttpClientProvider, appProviderToApiProvider);
    }

    public static OkHttpClient provideEpubDownloadOkHttp(OkhttpRetrofitModule instance,
            OkHttpClient rootOkHttp, AppProviderToApi appProviderToApi) {
        OkHttpClient client = instance.provideEpubDownloadOkHttp(rootOkHttp, appProviderToApi);
        // A null client from the module throws NullPointerException here.
        Preconditions.checkNotNullFromProvides(client);
        return client;
    }
}
