/*
 * Attaches Hilt injection to a tab fragment that has only the default constructor. Either onAttach
 * overload wraps the host context once, verifies the activity is unchanged and injects through the
 * component manager the first time; later calls reuse the same wrapper and manager. getContext
 * returns that wrapper, and onGetLayoutInflater clones the inflater onto a fresh wrapper.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase.series;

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

public abstract class Hilt_SeriesProductListFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Stays null until the first attach or a getContext call with a live host; afterwards it is
     * never replaced.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    /**
     * Holds the result of isFragmentGetContextFixDisabled; getContext uses it to choose between
     * null and the kept wrapper once detached.
     */
    public boolean contextFixApplied;
    public final Object componentManagerLock = new Object();
    /**
     * Makes the injector call one-shot per fragment instance.
     */
    public boolean injected = false;

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens only after the wrapper exists.
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            SeriesProductListFragment_GeneratedInjector injector = (SeriesProductListFragment_GeneratedInjector) generatedComponent();
            SeriesProductListFragment fragment = (SeriesProductListFragment) this;
            injector.injectSeriesProductListFragment();
        }
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = this.componentContext;
        boolean sameActivity = false;
        // A null wrapper means first attach, which is always accepted.
        if (viewComponentManager$FragmentContextWrapper == null || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity) {
            sameActivity = true;
        }
        // Fails fast with IllegalStateException when the same fragment is attached to a different
        // activity.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            SeriesProductListFragment_GeneratedInjector injector = (SeriesProductListFragment_GeneratedInjector) generatedComponent();
            SeriesProductListFragment fragment = (SeriesProductListFragment) this;
            injector.injectSeriesProductListFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A new wrapper is built per inflater request, around the inflater rather than the host
        // context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    // Only one manager is created even under concurrent calls; the lock is skipped
                    // once it exists.
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Mirrors plain Fragment behaviour before attach by returning null.
        if (super.getContext() == null && !this.contextFixApplied) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Uses the fragment-level Hilt factory with the superclass factory as delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
