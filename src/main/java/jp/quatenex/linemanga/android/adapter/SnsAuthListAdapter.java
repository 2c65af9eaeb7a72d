/*
 * Shows one row per linked-account entry with the service's label, either the account name or a
 * not-linked message, and a button whose text switches between unlink and authorise according to
 * isAuthorised. The button does no work itself: its click is forwarded to the hosting list as an
 * item click, so the list's OnItemClickListener decides what to do.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.SnsAuthResponse;

public class SnsAuthListAdapter extends ArrayAdapter<SnsAuthResponse.Result> {
	private int layoutResId = R.layout.sns_auth_list_item;

	public SnsAuthListAdapter(Context context) {
		super(context, 0, 0);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Holders are created only for fresh views; recycled views already carry one in their tag.
		if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.snsNameView = (TextView) convertView.findViewById(R.id.sns_name);
            holder.accountNameView = (TextView) convertView.findViewById(R.id.account_name);
            holder.authButton = (Button) convertView.findViewById(R.id.button);
            convertView.setTag(holder);
		}

		SnsAuthResponse.Result item = getItem(position);

        // A null item leaves a recycled row showing whatever it last held.
        if (item != null) {
            ViewHolder holder = (ViewHolder) convertView.getTag();

            // The null checks on each view let layouts that lack one of these views still bind.
            if (holder.snsNameView != null && item.getSnsType() != null) {
                holder.snsNameView.setText(item.getSnsType().getLabelResId());
            }

            if (holder.accountNameView != null) {
                if (item.isAuthorised()) {
                    holder.accountNameView.setText(item.getAccountName());
                } else {
                    holder.accountNameView.setText(R.string.register_sns_not_linked);
                }
            }

            if (holder.authButton != null) {
                if (item.isAuthorised()) {
                    holder.authButton.setText(R.string.register_sns_unlink_button_text);
                } else {
                    holder.authButton.setText(R.string.register_sns_authorise_button_text);
                }
                // A new listener is set on every bind so that the captured position matches the
                // row's current item.
                holder.authButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdapterView<?> list = (AdapterView<?>) parent;
                        Adapter adapter = list.getAdapter();
                        // A ListView with headers wraps this adapter, and its item positions count
                        // the headers first; with two headers, row 0 is reported as position 2.
                        int correctedPosition = position;
                        if (list instanceof ListView && adapter instanceof WrapperListAdapter) {
                            correctedPosition += ((ListView) list).getHeaderViewsCount();
                        }
                        // The button is passed as the clicked view, while getItemId receives the
                        // uncorrected position.
                        list.performItemClick(v, correctedPosition, getItemId(position));
                    }
                });
            }
        }

		return convertView;
	}


	private static class ViewHolder {
		TextView snsNameView;
		TextView accountNameView;
		Button authButton;
    }
}
