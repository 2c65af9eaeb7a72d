/*
 * Adds Hilt wiring to SeriesStickerFragment2, which extends BaseInTabFragment. The first attach
 * wraps the host context in a FragmentContextWrapper kept for later getContext calls. It then
 * obtains the component from a FragmentComponentManager created on first demand and checks its
 * type once, guarded by the injected flag. Inflaters are cloned over a wrapped context, and the
 * default ViewModel factory is delegated to DefaultViewModelFactories with the inherited factory
 * passed in.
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

public abstract class Hilt_SeriesStickerFragment2 extends BaseInTabFragment implements GeneratedComponentManager {
    /**
     * Volatile so that reading it outside the lock in generatedComponent never exposes a partly
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public final Object componentLock = new Object();

    /**
     * Remains false until ensureContextWrapper first runs, and getContext consults it only when
     * the host context is null.
     */
    public boolean contextFixed;
    /**
     * Both onAttach overloads can run during one attach, because Fragment.onAttach(Context) calls
     * onAttach(Activity) for an Activity host; this flag keeps the component lookup to the first.
     */
    public boolean injected = false;

    public final void ensureContextWrapper() {
        // Built from super.getContext() to avoid recursing through the overridden getContext().
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // If two threads race here, the inner null check inside componentLock leaves only one of
        // them creating the manager.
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
        // Example: called before attach, super.getContext() is null and contextFixed is still
        // false, so the result is null rather than a wrapper around nothing.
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
            SeriesStickerFragment2_GeneratedInjector injector = (SeriesStickerFragment2_GeneratedInjector) generatedComponent();
            // The cast to SeriesStickerFragment2 throws ClassCastException for any other subclass.
            SeriesStickerFragment2 fragment = (SeriesStickerFragment2) this;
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
        // Throws IllegalStateException if a cached wrapper belongs to an Activity other than the
        // one now attaching.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            // Only checks that the component is the expected injector
            SeriesStickerFragment2_GeneratedInjector injector = (SeriesStickerFragment2_GeneratedInjector) generatedComponent();
            SeriesStickerFragment2 fragment = (SeriesStickerFragment2) this;
            injector.getClass();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
