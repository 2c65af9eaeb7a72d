/*
 * Two-step block overlay that starts hidden until show() reveals it with a panel of choice buttons
 * for hiding the ad or the account. Picking a choice swaps to a confirmation panel, records the
 * choice in blockAccount and sets the question text to match. Confirming passes that flag to the
 * listener. Cancel, the close button and confirm all end in close(), which hides the view and
 * restores the choice panel so the next show() starts from the first step.
 */
package com.linecorp.advertise.family.view.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linecorp.advertise.family.R;

public class LineAdBlockView extends RelativeLayout implements View.OnClickListener {
	private View blockClose;
	private View blockLayout;
	private View askLayout;
	private TextView askText;
	/**
	 * Overwritten on each choice button press and read when the confirm button is pressed.
	 */
	private boolean blockAccount = true;
	
	private LineAdBlockListener lineAdBlockListener;
	
	public LineAdBlockView(Context context) {
		super(context);
		initLayout();
	}

	public LineAdBlockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public LineAdBlockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}
	
	/**
	 * True shows the choice buttons and hides the confirmation panel; false does the reverse, so
	 * only one of the two is visible at a time.
	 */
	private void updateLayout(boolean showBlockButtons) {
		blockLayout.setVisibility(showBlockButtons ? View.VISIBLE : View.GONE);
		askLayout.setVisibility(showBlockButtons ? View.GONE : View.VISIBLE);
	}
	
	
	public void close() {
		setVisibility(View.GONE);
		updateLayout(true);
	}
	
	public void initLayout() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the layout is added under this view and the return value is this
		// view, so the lookups below search the inflated children.
		View view = inflater.inflate(R.layout.ad_block_layout, this, true);
		
		blockClose = view.findViewById(R.id.block_close);
		blockClose.setOnClickListener(this);
		blockLayout = view.findViewById(R.id.block_ad_layout);
		askLayout = view.findViewById(R.id.block_ask_layout);
		askText = (TextView)view.findViewById(R.id.block_ad_ask);
		
		Button adBlock = (Button)view.findViewById(R.id.block_hide_ad);
		adBlock.setOnClickListener(this);
		
		Button accountBlock = (Button)view.findViewById(R.id.block_hide_account);
		accountBlock.setOnClickListener(this);
		
		Button cancel = (Button)view.findViewById(R.id.block_cancel);
		cancel.setOnClickListener(this);
		
		Button hide = (Button)view.findViewById(R.id.block_hide);
		hide.setOnClickListener(this);
		
		setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.block_hide_ad || id == R.id.block_hide_account) {
			updateLayout(false);
			// Only the account button sets true; the ad button sets false, and the ask text below
			// follows the same flag.
			this.blockAccount = (id == R.id.block_hide_account);
			askText.setText(blockAccount ? R.string.block_account_ask : R.string.block_ad_ask);
			return;
			
		} else if (id == R.id.block_cancel) {
			close();
			return;
			
		} else if (id == R.id.block_hide) {
			// The listener is called without a null check, so setLineAdBlockListener has to be
			// called before the user can reach this button.
			lineAdBlockListener.block(blockAccount);
			close();
			return;
			
		} else if (id == R.id.block_close) {
			close();
			return;
			
		}
	}

	public void setLineAdBlockListener(
			LineAdBlockListener lineAdBlockListener) {
		this.lineAdBlockListener = lineAdBlockListener;
	}
	
	public void show() {
		setVisibility(View.VISIBLE);
	}
}
