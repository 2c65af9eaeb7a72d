/*
 * Tab view that inflates its layout into itself and shows or hides a "new" badge image. The badge
 * is recomputed on construction and on every invalidate call. It draws on stored preferences and
 * on the application singleton's bonus coin hash.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.PrefUtils;

public class MyMenuTabView extends FrameLayout {
	private ImageView newBadge;

	public MyMenuTabView(Context context) {
		super(context, null);
		initView();
	}

	public MyMenuTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		DebugLog.logCurrentMethod();
		inflate(getContext(), R.layout.mymenu_tab, this);
		newBadge = (ImageView) findViewById(R.id.mymenu_new_badge);
		updateBadgeVisibility();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		DebugLog.logCurrentMethod();
		super.onDraw(canvas);
	}

	@Override
	public void invalidate() {
		DebugLog.logCurrentMethod();
		updateBadgeVisibility();
		super.invalidate();
	}

	private void updateBadgeVisibility() {
		DebugLog.logCurrentMethod();
		// Guards calls that arrive before initView has found the badge view.
		if (newBadge != null) {
			boolean newSticker = PrefUtils.getInstance(getContext())
					.hasStickerIds();
			boolean newBBSNotice = PrefUtils.getInstance(getContext())
					.hasBbsNotice();
			String newBonusCoinHash = LineManga.getInstance().bonusCoinHash;
			String libFlgHash = PrefUtils.getInstance(getContext())
					.getAdLeadInfoNewLabelHash();
			// A bonus hash counts as new only when it is non-null and differs from the stored
			// hash; a null stored hash with a non-null current hash also counts as new.
			boolean newBonusCoin = (newBonusCoinHash != null && !newBonusCoinHash
					.equals(libFlgHash));
			DebugLog.log("newSticker = %b newBBSNotice = %b newBonusCoin = %b",
					newSticker, newBBSNotice, newBonusCoin);

			if (newSticker || newBBSNotice || newBonusCoin) {
				newBadge.setVisibility(VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so the badge takes no space when nothing is new.
				newBadge.setVisibility(GONE);
			}
		}
	}
}
