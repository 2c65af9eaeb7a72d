/*
 * Builds SubscriptionApi for the dependency graph from a Retrofit instance. get() resolves
 * Retrofit through its provider when it is called, not when the factory is built. It then goes
 * through the static provideSubscriptionApi, which calls ApiModule and enforces a non-null result.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.SubscriptionApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSubscriptionApiFactory implements Provider<SubscriptionApi> {
    private final ApiModule module;

    /**
     * Held as a provider rather than a Retrofit, so nothing is resolved until get() runs.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideSubscriptionApiFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SubscriptionApi get() {
        return provideSubscriptionApi(module, retrofitProvider.get());
    }

    /**
     * Same effect as calling the constructor: both only store the two arguments.
     */
    public static ApiModule_ProvideSubscriptionApiFactory create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideSubscriptionApiFactory(module, retrofitProvider);
    }

    public static SubscriptionApi provideSubscriptionApi(ApiModule instance, Retrofit retrofit) {
        SubscriptionApi api = instance.provideSubscriptionApi(retrofit);
        // Throws NullPointerException when the module returns null.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
