/*
 * Hilt base for RankingTabFragment on top of BaseInTabFragment. It owns a lazily created component
 * manager, a context wrapper and an injected flag. getContext(), the inflater and both attach
 * callbacks work through these. On attach the wrapper is built first, then the component is cast
 * to the tab fragment's injector, which receives this instance once.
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

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.fragment.BaseInTabFragment;

public abstract class Hilt_RankingTabFragment extends BaseInTabFragment
  implements GeneratedComponentManager
{
  /**
   * Lazily created wrapper, returned by getContext() once it exists.
   */
  public ViewComponentManager.FragmentContextWrapper componentContext;
  /**
   * Result of isFragmentGetContextFixDisabled for the host context; false until the wrapper is
   * first built.
   */
  public boolean contextFixEnabled;
  /**
   * Volatile so the double-checked creation in generatedComponent() publishes a complete manager.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * Set before injecting, so the subclass is injected at most once per instance.
   */
  public boolean injected = false;

  /**
   * Leaves the content layout to the superclass's no-argument constructor.
   */
  public Hilt_RankingTabFragment()
  {
  }

  // The given layout id is ignored; the ranking tab layout is always used.
  public Hilt_RankingTabFragment(int contentLayoutId)
  {
    super(R.layout.fragment_ranking_tab);
  }

  @Override
  public final Object generatedComponent()
  {
    if (this.componentManager == null)
      synchronized (this.componentLock)
      {
        // Inner null check under the lock keeps a single manager when two threads arrive first
        // together.
        if (this.componentManager == null)
          this.componentManager = new FragmentComponentManager(this);
      }
    return this.componentManager.generatedComponent();
  }

  @Override
  public final Context getContext()
  {
    // Example: with no host context and the flag false, null is returned; after the wrapper exists
    // with the flag true, the wrapper is returned even without a host context.
    if ((super.getContext() == null) && (!this.contextFixEnabled))
      return null;
    initComponentContext();
    return this.componentContext;
  }

  public final void initComponentContext()
  {
    if (this.componentContext == null)
    {
      // Created only when absent, so the first host context seen decides both the wrapper and the
      // flag.
      this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Context context)
  {
    super.onAttach(context);
    // The wrapper is made from the attached context before the component is requested.
    initComponentContext();
    if (!this.injected)
    {
      this.injected = true;
      // The casts require this object to be a RankingTabFragment and the component to implement
      // its injector.
      RankingTabFragment_GeneratedInjector injector = (RankingTabFragment_GeneratedInjector)generatedComponent();
      RankingTabFragment fragment = (RankingTabFragment)this;
      injector.inject(fragment);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Each call returns a clone whose context is a wrapper bound to this fragment.
    return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity)
  {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContext;
    // Fails with this message if an earlier wrapper belongs to another activity.
    Preconditions.checkState((contextWrapper == null) || (FragmentComponentManager.findActivity(contextWrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    if (!this.injected)
    {
      this.injected = true;
      RankingTabFragment_GeneratedInjector injector = (RankingTabFragment_GeneratedInjector)generatedComponent();
      RankingTabFragment fragment = (RankingTabFragment)this;
      injector.inject(fragment);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    // The superclass's default factory serves as the fallback inside Hilt's factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
