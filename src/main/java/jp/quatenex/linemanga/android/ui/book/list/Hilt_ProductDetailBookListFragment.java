/*
 * Hooks ProductDetailBookListFragment into Hilt. It wraps the host context so that getContext()
 * and inflated views lead to this fragment's component, and it builds that component lazily. It
 * then injects the subclass on first attach. Both onAttach overloads share the wrapper and the
 * injected flag, so the first one to run does the work and the other only finds it already done.
 */
package jp.quatenex.linemanga.android.ui.book.list;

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

public abstract class Hilt_ProductDetailBookListFragment extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Created on the first initContextWrapper call and reused afterwards; getContext() hands this
     * out in place of the raw host context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile so that the unlocked null check in generatedComponent never sees a manager that
     * another thread has only partly built.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Final and created in the constructor, so every thread locks on the same object when creating
     * the manager.
     */
    public final Object componentManagerLock;
    /**
     * Set before the injector runs, so any later attach of the same instance skips injection.
     */
    public boolean injected;
    /**
     * Read from the host context when the wrapper is built; when true, getContext keeps returning
     * the wrapper after super.getContext() turns null.
     */
    public boolean needsContextFix;

    public Hilt_ProductDetailBookListFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    public final void initContextWrapper() {
        // Runs only after attach, when super.getContext() is non-null; the wrapper and the flag
        // are then fixed for the life of the instance.
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the outer check avoids locking once the manager exists, and the
        // inner check keeps two threads that both passed the outer one from building two managers.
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
        // Before the first attach needsContextFix is still false, so null is returned; after
        // detach with the flag true, the old wrapper is returned instead of null.
        if (super.getContext() == null && !this.needsContextFix) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    /**
     * Passes the default factory as the delegate, so Hilt can create injected ViewModels scoped to
     * this fragment.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        // super runs first so the host context exists before initContextWrapper reads it through
        // super.getContext().
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ProductDetailBookListFragment_GeneratedInjector) generatedComponent()).injectFragment((ProductDetailBookListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The clone gets a context wrapper tied to this fragment, so views it inflates can reach
        // the fragment's component, while the base inflater is left as it was.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper from an earlier attach must wrap this same activity; reattaching a kept
        // instance to another activity fails the check with the message shown.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((ProductDetailBookListFragment_GeneratedInjector) generatedComponent()).injectFragment((ProductDetailBookListFragment) this);
        }
    }
}
