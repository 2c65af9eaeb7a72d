/*
 * TextView that, on devices whose Build.MANUFACTURER equals one fixed string, shortens its own
 * text in the middle on every layout instead of relying on the platform. fullText keeps the last
 * text set from outside, and each layout ellipsizes that full text to the current content width,
 * so repeated layouts never shorten an already shortened string. settingText marks the internal
 * setText call, so it neither replaces fullText nor requests another layout.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * テキストを中央省略(MIDDLE)表示するTextView
 *
 * FUJITSU製端末では、レイアウト時に中央省略したテキストを自前でセットする
 */
public class MiddleEllipsizeTextView extends TextView {


    private boolean settingText;

    private boolean ellipsizeEnabled;

    private CharSequence fullText;

    public MiddleEllipsizeTextView(Context context) {
        this(context, null);
    }

    public MiddleEllipsizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiddleEllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateEnabledState();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!ellipsizeEnabled) return;

        if (getEllipsize() == null || !getEllipsize().equals(TextUtils.TruncateAt.MIDDLE)) {
            // A mode other than MIDDLE turns the custom path off until setEllipsize runs again and
            // re-checks the device.
            ellipsizeEnabled = false;
            return;
        }
        // Content width excludes compound padding; a zero or negative width, as during early
        // layout, skips the step.
        float width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width > 0) {
            CharSequence text = fullText != null ? fullText : getText();
            text = TextUtils.ellipsize(text, getPaint(), width, TextUtils.TruncateAt.MIDDLE);
            settingText = true;
            setText(text);
            settingText = false;
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(where);
        updateEnabledState();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (!settingText) fullText = text;
        if (!ellipsizeEnabled || settingText) return;
        requestLayout();
    }

    private void updateEnabledState() {
        if ("FUJITSU".equals(Build.MANUFACTURER)) {
        	ellipsizeEnabled = true;
        } else {
        	ellipsizeEnabled = false;
        }
    }

}
