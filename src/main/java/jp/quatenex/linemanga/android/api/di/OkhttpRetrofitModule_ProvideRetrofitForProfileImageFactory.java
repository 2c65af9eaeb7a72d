/*
 * Supplies a second Retrofit binding, built by OkhttpRetrofitModule.provideRetrofitForProfileImage
 * instead of provideRetrofit, from a provided OkHttpClient and AppProviderToApi. Its inputs match
 * those of the plain Retrofit factory, so the two bindings differ only in what each module method
 * does with them, and an injection site must ask for the right binding to get this one. get()
 * resolves the inputs, and the static method calls the module and null-checks the result.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.provider.AppProviderToApi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class OkhttpRetrofitModule_ProvideRetrofitForProfileImageFactory implements Provider<Retrofit> {
    private final OkhttpRetrofitModule module;
    private final javax.inject.Provider<OkHttpClient> okHttpClientProvider;
    private final javax.inject.Provider<AppProviderToApi> appProviderToApiProvider;

    public OkhttpRetrofitModule_ProvideRetrofitForProfileImageFactory(OkhttpRetrofitModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider, javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.appProviderToApiProvider = appProviderToApiProvider;
    }

    public static OkhttpRetrofitModule_ProvideRetrofitForProfileImageFactory create(OkhttpRetrofitModule module, javax.inject.Provider<OkHttpClient> okHttpClientProvider, javax.inject.Provider<AppProviderToApi> appProviderToApiProvider) {
        return new OkhttpRetrofitModule_ProvideRetrofitForProfileImageFactory(module, okHttpClientProvider, appProviderToApiProvider);
    }

    public static Retrofit provideRetrofitForProfileImage(OkhttpRetrofitModule instance, OkHttpClient okHttpClient, AppProviderToApi appProviderToApi) {
        Retrofit retrofit = instance.provideRetrofitForProfileImage(okHttpClient, appProviderToApi);
        // A null from the module method stops here with an exception and does not reach callers.
        Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }

    @Override
    public Retrofit get() {
        // Both providers are asked again on each call. This factory does no caching of its own.
        return provideRetrofitForProfileImage(module, okHttpClientProvider.get(), appProviderToApiProvider.get());
    }
}
