/*
 * Supplies a Retrofit built by ApiModule from an OkHttpClient and an AppProviderToApi; the API
 * factories in this package each take a provider of this Retrofit type. get() resolves the client
 * first, then the app provider, and delegates to the static provideRetrofit, which throws
 * NullPointerException if the module returns null.
 */
package jp.quatenex.linemanga.android.api.di;

import java.util.Objects;

import javax.inject.Provider;

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitFactory implements Provider {
    private final ApiModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<AppProviderToApi> appProviderToApiProvider;

    public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<AppProviderToApi> appProviderToApiProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.appProviderToApiProvider = appProviderToApiProvider;
    }

    @Override
    public Retrofit get() {
        // Nothing is stored between calls, so whether Retrofit instances are shared depends on how
        // the injected providers are scoped.
        return provideRetrofit(module, okHttpClientProvider.get(), appProviderToApiProvider.get());
    }

    public static Retrofit provideRetrofit(ApiModule instance, OkHttpClient okHttpClient, AppProviderToApi appProviderToApi) {
        Retrofit retrofit = instance.provideRetrofit(okHttpClient, appProviderToApi);
        Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }

    public static ApiModule_ProvideRetrofitFactory create(ApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<AppProviderToApi> appProviderToApiProvider) {
        return new ApiModule_ProvideRetrofitFactory(module, okHttpClientProvider, appProviderToApiProvider);
    }
}
