/*
 * Hilt base for the periodic list fragment. On top of BaseInTabFragment it wraps the context and
 * the inflater in a Hilt fragment context wrapper, lazily creates one FragmentComponentManager and
 * takes view models from Hilt's fragment factory. On attach it builds the wrapper, then injects
 * members once by calling injectMembers on the component cast to
 * BasePeriodicListFragment_GeneratedInjector. The wrapper outlives detach, so an attach to a
 * different activity fails the state check.
 */
package jp.quatenex.linemanga.android.fragment;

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

public abstract class Hilt_BasePeriodicListFragment extends BaseInTabFragment implements GeneratedComponentManager<Object> {
    /** Context wrapper returned by getContext(). */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public boolean contextFixed;

    /** Component holder, created lazily on first use. */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public Hilt_BasePeriodicListFragment() {
        super();
    }

    public final void initContextWrapper() {
        // Built once, from the first attached context, and reused by later attaches. contextFixed
        // stores whether the library's get-context fix is disabled for that context, and
        // getContext consults it after detach.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field, so concurrent first calls create only one
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // After detach the plain context is null and null is returned, unless contextFixed is
        // true, in which case the stored wrapper is still handed out.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        );
    }

    public boolean injected = false;

    private void _initHiltInternal() {
        // Both attach paths reach this; the flag is set before injecting, so members are injected
        // on the first call only.
        if (injected) {
            return;
        }
        injected = true;
        ((BasePeriodicListFragment_GeneratedInjector) this.generatedComponent())
            .injectMembers((BasePeriodicListFragment) this);
    }

    @CallSuper
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        initContextWrapper();
        _initHiltInternal();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the fragment's Hilt context wrapper instead of the plain host
        // context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        boolean test;
        // A wrapper left from an earlier attach must belong to this same activity; otherwise
        // checkState throws with the message below.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            test = false;
        }
        else {
            test = true;
        }
        Preconditions.checkState(
            test,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initContextWrapper();
        _initHiltInternal();
    }
}
