/*
 * Supplies a CustomTagApi by combining the stored ApiModule with a Retrofit taken from the
 * provider inside get(), routed through a static method that null-checks the module's result.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.CustomTagApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for CustomTagApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideCustomTagApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideCustomTagApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideCustomTagApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideCustomTagApiFactory(apiModule, provider);
    }

    /**
     * Static so a caller holding a Retrofit can build the API without a factory instance; the
     * result is never null when it returns.
     */
    public static CustomTagApi provideCustomTagApi(ApiModule apiModule, Retrofit retrofit) {
        CustomTagApi provideCustomTagApi = apiModule.provideCustomTagApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideCustomTagApi);
        return provideCustomTagApi;
    }

    @Override
    public CustomTagApi get() {
        return provideCustomTagApi(this.module, this.retrofitProvider.get());
    }
}
