/*
 * Obtains SearchApi from ApiModule.provideSearchApi with Retrofit as its only input. create() is a
 * static shortcut for the constructor, and the static provideSearchApi holds the real work, so
 * get() is just the stored module plus a fresh read of the Retrofit provider.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.SearchApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for SearchApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideSearchApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideSearchApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideSearchApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideSearchApiFactory(apiModule, provider);
    }

    public static SearchApi provideSearchApi(ApiModule apiModule, Retrofit retrofit) {
        SearchApi provideSearchApi = apiModule.provideSearchApi(retrofit);
        // Throws when the module returns null, so no null SearchApi is ever injected.
        Preconditions.checkNotNullFromProvides(provideSearchApi);
        return provideSearchApi;
    }

    @Override
    public SearchApi get() {
        return provideSearchApi(this.module, this.retrofitProvider.get());
    }
}
