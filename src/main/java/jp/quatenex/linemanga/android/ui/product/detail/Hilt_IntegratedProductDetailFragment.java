/*
 * Hilt base for IntegratedProductDetailFragment. It creates the fragment's dependency component on
 * demand and wraps the host context and the layout inflater so both carry that component. It
 * injects the subclass once, on attach. Both onAttach overloads build the context wrapper first
 * and then inject through generatedComponent(), and they share the injected flag.
 */
package jp.quatenex.linemanga.android.ui.product.detail;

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

import jp.quatenex.linemanga.android.fragment.BaseDetailFragment;

public abstract class Hilt_IntegratedProductDetailFragment extends BaseDetailFragment
  implements GeneratedComponentManager
{
  /**
   * Built once by initComponentContext and then reused; getContext() hands out this wrapper
   * instead of the host context.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;
  /**
   * Holds the result of isFragmentGetContextFixDisabled for the host context and is read only when
   * the wrapper is built; until then it is false.
   */
  public boolean contextFixEnabled;
  /**
   * Volatile so that the unlocked first null check in generatedComponent() sees a fully built
   * manager.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * Set before inject runs, so each instance is injected at most once even if both onAttach
   * overloads run during one attach.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent()
  {
    if (this.componentManager == null)
      synchronized (this.componentLock)
      {
        // Second check under the lock stops two threads that both saw null from creating two
        // managers.
        if (this.componentManager == null)
          this.componentManager = new FragmentComponentManager(this);
      }
    return this.componentManager.generatedComponent();
  }

  @Override
  public final Context getContext()
  {
    // Before attach the host context is null and this flag is still false, so null comes back and
    // no wrapper is built. Once the flag is true, the wrapper already exists and is returned even
    // after the host context is gone.
    if ((super.getContext() == null) && (!this.contextFixEnabled))
      return null;
    initComponentContext();
    return this.componentContext;
  }

  @Override
  @CallSuper
  public final void onAttach(Context context)
  {
    super.onAttach(context);
    initComponentContext();
    if (!this.injected)
    {
      this.injected = true;
      // The cast to IntegratedProductDetailFragment fails unless this object is that subclass.
      IntegratedProductDetailFragment_GeneratedInjector injector = (IntegratedProductDetailFragment_GeneratedInjector)generatedComponent();
      IntegratedProductDetailFragment fragment = (IntegratedProductDetailFragment)this;
      injector.inject(fragment);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Views inflated through the clone see a context tied to this fragment rather than the host's
    // plain context.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initComponentContext()
  {
    if (this.componentContext == null)
    {
      // Both fields are set together and only the first time, so later calls keep the first
      // wrapper.
      this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContext;
    // A wrapper left from an earlier attach must belong to this same activity, or the check fails
    // with this message.
    Preconditions.checkState((contextWrapper == null) || (FragmentComponentManager.findActivity(contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    if (!this.injected)
    {
      this.injected = true;
      IntegratedProductDetailFragment_GeneratedInjector injector = (IntegratedProductDetailFragment_GeneratedInjector)generatedComponent();
      IntegratedProductDetailFragment fragment = (IntegratedProductDetailFragment)this;
      injector.inject(fragment);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    // The superclass's default factory becomes the fallback for Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
