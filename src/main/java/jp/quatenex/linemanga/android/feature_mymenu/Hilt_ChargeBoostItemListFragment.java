/*
 * Hilt base layer for ChargeBoostItemListFragment over BaseInTabFragment. Each attach makes sure a
 * context wrapper bound to this fragment exists before anything else reads the component. The
 * first attach then obtains the component once through a FragmentComponentManager that is created
 * under a lock. getContext serves the cached wrapper, onGetLayoutInflater builds a new one per
 * call, and the default ViewModel factory is taken from DefaultViewModelFactories.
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

public abstract class Hilt_ChargeBoostItemListFragment extends BaseInTabFragment implements GeneratedComponentManager<Object> {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean contextFixed;

  /**
   * volatile is what makes the unlocked read in generatedComponent see a fully constructed
   * manager.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * A per-instance monitor, so creating one fragment's manager never blocks another fragment.
   */
  public final Object componentLock = new Object();

  public boolean injected = false;

  @MainThread
  @CallSuper
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Stops the same instance from being attached to a different activity; the check is skipped on
    // the first attach because no wrapper exists yet.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Nothing to inject; only the component and fragment types are cast.
      ChargeBoostItemListFragment_GeneratedInjector injector = (ChargeBoostItemListFragment_GeneratedInjector) generatedComponent();
      // This cast needs the runtime object to be a ChargeBoostItemListFragment.
      ChargeBoostItemListFragment fragment = (ChargeBoostItemListFragment) this;
    }
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Nothing to inject; only the component and fragment types are cast.
      ChargeBoostItemListFragment_GeneratedInjector injector = (ChargeBoostItemListFragment_GeneratedInjector) generatedComponent();
      ChargeBoostItemListFragment fragment = (ChargeBoostItemListFragment) this;
    }
  }

  @Override
  public final Context getContext() {
    // The only null case: no superclass context and contextFixed false, which is the state before
    // the first attach.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The new wrapper is made from the inflater, not from contextWrapper, and each call creates
    // another one.
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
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
    // The fast path: after the first call the manager is non-null, so the lock is never taken
    // again.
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
    // ViewModels requested without an explicit factory use what DefaultViewModelFactories returns
    // for this fragment and its superclass factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

}
