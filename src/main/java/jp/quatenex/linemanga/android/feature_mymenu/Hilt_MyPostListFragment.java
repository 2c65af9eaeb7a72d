/*
 * Connects MyPostListFragment to Hilt on top of BaseInTabFragment. On the first attach it wraps
 * the host context in a FragmentContextWrapper and caches it. It then asks the lazily built
 * FragmentComponentManager for the component and checks its type, with the injected flag limiting
 * this to one pass. getContext and onGetLayoutInflater hand out wrapped contexts instead of the
 * raw host, and the default ViewModel factory goes through DefaultViewModelFactories with the
 * inherited factory as its base.
 */
package jp.quatenex.linemanga.android.feature_mymenu;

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

public abstract class Hilt_MyPostListFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Volatile so that the double-checked lock in generatedComponent never lets another thread see
     * a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public final Object componentLock = new Object();

    public boolean contextFixed;
    /**
     * When the host is an Activity, Fragment.onAttach(Context) calls onAttach(Activity), so both
     * overloads run on one attach; this flag lets only the first of them resolve the component.
     */
    public boolean injected = false;

    /**
     * Reads super.getContext() rather than the overridden getContext(), because that override
     * calls back into this method and would recurse; once built, the wrapper is kept for the life
     * of the instance.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // contextFixed is only set when the wrapper is first built, so before attach this returns
        // null. After detach it returns null unless the flag came back true, in which case the
        // cached wrapper is still returned.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // Only checks that the component is the expected injector
            MyPostListFragment_GeneratedInjector injector = (MyPostListFragment_GeneratedInjector) generatedComponent();
            // This cast throws ClassCastException if anything other than MyPostListFragment
            // extends this class.
            MyPostListFragment fragment = (MyPostListFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // A first attach passes because the wrapper is still null. A later attach of the same
        // instance to a different Activity throws IllegalStateException, since the cached wrapper
        // is never reset.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // Only checks that the component is the expected injector
            MyPostListFragment_GeneratedInjector injector = (MyPostListFragment_GeneratedInjector) generatedComponent();
            MyPostListFragment fragment = (MyPostListFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
