/*
 * Hilt base class for ProductDetailNoticeFragment. It hands out a context wrapper and a cloned
 * inflater tied to this fragment, sends the default ViewModel factory through Hilt, and lazily
 * creates a single FragmentComponentManager. Attaching obtains the component at most once, guarded
 * by the injected flag that both onAttach overloads share.
 */
package jp.quatenex.linemanga.android.feature_product_detail.notice;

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

public abstract class Hilt_ProductDetailNoticeFragment extends BaseInTabFragment implements GeneratedComponentManager {
   public ViewComponentManager.FragmentContextWrapper contextWrapper;
   /**
    * Taken from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
    * returning the wrapper after the host context is gone.
    */
   public boolean contextFixed;
   /**
    * Volatile so a thread that skips the lock in generatedComponent still sees a completely
    * constructed manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object lock = new Object();
   /**
    * Shared by both onAttach overloads so the component is resolved only on the first attach.
    */
   public boolean injected = false;

   public final void initContextWrapper() {
      if (this.contextWrapper == null) {
         Context context = super.getContext();
         this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
         this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // A null host context means the fragment is detached. Null is returned then unless
      // contextFixed keeps the cached wrapper in use; contextFixed is only set alongside the
      // wrapper.
      if (super.getContext() == null && !this.contextFixed) {
         return null;
      } else {
         this.initContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's factory wraps the fragment's usual one, so ViewModels Hilt knows get injected
      // arguments and others use the wrapped factory.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      // Checked once without the lock for speed and again inside it, so concurrent first calls
      // create only one manager.
      if (this.componentManager == null) {
         synchronized(this.lock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   @CallSuper
   @MainThread
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewComponentManager.FragmentContextWrapper wrapper = this.contextWrapper;
      boolean sameActivity;
      // If the existing wrapper belongs to another activity, the retained instance is being
      // reattached elsewhere, and checkState throws IllegalStateException.
      if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
         sameActivity = true;
      } else {
         sameActivity = false;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      // Runs after the identity check, so the check compares against the wrapper from an earlier
      // attach.
      this.initContextWrapper();
      if (!this.injected) {
         this.injected = true;
         // The injector has no members to inject for this fragment; only the component is resolved.
         ProductDetailNoticeFragment_GeneratedInjector injector = (ProductDetailNoticeFragment_GeneratedInjector)this.generatedComponent();
      }
   }

   @Override
   @CallSuper
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      if (!this.injected) {
         this.injected = true;
         // The injector has no members to inject for this fragment; only the component is resolved.
         ProductDetailNoticeFragment_GeneratedInjector injector = (ProductDetailNoticeFragment_GeneratedInjector)this.generatedComponent();
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
