/*
 * Supplies a MemberApi to the injection graph. On each get() a Retrofit comes from the stored
 * provider and, together with the stored ApiModule, goes into the static helper, which calls
 * ApiModule.provideMemberApi and rejects null. The factory holds only these two final references.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.MemberApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for MemberApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideMemberApiFactory implements Provider {
    private final ApiModule module;
    /**
     * This provider is looked up lazily, once on each get(), and is never read at construction.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideMemberApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideMemberApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideMemberApiFactory(apiModule, provider);
    }

    /**
     * Can be called directly to bypass the provider when a Retrofit is already at hand.
     */
    public static MemberApi provideMemberApi(ApiModule apiModule, Retrofit retrofit) {
        MemberApi provideMemberApi = apiModule.provideMemberApi(retrofit);
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNullFromProvides(provideMemberApi);
        return provideMemberApi;
    }

    @Override
    public MemberApi get() {
        return provideMemberApi(this.module, this.retrofitProvider.get());
    }
}
