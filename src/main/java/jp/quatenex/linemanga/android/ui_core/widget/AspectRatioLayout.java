/*
 * FrameLayout that derives one measured dimension from the other by forcing an EXACTLY MeasureSpec
 * built from aspectRatio. It leaves measurement to FrameLayout while the ratio is 0. The ratio
 * comes from an aspectRatio XML attribute in the constructors or from setAspectRatio, which
 * requests a layout only when the value actually changes.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * viewportなどの損失なく(?)画像の縦横比を保つ為のレイアウト
 * 画像サイズが未知の場合など、aspectRatioを小数で、ratioとして保持する
 * 縦横比はwidthとheightの横方向を基準（画面の横幅いっぱい、などを想定）
 * ratio　< 0 の場合は高さを基準として幅を決定する
 */
public class AspectRatioLayout extends FrameLayout {
    public float aspectRatio;

    public AspectRatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        aspectRatio = 0;
        if (attrs != null)
        {
            String value = attrs.getAttributeValue("http://schemas.android.com/apk/lib/jp.quatenex.linemanga.android", "aspectRatio");
            if (value != null)
            {
                // Float.valueOf throws NumberFormatException for a non-numeric attribute value.
                // Since aspectRatio was just set to 0, any nonzero value here triggers
                // requestLayout.
                setAspectRatio(Float.valueOf(value));
            }
        }
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        aspectRatio = 0;
        if (attrs != null)
        {
            String value = attrs.getAttributeValue("http://schemas.android.com/apk/lib/jp.quatenex.linemanga.android", "aspectRatio");
            if (value != null)
            {
                setAspectRatio(Float.valueOf(value));
            }
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float ratio) {
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 400 with ratio 1.5 gives height 600, truncated toward zero by the
            // int cast.
            int height = (int) (width * aspectRatio);
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // The computed height is also written into the layout params, so it stays as the
            // view's requested height.
            getLayoutParams().height = height;
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        } else if (aspectRatio < 0) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // The sign is flipped here: height 300 with ratio -0.75 gives width 225.
            int width = (int) (height * -aspectRatio);
            int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            getLayoutParams().width = width;
            super.onMeasure(newWidthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
