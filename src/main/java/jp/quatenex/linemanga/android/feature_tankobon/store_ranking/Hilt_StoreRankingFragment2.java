/*
 * Hilt base class for StoreRankingFragment2. On attach it creates a context wrapper once and, once
 * per instance, requests the fragment's component, but injects no field. getContext and
 * onGetLayoutInflater return Hilt-wrapped contexts, and the default ViewModel factory is routed
 * through Hilt's fragment factory. Both onAttach overloads share the injected flag, so only the
 * first to run requests the component.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment;

public abstract class Hilt_StoreRankingFragment2 extends BaseInTabFragment implements GeneratedComponentManager<Object> {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean needsContextFix;

  /**
   * Volatile, so a manager created under componentManagerLock is seen fully built by threads that
   * skip the lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      // The cast still runs: generatedComponent builds the component on first use, and the cast
      // throws ClassCastException if the component does not implement the injector interface.
      injected = true;
      // The injector declares no members, so there is nothing to inject.
      StoreRankingFragment2_GeneratedInjector injector = (StoreRankingFragment2_GeneratedInjector) generatedComponent();
    }
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Taken from the host context at the moment the wrapper is made, and not updated on later
      // attaches.
      needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // A fragment with no host and needsContextFix false gets null; in every other case the single
    // kept wrapper is returned, even after detach.
    if (super.getContext() == null && !needsContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the unsynchronized check avoids the lock once the manager exists,
    // and the second check stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // Throws when an earlier attach left a wrapper tied to a different activity, since that
    // wrapper is reused and never rebuilt.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // The injector declares no members, so there is nothing to inject.
      StoreRankingFragment2_GeneratedInjector injector = (StoreRankingFragment2_GeneratedInjector) generatedComponent();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
