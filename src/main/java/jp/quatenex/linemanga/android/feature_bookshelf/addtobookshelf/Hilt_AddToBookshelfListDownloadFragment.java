/*
 * Base fragment that fills in the list download fragment's dependencies. When it is attached it
 * wraps the host context, creates the fragment component lazily and injects the subclass once. The
 * wrapped context is what getContext returns and what layout inflation uses, so views and view
 * models find this fragment's component. Both onAttach overloads share the injected flag, so only
 * the first one injects.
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

public abstract class Hilt_AddToBookshelfListDownloadFragment extends BaseInTabFragment implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean contextFixed;

  /**
   * Set lazily under componentLock with a second null check inside the lock. volatile makes the
   * unlocked first check safe to read.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public final void initContextWrapper() {
    // Once a wrapper exists this does nothing, so the context captured on first use stays for the
    // fragment's life.
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Stored beside the wrapper; getContext uses it to choose between null and the wrapper when
      // the fragment has no context of its own.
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

  @Override
  public final Context getContext() {
    // Returns null only when there is no fragment context and contextFixed is false. Otherwise it
    // returns the lazily built wrapper.
    if (super.getContext() == null && !contextFixed) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so requested view models come from the fragment's component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // The flag flips before injection, so whichever onAttach overload runs second does not inject
    // again.
    if (!injected) {
      injected = true;
      ((AddToBookshelfListDownloadFragment_GeneratedInjector) generatedComponent()).injectListDownloadFragment((AddToBookshelfListDownloadFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning around a wrapper of the parent inflater lets inflated views reach this fragment's
    // component.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // Throws IllegalStateException if an earlier attach wrapped a different activity, for example
    // when a retained instance is attached to a new activity.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((AddToBookshelfListDownloadFragment_GeneratedInjector) generatedComponent()).injectListDownloadFragment((AddToBookshelfListDownloadFragment) this);
    }
  }
}
