/*
 * TextView that, when showStrikeThrough is true, draws its text normally and then draws a line
 * across its vertical middle in the current text color. The line stops short of any left and right
 * compound drawables.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 取り消し線付きTextViewを生成するView。<br>
 *
 * {@link #setIsShowStrikeThrough(boolean)}メソッドによって取り消し線の表示切替が可能。<br>
 *
 *
 */
public class StrikeThroughTextView extends AppCompatTextView {

	/** 取り消し線を描画するPaint */
	public final Paint strikePaint = new Paint();

	/** 取り消し線を表示するかどうか */
	public boolean showStrikeThrough;

	public StrikeThroughTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public StrikeThroughTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		if (!showStrikeThrough) {
			super.onDraw(canvas);

			return;
		}

		// The shared strikePaint is reconfigured on every draw, so its color tracks changes to the
		// text color.
		final Paint linePaint = strikePaint;
		linePaint.setColor(getCurrentTextColor());
		linePaint.setStyle(Paint.Style.FILL);

		linePaint.setStrikeThruText(true); // 取消線
		linePaint.setStrokeWidth(3);
		linePaint.setFlags(Paint.ANTI_ALIAS_FLAG); // アンチエイリアス

		// draw text
		super.onDraw(canvas);

		final float width = getWidth(); // TextViewの横幅
		final float height = getHeight(); // TextViewの縦幅

		int paddingRight = 0;
		int paddingLeft = 0;

		// getCompoundDrawables returns left, top, right, bottom, so indexes 0 and 2 trim the line.
		// For example, width 200 with a 24px right drawable and 8px drawable padding ends the line
		// at 168.
		final Drawable[] drawables = getCompoundDrawables();
		if (drawables != null && drawables.length == 4) {
			paddingRight = drawables[2] == null ? 0 : drawables[2]
					.getIntrinsicWidth() + getCompoundDrawablePadding();
			paddingLeft = drawables[0] == null ? 0 : drawables[0]
					.getIntrinsicWidth() + getCompoundDrawablePadding();
		}

		// 取消線を引く
		canvas.drawLine(paddingLeft, height / 2, width - paddingRight,
				height / 2, linePaint);
	}

	/**
	 * 取り消し線を表示するかどうかのフラグを変更する
	 * @param isShowStrikeThrough
	 */
	public void setIsShowStrikeThrough(boolean isShowStrikeThrough) {
		// Only stores the flag. The change appears at the next draw, so callers must trigger
		// invalidate themselves.
		this.showStrikeThrough = isShowStrikeThrough;
	}
}
