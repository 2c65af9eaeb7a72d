/*
 * Shows a list of two reasons for hiding a recommendation plus a cancel row, as a full-width
 * bottom sheet on phones or a fixed-width dialog on tablets. Callers set title,
 * onItemClickListener and cancelListener before show(). onCreateDialog builds the window and keeps
 * it in the dialog field. onCreateView fills the list and wires taps only if a click listener is
 * already set. Cancelling by an outside touch reaches onCancel and the back key is caught in
 * onKey; both pass the stored dialog to cancelListener.
 */
package jp.quatenex.linemanga.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks3.ItemClickDispatcher;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.databinding.HideRecommendDialogBinding;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.tracking.ScreenSource;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;
import jp.quatenex.linemanga.android.utils.Utils;

import notice.popup.PopupCancelListener;

import org.jetbrains.annotations.NotNull;

public class HideRecommendDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Holds the window built by onCreateDialog; it is null before that, which is why dismiss()
     * checks it.
     */
    public Dialog dialog;
    /**
     * Must be assigned before the view is created, or list taps are never wired up.
     */
    public OnItemClickListener onItemClickListener;
    public PopupCancelListener cancelListener;
    public String title;

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    /**
     * Does nothing on a null manager or when a fragment with this tag is already attached, so
     * repeated calls show only one dialog; any exception during the transaction is swallowed.
     */
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }

        try {
            FragmentTransaction transaction = manager.beginTransaction();

            if (manager.findFragmentByTag(tag) != null) {
                return;
            } else {
                transaction.add(this, tag);
            }

            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the fragment and then the stored dialog directly, skipping the second step when
     * onCreateDialog has not run.
     */
    public void dismiss() {
        super.dismiss();

        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onCancel(@NotNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);

        if (this.cancelListener != null) {
            this.cancelListener.onCancel(this.dialog);
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HideRecommendDialogBinding binding = HideRecommendDialogBinding.inflate(inflater, container, false);
        binding.listView.setVisibility(View.VISIBLE);

        // Row order matters: positions 0 and 1 are the hide reasons and position 2 is cancel, the
        // last row the adapter styles on tablets.
        ArrayList<String> items = new ArrayList<>();
        items.add(this.getActivity().getString(R.string.hide_reason_unlike));
        items.add(this.getActivity().getString(R.string.hide_reason_already_read));
        items.add(this.getActivity().getString(R.string.cancel));

        ListAdapter adapter = new ListAdapter(this.getActivity(), items);

        if (this.onItemClickListener != null) {
            binding.listView.setOnItemClickListener(new ItemClickDispatcher(this, 2));
        }

        binding.listView.setAdapter(adapter);
        binding.titleView.setText(title);
        return binding.getRoot();
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.hide_recommend_dialog, null, false);

        // Tablets use the share dialog theme; phones use this dialog's own theme.
        dialog = new Dialog(getActivity(), Utils.isTablet() ? R.style.share_dialog_theme : R.style.hide_recommend_dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The fragment handles keys itself so a back press can notify cancelListener before
        // dismissing.
        dialog.setOnKeyListener(this);

        // getWindow() can return null, in which case the sizing below is skipped.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

            // Tablets get a fixed width from resources at default gravity; phones span the full
            // screen width and sit at the bottom.
            if (Utils.isTablet()) {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.share_dialog_width);
            } else {
                layoutParams.width = WindowUtils.getScreenWidth(this.getActivity());
                layoutParams.gravity = Gravity.BOTTOM;
            }

            dialog.getWindow().setAttributes(layoutParams);
        }

        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only key-up is handled, so one back press triggers the listener once. A handled back
        // press is consumed; other keys return false and are left to the dialog's default handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (this.cancelListener != null) {
                        this.cancelListener.onCancel(dialog);
                    }

                    dismiss();
                    return true;
            }
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both analytics calls log the same screen name with this fragment as source, on every
        // resume, not only the first show.
        ScreenSource.Fragment source = new ScreenSource.Fragment(this);
        LineAnalyticsUtil.logScreen("recommend_hidden", null, source);
        WebtoonAnalytics.INSTANCE.logScreen("recommend_hidden", source, null);
    }

    public static class ListAdapter extends BaseAdapter {

        public final FragmentActivity activity;
        public final ArrayList<String> items;
        public final LayoutInflater inflater;

        public static class ViewHolder {
            public TextView textView;
        }

        public ListAdapter(FragmentActivity activity, ArrayList<String> items) {
            this.activity = activity;
            this.items = items;
            this.inflater =
                (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int pos) {
            return this.items.get(pos);
        }

        public long getItemId(int pos) {
            // Ids come from the string hash, so two equal labels would share an id.
            return this.items.get(pos).hashCode();
        }

        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.hide_recommend_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.textView.setText(this.items.get(pos));

            // On tablets the last row (cancel, position 2 of 3) gets white_seven; every other case
            // resets to real_white so a recycled row never keeps the wrong color.
            if (Utils.isTablet() && pos == items.size() - 1) {
                viewHolder.textView.setBackgroundColor(this.activity.getResources().getColor(R.color.white_seven));
            } else {
                viewHolder.textView.setBackgroundColor(this.activity.getResources().getColor(R.color.real_white));
            }

            return convertView;
        }
    }
}
