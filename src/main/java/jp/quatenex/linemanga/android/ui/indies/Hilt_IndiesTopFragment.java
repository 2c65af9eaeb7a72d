/*
 * Hilt base for IndiesTopFragment. It wraps the host context so that the fragment's component can
 * be reached from getContext() and from inflated views, and it creates that component on first
 * use. It injects the subclass during attach. The context wrapper and the injected flag are shared
 * by both onAttach overloads, so the work happens once whichever overload runs first.
 */
package jp.quatenex.linemanga.android.ui.indies;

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

public abstract class Hilt_IndiesTopFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Built once, from the first attached context, and returned by getContext() from then on.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile so the lock-free first check in generatedComponent only ever sees a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * The one monitor used to serialize manager creation across threads.
     */
    public final Object componentManagerLock;
    /**
     * Flipped to true before injection, so a second attach of the same instance injects nothing.
     */
    public boolean injected;
    /**
     * Fixed when the wrapper is built; if true, getContext still returns the wrapper once
     * super.getContext() is null.
     */
    public boolean needsContextFix;

    public Hilt_IndiesTopFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    public final void initContextWrapper() {
        // Called only after attach, so super.getContext() is non-null here; later calls leave both
        // fields untouched.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists; the inner check stops two
        // threads that both saw null from each creating a manager.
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
        // Before the first attach the flag is still false, so this returns null; after detach the
        // result depends on the flag, e.g. true keeps returning the old wrapper.
        if (super.getContext() == null && !this.needsContextFix) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    /**
     * Hands the default factory to Hilt as a delegate, so Hilt can create injected ViewModels for
     * this fragment.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // The host context must be attached before initContextWrapper reads super.getContext(), so
        // super is called first.
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((IndiesTopFragment_GeneratedInjector) generatedComponent()).injectFragment((IndiesTopFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Returns a clone bound to a wrapper tied to this fragment, so views inflated through it
        // can reach the fragment's component; the base inflater stays as it was.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any wrapper made by an earlier attach must belong to this activity; attaching a kept
        // instance to a different activity fails with the message shown.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((IndiesTopFragment_GeneratedInjector) generatedComponent()).injectFragment((IndiesTopFragment) this);
        }
    }
}
