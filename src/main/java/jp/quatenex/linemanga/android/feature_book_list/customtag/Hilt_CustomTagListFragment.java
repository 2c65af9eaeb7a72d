/*
 * Abstract fragment base that attaches a BaseInTabFragment subclass to a Hilt fragment component.
 * On the first attach it wraps the host context, lazily creates one FragmentComponentManager, and
 * calls injectCustomTagListFragment on that manager's component to fill the fragment's fields.
 * injectionDone makes this injection happen once per instance. getContext and onGetLayoutInflater
 * return the wrapped context, and the default ViewModel factory is routed through Hilt.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag;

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

public abstract class Hilt_CustomTagListFragment extends BaseInTabFragment implements GeneratedComponentManager {
  /**
   * Null until ensureContextWrapper first runs, then the context that getContext returns.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;

  /**
   * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled; while false, getContext returns
   * null once the fragment has no host context.
   */
  public boolean contextFixApplied;

  /**
   * Volatile so a thread that skips the lock still sees a fully constructed manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injection, so an exception thrown while injecting leaves it true and a later attach
   * will not retry.
   */
  public boolean injectionDone = false;

  /**
   * Only the first call creates the wrapper and reads the flag; later calls return without
   * changes.
   */
  public final void ensureContextWrapper() {
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // The outer check avoids locking once the manager exists; the inner check stops two threads
    // that both saw null from creating two managers.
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
  public final Context getContext() {
    // With no host context and the flag false, null is returned instead of the wrapper kept from
    // the earlier attach.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so ViewModels created by default come from Hilt.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper must exist before injection, because injected code may read getContext.
    ensureContextWrapper();
    if (!injectionDone) {
      injectionDone = true;
      ((CustomTagListFragment_GeneratedInjector) generatedComponent()).injectCustomTagListFragment((CustomTagListFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views receive the wrapped context through this cloned inflater.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = componentContext;
    // If a wrapper was kept from an earlier attach, it must wrap this same activity; otherwise
    // IllegalStateException is thrown.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    // The overload that runs first injects; the flag keeps the other from injecting twice.
    if (!injectionDone) {
      injectionDone = true;
      ((CustomTagListFragment_GeneratedInjector) generatedComponent()).injectCustomTagListFragment((CustomTagListFragment) this);
    }
  }
}
