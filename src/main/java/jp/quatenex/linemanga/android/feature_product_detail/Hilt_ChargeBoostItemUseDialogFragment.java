/*
 * Connects ChargeBoostItemUseDialogFragment to Hilt. On attach the host context is wrapped, the
 * fragment component is created lazily, and the dialog's fields are injected a single time.
 * getContext returns the wrapped context, and the layout inflater is cloned with it, so lookups
 * made through either can reach the component. Both onAttach overloads share the state held in
 * contextWrapper, componentManager and injected.
 */
package jp.quatenex.linemanga.android.feature_product_detail;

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

import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment;

public abstract class Hilt_ChargeBoostItemUseDialogFragment extends BaseDialogFragment implements GeneratedComponentManager {
    /**
     * Built once from the base context and then reused; after the first successful creation it
     * stays non-null.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextFixed;
    /**
     * Checked once without the lock and again inside it, so concurrent callers of
     * generatedComponent never create two managers. Being volatile makes the finished object
     * visible to them.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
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
        // With no base context and contextFixed false, the method returns null rather than a
        // wrapper.
        if (super.getContext() == null && !contextFixed) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only when the wrapper is first built; after that, getContext relies on the
            // stored flag.
            contextFixed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Places Hilt's factory in front of the base one for ViewModel requests from this dialog.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The guard is set before injection runs, so re-attaching through either onAttach skips
        // injection.
        if (!injected) {
            injected = true;
            ((ChargeBoostItemUseDialogFragment_GeneratedInjector) generatedComponent()).inject((ChargeBoostItemUseDialogFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned rather than changed, so inflation here sees the wrapped context.
        return layoutInflater.cloneInContext((ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Re-attaching to a different activity while an old wrapper is held fails this check with
        // IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((ChargeBoostItemUseDialogFragment_GeneratedInjector) generatedComponent()).inject((ChargeBoostItemUseDialogFragment) this);
        }
    }
}
