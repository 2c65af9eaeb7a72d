/*
 * Supplies a NextRemindApi2. Each get() pulls a Retrofit from the stored provider and calls the
 * static helper, which asks ApiModule.provideNextRemindApi2 for the API and rejects a null answer.
 * The factory is stateless apart from its two final references, so concurrent get() calls share
 * nothing except those references.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.NextRemindApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for NextRemindApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideNextRemindApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    /**
     * Plain assignment, and the inputs are first dereferenced in get().
     */
    public ApiModule_ProvideNextRemindApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideNextRemindApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideNextRemindApi2Factory(apiModule, provider);
    }

    /**
     * The same logic that get() runs, for callers that already have a Retrofit.
     */
    public static NextRemindApi2 provideNextRemindApi2(ApiModule apiModule, Retrofit retrofit) {
        NextRemindApi2 provideNextRemindApi2 = apiModule.provideNextRemindApi2(retrofit);
        // Throws NullPointerException on a null return from the module.
        Preconditions.checkNotNullFromProvides(provideNextRemindApi2);
        return provideNextRemindApi2;
    }

    @Override
    public NextRemindApi2 get() {
        return provideNextRemindApi2(this.module, this.retrofitProvider.get());
    }
}
