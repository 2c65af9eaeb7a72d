/*
 * Supplies TimeShorteningApi by delegating to ApiModule.provideTimeShorteningApi with a Retrofit
 * resolved at call time. The constructor and create only store references, so building the factory
 * has no side effects. All the work, including the null check on the module's result, happens in
 * get() or in the static provideTimeShorteningApi.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.TimeShorteningApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideTimeShorteningApiFactory implements Provider<TimeShorteningApi> {
    private final ApiModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideTimeShorteningApiFactory(ApiModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public TimeShorteningApi get() {
        return provideTimeShorteningApi(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideTimeShorteningApiFactory create(ApiModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideTimeShorteningApiFactory(module, retrofitProvider);
    }

    public static TimeShorteningApi provideTimeShorteningApi(ApiModule instance, Retrofit retrofit) {
        TimeShorteningApi api = instance.provideTimeShorteningApi(retrofit);
        // A null from the module throws NullPointerException here rather than being injected.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
