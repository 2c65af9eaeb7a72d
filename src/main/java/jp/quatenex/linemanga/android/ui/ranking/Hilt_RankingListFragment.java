/*
 * Hilt base for RankingListFragment, built on BaseInTabFragment. It supplies a lazily created
 * component. It wraps the context and the layout inflater so they refer to this fragment. It
 * injects the subclass a single time when attached. Each onAttach overload runs
 * initComponentContext before injecting, and the injected flag keeps the two from injecting twice.
 */
package jp.quatenex.linemanga.android.ui.ranking;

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

import jp.quatenex.linemanga.android.fragment.BaseInTabFragment;

public abstract class Hilt_RankingListFragment extends BaseInTabFragment
  implements GeneratedComponentManager
{
  /**
   * Wrapper around the host context, created on first need and kept afterwards.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;
  /**
   * Stores whether isFragmentGetContextFixDisabled reported true for the host context; it defaults
   * to false.
   */
  public boolean contextFixEnabled;
  /**
   * Read without the lock on the fast path, hence volatile; written only under componentLock.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * Marks injection as started, so a repeated or second attach callback does nothing more.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent()
  {
    if (this.componentManager == null)
      synchronized (this.componentLock)
      {
        // Rechecked under the lock so concurrent first callers share one manager.
        if (this.componentManager == null)
          this.componentManager = new FragmentComponentManager(this);
      }
    return this.componentManager.generatedComponent();
  }

  @Override
  public final Context getContext()
  {
    // With the flag unset and no host context, such as before attach, this returns null rather
    // than a wrapper.
    if ((super.getContext() == null) && (!this.contextFixEnabled))
      return null;
    initComponentContext();
    return this.componentContext;
  }

  public final void initComponentContext()
  {
    if (this.componentContext == null)
    {
      // Runs only while componentContext is null, so the wrapper and flag are captured from the
      // first host context seen.
      this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Context context)
  {
    super.onAttach(context);
    // The wrapper is created from the freshly attached context before injection.
    initComponentContext();
    if (!this.injected)
    {
      // Setting the flag before the injector call means injection is never retried for this
      // instance.
      this.injected = true;
      ((RankingListFragment_GeneratedInjector)generatedComponent()).inject((RankingListFragment)this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // The cloned inflater carries a fragment-bound wrapper, so inflated views resolve against it.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContext;
    // A wrapper from an earlier attach must map back to this activity; a different activity fails
    // the check.
    Preconditions.checkState((contextWrapper == null) || (FragmentComponentManager.findActivity(contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    if (!this.injected)
    {
      this.injected = true;
      ((RankingListFragment_GeneratedInjector)generatedComponent()).inject((RankingListFragment)this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    // The superclass factory is passed on as the fallback for Hilt's factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
