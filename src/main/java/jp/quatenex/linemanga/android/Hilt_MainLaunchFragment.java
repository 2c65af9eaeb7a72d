/*
 * Fragment base that gives MainLaunchFragment a lazily created Hilt fragment component and a
 * context wrapper tied to it. onAttach builds the wrapper once and performs the one-time injection
 * step; getContext and onGetLayoutInflater hand out wrapped contexts so lookups resolve through
 * the fragment component. The Activity overload of onAttach also rejects reattachment to a
 * different activity.
 */
package jp.quatenex.linemanga.android;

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

public abstract class Hilt_MainLaunchFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * volatile for the double-checked creation in generatedComponent.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentManagerLock;
   /**
    * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the wrapped context; it is
    * set only together with contextWrapper, so when true the wrapper already exists.
    */
   public boolean contextFixApplied;
   public ViewComponentManager.FragmentContextWrapper contextWrapper;
   public boolean injected;

   public Hilt_MainLaunchFragment() {
      this.componentManagerLock = new Object();
      this.injected = false;
   }

   @Override
   public final Object generatedComponent() {
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Before attach the fragment has no context and null is returned; after detach, null is
      // returned unless contextFixApplied is true, in which case the existing wrapper is still
      // handed out.
      if (super.getContext() == null && !this.contextFixApplied) {
         return null;
      } else {
         this.initContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final void initContextWrapper() {
      // Created once; a later attach reuses the first wrapper, which is why onAttach(Activity)
      // checks that the activity matches.
      if (this.contextWrapper == null) {
         this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   @CallSuper
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      if (!this.injected) {
         this.injected = true;
         // MainLaunchFragment has no members to inject; only the casts and the null check remain.
         MainLaunchFragment_GeneratedInjector injector = (MainLaunchFragment_GeneratedInjector)this.generatedComponent();
         MainLaunchFragment fragment = (MainLaunchFragment)this;
         injector.getClass();
      }

   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
      boolean sameContext;
      // Passes when no wrapper exists yet or the wrapper's activity is this same activity; a
      // retained fragment reattached to a new activity instance fails with an
      // IllegalStateException.
      if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameContext = false;
      } else {
         sameContext = true;
      }

      Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      if (!this.injected) {
         this.injected = true;
         MainLaunchFragment_GeneratedInjector injector = (MainLaunchFragment_GeneratedInjector)this.generatedComponent();
         MainLaunchFragment fragment = (MainLaunchFragment)this;
         injector.getClass();
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      // Clones the default inflater with a wrapper context so views inflated by this fragment see
      // the fragment component.
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
