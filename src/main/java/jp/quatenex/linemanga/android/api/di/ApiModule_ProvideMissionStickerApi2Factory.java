/*
 * Supplies a MissionStickerApi2 from ApiModule.provideMissionStickerApi2, using a Retrofit fetched
 * from the stored provider at call time. get() gathers the inputs and the static helper does the
 * module call and the null check, so both entry points act the same way. No built object survives
 * between get() calls.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.MissionStickerApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for MissionStickerApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideMissionStickerApi2Factory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    /**
     * The references are kept as given, and a null one fails only once get() dereferences it.
     */
    public ApiModule_ProvideMissionStickerApi2Factory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideMissionStickerApi2Factory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideMissionStickerApi2Factory(apiModule, provider);
    }

    /**
     * The only place where the module method is invoked, and get() delegates here.
     */
    public static MissionStickerApi2 provideMissionStickerApi2(ApiModule apiModule, Retrofit retrofit) {
        MissionStickerApi2 provideMissionStickerApi2 = apiModule.provideMissionStickerApi2(retrofit);
        // Throws NullPointerException when the module yields null.
        Preconditions.checkNotNullFromProvides(provideMissionStickerApi2);
        return provideMissionStickerApi2;
    }

    @Override
    public MissionStickerApi2 get() {
        return provideMissionStickerApi2(this.module, this.retrofitProvider.get());
    }
}
