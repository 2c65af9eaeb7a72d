/*
 * A base fragment that routes saved state through two overridable hooks. onSaveInstanceState
 * always passes the bundle to saveState, and onCreate calls restoreState only when a saved bundle
 * exists. Subclasses therefore write and read their fields in one matching pair of methods.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public BaseFragment() {
        super();
    }

    public BaseFragment(@LayoutRes int contextLayoutId) {
        super(contextLayoutId);
    }

    /**
     * True only when the fragment is added to an activity, is neither being removed nor detached,
     * and already has a view.
     */
    public boolean isActive() {
        return !isRemoving()
                && (getActivity() != null)
                && !isDetached()
                && isAdded()
                && (getView() != null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    public void restoreState(@NonNull Bundle state) {

    }

    public void saveState(@NonNull Bundle state) {

    }

    public boolean onBackPressed2() {
        return false;
    }

}
