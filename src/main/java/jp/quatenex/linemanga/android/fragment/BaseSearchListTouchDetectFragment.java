/*
 * A base for search-list fragments that report list touches to whichever of the target fragment,
 * parent fragment or activity implements OnListTouchListener, checked in that order during
 * onAttach. If none does, a no-op listener is installed. ListTouchListener and dispatchListTouch
 * can then call it without a null check.
 */
package jp.quatenex.linemanga.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseSearchListTouchDetectFragment extends BaseInTabFragment {

    public static final int TOUCH_NONE = 0;

    public OnListTouchListener listTouchListener;

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        // The target fragment wins over the parent fragment, and the parent fragment wins over the
        // activity.
        if (getTargetFragment() instanceof OnListTouchListener) {
            listTouchListener = (OnListTouchListener) getTargetFragment();
        } else if (getParentFragment() instanceof OnListTouchListener) {
            listTouchListener = (OnListTouchListener) getParentFragment();
        } else if (getActivity() instanceof OnListTouchListener) {
            listTouchListener = (OnListTouchListener) getActivity();
        } else {
            // no host listens, so touches are ignored
            listTouchListener = () -> {
            };
        }
    }

    /**
     * List content touch listener. Detect whether list cotent is being touched.
     */
    public class ListTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouch(View listView, MotionEvent event) {
            listTouchListener.onListTouch();
            // Returns false so the touch is not consumed, and the list still handles scrolling and
            // clicks itself.
            return false;
        }
    }

    public final void dispatchListTouch() {
        // Needs onAttach to have run, since listTouchListener is null before that.
        listTouchListener.onListTouch();
    }

    public interface OnListTouchListener {

        /**
         * Called when book list touched.
         */
        void onListTouch();
    }
}
