/*
 * Dagger provider returning the shared Dispatchers.Default instance as DefaultScheduler;
 * getClass() on the module only throws when it is null, and the result is null-checked as a
 * @Provides value.
 */
package jp.quatenex.linemanga.android.repository.di;

import dagger.internal.Preconditions;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class CoroutineDispatcherModule_ProvideDefaultDispatcherFactory {
    public static DefaultScheduler provideDefaultDispatcher(CoroutineDispatcherModule coroutineDispatcherModule) {
        coroutineDispatcherModule.getClass();
        DefaultScheduler dispatchers = (DefaultScheduler) Dispatchers.getDefault();
        Preconditions.checkNotNullFromProvides(dispatchers);
        return dispatchers;
    }
}
