/*
 * Supplies a GiftTicketApi: get() obtains a Retrofit from the stored provider and hands it with
 * the ApiModule to provideGiftTicketApi, which calls the module's method of that name and returns
 * the API after checking it is not null.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.GiftTicketApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for GiftTicketApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideGiftTicketApiFactory implements Provider {
    private final ApiModule module;
    /**
     * Not touched by the constructor, so the Retrofit is only needed once get() is called.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideGiftTicketApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideGiftTicketApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideGiftTicketApiFactory(apiModule, provider);
    }

    public static GiftTicketApi provideGiftTicketApi(ApiModule apiModule, Retrofit retrofit) {
        GiftTicketApi provideGiftTicketApi = apiModule.provideGiftTicketApi(retrofit);
        // Throws a NullPointerException if the module gave null.
        Preconditions.checkNotNullFromProvides(provideGiftTicketApi);
        return provideGiftTicketApi;
    }

    @Override
    public GiftTicketApi get() {
        return provideGiftTicketApi(this.module, this.retrofitProvider.get());
    }
}
