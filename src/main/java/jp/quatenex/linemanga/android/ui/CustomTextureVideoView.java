/*
 * Texture video view that adds a public isPrepared flag, which callers set through setIsPrepared
 * or directly; the class itself only stores it, and setVideoPath passes straight to the parent.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import jp.quatenex.linemanga.android.ui_core.widget.TextureVideoView;

public class CustomTextureVideoView extends TextureVideoView {
    /**
     * Starts false and is changed only by callers, never by the view's own playback.
     */
    public boolean isPrepared;

    public CustomTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsPrepared(boolean isPrepared) {
        this.isPrepared = isPrepared;
    }

    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(path);
    }
}
