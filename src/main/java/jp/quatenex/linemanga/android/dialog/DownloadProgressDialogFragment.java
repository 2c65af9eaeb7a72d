/*
 * Shows a non-cancelable dialog fragment with a download progress bar and a close button. Close
 * requests go to closeListener, an optional listener the caller supplies. The content is built in
 * the dialog's own onCreate, which assigns progressBar and closeButton; until then setProgress has
 * no effect. A tap on close and a cancel both reach closeListener. Dismissal clears the listener
 * and resets the bar to zero.
 */
package jp.quatenex.linemanga.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.Utils;

public class DownloadProgressDialogFragment extends DialogFragment {
    public static final String TAG = DownloadProgressDialogFragment.class.getSimpleName();

    private ProgressBar progressBar;
    private Button closeButton;
    /**
     * Set by the caller after creation. It is invoked with the clicked view, or with closeButton
     * on cancel, and is cleared on dismiss, so it must be set again before each showing.
     */
    public View.OnClickListener closeListener;

    public static DownloadProgressDialogFragment newInstance() {
        Bundle args = new Bundle();
        // The maximum travels in the arguments so it survives fragment re-creation; 100 is also
        // the fallback when the arguments are missing.
        args.putInt("MAX", 100);
        DownloadProgressDialogFragment fragment = new DownloadProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // This anonymous Dialog subclass installs the layout in its onCreate, so the views exist
        // only once the dialog has been created.
        Dialog newDialog = new Dialog(getActivity(), 2131427474) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                setContentView(2130903192);
                progressBar = (ProgressBar) findViewById(R.id.progress);

                Bundle bundle = getArguments();
                if (bundle != null) {
                    int max = bundle.getInt("MAX", 100);
                    progressBar.setMax(max);
                } else {
                    progressBar.setMax(100);
                }

                closeButton = (Button) findViewById(R.id.close);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(closeListener != null){
                            closeListener.onClick(view);
                        }
                    }
                });

                ViewGroup progressLayout = (ViewGroup) findViewById(R.id.progress_layout);
                // Enlarging the close button's touch area is posted, so it runs after the current
                // layout pass instead of inside onCreate.
                progressLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        Utils.expandTouchArea(closeButton, -10, -10, 10, 10);
                    }
                });
            }
        };
        setCancelable(false);
        return newDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(closeListener != null){
            // A cancel is reported as if close had been tapped, with the close button passed as
            // the view.
            closeListener.onClick(closeButton);
        }
        DebugLog.logCurrentMethod();
    }

    /**
     * Ignored while progressBar is still null, before the dialog's onCreate. Values are measured
     * against the maximum from the arguments, so 50 of 100 fills half the bar.
     */
    public final void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        closeListener = null;
        // Resetting to 0 stops a reused fragment from reopening with the previous download's
        // progress.
        progressBar.setProgress(0);
    }
}
