/*
 * Yields a DailyBonusApi: get() passes the stored ApiModule and a Retrofit just obtained from the
 * provider to provideDailyBonusApi, which calls the module's own provideDailyBonusApi and returns
 * the API only after confirming it is not null.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.DailyBonusApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for DailyBonusApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideDailyBonusApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideDailyBonusApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    /**
     * Only wraps the constructor; no argument is validated, so a missing module or provider shows
     * up at get().
     */
    public static ApiModule_ProvideDailyBonusApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideDailyBonusApiFactory(apiModule, provider);
    }

    public static DailyBonusApi provideDailyBonusApi(ApiModule apiModule, Retrofit retrofit) {
        DailyBonusApi provideDailyBonusApi = apiModule.provideDailyBonusApi(retrofit);
        // A null module result ends in a NullPointerException.
        Preconditions.checkNotNullFromProvides(provideDailyBonusApi);
        return provideDailyBonusApi;
    }

    @Override
    public DailyBonusApi get() {
        return provideDailyBonusApi(this.module, this.retrofitProvider.get());
    }
}
