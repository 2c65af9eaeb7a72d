/*
 * Gives RankingPagerFragment its Hilt wiring. On attach it wraps the host context and resolves the
 * fragment component through a lazily created manager. Unlike the other fragments it has no fields
 * to inject, so attach only checks the component. getContext, the cloned layout inflater and the
 * default view-model factory still route through the wrapper or component. Two constructors pass
 * an optional layout id up to BaseInTabFragment.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking;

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

public abstract class Hilt_RankingPagerFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Guards only the first creation of componentManager.
     */
    public final Object lock = new Object();
    /**
     * Set before the component check, so the two attach overloads run it once.
     */
    public boolean injected = false;
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Stays false until the wrapper exists, so getContext returns null before attach.
     */
    public boolean contextFixed;

    /**
     * Builds the wrapper once; the first attach's wrapper is kept afterwards.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context baseContext = super.getContext();
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(baseContext, this);
            contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field: lock-free once created, single creation
        // under contention.
        if (componentManager == null) {
            synchronized (lock) {
                if(componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: no base context and contextFixed false gives null; after attach the wrapper is
        // returned instead of the raw context.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt view models come from Hilt and other view models
        // from the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The cast still checks that the component implements the injector interface, so a
            // mismatched component fails at attach time with ClassCastException.
            RankingPagerFragment_GeneratedInjector rankingPagerFragment_GeneratedInjector = (RankingPagerFragment_GeneratedInjector) generatedComponent();
            RankingPagerFragment rankingPagerFragment = (RankingPagerFragment) this;
            // The injector declares no members, so only its null check remains.
            rankingPagerFragment_GeneratedInjector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning onto a wrapper ties inflated views to this fragment's component.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public Hilt_RankingPagerFragment() {
        super();
    }

    /**
     * Passes the layout id to BaseInTabFragment.
     */
    public Hilt_RankingPagerFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity
        // than the one attaching now.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // As in onAttach(Context), the cast verifies the component's type even though nothing
            // is injected.
            RankingPagerFragment_GeneratedInjector rankingPagerFragment_GeneratedInjector = (RankingPagerFragment_GeneratedInjector) generatedComponent();
            RankingPagerFragment rankingPagerFragment = (RankingPagerFragment) this;
            // The injector declares no members, so only its null check remains.
            rankingPagerFragment_GeneratedInjector.getClass();
        }
    }
}
