/*
 * Builds a dialog whose content is laid out in code and placed inside a RotatedFrameView, so the
 * whole dialog is drawn turned by the rotation given to the constructor. The constructor assembles
 * the title row, divider, message text and button bar into one Dialog and hides every section
 * except the message. The title, divider and button setters then make their sections visible.
 * create hands back that same Dialog, so setters called after create still change it. The builder
 * offers the same DialogBuilder calls as SystemDialogBuilder, which lets callers swap one builder
 * for the other.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.common.android.notice.commons.StringUtils;
import jp.quatenex.common.android.notice.res.NoticeImages;

public class RotatedDialogBuilder implements DialogBuilder {
	/**
	 * Adapts a View click to the DialogInterface callback, passing this builder's dialog and the
	 * button constant, as AlertDialog buttons do. The dialog stays open after a click unless the
	 * listener dismisses it; a button set with a null listener dismisses the dialog.
	 */
	public class WrappedOnClickListener implements View.OnClickListener {

		/**
		 * Button constant (BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE) handed to the
		 * listener as its second argument.
		 */
		private int mWitch;
		private DialogInterface.OnClickListener mListener;

		@Override
		public void onClick(View v) {
			// A button set with a null listener just dismisses the dialog when clicked.
			if (mListener == null) {
				mDialog.dismiss();
				return;
			}
			mListener.onClick(mDialog, mWitch);
		}

		private WrappedOnClickListener(int witch, DialogInterface.OnClickListener listener) {
			mWitch = witch;
			mListener = listener;
		}

	}

	private TextView mMessageText;
	private TextView mTitleText;
	/**
	 * Created hidden by makeBottomBarLayout; each is shown only by its own setter.
	 */
	private Button mNegativeButton, mNeutralButton, mPositiveButton;
	private LinearLayout mBottomBarLayout, mTitleLayout, mTitleDivier;

	private LinearLayout mWrappedLinearLayout;

	/**
	 * Built once in the constructor and never replaced, so every create call returns this one
	 * instance.
	 */
	private Dialog mDialog;

	/**
	 * Order matters: makeTitleLayout fills mTitleText and makeBottomBarLayout fills the three
	 * button fields as side effects, and the setters need those fields. The rotate value goes
	 * straight to RotatedFrameView, where ROTATE_90, ROTATE_180 and ROTATE_270 are 1, 2 and 3.
	 */
	public RotatedDialogBuilder(Context context, int rotate) {
		mTitleLayout = makeTitleLayout(context);
		mTitleDivier = makeTitleDivider(context);
		mMessageText = makeMessageTextView(context);
		mBottomBarLayout = makeBottomBarLayout(context);

		LinearLayout dialogLayout = makeDialogLayout(context);
		dialogLayout.addView(mTitleLayout);
		dialogLayout.addView(mTitleDivier);
		dialogLayout.addView(mMessageText);
		dialogLayout.addView(mBottomBarLayout);
		dialogLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// This wrapper fills the rotated frame and centres the wrap-content dialogLayout inside
		// it, so the dialog box sits in the middle of the rotated area.
		mWrappedLinearLayout = new LinearLayout(context);
		mWrappedLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mWrappedLinearLayout.setGravity(Gravity.CENTER);

		mWrappedLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		mWrappedLinearLayout.addView(dialogLayout);

		ViewGroup rotatedFrameView = new RotatedFrameView(context, rotate);
		rotatedFrameView.addView(mWrappedLinearLayout);

		mDialog = new Dialog(context, android.R.style.Theme_Dialog);
		// Window features must be requested before setContentView, so this comes first and drops
		// the platform title bar in favour of the title row built here.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(rotatedFrameView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	private LinearLayout makeBottomBarLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundColor(Color.parseColor("#c6c3c6"));
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		// Stays GONE until a button setter runs, so a dialog with no buttons shows no empty grey
		// bar.
		linearLayout.setVisibility(View.GONE);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Density-independent sizes become pixels by multiplying by density and rounding: at
		// density 1.5, 4.67 * 1.5 + 0.5 = 7.505, which truncates to 7 px.
		int paddingWidth = (int) (4.67 * dm.density + 0.5);
		int paddingHeight = (int) (3.33 * dm.density + 0.5);
		linearLayout.setPadding(paddingWidth, paddingHeight, paddingWidth,
				paddingHeight - paddingHeight);

		// Buttons are added left to right as positive, neutral and negative, whatever order their
		// setters are called in.
		mPositiveButton = makeButton(context);
		mNeutralButton = makeButton(context);
		mNegativeButton = makeButton(context);

		linearLayout.addView(mPositiveButton);
		linearLayout.addView(mNeutralButton);
		linearLayout.addView(mNegativeButton);

		return linearLayout;
	}

	private Button makeButton(Context context) {
		Button button = new Button(context);
		button.setVisibility(View.GONE);

		float width = 145;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// 145 dp gives the base width, for example 290 px at density 2. Weight 1 on every button
		// makes the visible buttons share any leftover width equally.
		int widthPixels = (int) (dm.density * width + 0.5f);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		button.setLayoutParams(params);
		return button;
	}

	private LinearLayout makeDialogLayout(Context context) {
		LinearLayout popupLayout = new LinearLayout(context);
		popupLayout.setBackgroundColor(Color.argb(255, 56, 56, 57));
		popupLayout.setOrientation(LinearLayout.VERTICAL);
		popupLayout.setGravity(Gravity.CENTER);

		return popupLayout;
	}

	private TextView makeMessageTextView(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		TextView messageTextView = new TextView(context);
		int messageTextPaddingWidth = (int) (16 * dm.density + 0.5f);
		int messageTextPaddingHeight = (int) (14.33 * dm.density + 0.5f);
		messageTextView.setPadding(messageTextPaddingWidth, 
				messageTextPaddingHeight, messageTextPaddingWidth,
				(int) (16.67f * dm.density + 0.5f));
		messageTextView.setTextSize(18);
		messageTextView.setTextColor(Color.WHITE);
		messageTextView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return messageTextView;
	}

	private LinearLayout makeTitleDivider(Context context) {
		LinearLayout titleDivier = new LinearLayout(context);
		titleDivier.setBackgroundColor(Color.parseColor("#6c6c6c"));
		titleDivier.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 2));
		titleDivier.setVisibility(View.GONE);
		return titleDivier;
	}

	private LinearLayout makeTitleLayout(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		int titlePaddingWidth = (int) (13 * dm.density + 0.5f);
		titleLayout.setPadding(titlePaddingWidth, 0, titlePaddingWidth, 0);
		titleLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Drawable titleIconDrawable = NoticeImages.getDrawable(context,
				"images/popup_notice_icon.png");

		ImageView titleIcon = new ImageView(context);
		titleIcon.setImageDrawable(titleIconDrawable);
		titleIcon.setPadding(0, (int) (10 * dm.density + 0.5f),
				(int) (7 * dm.density + 0.5f), (int) (8 * dm.density + 0.5f));
		titleLayout.addView(titleIcon);

		mTitleText = makeTitleTextView(context);
		titleLayout.addView(mTitleText);
		// The title row starts hidden; setTitle shows it together with the divider.
		titleLayout.setVisibility(View.GONE);

		return titleLayout;
	}

	private TextView makeTitleTextView(Context context) {
		TextView titleTextView = new TextView(context);
		titleTextView.setSingleLine();
		titleTextView.setTextSize(22);
		titleTextView.setTextColor(Color.WHITE);
		titleTextView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return titleTextView;
	}

	@Override
	public Dialog create() {
		// No build step happens here; the dialog already holds everything the setters put into it.
		return mDialog;
	}

	@Override
	public void setCancelable(boolean cancelable) {
		mDialog.setCancelable(cancelable);
	}

	@Override
	public void setMessage(String message) {
		// The message view is always visible, so it still takes its padding when no message has
		// been set.
		mMessageText.setText(message);
	}

	@Override
	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		mNegativeButton.setText(text);
		// Each call swaps in a new wrapper, so calling a setter again replaces both the text and
		// the listener. A null listener makes the button dismiss the dialog.
		mNegativeButton.setOnClickListener(new WrappedOnClickListener(DialogInterface.BUTTON_NEGATIVE, listener));
		mNegativeButton.setVisibility(View.VISIBLE);
		mBottomBarLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void setNeutralButton(String text, DialogInterface.OnClickListener listener) {
		mNeutralButton.setText(text);
		mNeutralButton.setOnClickListener(new WrappedOnClickListener(DialogInterface.BUTTON_NEUTRAL, listener));
		mNeutralButton.setVisibility(View.VISIBLE);
		mBottomBarLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		mDialog.setOnCancelListener(listener);
	}

	@Override
	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		mPositiveButton.setText(text);
		mPositiveButton.setOnClickListener(new WrappedOnClickListener(DialogInterface.BUTTON_POSITIVE, listener));
		mPositiveButton.setVisibility(View.VISIBLE);
		mBottomBarLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(String title) {
		// When StringUtils.isEmpty reports the title as empty, nothing changes. A title that is
		// already showing stays, and this method cannot hide the title row again.
		if (!StringUtils.isEmpty(title)) {
			mTitleText.setText(title);
			mTitleLayout.setVisibility(View.VISIBLE);
			mTitleDivier.setVisibility(View.VISIBLE);
		}
	}
}
