/*
 * Hilt base layer for LaboFragment over BaseInTabFragment. Attaching builds a context wrapper
 * bound to this fragment, and the first attach then requests the component from a
 * FragmentComponentManager that is created on first use. getContext returns that wrapper and
 * onGetLayoutInflater clones the inflater with a new one. The default ViewModel factory comes from
 * DefaultViewModelFactories. Attaching later to a different activity is rejected.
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

public abstract class Hilt_LaboFragment extends BaseInTabFragment implements GeneratedComponentManager<Object> {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean contextFixed;

  /**
   * Written once under componentLock; volatile lets later reads skip the lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * One-shot guard shared by both onAttach overloads; it is never cleared here.
   */
  public boolean injected = false;

  @MainThread
  @CallSuper
  @Override
  public final void onAttach(Activity activity) {
    // Superclass first, then the same-activity check, then the wrapper, and only then the
    // component, so the component is never requested without a wrapper.
    super.onAttach(activity);
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Nothing to inject; only the component and fragment types are cast.
      LaboFragment_GeneratedInjector injector = (LaboFragment_GeneratedInjector) generatedComponent();
      // Requires this object to be a LaboFragment at runtime.
      LaboFragment fragment = (LaboFragment) this;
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
      LaboFragment_GeneratedInjector injector = (LaboFragment_GeneratedInjector) generatedComponent();
      LaboFragment fragment = (LaboFragment) this;
    }
  }

  /**
   * Example: before attach, super.getContext() is null and contextFixed is false, so null is
   * returned. After a detach with contextFixed true, the old wrapper is returned instead.
   */
  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Takes the superclass inflater first, then clones it with a wrapper made from that inflater.
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Reads the flag from the same superclass context the wrapper was just built from.
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    // Delegates to the single manager instance created above.
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

}
