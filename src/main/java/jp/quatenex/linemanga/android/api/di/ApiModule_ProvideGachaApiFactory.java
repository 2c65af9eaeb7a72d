/*
 * Hands out a GachaApi by drawing a Retrofit from retrofitProvider in get() and letting ApiModule
 * build the API from it through the static provideGachaApi, which rejects a null result.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.GachaApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for GachaApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideGachaApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideGachaApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideGachaApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideGachaApiFactory(apiModule, provider);
    }

    /**
     * Also callable directly with a Retrofit; on return the API is non-null, since the check
     * throws a NullPointerException otherwise.
     */
    public static GachaApi provideGachaApi(ApiModule apiModule, Retrofit retrofit) {
        GachaApi provideGachaApi = apiModule.provideGachaApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideGachaApi);
        return provideGachaApi;
    }

    @Override
    public GachaApi get() {
        // Nothing here is cached between calls.
        return provideGachaApi(this.module, this.retrofitProvider.get());
    }
}
