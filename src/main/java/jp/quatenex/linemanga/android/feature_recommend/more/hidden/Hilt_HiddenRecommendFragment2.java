/*
 * Base fragment that connects HiddenRecommendFragment2 to Hilt. On attach it wraps the host
 * context and builds the fragment's component on first use. Its injection step only casts that
 * component, because the injector interface declares no methods. getContext and
 * onGetLayoutInflater return the wrapped context, and view models are created through Hilt's
 * factory.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.hidden;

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

public abstract class Hilt_HiddenRecommendFragment2 extends BaseInTabFragment implements GeneratedComponentManager {

    /**
     * Created lazily by initContextWrapper and kept for the life of this instance, since nothing
     * here resets it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Taken from the base context only when the wrapper is first built; getContext reads it after
     * the base context is gone.
     */
    public boolean getContextFixDisabled;

    /**
     * volatile, so the first null check in generatedComponent, made outside the lock, sees a
     * completely built manager.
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
        // A null wrapper means this is the first attach; on a later attach, a different host
        // activity makes checkState fail with the message below.
        boolean sameActivity = fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity;
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // The cast only requires that the component implements
        // HiddenRecommendFragment2_GeneratedInjector; since that interface has no methods, no
        // members are injected here.
        if (!this.injected) {
            this.injected = true;
            ((HiddenRecommendFragment2_GeneratedInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Without a base context this returns null, unless the fix flag is disabled, in which case
        // it returns the wrapper.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt receives the superclass factory and uses it as the delegate of the factory returned
        // here.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This overload builds the wrapper without first comparing the host activity, which the
        // Activity overload does check.
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((HiddenRecommendFragment2_GeneratedInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The returned inflater is a clone of the parent one, placed in a wrapper around it and
        // bound to this fragment.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
