/*
 * Connects BookStoreFragment2 to Hilt: one fragment component is built lazily, the fragment is
 * injected once when it attaches, and getContext and the layout inflater hand out a Hilt context
 * wrapper. onAttach builds the wrapper before injecting, and its cast requires the concrete class
 * to be BookStoreFragment2 or a subclass of it.
 */
package jp.quatenex.linemanga.android.feature_tankobon.top;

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

public abstract class Hilt_BookStoreFragment2 extends BaseInTabFragment implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper componentContextWrapper;

  /**
   * Volatile so a thread that sees it non-null in the unlocked check also sees a fully built
   * manager; it is created under componentManagerLock at most once.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Set in initComponentContext together with the wrapper, from whether FragmentGetContextFix
   * reports the fix disabled for the base context.
   */
  public boolean contextFixApplied = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initComponentContext() {
    if (componentContextWrapper == null) {
      componentContextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // While detached this returns null, unless the flag is set, in which case the wrapper made on
    // an earlier attach is returned instead.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initComponentContext();
    return componentContextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    final ViewComponentManager.FragmentContextWrapper wrapperContext = componentContextWrapper;
    // Rejects a second attach to a different activity, because the wrapper and component from the
    // first attach would still point at the old one.
    Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    // Both onAttach overloads can run during one attach; this flag keeps injection to a single
    // call for the fragment's lifetime.
    if (!injected) {
      injected = true;
      ((BookStoreFragment2_GeneratedInjector) generatedComponent()).injectBookStoreFragment2((BookStoreFragment2) this);
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    if (!injected) {
      injected = true;
      ((BookStoreFragment2_GeneratedInjector) generatedComponent()).injectBookStoreFragment2((BookStoreFragment2) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
