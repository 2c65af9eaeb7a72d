/*
 * Supplies the coroutine IO dispatcher as a javax.inject Provider: get delegates to the static
 * provideIODispatcher, which null-checks the module and returns Dispatchers.getIO().
 */
package jp.quatenex.linemanga.android.di;

import java.util.Objects;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineDispatcherModule_ProvideIODispatcherFactory implements Provider<CoroutineDispatcher> {
  private final CoroutineDispatcherModule module;

  public CoroutineDispatcherModule_ProvideIODispatcherFactory(CoroutineDispatcherModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIODispatcher(module);
  }

  public static CoroutineDispatcher provideIODispatcher(CoroutineDispatcherModule instance) {
    Objects.requireNonNull(instance);
    // requireNonNull throws a NullPointerException with this message rather than handing a null
    // dispatcher to callers.
    return Objects.requireNonNull(Dispatchers.getIO(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
