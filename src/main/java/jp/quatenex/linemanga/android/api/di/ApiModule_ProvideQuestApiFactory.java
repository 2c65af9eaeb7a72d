/*
 * Creates QuestApi instances for the graph: get() obtains Retrofit from the stored provider and
 * passes it, together with the stored module, to the static provideQuestApi.
 */
package jp.quatenex.linemanga.android.api.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import jp.quatenex.linemanga.android.api.QuestApi;

import retrofit2.Retrofit;

/**
 * Dagger factory for QuestApi. The Retrofit provider is consulted on each get() call.
 */
public final class ApiModule_ProvideQuestApiFactory implements Provider {
    private final ApiModule module;
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideQuestApiFactory(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        this.module = apiModule;
        this.retrofitProvider = provider;
    }

    public static ApiModule_ProvideQuestApiFactory create(ApiModule apiModule, javax.inject.Provider<Retrofit> provider) {
        return new ApiModule_ProvideQuestApiFactory(apiModule, provider);
    }

    public static QuestApi provideQuestApi(ApiModule apiModule, Retrofit retrofit) {
        // The module method decides how the API is made from Retrofit; this class adds only the
        // null check that follows and keeps no copy of the result, so each get() repeats the call.
        QuestApi provideQuestApi = apiModule.provideQuestApi(retrofit);
        Preconditions.checkNotNullFromProvides(provideQuestApi);
        return provideQuestApi;
    }

    @Override
    public QuestApi get() {
        return provideQuestApi(this.module, this.retrofitProvider.get());
    }
}
