/*
 * Supplies the root OkHttpClient by passing a provided AppProviderToApi to
 * OkhttpRetrofitModule.provideRootOkHttpClient. Unlike the other client factories, it needs no
 * other client as input. The static method does the module call and the null check, and get() only
 * resolves the single dependency first.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi;

import okhttp3.OkHttpClient;

public final class OkhttpRetrofitModule_ProvideRootOkHttpClientFactory implements Provider<OkHttpClient> {
    private final OkhttpRetrofitModule module;
    private final javax.inject.Provider<AppProviderToApi> appProviderToApiProvider;

    public OkhttpRetrofitModule_ProvideRootOkHttpClientFactory(OkhttpRetrofitModule module, javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        this.module = module;
        this.appProviderToApiProvider = appProviderToApiProvider;
    }

    public static OkhttpRetrofitModule_ProvideRootOkHttpClientFactory create(OkhttpRetrofitModule module, javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        return new OkhttpRetrofitModule_ProvideRootOkHttpClientFactory(module, appProviderToApiProvider);
    }

    public static OkHttpClient provideRootOkHttpClient(OkhttpRetrofitModule instance, AppProviderToApi appProviderToApi) {
        OkHttpClient client = instance.provideRootOkHttpClient(appProviderToApi);
        Preconditions.checkNotNullFromProvides(client);
        return client;
    }

    @Override
    public OkHttpClient get() {
        // Each call asks the module again. Whether the OkHttp and analytics factories share one
        // root client therefore depends on how this factory is scoped where it is wired in.
        return provideRootOkHttpClient(module, appProviderToApiProvider.get());
    }
}
