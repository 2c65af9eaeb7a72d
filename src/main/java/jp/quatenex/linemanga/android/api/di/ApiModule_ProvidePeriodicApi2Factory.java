/*
 * Supplies a PeriodicApi2. get() fetches a Retrofit from the stored provider and passes it, with
 * the stored ApiModule, to the static helper, which calls ApiModule.providePeriodicApi2 and
 * refuses a null result. The two final fields are all the state there is, and no built object is
 * retained.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.PeriodicApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for PeriodicApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvidePeriodicApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    /**
     * Stores without validation, so a null argument is only caught when get() runs.
     */
    public ApiModule_ProvidePeriodicApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvidePeriodicApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvidePeriodicApi2Factory(apiModule, provider);
    }

    /**
     * Open to direct use when a Retrofit is already available.
     */
    public static PeriodicApi2 providePeriodicApi2(ApiModule apiModule, Retrofit retrofit) {
        PeriodicApi2 providePeriodicApi2 = apiModule.providePeriodicApi2(retrofit);
        // Throws NullPointerException on a null return from providePeriodicApi2.
        Preconditions.checkNotNullFromProvides(providePeriodicApi2);
        return providePeriodicApi2;
    }

    @Override
    public PeriodicApi2 get() {
        return providePeriodicApi2(this.module, this.retrofitProvider.get());
    }
}
