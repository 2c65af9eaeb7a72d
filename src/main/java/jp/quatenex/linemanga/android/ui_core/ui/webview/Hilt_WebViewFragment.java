/*
 * Hilt base for WebViewFragment. On attach it wraps the host context in a component-aware
 * ContextWrapper, then injects the subclass once through a FragmentComponentManager that is
 * created lazily under a lock. getContext hands out that wrapper instead of the raw context, and
 * inflation is cloned onto a wrapper too. View models come from Hilt's default factory, which
 * wraps the standard one. Either onAttach overload, or the first getContext call after attaching,
 * builds the wrapper.
 */
package jp.quatenex.linemanga.android.ui_core.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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

public abstract class Hilt_WebViewFragment extends Fragment
        implements GeneratedComponentManager {

    /**
     * Built once from the first attached context and kept afterwards; onAttach(Activity) rejects a
     * later, different activity.
     */
    public ContextWrapper contextWrapper;
    /**
     * Read from the host context when the wrapper is built; when true, getContext no longer
     * returns null early for a detached fragment.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first caller builds the manager, and later calls skip
        // the lock.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A detached fragment has no base context and yields null, as Fragment normally does,
        // unless the fix flag is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Once built, the wrapper is never rebuilt.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     *
     * @param context 연결된 컨텍스트.
     */
    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // super.onAttach(context) can also reach onAttach(Activity), so the flag keeps injection
        // to one run.
        if (!injected) {
            injected = true;
            ((WebViewFragment_GeneratedInjector) generatedComponent()).inject((WebViewFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get the fragment's component context rather than the bare one.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    @CallSuper
    @Override
    @MainThread
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // A null wrapper means this is the first attach; otherwise the wrapper's activity must be
        // this one, or checkState throws.
        boolean isValidContextWrapper = contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(isValidContextWrapper,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((WebViewFragment_GeneratedInjector) generatedComponent()).inject((WebViewFragment) this);
        }
    }
}
