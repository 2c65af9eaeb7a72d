/*
 * Relative layout that accepts ad result listeners for a left and a right slot but ignores them;
 * both setters discard their argument, so no callback is ever stored or fired.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.linecorp.advertise.family.api.OnAdResultListener;

public class SmallAdView extends RelativeLayout {

    public SmallAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLeftOnAdResultListener(OnAdResultListener listener) {}
    public void setRightOnAdResultListener(OnAdResultListener listener) {}
}
