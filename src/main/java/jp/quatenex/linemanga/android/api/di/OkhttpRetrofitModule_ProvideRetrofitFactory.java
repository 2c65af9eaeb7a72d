/*
 * Supplies a Retrofit by resolving an OkHttpClient and an AppProviderToApi from their providers
 * and passing them to OkhttpRetrofitModule.provideRetrofit. get() does the resolving, and the
 * static provideRetrofit does the module call and the null check, so both entry points give the
 * same result.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class OkhttpRetrofitModule_ProvideRetrofitFactory implements Provider<Retrofit> {
    private final OkhttpRetrofitModule module;
    private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;
    private final javax.inject.Provider<AppProviderToApi> appProviderToApiProvider;

    public OkhttpRetrofitModule_ProvideRetrofitFactory(OkhttpRetrofitModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider, javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.appProviderToApiProvider = appProviderToApiProvider;
    }

    public static OkhttpRetrofitModule_ProvideRetrofitFactory create(OkhttpRetrofitModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider, javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        return new OkhttpRetrofitModule_ProvideRetrofitFactory(module, okHttpClientProvider, appProviderToApiProvider);
    }

    public static Retrofit provideRetrofit(OkhttpRetrofitModule instance, OkHttpClient okHttpClient, AppProviderToApi appProviderToApi) {
        Retrofit retrofit = instance.provideRetrofit(okHttpClient, appProviderToApi);
        // Throws instead of returning when the module yields null, which keeps the non-null
        // contract for anything that injects this Retrofit.
        Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }

    @Override
    public Retrofit get() {
        // The OkHttpClient comes from whichever provider was passed in, so the wiring decides
        // which client configuration backs this Retrofit.
        return provideRetrofit(module, okHttpClientProvider.get(), appProviderToApiProvider.get());
    }
}
