/*
 * Runs as a Runnable: on each run it creates a fresh fragment, chosen by the type code, and hands
 * it to showFragment on the controller's activity.
 */
package app.callbacks2;

import jp.quatenex.linemanga.android.MainDeepLinkController;
import jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostItemListFragment;
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftFragment;
import jp.quatenex.linemanga.android.feature_mymenu.PresentFragment;

public final class DeepLinkFragmentOpener implements Runnable {

    public final int type;

    public final MainDeepLinkController controller;

    /**
     * The type code is fixed for the life of the task: 0 selects ChargeBoostItemListFragment, 1
     * selects MyGiftFragment, and any other value selects PresentFragment.
     */
    public DeepLinkFragmentOpener(MainDeepLinkController mainDeepLinkController, int type) {
        this.type = type;
        this.controller = mainDeepLinkController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        MainDeepLinkController mainDeepLinkController = this.controller;
        // A new fragment instance is built on every run, so running the same task twice passes two
        // separate instances to showFragment.
        switch (type) {
            case 0:
                ChargeBoostItemListFragment chargeBoostItemListFragment = new ChargeBoostItemListFragment();
                mainDeepLinkController.getActivity().showFragment(chargeBoostItemListFragment);
                break;
            case 1:
                MyGiftFragment myGiftFragment = new MyGiftFragment();
                mainDeepLinkController.getActivity().showFragment(myGiftFragment);
                break;
            default:
                PresentFragment presentFragment = new PresentFragment();
                mainDeepLinkController.getActivity().showFragment(presentFragment);
                break;
        }
    }
}
