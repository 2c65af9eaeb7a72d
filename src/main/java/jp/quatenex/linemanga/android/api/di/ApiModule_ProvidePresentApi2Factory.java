/*
 * Supplies a PresentApi2 by calling ApiModule.providePresentApi2 with a Retrofit drawn from the
 * stored provider. get() only gathers the two inputs, and the static helper performs the module
 * call and the null check. Nothing built is held between calls.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.PresentApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for PresentApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvidePresentApi2Factory implements Provider {
    private final ApiModule module;
    /**
     * This provider is asked for a Retrofit once on each get(), and never at construction.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvidePresentApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvidePresentApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvidePresentApi2Factory(apiModule, provider);
    }

    /**
     * Needs a module and a Retrofit, and skips the provider lookup that get() performs.
     */
    public static PresentApi2 providePresentApi2(ApiModule apiModule, Retrofit retrofit) {
        PresentApi2 providePresentApi2 = apiModule.providePresentApi2(retrofit);
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNullFromProvides(providePresentApi2);
        return providePresentApi2;
    }

    @Override
    public PresentApi2 get() {
        return providePresentApi2(this.module, this.retrofitProvider.get());
    }
}
