/*
 * Ties OSSLibraryFragment to Hilt while keeping BaseInTabFragment as its parent. The first attach
 * creates and caches a FragmentContextWrapper, fetches the component from a
 * FragmentComponentManager made under componentLock, and checks that component's type once.
 * getContext returns the cached wrapper, each inflater is cloned over a new wrapper, and
 * ViewModels get their default factory from DefaultViewModelFactories.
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

public abstract class Hilt_OSSLibraryFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Volatile because generatedComponent reads it outside the lock; without it another thread
     * could see the reference before construction finishes.
     */
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public final Object componentLock = new Object();

    public boolean contextFixed;
    /**
     * Set before the component is fetched, so a second onAttach in the same attach, triggered by
     * Fragment.onAttach(Context) when the host is an Activity, skips this block.
     */
    public boolean injected = false;

    public final void ensureContextWrapper() {
        // Built once and then reused; super.getContext() is read to avoid re-entering the
        // overridden getContext().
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
        // Returns null before the first attach, because contextFixed is still false and the host
        // context is null at that point.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // Only checks that the component is the expected injector
            OSSLibraryFragment_GeneratedInjector injector = (OSSLibraryFragment_GeneratedInjector) generatedComponent();
            // Casting this to OSSLibraryFragment fails with ClassCastException if another subclass
            // extends this class.
            OSSLibraryFragment fragment = (OSSLibraryFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext returns a new inflater, so the one from super.onGetLayoutInflater is not
        // changed.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Compares the Activity behind the cached wrapper with the one attaching; a mismatch means
        // the same instance outlived its first Activity, and the call throws
        // IllegalStateException.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // Only checks that the component is the expected injector
            OSSLibraryFragment_GeneratedInjector injector = (OSSLibraryFragment_GeneratedInjector) generatedComponent();
            OSSLibraryFragment fragment = (OSSLibraryFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
