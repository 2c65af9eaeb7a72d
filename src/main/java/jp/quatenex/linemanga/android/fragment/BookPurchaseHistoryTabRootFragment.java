/*
 * Hosts one inner list fragment that is chosen from the tab type in its arguments. The DATE,
 * PERIODIC and ALPHABETICAL types use BookPurchaseHistoryListFragment, and the NEW_ types use
 * BookShelfPurchaseHistoryListFragment with the optional series id. The child is added only on
 * first creation; after recreation the child FragmentManager restores it, and it is looked up by
 * container id.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.utils.Consts;

public class BookPurchaseHistoryTabRootFragment extends BaseSearchListTouchDetectFragment implements BaseSearchListTouchDetectFragment.OnListTouchListener {
    /**
     * Set in onCreate, either to the new child or to the restored one.
     */
    Fragment currentFragment;

    public static Bundle createArguments(Consts.BookPurchaseHistoryType type) {
        return createArguments(type, null);
    }

    /**
     * seriesId may be null; only the NEW_ tab types pass it on.
     */
    public static Bundle createArguments(Consts.BookPurchaseHistoryType type, String seriesId) {
        Bundle args = new Bundle();
        args.putSerializable("key_tab_type", type);
        args.putString("key_series_id", seriesId);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore the child FragmentManager has already brought back the inner fragment, so
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            BaseSearchListTouchDetectFragment innerFragment;
            Consts.BookPurchaseHistoryType tabType = (Consts.BookPurchaseHistoryType) getArguments().getSerializable("key_tab_type");
            // The arguments must hold a tab type; any value outside these seven throws
            // IllegalArgumentException.
            switch (tabType) {
                case DATE:
                case PERIODIC:
                case ALPHABETICAL:
                    innerFragment = BookPurchaseHistoryListFragment.newInstance(tabType, null);
                    break;
                case NEW_SEARCH:
                case NEW_ALPHABETICAL:
                case NEW_DATE:
                case NEW_SERIES:
                    innerFragment = BookShelfPurchaseHistoryListFragment.newInstance(tabType, getArguments().getString("key_series_id"));
                    break;
                default:
                    throw new IllegalArgumentException("Invalid tab type");
            }
            this.currentFragment = innerFragment;
            if (this.currentFragment != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // The child's simple class name is used as its tag.
                ft.replace(R.id.fragment, this.currentFragment, this.currentFragment.getClass().getSimpleName());
                ft.commit();
                return;
            }
            return;
        }
        this.currentFragment = getChildFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903110, container, false);
    }

    @Override
    public final void onListTouch() {
        // Hides the soft keyboard when the inner list is touched; requireActivity throws if the
        // fragment is no longer attached.
        jp.quatenex.linemanga.android.utils.WindowUtils.hideKeyboard(requireActivity());
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
