/*
 * Produces SearchProductApi by giving ApiModule.provideSearchProductApi a Retrofit instance and
 * null-checking what it returns. The flow is constructor or create() to store the module and
 * provider, then get() to read Retrofit and call the static method; the static method may also be
 * called directly with a Retrofit already in hand.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.SearchProductApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for SearchProductApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideSearchProductApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideSearchProductApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideSearchProductApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideSearchProductApiFactory(apiModule, provider);
    }

    public static SearchProductApi provideSearchProductApi(ApiModule apiModule, Retrofit retrofit) {
        SearchProductApi provideSearchProductApi = apiModule.provideSearchProductApi(retrofit);
        // Stops a null result with an exception instead of passing it on.
        Preconditions.checkNotNullFromProvides(provideSearchProductApi);
        return provideSearchProductApi;
    }

    @Override
    public SearchProductApi get() {
        return provideSearchProductApi(this.module, this.retrofitProvider.get());
    }
}
