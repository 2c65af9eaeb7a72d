/*
 * Shows a full-area light-grey panel with a centred column: a retry icon, a bold "Sorry!" title, a
 * line saying the page cannot be displayed, and a Reload button. Both constructors build the whole
 * layout through initView. Icon size and vertical spacing are chosen from the screen orientation
 * at that moment. The panel has no reload behaviour of its own; a caller supplies it through
 * setReloadOnClickListener.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.common.android.notice.res.NoticeImages;
import jp.quatenex.common.android.notice.util.UiUtils;

public class WebViewErrorView extends FrameLayout {
	
	/**
	 * Created in initView and kept so setReloadOnClickListener can reach the button later.
	 */
	Button btnRetry;

	public WebViewErrorView(Context context) {
		super(context, null);
		initView(context);
	}

	public WebViewErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void initView(Context context) {
		double icon_width = 26.67;
		double icon_height = 94.67;
		double title_top_margin = 33.33;
		double button_top_margin = 20;
		// Orientation is read only during construction, so turning the device later keeps the
		// sizes chosen here until a new view is built.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			icon_width = 18.669;
			icon_height = 66.26899999999999;
			title_top_margin = 28;
			button_top_margin = 12;
		}
		// The colour is ARGB with an alpha of ff, so the background is fully opaque.
		setBackgroundColor(0xffE5E5E5);
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.VERTICAL);
		
		ImageView iv = new ImageView(context);
		iv.setImageDrawable(NoticeImages.getDrawable(context, "images/retry_icon.png"));
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Sizes are written in dp and converted to pixels by UiUtils.dp2Px. The icon box is a
		// fixed size, and FIT_CENTER scales the image to fit inside it without changing its aspect
		// ratio.
		ll.addView(iv, new LinearLayout.LayoutParams(UiUtils.dp2Px(context, icon_width), UiUtils.dp2Px(context, icon_height)));
		
		TextView tv_title = new TextView(context);
		tv_title.setText("Sorry!");
		tv_title.setTextSize(18);
		tv_title.setTextColor(0xff3b3c40);
		tv_title.setTypeface(null, Typeface.BOLD);
		LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llparams.setMargins(0, UiUtils.dp2Px(context, title_top_margin), 0, 0);
		ll.addView(tv_title, llparams);
		
		TextView tv_cont = new TextView(context);
		tv_cont.setText("The page can not be displayed.");
		tv_cont.setTextSize(14);
		tv_cont.setTextColor(0xff3b3c40);
		llparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llparams.setMargins(0, UiUtils.dp2Px(context, 10.67), 0, 0);
		ll.addView(tv_cont, llparams);
		
		btnRetry = new Button(context);
		btnRetry.setText("Reload");
		btnRetry.setTextSize(14);	
		btnRetry.setTypeface(null, Typeface.BOLD);
		btnRetry.setTextColor(Color.WHITE);
		llparams = new LinearLayout.LayoutParams(
						UiUtils.dp2Px(context, 133.33),
						UiUtils.dp2Px(context, 40.67));
		llparams.setMargins(0, UiUtils.dp2Px(context, button_top_margin), 0, 0);
		// A ButtonSelector is built from a normal and a pressed image and used as the button
		// background.
		ButtonSelector buttonSelector = 
			new ButtonSelector(context, "images/btn_retry_normal.9.png", "images/btn_retry_pressed.9.png");
		btnRetry.setBackgroundDrawable(buttonSelector);
		ll.addView(btnRetry, llparams);
		
		addView(ll, layoutParam);
	}

	/**
	 * Replaces any listener set earlier; with none set, tapping Reload does nothing beyond the
	 * button's own press feedback.
	 */
	public void setReloadOnClickListener (View.OnClickListener listener) {
		btnRetry.setOnClickListener(listener);
	}
}
