/*
 * Adds Hilt setup to the login management settings fragment. Attaching builds a context wrapper,
 * creates the component manager lazily, and calls injectLoginManage on
 * LoginManageFragment_GeneratedInjector a single time. The wrapper is then returned by getContext
 * and used for inflation, and view models are created through Hilt's fragment factory backed by
 * the inherited one.
 */
package jp.quatenex.linemanga.android.ui.setting;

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

public abstract class Hilt_LoginManageFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Kept once created; the activity check in onAttach(Activity) uses it to detect a second host.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    /**
     * Serialises creation of componentManager so only one manager is ever assigned.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Shared by both attach overloads so injectLoginManage runs at most once per instance.
     */
    public boolean needsContextFix;

    @Override
    public final Object generatedComponent() {
        // Only the first callers enter the lock; re-testing inside it stops a waiting thread from
        // replacing an existing manager.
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
        // Returns null before the first attach, when there is no base context and the flag is
        // still false.
        if (super.getContext() == null && !this.needsContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Must first run with a non-null base context; later calls keep the wrapper and flag
            // from that first run.
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Setting the flag before calling the injector means a second attach, or a failed first
        // call, does not trigger another run.
        if (!this.injected) {
            this.injected = true;
            LoginManageFragment_GeneratedInjector injector = (LoginManageFragment_GeneratedInjector) generatedComponent();
            LoginManageFragment fragment = (LoginManageFragment) this;
            injector.injectLoginManage();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wrapping the cloned inflater's context gives inflated views the fragment-wrapped
        // context.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        boolean sameContext = true;
        super.onAttach(activity);
        // An existing wrapper bound to another activity fails the check below; a first attach,
        // with no wrapper yet, passes.
        if (!(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity)) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Ensures the wrapper exists before the component is requested and the injector is called.
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            LoginManageFragment_GeneratedInjector injector = (LoginManageFragment_GeneratedInjector) generatedComponent();
            LoginManageFragment fragment = (LoginManageFragment) this;
            injector.injectLoginManage();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory handles any view model that Hilt's factory does not provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
