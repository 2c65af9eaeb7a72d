package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A CustomFontTextButton that never consumes touches, so they pass on to the views behind it.
 */
public class NoTouchEventButton extends CustomFontTextButton {

    public NoTouchEventButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchEventButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motion) {
        // override this to stop it from handling the motion event (to ignore touch events)
        return false;
    }

}
