/*
 * Hooks Hilt into HomeRecommendFragment's lifecycle. It keeps one lazily built context wrapper, a
 * component manager created once under a lock, and an injected flag so injection through
 * HomeRecommendFragment_GeneratedInjector happens only once. Contexts returned by getContext and
 * onGetLayoutInflater are wrapped for this fragment, and ViewModels made by the default factory go
 * through Hilt. The cast to HomeRecommendFragment on injection requires that exact concrete
 * subclass.
 */
package jp.quatenex.linemanga.android.ui.recommend;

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

public abstract class Hilt_HomeRecommendFragment extends BaseInTabFragment implements GeneratedComponentManager {

    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Stores isFragmentGetContextFixDisabled from the first wrapper creation. It decides whether
     * getContext still returns the wrapper once the base context is null.
     */
    public boolean contextFixApplied;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean injected = false;

    public Hilt_HomeRecommendFragment() {
    }

    // The layout is fixed; the argument is not used.
    public Hilt_HomeRecommendFragment(int i) {
        super(jp.quatenex.linemanga.android.R.layout.fragment_home_recommend);
    }

    public final void initContextWrapper() {
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Only the first call creates the wrapper, and nothing here clears it, so every later
        // attach keeps the first base context.
        if (fragmentContextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // The second null test, made while holding the lock, keeps two racing threads from
                // each building a manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: after detach, super.getContext() is null. With the flag false this returns
        // null; with it true it returns the old wrapper.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt receives the fragment and the base default factory; ViewModelProvider uses the
        // result whenever it is given no factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            // Set before the injector call, so a nested onAttach(Activity) or a throwing inject
            // cannot cause a second injection.
            this.injected = true;
            ((HomeRecommendFragment_GeneratedInjector) generatedComponent()).injectHomeRecommendFragment((HomeRecommendFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Fails only when a wrapper already exists and belongs to an activity other than the one
        // now attaching.
        Preconditions.checkState((fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) ? true : false, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((HomeRecommendFragment_GeneratedInjector) generatedComponent()).injectHomeRecommendFragment((HomeRecommendFragment) this);
        }
    }
}
