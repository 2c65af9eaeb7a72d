/*
 * Base fragment that connects RecommendListFragment to Hilt. On attach it wraps the host context,
 * builds the fragment's component on first use and injects the fragment's members through
 * injectRecommendFragment once. getContext and onGetLayoutInflater hand out the wrapped context,
 * and view model creation goes through Hilt's factory.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.recommend;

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

public abstract class Hilt_RecommendListFragment extends BaseInTabFragment implements GeneratedComponentManager {

    /**
     * Assigned once by initContextWrapper and not cleared by this class, so every later getContext
     * call returns this same object.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Set from the base context when the wrapper is first built; it controls getContext's result
     * once the fragment has lost its base context.
     */
    public boolean getContextFixDisabled;

    /**
     * volatile, so that the null check done outside the lock in generatedComponent sees a fully
     * initialised manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    // Set once the members of this fragment have been injected.
    public boolean injected = false;

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Lazily creates the component manager using double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // If there is no base context, null is returned unless the fix flag is disabled; with the
        // flag disabled the wrapper is returned instead.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt is given the superclass factory to use as the delegate of this fragment's view
        // model factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload below, this one does not check that the host activity is
        // unchanged.
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((RecommendListFragment_GeneratedInjector) generatedComponent()).injectRecommendFragment((RecommendListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the parent inflater into a wrapper around it, so inflated views get a context
        // tied to this fragment.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Passes on the first attach, when no wrapper exists yet; after that the wrapper's
        // activity must match this activity, or checkState fails.
        boolean sameActivity = fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity;
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((RecommendListFragment_GeneratedInjector) generatedComponent()).injectRecommendFragment((RecommendListFragment) this);
        }
    }
}
