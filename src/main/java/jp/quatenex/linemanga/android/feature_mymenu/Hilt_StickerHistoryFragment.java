/*
 * Base class that connects the sticker history fragment to a Hilt fragment component. On first
 * attach it wraps the host context in a component-aware wrapper. It then builds the component
 * manager lazily and injects the concrete fragment's fields once through the generated injector.
 * getContext and onGetLayoutInflater hand out that same wrapper, so lookups and inflated views see
 * one component, and the default ViewModel factory is wrapped by Hilt's.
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

public abstract class Hilt_StickerHistoryFragment extends BaseInTabFragment implements GeneratedComponentManager {
  /**
   * Created from the first base context and reused afterwards; onAttach(Activity) compares its
   * activity with any later host.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;
  
  /**
   * Captured from the get-context fix flag when the wrapper is built; getContext reads it to
   * decide whether a missing base context yields null.
   */
  public boolean contextFixRequired;
  
  /**
   * Volatile so the double-checked creation in generatedComponent publishes a fully built manager
   * to other threads.
   */
  public volatile FragmentComponentManager componentManager;
  
  public final Object componentManagerLock = new Object();
  
  public boolean injected = false;
  
  public final void initializeComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextFixRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    } 
  }
  
  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the unlocked read skips the lock once the manager exists, and the
    // locked re-check stops two threads from building two managers.
    if (this.componentManager == null)
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null)
          this.componentManager = new FragmentComponentManager(this); 
      }  
    return this.componentManager.generatedComponent();
  }
  
  @Override
  public final Context getContext() {
    // With no base context and contextFixRequired false, null is returned; otherwise the wrapper
    // is created if needed and returned even when the base context is gone.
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
    // Both onAttach overloads can run for one attach, so this flag keeps field injection to at
    // most once per instance.
    if (!this.injected) {
      this.injected = true;
      ((StickerHistoryFragment_GeneratedInjector)generatedComponent()).injectStickerHistoryFragment((StickerHistoryFragment)this);
    } 
  }
  
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    // Cloning the inflater around the wrapper lets inflated views reach the fragment's component
    // through their context.
    return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
  
  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    boolean sameContext;
    ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
    // A first attach, with no wrapper yet, passes; a later attach passes only if the wrapper's
    // activity is this same activity, otherwise the state check fails.
    if (fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) {
      sameContext = true;
    } else {
      sameContext = false;
    } 
    Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    if (!this.injected) {
      this.injected = true;
      ((StickerHistoryFragment_GeneratedInjector)generatedComponent()).injectStickerHistoryFragment((StickerHistoryFragment)this);
    } 
  }
}
