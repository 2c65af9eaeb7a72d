/*
 * Supplies a NotificationApi by calling ApiModule.provideNotificationApi with a Retrofit taken
 * from the stored provider. get() and the static helper share one path, provider then module then
 * null check, so the result is the same whichever entry point a caller uses. Built objects are not
 * cached here.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.notification.NotificationApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for NotificationApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideNotificationApiFactory implements Provider {
    private final ApiModule module;
    /**
     * Looked up lazily, with one get() on the provider for each get() on this factory.
     */
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideNotificationApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideNotificationApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideNotificationApiFactory(apiModule, provider);
    }

    /**
     * Returns the module's result as is, once it is known not to be null.
     */
    public static NotificationApi provideNotificationApi(ApiModule apiModule, Retrofit retrofit) {
        NotificationApi provideNotificationApi = apiModule.provideNotificationApi(retrofit);
        // Throws NullPointerException if provideNotificationApi returned null.
        Preconditions.checkNotNullFromProvides(provideNotificationApi);
        return provideNotificationApi;
    }

    @Override
    public NotificationApi get() {
        return provideNotificationApi(this.module, this.retrofitProvider.get());
    }
}
