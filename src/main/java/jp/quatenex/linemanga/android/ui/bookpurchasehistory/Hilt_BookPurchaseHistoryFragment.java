/*
 * Hilt base for the purchase-history fragment: it wraps the fragment's context, builds the
 * fragment component lazily, and runs injection once. Whichever onAttach overload runs first
 * creates the context wrapper, fetches the component and calls injectFragment. Later attaches skip
 * injection because injectionDone stays true. getContext and the layout inflater hand out wrapped
 * contexts, and the default ViewModel factory is routed through Hilt's fragment factory.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory;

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

import jp.quatenex.linemanga.android.fragment.BaseSearchBarAnimationFragment;

public abstract class Hilt_BookPurchaseHistoryFragment extends BaseSearchBarAnimationFragment
    implements GeneratedComponentManager {
  /**
   * Created on first need around the superclass context and reused afterwards.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  public boolean contextFixApplied;
  /**
   * Double-checked locking: volatile makes a fully built manager visible to other threads, and the
   * lock keeps construction to a single instance.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injectionDone = false;

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      Context superContext = super.getContext();
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(
          superContext,
          /* fragment */ this);
      // getContext reads this flag to decide whether to return null while the fragment has no base
      // context.
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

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

  @Override
  public final Context getContext() {
    // Returns null when detached unless the flag was set when the wrapper was built; otherwise it
    // returns the wrapper, creating it if needed.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Guards against injecting twice when both onAttach overloads run or the fragment is attached
    // again.
    if (!injectionDone) {
      injectionDone = true;
      BookPurchaseHistoryFragment_GeneratedInjector injector = (BookPurchaseHistoryFragment_GeneratedInjector) generatedComponent();
      BookPurchaseHistoryFragment fragment = (BookPurchaseHistoryFragment) this;
      injector.injectFragment();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapped context so views inflated from it get the fragment-scoped
    // wrapper.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if the fragment is attached to a different activity from the one its wrapper was built
    // for.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injectionDone) {
      injectionDone = true;
      BookPurchaseHistoryFragment_GeneratedInjector injector = (BookPurchaseHistoryFragment_GeneratedInjector) generatedComponent();
      BookPurchaseHistoryFragment fragment = (BookPurchaseHistoryFragment) this;
      injector.injectFragment();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to Hilt's DefaultViewModelFactories, which builds the factory
    // this fragment uses.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
