/*
 * Hilt base for ModalWebViewFragment that supplies a context wrapper, a lazily created fragment
 * component and a Hilt ViewModel factory. It injects the fragment through
 * injectModalWebViewFragment on first attach. Whichever onAttach overload runs first builds the
 * wrapper and injects, and the injected flag turns injection into a no-op for the other. The
 * component is created under a lock and reused for the fragment's life.
 */
package jp.quatenex.linemanga.android.ui.webview;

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

public abstract class Hilt_ModalWebViewFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Created once from the host context and kept across reattaches to the same activity.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextFixed;
    /**
     * Read without the lock first, so it must be volatile for the double-checked creation to be
     * visible across threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads so members are injected at most once.
     */
    public boolean injected = false;

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Rechecked inside the lock so two racing threads cannot build two components.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null while detached unless the Hilt flag says to keep serving the wrapper.
        if (super.getContext() == null && !this.contextFixed) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            // Marked before injecting, so a failure during injection is not retried on the next
            // attach.
            this.injected = true;
            ((ModalWebViewFragment_GeneratedInjector) generatedComponent()).injectModalWebViewFragment((ModalWebViewFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each inflation gets a fresh wrapper around the inflater's context, tied to this
        // fragment.
        return layoutInflaterOnGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Rejects reattaching a retained fragment to another activity, since the kept wrapper
        // would still reference the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ModalWebViewFragment_GeneratedInjector) generatedComponent()).injectModalWebViewFragment((ModalWebViewFragment) this);
        }
    }
}
