/*
 * Shows a full-screen tutorial overlay whose layout is chosen by the type argument, which must
 * name an OverlayTutorialType constant. The layout id is resolved lazily and cached in
 * layoutResId, because either onCreateView or onCreateDialog may need it first. The confirm
 * button, a tap on the main area and a back-key release all go through dismissTutorial.
 * dismissTutorial closes the dialog and tells the host activity, if that activity implements
 * DialogDismissListenser. On a configuration change the layout is inflated again and rebound.
 */
package jp.quatenex.linemanga.android.dialog;

import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.quatenex.linemanga.android.R;

public class OverlayTutorialDialogFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener {
    private TextView confirmButton;
    protected RelativeLayout tutorialMain;
    private String type;
    /**
     * -1 marks the layout as not yet resolved.
     */
    private int layoutResId = -1;
    /**
     * Package-private so TutorialUtil can set it. onAttach replaces it with the host activity when
     * that activity implements the interface.
     */
    DialogDismissListenser dismissListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (layoutResId == -1) {
            layoutResId = resolveLayoutResId();
        }

        View view = inflater.inflate(layoutResId, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        confirmButton = (TextView) view.findViewById(R.id.confirmed_btn);
        // Either view may be absent from a given layout, so each listener is attached only when
        // its view is found.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTutorial();
                }
            });
        }
        tutorialMain = (RelativeLayout) view.findViewById(R.id.tutorial_main);
        if (tutorialMain != null) {
            tutorialMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTutorial();
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getActivity() instanceof DialogDismissListenser) {
            dismissListener = (DialogDismissListenser) getActivity();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only the key release dismisses, so one press closes the tutorial once. Returning false
        // still lets the dialog handle the key.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            dismissTutorial();
        }
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (layoutResId == -1) {
            layoutResId = resolveLayoutResId();
        }

        View v = getActivity().getLayoutInflater().inflate(layoutResId, null, false);
        Dialog newDialog = new Dialog(getActivity(), 2131427547);
        newDialog.setTitle(null);
        newDialog.setContentView(v);
        newDialog.setOnKeyListener(this);
        return newDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dlg = getDialog();
        if (dlg != null) {
            // Each time the fragment starts, the fullscreen flag is cleared and the window is
            // stretched to the screen.
            dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    private void dismissTutorial() {
        if (getDialog() != null) {
            getDialog().dismiss();
        }

        // The listener is called after the dismiss request and receives this fragment.
        if (dismissListener != null) {
            dismissListener.onDialogDismissed(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private int resolveLayoutResId() {
        Bundle args = getArguments();
        // The type is read only when the key is present. valueOf needs the exact constant name,
        // which TutorialUtil supplies through name().
        if (args != null && args.containsKey("type")) {
            type = args.getString("type");
        }

        OverlayTutorialType tutorialType = OverlayTutorialType.valueOf(type);
        layoutResId = tutorialType.layoutResId;
        return layoutResId;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getDialog() != null) {
            // Inflating again lets resources that match the new configuration apply. bindViews
            // then points confirmButton and tutorialMain at the new views.
            View v = getActivity().getLayoutInflater().inflate(layoutResId, null, false);
            bindViews(v);
            getDialog().setContentView(v);
        }
    }

    /**
     * Maps each tutorial type to its layout resource.
     */
    public enum OverlayTutorialType {
        FREE_VIEWER(2130903249), PAID_VIEWER(2130903250);

        final int layoutResId;

        private OverlayTutorialType(int layoutResid) {
            layoutResId = layoutResid;
        }
    }
}
