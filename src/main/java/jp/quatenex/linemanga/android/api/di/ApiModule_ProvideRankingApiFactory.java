/*
 * Supplies RankingApi by delegating to ApiModule.provideRankingApi with a Retrofit taken from the
 * provider. Both fields are final and set once in the constructor, so one factory always serves
 * the same module and the same Retrofit provider.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.RankingApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for RankingApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideRankingApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideRankingApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideRankingApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideRankingApiFactory(apiModule, provider);
    }

    public static RankingApi provideRankingApi(ApiModule apiModule, Retrofit retrofit) {
        RankingApi provideRankingApi = apiModule.provideRankingApi(retrofit);
        // A null from the module raises an exception here; a non-null result is returned
        // unchanged, and nothing is kept for the next call.
        Preconditions.checkNotNullFromProvides(provideRankingApi);
        return provideRankingApi;
    }

    @Override
    public RankingApi get() {
        return provideRankingApi(this.module, this.retrofitProvider.get());
    }
}
