/*
 * Shows a titled list of share options from an array resource, optionally headed by a
 * non-selectable text taken from shareTextResId. A tapped option is routed to one of four Listener
 * methods. show tries to build the dialog with the header and falls back to no header if that
 * throws. onClick maps the tapped position back to the array's resource id and switches on that
 * id, so the order of the array does not affect which method is called.
 */
package jp.quatenex.linemanga.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;

public class ShareDialog implements DialogInterface.OnClickListener {
	private Context context;

	public int shareTextResId;
	/**
	 * May be null, in which case a tap does nothing.
	 */
	public Listener listener;
	public AlertDialog dialog;

	public interface Listener {
		void onOptionOne();

		void onOptionTwo();

		void onOptionThree();

		void onOptionFour();
	}

	public ShareDialog(Context context) {
		this.context = context;
	}

	public final void show() {
		try {
			showDialog(true);
		} catch (Exception e) {
			showDialog(false);// in case message failed to show
		}
	}

	private void showDialog(boolean isShowMessage) {
		if (context instanceof LineMangaMainActivity) {
			((LineMangaMainActivity) context).beforeShowDialog();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(2131165725);
		builder.setItems(2131492866, this);

		dialog = builder.create();

		// Uses the same detach, add header, reattach sequence as ListDialog, so the header is
		// accepted after the builder has set the adapter.
		if (isShowMessage && shareTextResId != 0) {
			View messageLayout = LayoutInflater.from(context).inflate(2130903222, dialog.getListView(),
					false);
			TextView text = (TextView) messageLayout.findViewById(R.id.text);
			text.setText(shareTextResId);
			ListView listView = dialog.getListView();
			ListAdapter adapter = listView.getAdapter();
			listView.setAdapter(null);
			listView.addHeaderView(messageLayout, null, false);
			listView.setAdapter(adapter);
		}
		dialog.show();
		try {
			// A failure to record the screen is swallowed so it cannot affect the dialog already
			// shown.
			AnalyticsUtils.trackScreenResId(context, 2131165968);
		} catch (Exception e) {
			if (AppConfig.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TypedArray bookOptons = context.getResources().obtainTypedArray(2131492866);
		// item positions are shifted by the optional header view
		int option = bookOptons.getResourceId(which - this.dialog.getListView().getHeaderViewsCount(), 0);
		bookOptons.recycle();
		// Ids not listed, including the default 0, fall through without calling the listener.
		switch (option) {
			case 2131165458:
				if (listener != null) {
					listener.onOptionFour();
				}
				break;
			case 2131165527:
				if (listener != null) {
					listener.onOptionOne();
				}
				break;
			case 2131165528:
				if (listener != null) {
					listener.onOptionTwo();
				}
				break;
			case 2131165781:
				if (listener != null) {
					listener.onOptionThree();
				}
				break;
		}
	}
}
