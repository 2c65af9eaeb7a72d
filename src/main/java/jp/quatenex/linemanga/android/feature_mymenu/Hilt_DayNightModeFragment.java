/*
 * Hilt base layer for DayNightModeFragment over BaseInTabFragment. Either onAttach overload sets
 * up a context wrapper bound to this fragment, then, guarded by a one-shot flag, fetches the
 * component from a lazily built FragmentComponentManager. The wrapper and the contextFixed flag
 * stored with it control getContext. onGetLayoutInflater clones the inflater with a fresh wrapper,
 * and the default ViewModel factory is routed through DefaultViewModelFactories.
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

public abstract class Hilt_DayNightModeFragment extends BaseInTabFragment implements GeneratedComponentManager<Object> {
  /**
   * Cached wrapper returned by getContext; the only assignment is in ensureContextWrapper.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Stays false until the wrapper is built. While false, getContext follows the superclass and
   * returns null when it does.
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
    // checkState fails if a wrapper was already built for a different activity; a repeated attach
    // to the same activity passes.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    // Whichever onAttach overload runs first sets the flag, and the other then skips the component
    // request.
    if (!injected) {
      injected = true;
      // Nothing to inject; only the component and fragment types are cast.
      DayNightModeFragment_GeneratedInjector injector = (DayNightModeFragment_GeneratedInjector) generatedComponent();
      DayNightModeFragment fragment = (DayNightModeFragment) this;
    }
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    // Calls the superclass first so that super.getContext() is set before ensureContextWrapper
    // reads it.
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Nothing to inject; only the component and fragment types are cast.
      DayNightModeFragment_GeneratedInjector injector = (DayNightModeFragment_GeneratedInjector) generatedComponent();
      DayNightModeFragment fragment = (DayNightModeFragment) this;
    }
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    // Reached after attach or when contextFixed is true. In both cases the wrapper already exists
    // or can be built from the superclass context.
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  /**
   * Idempotent: the body runs only while contextWrapper is null, so both fields are written
   * together exactly once.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Checked twice, outside and inside the lock, so only one manager is ever created even if
    // threads race here.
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
