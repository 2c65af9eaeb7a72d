/*
 * Shows a one-time confirmation tip about the wish list and uses a preference flag to remember
 * that it has appeared.
 */
package jp.quatenex.linemanga.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.fragment.app.FragmentManager;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.PrefUtils;

@SuppressLint("CommitTransaction")
public class DialogHelper {

	/**
	 * 处理第一次添加至wish list脚本提示
	 */
	public static boolean showWishListTip(final Context context, final FragmentManager mgr) {
		// Returns true only when this call showed the tip. A null argument, an already set flag or
		// a failed show all give false.
		boolean shown = false;
		if (context == null || mgr == null)
			return shown;

		PrefUtils prefUtils = PrefUtils.getInstance(context);
		if (!prefUtils.getFlag("FIRST_TIME_WISH_LIST_TIP")) {
			try {
				SimpleConfirmDialogFragment.newInstance(null
											  , context.getString(R.string.first_wish_list_attention)
											  , context.getString(2131165533)
											  , null
											  , 0)
						.show(mgr, "DialogHelper");
				// The flag is set only after show returns without throwing. A failure, such as
				// calling show after the host saved its state, leaves the flag clear, so the tip
				// is tried again next time.
				prefUtils.markFlag("FIRST_TIME_WISH_LIST_TIP");
				shown = true;
			} catch (Exception e) {
				if (AppConfig.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		return shown;
	}
}
