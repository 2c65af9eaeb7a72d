/*
 * Makes a GenreApi injectable by passing a Retrofit, fetched from the provider inside get(),
 * together with the ApiModule to the static provideGenreApi, where the module builds the API and a
 * null result is rejected.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.GenreApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for GenreApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideGenreApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideGenreApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideGenreApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideGenreApiFactory(apiModule, provider);
    }

    /**
     * Callable without a factory instance when the Retrofit is already known.
     */
    public static GenreApi provideGenreApi(ApiModule apiModule, Retrofit retrofit) {
        GenreApi provideGenreApi = apiModule.provideGenreApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideGenreApi);
        return provideGenreApi;
    }

    @Override
    public GenreApi get() {
        // No API instance is kept between calls here.
        return provideGenreApi(this.module, this.retrofitProvider.get());
    }
}
