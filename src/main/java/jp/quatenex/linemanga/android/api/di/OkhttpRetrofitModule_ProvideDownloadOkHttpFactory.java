/*
 * Supplies an OkHttpClient by calling OkhttpRetrofitModule.provideDownloadOkHttp with two inputs,
 * each pulled from its own provider: a root OkHttpClient and an AppProviderToApi. The root client
 * is an argument to the module method, not this factory's result; what the method does with it
 * lives in the module. get() resolves both providers at call time and passes them through the
 * static helper, which rejects a null client.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi;

import okhttp3.OkHttpClient;

public final class OkhttpRetrofitModule_ProvideDownloadOkHttpFactory implements Provider<OkHttpClient> {
    private final OkhttpRetrofitModule module;

    /**
     * Supplies the client passed to the module as rootOkHttp; it has the same type as this
     * factory's output but is a separate input.
     */
    private final javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider;

    private final javax.inject.Provider<AppProviderToApi> appProviderToApiProvider;

    public OkhttpRetrofitModule_ProvideDownloadOkHttpFactory(OkhttpRetrofitModule module,
            javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider,
            javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        this.module = module;
        this.rootOkHttpClientProvider = rootOkHttpClientProvider;
        this.appProviderToApiProvider = appProviderToApiProvider;
    }

    @Override
    public OkHttpClient get() {
        // Java evaluates arguments left to right, so the root client is resolved before
        // AppProviderToApi. If the first lookup throws, the second provider is never asked.
        return provideDownloadOkHttp(module, rootOkHttpClientProvider.get(), appProviderToApiProvider.get());
    }

    public static OkhttpRetrofitModule_ProvideDownloadOkHttpFactory create(
            OkhttpRetrofitModule module, javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider,
            javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        return new OkhttpRetrofitModule_ProvideDownloadOkHttpFactory(module, rootOkHttpClientProvider, appProviderToApiProvider);
    }

    public static OkHttpClient provideDownloadOkHttp(OkhttpRetrofitModule instance,
            OkHttpClient rootOkHttp, AppProviderToApi appProviderToApi) {
        OkHttpClient client = instance.provideDownloadOkHttp(rootOkHttp, appProviderToApi);
        // Throws NullPointerException if the module returns a null client.
        Preconditions.checkNotNullFromProvides(client);
        return client;
    }
}
