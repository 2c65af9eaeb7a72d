/*
 * Base fragment that connects HomeRecommendFragment2 to Hilt. On attach it wraps the host context,
 * builds this fragment's component on first use and injects the fragment's members once.
 * getContext and onGetLayoutInflater hand out the wrapped context, and view model creation goes
 * through Hilt's factory.
 */
package jp.quatenex.linemanga.android.feature_recommend.home;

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

public abstract class Hilt_HomeRecommendFragment2 extends BaseInTabFragment implements GeneratedComponentManager {

    /**
     * Built once by initContextWrapper from the base context and never cleared in this class, so
     * later calls reuse the same wrapper.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Read only when the wrapper is first built; it decides what getContext returns once the
     * fragment has no base context.
     */
    public boolean getContextFixDisabled;

    /**
     * volatile so that the unlocked null check in generatedComponent sees a fully constructed
     * manager.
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
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // True on the first attach, when no wrapper exists yet; on any later attach the wrapper's
        // activity must be this same activity, or checkState fails with the message below.
        boolean sameActivity = fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity;
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Both onAttach overloads reach this step, and the flag makes injection happen only once
        // per instance.
        if (!this.injected) {
            this.injected = true;
            ((HomeRecommendFragment2_GeneratedInjector) generatedComponent()).injectHomeFragment((HomeRecommendFragment2) this);
        }
    }

    @Override
    public final Context getContext() {
        // With no base context, null is returned unless the fix flag is disabled; in that case it
        // falls through to the wrapper.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is handed to Hilt as the delegate for the factory this fragment's
        // view models are built with.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this one does not check that the host activity is
        // unchanged before building the wrapper.
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((HomeRecommendFragment2_GeneratedInjector) generatedComponent()).injectHomeFragment((HomeRecommendFragment2) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the parent inflater into a wrapper built around it, so views inflated for this
        // fragment get a context tied to this fragment.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
