/*
 * Yields the PushNotificationApi2 binding through ApiModule.providePushNotificationApi, which
 * receives the Retrofit instance taken from the injected provider. The static method name drops
 * the 2 of the type name, so searching for the module method means looking for
 * providePushNotificationApi.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.PushNotificationApi2;

import retrofit2.Retrofit;

/**
 * Dagger factory for PushNotificationApi2. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvidePushNotificationApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvidePushNotificationApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvidePushNotificationApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvidePushNotificationApiFactory(apiModule, provider);
    }

    public static PushNotificationApi2 providePushNotificationApi(ApiModule apiModule, Retrofit retrofit) {
        PushNotificationApi2 providePushNotificationApi = apiModule.providePushNotificationApi(retrofit);
        // Rejects a null result with an exception, so a module method that returns null fails at
        // injection rather than at first use.
        Preconditions.checkNotNullFromProvides(providePushNotificationApi);
        return providePushNotificationApi;
    }

    @Override
    public PushNotificationApi2 get() {
        return providePushNotificationApi(this.module, this.retrofitProvider.get());
    }
}
