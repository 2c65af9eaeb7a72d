/*
 * A TextView that can draw a horizontal line through its vertical middle after the normal text
 * rendering, using the gray_lm colour resource. The line spans the view width minus the room taken
 * by left and right compound drawables and their padding, so those icons are left unstruck.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.quatenex.linemanga.android.R;

public class StrikeThroughTextView extends TextView {

    /**
     * Off by default; the setter below does not request a redraw, so a change shows on the next
     * draw.
     */
    private boolean strikeThrough;

    private int strikeColorRes = R.color.gray_lm;

    public StrikeThroughTextView(final Context context) {
        super(context);
    }


    public StrikeThroughTextView(final Context context, final AttributeSet attr) {
        super(context, attr);
    }


    public StrikeThroughTextView(final Context context, final AttributeSet attr, final int defStyle) {
        super(context, attr, defStyle);
    }

    public void setIsShowStrikeThrough(final boolean isShowStrikeThrough) {
        strikeThrough = isShowStrikeThrough;
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        if (!strikeThrough) {
            super.onDraw(canvas);
            return;
        }

        final Paint paint = new Paint();
        paint.setColor(getResources().getColor(strikeColorRes));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrikeThruText(true);
        paint.setStrokeWidth(3);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Drawing the text first puts the line on top of it.
        super.onDraw(canvas);

        final float width = this.getWidth();
        final float height = this.getHeight();
        int orginLine = 0;
        int endLine = 0;

        final Drawable[] drawables = getCompoundDrawables();

        // The array order is left, top, right, bottom, so indices 0 and 2 are the side icons.
        if (drawables != null && drawables.length == 4) {
            // drawables [Left, Top, Right, Bottom]
            if (drawables[2] != null) {
                endLine += drawables[2].getIntrinsicWidth() + this.getCompoundDrawablePadding();
            }

            if (drawables[0] != null) {
                orginLine += drawables[0].getIntrinsicWidth() + getCompoundDrawablePadding();
            }
        }


        // Example: width 200 with a 24 px icon and 8 px padding on each side draws the line from
        // 32 to 168.
        canvas.drawLine(orginLine, height / 2f, width - endLine, height / 2f, paint);
    }
}
