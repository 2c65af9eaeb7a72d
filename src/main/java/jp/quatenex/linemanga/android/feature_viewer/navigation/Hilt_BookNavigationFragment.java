/*
 * Hilt base for the book navigation fragment: it wraps the host context so that getContext and the
 * layout inflater hand out a Hilt fragment context wrapper, lazily builds one
 * FragmentComponentManager and uses Hilt's fragment view-model factory. Either onAttach overload
 * first ensures the wrapper and then runs one-time injection, which here only casts the component
 * and the fragment. The wrapper is kept after detach, so the activity overload of onAttach rejects
 * a later attach to a different activity.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_BookNavigationFragment extends Fragment
    implements GeneratedComponentManager<Object> {
    /** Context wrapper returned by getContext(). */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public boolean contextFixed;

    /** Component holder, created lazily on first use. */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public Hilt_BookNavigationFragment() {
        super();
    }

    @Override
    public final Context getContext() {
        // Once detached, the plain context is null, and this returns null unless the get-context
        // fix is disabled; in that case the kept wrapper is still returned.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public final void initContextWrapper() {
        // Built once, from the first attached context; contextFixed records whether the library's
        // get-context fix is disabled for that context.
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Same double-checked locking as the activity base: a volatile read outside the lock and a
        // second null check under componentLock, so only one manager is created.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        );
    }

    public boolean injected = false;

    private void _initHiltInternal() {
        // Both onAttach overloads call this; the flag is set before the casts, so every call after
        // the first returns at once.
        if (injected) {
            return;
        }
        injected = true;
        // The injector declares no members, so only the casts are left to do.
        BookNavigationFragment_GeneratedInjector injector =
            (BookNavigationFragment_GeneratedInjector) this.generatedComponent();
        BookNavigationFragment target = (BookNavigationFragment) this;
    }

    @Override
    @CallSuper
    @MainThread
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        boolean test;
        // When a wrapper exists from an earlier attach, the new activity must be the one that
        // wrapper resolves to; otherwise checkState throws with the message below.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            test = false;
        } else {
            test = true;
        }
        Preconditions.checkState(
            test,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initContextWrapper();
        _initHiltInternal();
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
        // Clones the inflater into a context wrapper, so views inflated for this fragment see the
        // Hilt fragment context.
        return inflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
