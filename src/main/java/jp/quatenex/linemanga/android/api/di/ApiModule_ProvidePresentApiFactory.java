/*
 * Supplies a PresentApi. Each get() takes a Retrofit from the stored provider and routes it, with
 * the stored ApiModule, through the static helper to ApiModule.providePresentApi, rejecting a null
 * result. The fields are final and set once, and the factory keeps no built instance.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.PresentApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for PresentApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvidePresentApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    /**
     * Only assigns the fields, and a null one fails later, in get().
     */
    public ApiModule_ProvidePresentApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvidePresentApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvidePresentApiFactory(apiModule, provider);
    }

    /**
     * Returns the module's result unchanged once it has passed the null check.
     */
    public static PresentApi providePresentApi(ApiModule apiModule, Retrofit retrofit) {
        PresentApi providePresentApi = apiModule.providePresentApi(retrofit);
        // Throws NullPointerException on a null return from providePresentApi.
        Preconditions.checkNotNullFromProvides(providePresentApi);
        return providePresentApi;
    }

    @Override
    public PresentApi get() {
        return providePresentApi(this.module, this.retrofitProvider.get());
    }
}
