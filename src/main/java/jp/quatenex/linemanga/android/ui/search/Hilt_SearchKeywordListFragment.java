/*
 * Sets up Hilt dependency injection for the keyword-list search fragment. On attach it builds a
 * context wrapper and lazily creates the fragment's component manager. It then injects the
 * concrete SearchKeywordListFragment through SearchKeywordListFragment_GeneratedInjector. After
 * that, getContext and the layout inflater hand out the wrapped context, and view models are built
 * through Hilt's fragment factory.
 */
package jp.quatenex.linemanga.android.ui.search;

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

public abstract class Hilt_SearchKeywordListFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Built once by ensureContextWrapper and then reused, so getContext returns the same wrapper
     * object for the life of this instance.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Written only inside componentLock; volatile so the unlocked first read in generatedComponent
     * sees a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set to true just before injecting, so whichever onAttach overload runs first does the
     * injection and any later call skips it.
     */
    public boolean injected = false;
    /**
     * Captured from FragmentGetContextFix when the wrapper is built; while true, getContext keeps
     * returning the wrapper even after the base context becomes null.
     */
    public boolean needsContextFix;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second null test inside the lock stops two racing threads
        // from each creating a manager.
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
        // A null base context with the flag false makes the fragment report no context, as it
        // would when detached; otherwise the wrapper is returned.
        if (super.getContext() == null && !this.needsContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Both values are read from the base context current at the first call, so this must
            // first run while attached; later calls return early and keep those first values.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // The cast relies on the component implementing the injector interface, and the next
            // cast relies on this instance actually being a SearchKeywordListFragment.
            SearchKeywordListFragment_GeneratedInjector injector = (SearchKeywordListFragment_GeneratedInjector) generatedComponent();
            SearchKeywordListFragment fragment = (SearchKeywordListFragment) this;
            injector.injectKeywordList(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone get the fragment-wrapped context rather than the bare
        // host context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        boolean sameContext = true;
        super.onAttach(activity);
        // A wrapper already bound to a different activity means this instance is being reattached
        // to a new host, which makes the check below fail; on first attach the wrapper is null and
        // the check passes.
        if (!(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity)) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            SearchKeywordListFragment_GeneratedInjector injector = (SearchKeywordListFragment_GeneratedInjector) generatedComponent();
            SearchKeywordListFragment fragment = (SearchKeywordListFragment) this;
            injector.injectKeywordList(fragment);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The returned factory falls back to the superclass factory for view models Hilt does not
        // supply.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
