/*
 * Hilt base for PushSettingFragment, extending the plain AndroidX Fragment. It lazily creates a
 * component manager and returns its component. It wraps the host context and the inflater around
 * this fragment. On attach it builds the wrapper and then calls the injector once. The
 * componentContext, contextFixEnabled and injected fields are shared by getContext(),
 * initComponentContext() and both onAttach overloads.
 */
package jp.quatenex.linemanga.android.ui.pushsetting;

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

public abstract class Hilt_PushSettingFragment extends Fragment
  implements GeneratedComponentManager
{
  /**
   * Lazily built wrapper that getContext() returns in place of the host context.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;
  /**
   * Result of isFragmentGetContextFixDisabled, captured once when the wrapper is first built.
   */
  public boolean contextFixEnabled;
  /**
   * Created only inside the lock below; volatile so a reader outside the lock sees the finished
   * object.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * Flipped before the injector call, so a second onAttach overload in the same attach skips
   * injection.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent()
  {
    if (this.componentManager == null)
      synchronized (this.componentLock)
      {
        // Repeated null check inside the lock keeps the manager a single instance under concurrent
        // first calls.
        if (this.componentManager == null)
          this.componentManager = new FragmentComponentManager(this);
      }
    return this.componentManager.generatedComponent();
  }

  @Override
  public final Context getContext()
  {
    // Only when the host context is absent and the flag is false does this return null. Otherwise
    // it builds the wrapper if needed and returns it.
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
    // The wrapper is built from the attached host context before the component is asked for.
    initComponentContext();
    if (!this.injected)
    {
      this.injected = true;
      PushSettingFragment_GeneratedInjector injector = (PushSettingFragment_GeneratedInjector)generatedComponent();
      PushSettingFragment fragment = (PushSettingFragment)this;
      injector.inject();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Each call clones the inflater with a wrapper bound to this fragment.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initComponentContext()
  {
    if (this.componentContext == null)
    {
      // A null check means the first successful call fixes both fields for the fragment's
      // lifetime.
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
    // Fails with this message when an existing wrapper belongs to a different activity than the
    // one now attaching.
    Preconditions.checkState((contextWrapper == null) || (FragmentComponentManager.findActivity(contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    if (!this.injected)
    {
      this.injected = true;
      PushSettingFragment_GeneratedInjector injector = (PushSettingFragment_GeneratedInjector)generatedComponent();
      PushSettingFragment fragment = (PushSettingFragment)this;
      injector.inject();
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    // Wraps the superclass's default factory as the fallback for Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
