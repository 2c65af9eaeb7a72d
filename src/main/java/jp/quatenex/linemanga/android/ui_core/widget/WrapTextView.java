/*
 * TextView that keeps its own copy of the last text and buffer type passed to setText and reports
 * that copy from getText and length. It pushes the copy back through setText on every layout, so
 * the text is set again under the WrapTextViewFilter installed by both constructors.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * {@link WrapTextViewFilter}を通して文字列を設定し、レイアウト時に保持している文字列を再設定するTextView
 *
 *
 */
public class WrapTextView extends AppCompatTextView {

    public CharSequence text = "";
    public BufferType bufferType = BufferType.NORMAL;

    public WrapTextView(Context context, AttributeSet attrs) {
    	super(context, attrs);
        setFilters(new InputFilter[] {
            new WrapTextViewFilter(this)
        });
    }

    public WrapTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFilters(new InputFilter[] {
                new WrapTextViewFilter(this)
            });
    }

    @Override
    public final int length() {
        // Length and getText come from the stored field rather than the TextView's internal
        // buffer, so filtered or transformed display text does not change them.
        return text.length();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        setText(text, bufferType);
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
        // ここでのインスタンスの持ち替えは、必ず行う
        this.text = text;
        this.bufferType = type;
        super.setText(text, type);
    }

    @Override
    public CharSequence getText() {
        return text;
    }

}
