/*
 * Hilt base layer for BonusCoinListFragment over BaseInTabFragment. Attaching through either
 * onAttach overload first creates a context wrapper bound to this fragment. Only on the first
 * attach does it then fetch the component from a lazily created FragmentComponentManager. The
 * wrapper and its contextFixed flag decide what getContext returns. onGetLayoutInflater clones the
 * inflater with a new wrapper, and ViewModels default to the factory from
 * DefaultViewModelFactories.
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

public abstract class Hilt_BonusCoinListFragment extends BaseInTabFragment implements GeneratedComponentManager<Object> {
  /**
   * Stays null until the first ensureContextWrapper call and is never reset here, so later
   * attaches reuse it.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean contextFixed;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before the component is requested, so a second onAttach on the same instance skips this
   * step.
   */
  public boolean injected = false;

  /**
   * Compares the activity behind the existing wrapper with the new one. A fragment reattached to
   * another activity fails here, before any wrapping or component request.
   */
  @MainThread
  @CallSuper
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Nothing to inject; only the component and fragment types are cast.
      BonusCoinListFragment_GeneratedInjector injector = (BonusCoinListFragment_GeneratedInjector) generatedComponent();
      BonusCoinListFragment fragment = (BonusCoinListFragment) (Object) this;
    }
  }

  /**
   * Context overload: it has no activity check but does the same once-only wrapper setup and
   * component request.
   */
  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Nothing to inject; only the component and fragment types are cast.
      BonusCoinListFragment_GeneratedInjector injector = (BonusCoinListFragment_GeneratedInjector) generatedComponent();
      BonusCoinListFragment fragment = (BonusCoinListFragment) (Object) this;
    }
  }

  /**
   * After detach the superclass context is null; the wrapper is still returned only if
   * contextFixed was true when the wrapper was built.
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
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  /**
   * contextFixed is read only when the wrapper is built, so it never changes for this instance
   * afterwards.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
    return componentManager.generatedComponent();
  }

  /**
   * Passes the superclass factory into DefaultViewModelFactories and returns the result as this
   * fragment's default factory.
   */
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

}
