/*
 * Hooks Hilt into the lifecycle of the product detail fragment. Attaching builds one context
 * wrapper, creates a component manager under a lock the first time it is needed, and injects the
 * fragment once through ProductDetailFragment_GeneratedInjector. getContext and
 * onGetLayoutInflater then hand out contexts wrapped for this fragment, and the default ViewModel
 * factory goes through Hilt. Injection casts this to ProductDetailFragment, so any other concrete
 * subclass fails with a ClassCastException.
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

import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment;

public abstract class Hilt_ProductDetailFragment extends BaseInTabFragment implements GeneratedComponentManager {

    /**
     * Volatile, so the unlocked null test in generatedComponent sees a manager that another thread
     * has fully built.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean contextFixApplied;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Set before the inject call, so injection runs at most once per instance, even when both
     * onAttach overloads run or the inject call throws.
     */
    public boolean injected = false;

    public final void initContextWrapper() {
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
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
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // When the flag is false, a null base context makes this return null. When it is true, the
        // cached wrapper is returned even though the base context is gone.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // With androidx, super.onAttach(context) calls onAttach(Activity) when the host has an
        // activity, so injection normally happens there and this branch is skipped.
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ProductDetailFragment_GeneratedInjector) generatedComponent()).injectProductDetailFragment((ProductDetailFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Builds a new wrapper around the inflater on every call instead of reusing
        // contextWrapper, so views inflated through it resolve to this fragment.
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Passes on the first attach or a reattach to the same activity. Attaching to a different
        // activity after a wrapper exists fails with this message.
        Preconditions.checkState((fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity) ? true : false, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ProductDetailFragment_GeneratedInjector) generatedComponent()).injectProductDetailFragment((ProductDetailFragment) this);
        }
    }
}
