/*
 * Seek bar drawn rotated 180 degrees about its center, with touch x coordinates mirrored so input
 * lines up with the flipped drawing; it can also refuse gestures that start in a bottom strip
 * whose height comes from a dimension resource.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.SlideSeekBar;

public class ReversedSeekBar extends SlideSeekBar {

    private boolean ignoreBottomTouch;

    public ReversedSeekBar(Context context) {
        super(context);
    }

    public ReversedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float rotate = 180.0f;
        float px = getWidth() / 2.0f;
        float py = getHeight() / 2.0f;
        // save and restore confine the rotation to this view's own drawing.
        canvas.save();
        canvas.rotate(rotate, px, py);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setIgnoreBottomTouchArea(boolean ignoreBottomTouch) {
        this.ignoreBottomTouch = ignoreBottomTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When enabled, a touch that starts in the bottom area is ignored
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && ignoreBottomTouch
                && event.getY() <= getHeight()
                && event.getY() >= getHeight() - getResources().getDimension(R.dimen.viewer_text_selection_ignore_seek_bar_area_height)) {
            // Not consuming the down event means the rest of that gesture is not delivered to this
            // view.
            return false;
        }
        // A cancel clears the pressed state before the event is passed on.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
        }
        // Mirror the x coordinate to match the rotated drawing
        event.setLocation(getWidth() - event.getX(), event.getY());
        return super.onTouchEvent(event);
    }
}
