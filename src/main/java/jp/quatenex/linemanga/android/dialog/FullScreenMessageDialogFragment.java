/*
 * Shows a message in an AlertDialog whose behaviour depends on an int type passed through fragment
 * arguments. newInstance stores the message and type in a Bundle, onCreate reads them back, and
 * onCreateDialog chooses the button and cancelability. The mandatory-upgrade type opens the app's
 * store page, the maintenance type closes the host activity, and any other type gives a plain
 * cancelable dialog. For non-cancelable types the Back key ends the host and dismissals are not
 * passed to the superclass. Orientation is adjusted when the view is created and restored when it
 * is destroyed.
 */
package jp.quatenex.linemanga.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.extensions.ActivityExtensionsKt;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment;

public class FullScreenMessageDialogFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Matches neither special type, so it falls into the default branch of onCreateDialog and
     * gives a cancelable dialog.
     */
    public static final int DEFAULT_DIALOG_TYPE = 0;
    private static final int DIALOG_MANDATORY_UPGRADE = 990001;
    private static final int DIALOG_MAINTENANCE = 990002;
    public String message;
    public int dialogType;
    /**
     * Assigned only in onCreateDialog and read by onDismiss and onKey, so it stays false until the
     * dialog has been built.
     */
    public boolean cancelable;

    public static FullScreenMessageDialogFragment newInstance(String message, int dialogType) {
        FullScreenMessageDialogFragment fragment = new FullScreenMessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog_type", dialogType);
        args.putString("msg", message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults: a null message and type 0. A missing
        // type key reads as -1. In both cases the type falls into the cancelable default branch.
        if (arguments != null) {
            message = arguments.getString("msg");
            dialogType = arguments.getInt("dialog_type", -1);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(message);

        switch (dialogType) {
            case DIALOG_MANDATORY_UPGRADE:
                cancelable = false;
                alertDialogBuilder.setNeutralButton(R.string.lm_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Context context = getActivity();
                        final String appPackageName = context.getPackageName();
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            // ERR: Google Play is not exists
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });
                break;
            case DIALOG_MAINTENANCE:
                cancelable = false;
                alertDialogBuilder.setNeutralButton(R.string.lm_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        closeHost();
                    }
                });
                break;
            default:
                cancelable = true;
                break;
        }

        Dialog dialog = alertDialogBuilder.create();
        // Both cancel paths follow the same flag. A non-cancelable dialog therefore ignores
        // outside touches and Back-as-cancel, and Back is handled in onKey instead.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity() != null) {
            // Applied before the superclass builds the view; onDestroyView reverses it with
            // restoreAfterDialog.
            ActivityKt.setUserOrientationIfLargeScreen(getActivity());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            ActivityKt.restoreAfterDialog(getActivity());
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // For non-cancelable types the superclass dismiss handling is skipped entirely.
        if (cancelable) {
            super.onDismiss(dialog);
        }
    }

    /**
     * Cancelable dialogs leave every key to normal handling. Otherwise a released Back key closes the host, and
     * returning false lets other keys reach the dialog.
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (cancelable) {
            return false;
        } else {
            // Only ACTION_UP is acted on, so a single press closes the host once rather than on
            // both the down and the up event.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                closeHost();
            }

            return false;
        }
    }

    public final void closeHost() {
        // Needs the fragment to be attached, because the else branch dereferences getActivity().
        // LineMangaMainActivity ends through its own finishApp; any other host is simply finished.
        if (getActivity() instanceof LineMangaMainActivity) {
            ((LineMangaMainActivity) getActivity()).finishApp();
        } else {
            getActivity().finish();
        }
    }
}
