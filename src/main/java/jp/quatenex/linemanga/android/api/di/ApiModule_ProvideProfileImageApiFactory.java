/*
 * Supplies a ProfileImageApi by handing Retrofit to ApiModule.provideProfileImageApi, with
 * create() as the static entry point that builds this factory from the module and the provider.
 * The static provideProfileImageApi also lets a caller that already holds a Retrofit skip the
 * factory instance.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.profile.ProfileImageApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for ProfileImageApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideProfileImageApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideProfileImageApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideProfileImageApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideProfileImageApiFactory(apiModule, provider);
    }

    public static ProfileImageApi provideProfileImageApi(ApiModule apiModule, Retrofit retrofit) {
        ProfileImageApi provideProfileImageApi = apiModule.provideProfileImageApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideProfileImageApi);
        return provideProfileImageApi;
    }

    @Override
    public ProfileImageApi get() {
        // Retrofit is fetched from the provider at each call, so whatever that provider returns at
        // the time is used.
        return provideProfileImageApi(this.module, this.retrofitProvider.get());
    }
}
