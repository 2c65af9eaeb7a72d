/*
 * Exposes the SubscriptionsApi to dependency injection: get() fetches a Retrofit from its provider
 * and lets ApiModule turn it into the API, refusing a null result. create and the constructor only
 * store the module and the provider, so no Retrofit is requested until get() runs.
 */
package jp.quatenex.linemanga.android.api.di;

import java.util.Objects;

import javax.inject.Provider;

import jp.quatenex.linemanga.android.api.bookshelf.SubscriptionsApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSubscriptionsApiFactory implements Provider {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideSubscriptionsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SubscriptionsApi get() {
        return provideSubscriptionsApi(module, retrofitProvider.get());
    }

    public static SubscriptionsApi provideSubscriptionsApi(ApiModule instance, Retrofit retrofit) {
        // The module decides how the API is built; this class only adds the non-null check.
        SubscriptionsApi api = instance.provideSubscriptionsApi(retrofit);
        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
        return api;
    }

    public static ApiModule_ProvideSubscriptionsApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideSubscriptionsApiFactory(module, retrofitProvider);
    }
}
