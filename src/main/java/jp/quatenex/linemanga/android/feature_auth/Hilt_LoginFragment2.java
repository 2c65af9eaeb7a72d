/*
 * Base for LoginFragment2 that creates a Hilt FragmentComponentManager on demand, injects the
 * fragment's members on first attach, and exposes a FragmentContextWrapper through getContext and
 * a matching layout inflater. Both onAttach overloads build the wrapper and inject once, guarded
 * by the injected flag; the Activity overload also checks that a repeated attach uses the same
 * activity. The default ViewModel factory is routed through Hilt's fragment factory.
 */
package jp.quatenex.linemanga.android.feature_auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_LoginFragment2 extends Fragment implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean contextFixApplied;

  public volatile FragmentComponentManager fragmentComponentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Builds the wrapper once from the base context; contextFixApplied stores the result of
   * isFragmentGetContextFixDisabled, which getContext then reads.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Same double-checked locking as the activities: the volatile field plus the second check
    // under componentManagerLock give one manager per fragment instance.
    if (fragmentComponentManager == null) {
      synchronized (componentManagerLock) {
        if (fragmentComponentManager == null) {
          fragmentComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return fragmentComponentManager.generatedComponent();
  }

  @CallSuper
  @MainThread
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // A wrapper kept from an earlier attach must belong to this same activity; attaching to a
    // different one fails with IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      ((LoginFragment2_GeneratedInjector) generatedComponent()).injectLoginFragment2((LoginFragment2) this);
    }
  }

  @CallSuper
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    // Guarded so attaching again after the first injection does not inject a second time.
    if (!injected) {
      injected = true;
      ((LoginFragment2_GeneratedInjector) generatedComponent()).injectLoginFragment2((LoginFragment2) this);
    }
  }

  @Override
  public final Context getContext() {
    // When the base context is null and contextFixApplied is false, returns null rather than
    // building a wrapper; otherwise the wrapper is created on demand and returned.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater in a FragmentContextWrapper built from it, so views inflated by this
    // fragment use that wrapped context.
    return localInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public boolean injected = false;
}
