/*
 * Resolves RewardApi for injection: get() takes Retrofit from the held provider and calls the
 * static provideRewardApi, which asks ApiModule.provideRewardApi for the API.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.RewardApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for RewardApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideRewardApiFactory implements Provider {
    /**
     * The module instance whose provideRewardApi is called on every get().
     */
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideRewardApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideRewardApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideRewardApiFactory(apiModule, provider);
    }

    public static RewardApi provideRewardApi(ApiModule apiModule, Retrofit retrofit) {
        RewardApi provideRewardApi = apiModule.provideRewardApi(retrofit);
        // A null from the module throws at this point; otherwise the module's object is handed
        // back as is, with no wrapping or caching.
        Preconditions.checkNotNullFromProvides(provideRewardApi);
        return provideRewardApi;
    }

    @Override
    public RewardApi get() {
        return provideRewardApi(this.module, this.retrofitProvider.get());
    }
}
