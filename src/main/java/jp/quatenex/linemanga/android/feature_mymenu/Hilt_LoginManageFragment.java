/*
 * Hilt base layer for LoginManageFragment over BaseInTabFragment. On attach it creates a context
 * wrapper bound to this fragment if none exists. On the first attach only, it requests the
 * component from a FragmentComponentManager built lazily with double-checked locking. getContext
 * returns the stored wrapper, with null before attach, while onGetLayoutInflater wraps each
 * inflater anew. ViewModels default to the factory from DefaultViewModelFactories.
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

public abstract class Hilt_LoginManageFragment extends BaseInTabFragment implements GeneratedComponentManager<Object> {
  /**
   * Created lazily on attach and kept for the life of this instance.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Decided once, when the wrapper is built, from FragmentGetContextFix for the superclass
   * context.
   */
  public boolean contextFixed;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @MainThread
  @CallSuper
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Only the Activity overload checks that a reattach keeps the same activity; the check uses
    // the activity found from the existing wrapper.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Nothing to inject; only the component and fragment types are cast.
      LoginManageFragment_GeneratedInjector injector = (LoginManageFragment_GeneratedInjector) generatedComponent();
      LoginManageFragment fragment = (LoginManageFragment) this;
    }
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // The Context overload has no activity check, but shares the injected flag, so the component
    // is still requested at most once.
    if (!injected) {
      injected = true;
      // Nothing to inject; only the component and fragment types are cast.
      LoginManageFragment_GeneratedInjector injector = (LoginManageFragment_GeneratedInjector) generatedComponent();
      // Requires this object to be a LoginManageFragment at runtime.
      LoginManageFragment fragment = (LoginManageFragment) this;
    }
  }

  @Override
  public final Context getContext() {
    // Null only while the superclass context is null and contextFixed is false; otherwise the
    // cached wrapper is returned.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The wrapper is built from the inflater, not from contextWrapper, and a new one is made on
    // every call.
    return localInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Skips the lock once the manager is set; the inner check makes concurrent first calls create
    // only one manager.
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
