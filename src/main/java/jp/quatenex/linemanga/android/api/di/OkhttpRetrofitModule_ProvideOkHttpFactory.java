/*
 * Supplies an OkHttpClient by resolving a Context, a root OkHttpClient, an AppProviderToApi and a
 * PrefUtils from their providers and handing them to OkhttpRetrofitModule.provideOkHttp. There are
 * two ways in, and they share one path: get() resolves the four dependencies and then delegates to
 * the static provideOkHttp, which calls the module and rejects a null result. create() and the
 * constructor only store the module and the providers, so nothing is built until get() runs.
 */
package jp.quatenex.linemanga.android.api.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;

import okhttp3.OkHttpClient;

public final class OkhttpRetrofitModule_ProvideOkHttpFactory implements Provider<OkHttpClient> {
    private final OkhttpRetrofitModule module;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider;
    private final javax.inject.Provider<AppProviderToApi> appProviderToApiProvider;
    private final javax.inject.Provider<PrefUtils> prefUtilsProvider;

    public OkhttpRetrofitModule_ProvideOkHttpFactory(OkhttpRetrofitModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider, javax.inject.Provider<AppProviderToApi> appProviderToApiProvider, javax.inject.Provider<PrefUtils> prefUtilsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.rootOkHttpClientProvider = rootOkHttpClientProvider;
        this.appProviderToApiProvider = appProviderToApiProvider;
        this.prefUtilsProvider = prefUtilsProvider;
    }

    public static OkhttpRetrofitModule_ProvideOkHttpFactory create(OkhttpRetrofitModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<OkHttpClient> rootOkHttpClientProvider, javax.inject.Provider<AppProviderToApi> appProviderToApiProvider, javax.inject.Provider<PrefUtils> prefUtilsProvider) {
        return new OkhttpRetrofitModule_ProvideOkHttpFactory(module, contextProvider, rootOkHttpClientProvider, appProviderToApiProvider, prefUtilsProvider);
    }

    /**
     * This method is static so a caller that already holds the four values can reach the module
     * method without a factory. checkNotNullFromProvides throws if the module returns null, so a
     * null client never reaches an injection site.
     */
    public static OkHttpClient provideOkHttp(OkhttpRetrofitModule instance, Context context, OkHttpClient rootOkHttpClient, AppProviderToApi appProviderToApi, PrefUtils prefUtils) {
        OkHttpClient client = instance.provideOkHttp(context, rootOkHttpClient, appProviderToApi, prefUtils);
        Preconditions.checkNotNullFromProvides(client);
        return client;
    }

    @Override
    public OkHttpClient get() {
        // The providers are queried left to right, in argument order, on every call, and nothing
        // is cached here. Whether a call reuses a client or dependency depends on how the supplied
        // providers are scoped.
        return provideOkHttp(module, contextProvider.get(), rootOkHttpClientProvider.get(), appProviderToApiProvider.get(), prefUtilsProvider.get());
    }
}
