/*
 * Adds Hilt injection and context wrapping to AppInfoFragment on top of BaseInTabFragment. On the
 * first attach, through either onAttach overload, it builds a context wrapper bound to this
 * fragment. It then lazily creates a FragmentComponentManager and passes this fragment to the
 * component's injectAppInfoFragment. After that, getContext and onGetLayoutInflater hand out
 * wrapped contexts, and the default ViewModel factory goes through DefaultViewModelFactories.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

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

public abstract class Hilt_AppInfoFragment extends BaseInTabFragment implements GeneratedComponentManager<Object> {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Set at the same moment as the wrapper; when true, getContext keeps returning the wrapper after
   * the host context is gone.
   */
  public boolean contextFixed;

  /**
   * volatile so that a manager created inside the lock is seen fully built by callers that skip
   * the lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Shared by both onAttach overloads, so injection happens at most once per instance.
   */
  public boolean injected = false;

  /**
   * Once a wrapper exists, a later attach must be to the same activity or checkState fails. The
   * first attach always passes because the wrapper is still null.
   */
  @MainThread
  @CallSuper
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    // The casts below need the component to implement AppInfoFragment_GeneratedInjector and this
    // object to be an AppInfoFragment.
    if (!injected) {
      injected = true;
      ((AppInfoFragment_GeneratedInjector) generatedComponent()).injectAppInfoFragment((AppInfoFragment) this);
    }
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((AppInfoFragment_GeneratedInjector) generatedComponent()).injectAppInfoFragment((AppInfoFragment) this);
    }
  }

  /**
   * Returns null before attach, when the superclass context is null and contextFixed is still
   * false.
   */
  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  /**
   * Builds a fresh wrapper around the inflater itself rather than reusing contextWrapper, so views
   * inflated here get a context bound to this fragment.
   */
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking: the inner null check stops two threads from each creating a manager.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

}
