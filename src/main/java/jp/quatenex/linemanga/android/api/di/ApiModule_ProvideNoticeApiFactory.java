/*
 * Supplies a NoticeApi through ApiModule.provideNoticeApi. The stored provider yields a Retrofit
 * on each get(), and the static helper then makes the module call and checks the result for null
 * before returning it. Because the factory keeps no result, every call goes back to the module.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.NoticeApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for NoticeApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideNoticeApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideNoticeApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    /**
     * Static equivalent of the constructor.
     */
    public static ApiModule_ProvideNoticeApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideNoticeApiFactory(apiModule, provider);
    }

    /**
     * Needs a ready Retrofit and does not touch any provider.
     */
    public static NoticeApi provideNoticeApi(ApiModule apiModule, Retrofit retrofit) {
        NoticeApi provideNoticeApi = apiModule.provideNoticeApi(retrofit);
        // Throws NullPointerException when the module yields null.
        Preconditions.checkNotNullFromProvides(provideNoticeApi);
        return provideNoticeApi;
    }

    @Override
    public NoticeApi get() {
        return provideNoticeApi(this.module, this.retrofitProvider.get());
    }
}
