/*
 * Provides ZeroPassApi by feeding a Retrofit from the provider into ApiModule.provideZeroPassApi.
 * get() does no caching, so each call yields whatever the module method returns on that call,
 * checked to be non-null.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.ZeroPassApi;

import retrofit2.Retrofit;

public final class ApiModule_ProvideZeroPassApiFactory implements Provider<ZeroPassApi> {
    private final ApiModule module;

    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideZeroPassApiFactory(ApiModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ZeroPassApi get() {
        // Retrofit comes from the provider at this moment, not when the factory was constructed.
        return provideZeroPassApi(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideZeroPassApiFactory create(ApiModule module,
            javax.inject.Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideZeroPassApiFactory(module, retrofitProvider);
    }

    public static ZeroPassApi provideZeroPassApi(ApiModule instance, Retrofit retrofit) {
        ZeroPassApi api = instance.provideZeroPassApi(retrofit);
        // A null return throws NullPointerException instead of reaching the injection site.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
