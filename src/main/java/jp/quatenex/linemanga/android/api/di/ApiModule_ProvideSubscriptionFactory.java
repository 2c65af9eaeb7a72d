/*
 * Supplies SubscriptionApi2 by passing a Retrofit to ApiModule.provideSubscription. get() only
 * resolves the Retrofit provider and delegates to the static method, so both paths share one body.
 * Any change to how the API is built belongs in the module method, not in this class.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.SubscriptionApi2;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSubscriptionFactory implements Provider<SubscriptionApi2> {
    private final ApiModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideSubscriptionFactory(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SubscriptionApi2 get() {
        return provideSubscription(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideSubscriptionFactory create(ApiModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideSubscriptionFactory(module, retrofitProvider);
    }

    /**
     * Can be called directly with a Retrofit already in hand. A null result from the module causes
     * a NullPointerException.
     */
    public static SubscriptionApi2 provideSubscription(ApiModule instance, Retrofit retrofit) {
        SubscriptionApi2 api = instance.provideSubscription(retrofit);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
