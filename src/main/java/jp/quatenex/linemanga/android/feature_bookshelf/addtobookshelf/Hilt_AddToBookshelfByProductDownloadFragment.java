/*
 * Base fragment that fills in the by-product download fragment's dependencies. On attach it wraps
 * the host context, builds the fragment component lazily and injects the subclass once. The same
 * wrapped context is returned by getContext and used to inflate layouts, so views and view models
 * resolve through this fragment's component. The injected flag stops the two onAttach overloads
 * from injecting twice when both run.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf;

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

public abstract class Hilt_AddToBookshelfByProductDownloadFragment extends BaseInTabFragment implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean contextFixed;

  /**
   * Created at most once by the double-checked lock in generatedComponent. It is volatile so a
   * thread that sees it non-null also sees it fully built.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public final void initContextWrapper() {
    // Only the first call with no wrapper builds one. Later calls keep the first context even if
    // the host changes, and the attach check catches that case.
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
    // Each caller reaches the same manager, so every injection through this fragment uses one
    // component.
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // With no host context and contextFixed false this returns null. Otherwise the wrapper is
    // built on demand and returned, even after the fragment has lost its context.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models this fragment asks for can be built from its
    // component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Setting the flag before injecting means the other onAttach overload sees it set and skips a
    // second injection.
    if (!injected) {
      injected = true;
      ((AddToBookshelfByProductDownloadFragment_GeneratedInjector) generatedComponent()).injectDownloadFragment((AddToBookshelfByProductDownloadFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the parent inflater around a component-aware wrapper so that views inflated here can
    // find this fragment's component.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // Throws IllegalStateException when an earlier attach wrapped a different activity, as happens
    // when a retained fragment is reattached to a new activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((AddToBookshelfByProductDownloadFragment_GeneratedInjector) generatedComponent()).injectDownloadFragment((AddToBookshelfByProductDownloadFragment) this);
    }
  }
}
