/*
 * Supplies a MissionStickerApi by calling ApiModule.provideMissionStickerApi with a Retrofit drawn
 * from the stored provider. Control runs from get() to the provider, then to the static helper,
 * the module and the null check. With no caching in the factory, repeated get() calls reach the
 * module again each time.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.MissionStickerApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for MissionStickerApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideMissionStickerApiFactory implements Provider {
    private final ApiModule module;
    /**
     * Asked for a Retrofit only inside get(), so constructing the factory costs no lookup.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideMissionStickerApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideMissionStickerApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideMissionStickerApiFactory(apiModule, provider);
    }

    /**
     * Accepts a ready Retrofit, so no provider call is needed on this path.
     */
    public static MissionStickerApi provideMissionStickerApi(ApiModule apiModule, Retrofit retrofit) {
        MissionStickerApi provideMissionStickerApi = apiModule.provideMissionStickerApi(retrofit);
        // Throws NullPointerException if provideMissionStickerApi returned null.
        Preconditions.checkNotNullFromProvides(provideMissionStickerApi);
        return provideMissionStickerApi;
    }

    @Override
    public MissionStickerApi get() {
        return provideMissionStickerApi(this.module, this.retrofitProvider.get());
    }
}
