/*
 * Dagger provider returning the shared Dispatchers.IO instance as DefaultIoScheduler; getClass()
 * on the module only throws when it is null, and the result is null-checked as a @Provides value.
 */
package jp.quatenex.linemanga.android.repository.di;

import dagger.internal.Preconditions;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class CoroutineDispatcherModule_ProvideIODispatcherFactory {
    public static DefaultIoScheduler provideIODispatcher(CoroutineDispatcherModule coroutineDispatcherModule) {
        coroutineDispatcherModule.getClass();
        DefaultIoScheduler dispatchers = (DefaultIoScheduler) Dispatchers.getIO();
        Preconditions.checkNotNullFromProvides(dispatchers);
        return dispatchers;
    }
}
