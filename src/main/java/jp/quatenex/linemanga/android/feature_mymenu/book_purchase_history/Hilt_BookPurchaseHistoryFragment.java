/*
 * Hilt base for the book purchase history fragment. On attach it creates one context wrapper tied
 * to the fragment component, builds the component manager lazily under a lock, and injects the
 * concrete fragment once through the generated injector. getContext returns that wrapper,
 * onGetLayoutInflater clones the inflater around a wrapper, and Hilt's factory wraps the default
 * ViewModel factory, so views and view models all resolve from the same component.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history;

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

public abstract class Hilt_BookPurchaseHistoryFragment extends BaseInTabFragment implements GeneratedComponentManager {
  /**
   * Built once from the first base context; later calls keep it, and onAttach(Activity) checks its
   * activity against the new host.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;
  
  /**
   * Set from the get-context fix flag at the moment the wrapper is built; while it is false,
   * getContext reports null whenever the base context is null.
   */
  public boolean contextFixRequired;
  
  /**
   * Volatile so a manager created inside the lock is seen fully built by the unlocked read in
   * generatedComponent.
   */
  public volatile FragmentComponentManager componentManager;
  
  public final Object componentManagerLock = new Object();
  
  public boolean injected = false;
  
  public final void initializeComponentContext() {
    // Only the first call does any work, so the wrapper and the flag both stay tied to the first
    // context seen.
    if (this.componentContext == null) {
      this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextFixRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    } 
  }
  
  @Override
  public final Object generatedComponent() {
    // Double-checked locking creates exactly one manager even if several threads ask for the
    // component at the same time.
    if (this.componentManager == null)
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null)
          this.componentManager = new FragmentComponentManager(this); 
      }  
    return this.componentManager.generatedComponent();
  }
  
  @Override
  public final Context getContext() {
    // An unattached fragment has no base context; with the flag false this returns null, otherwise
    // the wrapper is returned even without a base context.
    if (super.getContext() == null && !this.contextFixRequired)
      return null; 
    initializeComponentContext();
    return this.componentContext;
  }
  
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // One attach can run both onAttach overloads, so this flag limits field injection to the first
    // call.
    if (!this.injected) {
      this.injected = true;
      ((BookPurchaseHistoryFragment_GeneratedInjector)generatedComponent()).injectBookPurchaseHistoryFragment((BookPurchaseHistoryFragment)this);
    } 
  }
  
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    // Each call wraps a fresh clone of the inflater, so views inflated through it carry a context
    // that can reach the fragment component.
    return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
  
  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    boolean sameContext;
    ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
    // A first attach, with no wrapper yet, passes; a reattach must come from the same activity,
    // otherwise the state check fails.
    if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
      sameContext = true;
    } else {
      sameContext = false;
    } 
    Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!this.injected) {
      this.injected = true;
      ((BookPurchaseHistoryFragment_GeneratedInjector)generatedComponent()).injectBookPurchaseHistoryFragment((BookPurchaseHistoryFragment)this);
    } 
  }
}
