/*
 * Provides ShareContentApi by passing Retrofit to ApiModule.provideShareContentApi. The two final
 * fields are set once by the constructor, which create() wraps, and get() reads them on each call
 * to run the static provideShareContentApi with a fresh value from the Retrofit provider.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.ShareContentApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for ShareContentApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideShareContentApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideShareContentApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideShareContentApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideShareContentApiFactory(apiModule, provider);
    }

    public static ShareContentApi provideShareContentApi(ApiModule apiModule, Retrofit retrofit) {
        ShareContentApi provideShareContentApi = apiModule.provideShareContentApi(retrofit);
        // A null from the module ends here with an exception; every other result goes back to the
        // caller untouched.
        Preconditions.checkNotNullFromProvides(provideShareContentApi);
        return provideShareContentApi;
    }

    @Override
    public ShareContentApi get() {
        return provideShareContentApi(this.module, this.retrofitProvider.get());
    }
}
