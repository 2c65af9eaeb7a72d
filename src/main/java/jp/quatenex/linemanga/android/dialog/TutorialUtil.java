/*
 * Adds the overlay and books tutorial dialogs to an activity's fragment manager. Each goes under a
 * fixed tag, so a second one is not added while the first is still found there. Both commit with
 * state loss allowed and swallow IllegalStateException, so a call made at an unsuitable time shows
 * nothing instead of crashing.
 */
package jp.quatenex.linemanga.android.dialog;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.api.NoticeListResponse;

public class TutorialUtil {
    public static void showOverlayTutorial(FragmentActivity activity, OverlayTutorialDialogFragment.OverlayTutorialType type) {
        // The success result of addOverlayTutorial is discarded.
        addOverlayTutorial(activity.getSupportFragmentManager(), type);
    }

    private static boolean addOverlayTutorial(FragmentManager fragmentManager, OverlayTutorialDialogFragment.OverlayTutorialType type) {
        boolean success = false;
        try {
            OverlayTutorialDialogFragment f = new OverlayTutorialDialogFragment();
            Bundle args = new Bundle();
            // The enum constant's name is stored so OverlayTutorialDialogFragment can turn it back
            // into the constant with valueOf.
            args.putString("type", type.name());
            f.setArguments(args);

            // Cleared here, but onAttach assigns the host activity when it implements
            // DialogDismissListenser.
            f.dismissListener = null;

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment existedFragment = fragmentManager.findFragmentByTag("OVERLAY_TUTORIAL_DIALOG");

            if (existedFragment == null) {
                transaction.add(f, "OVERLAY_TUTORIAL_DIALOG");
                // commitAllowingStateLoss avoids the exception a plain commit raises after the
                // activity saved its state. The transaction may then be lost when the activity is
                // restored.
                transaction.commitAllowingStateLoss();
                success = true;
            }
        } catch (IllegalStateException e) {
        }
        return success;
    }

    public static void showBooksTutorial(FragmentActivity activity, ArrayList<NoticeListResponse.BookItem> books) {
        try {
            BooksTutorialDialogFragment f = new BooksTutorialDialogFragment();
            Bundle args = new Bundle();
            // The list must hold exactly three complete items, or the fragment dismisses itself as
            // soon as its view is created.
            args.putSerializable("BOOK_LIST", books);
            f.setArguments(args);

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment existedFragment = fragmentManager.findFragmentByTag("BOOKS_TUTORIAL_DIALOG");

            if (existedFragment == null) {
                transaction.add(f, "BOOKS_TUTORIAL_DIALOG");
                transaction.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
        }
    }
}
