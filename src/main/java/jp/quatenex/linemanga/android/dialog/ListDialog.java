/*
 * Builds and shows an AlertDialog that lists items from an array resource or shows a plain
 * message, with an optional title. Callers set the public title, message and itemsResId fields
 * before calling show. show first tries a version that puts the message above the items as a
 * non-selectable list header, and if that throws it rebuilds without the header. The created
 * dialog is kept in the dialog field so a cancel listener can be attached afterwards.
 */
package jp.quatenex.linemanga.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;

public class ListDialog {
	private Context context;
	private DialogInterface.OnClickListener itemClickListener;
	private DialogInterface.OnKeyListener keyListener;
	/**
	 * Null until show runs, and replaced on every show.
	 */
	public AlertDialog dialog;

	public int itemsResId;
	public String title;
	public String message;

	public ListDialog(Context context, DialogInterface.OnClickListener itemClickListener) {
		this.context = context;
		this.itemClickListener = itemClickListener;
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
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		// Items take priority over the message. With both set, the message appears only as the
		// list header added below; with no items it becomes the dialog's plain message.
		if (itemsResId != 0 && itemClickListener != null) {
			builder.setItems(itemsResId, itemClickListener);
		} else if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}

		dialog = builder.create();

		// The header is added only when there are items, because a message-only dialog has no list
		// view.
		if (isShowMessage && !TextUtils.isEmpty(message) && dialog.getListView() != null) {
			View messageLayout = LayoutInflater.from(context).inflate(2130903222, dialog.getListView(),
					false);
			TextView text = (TextView) messageLayout.findViewById(R.id.text);
			text.setText(message);
			ListView listView = dialog.getListView();
			ListAdapter adapter = listView.getAdapter();
			// The adapter is detached before addHeaderView and reattached afterwards, so the
			// header can be added although the builder already set an adapter. The list then wraps
			// the adapter with the header.
			listView.setAdapter(null);
			listView.addHeaderView(messageLayout, null, false);
			listView.setAdapter(adapter);
		}

		if (keyListener != null) {
			dialog.setOnKeyListener(keyListener);
		}

		dialog.show();
	}

	/**
	 * Only affects a dialog that already exists, so it must be called after show; earlier calls
	 * are ignored.
	 */
	public final void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		if (dialog != null) {
			dialog.setOnCancelListener(onCancelListener);
		}
	}

}
