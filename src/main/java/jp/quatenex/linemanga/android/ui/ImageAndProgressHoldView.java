/*
 * Implements Picasso's Target so that a load request controls two children found by id.
 * onPrepareLoad clears and hides the image and shows the progress bar. Either completion callback
 * sets the image and hides the progress bar. Each child is looked up with findViewById the first
 * time it is needed and then kept in a field, so the layout must already hold R.id.image and
 * R.id.image_progress when the callbacks run. If a child is missing or has another type, the step
 * that needs it is skipped.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import jp.quatenex.linemanga.android.R;

/**
 * 画像ダウンロード中やダウンロード完了後に表示される画像とプログレスの
 * 画面構成を持つクラス。
 */
public class ImageAndProgressHoldView extends RelativeLayout implements Target {

    public ImageAndProgressHoldView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageAndProgressHoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Filled on first lookup; they stay null until a child with the matching id and type exists.
     */
    private ImageView imageView;
    private ProgressBar progressView;
    
    /**
     * イメージを取得する必要がある場合に呼び出す。
     */
    public ImageView getImageView() {
        // Searches again on every call, even when a view is already held, and overwrites the field
        // only when the found view is an ImageView; otherwise it returns whatever was held before,
        // which may be null.
        View view = this.findViewById(R.id.image);
        if (view instanceof ImageView) {
            this.imageView = (ImageView)view;
        }
        return imageView;
    }

    /**
     * プログレスを取得する必要がある場合に呼び出す。
     */
    private void getProgressView() {
        View view = this.findViewById(R.id.image_progress);
        if (view instanceof ProgressBar) {
            this.progressView = (ProgressBar)view;
        }
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable drawable) {
        // The error drawable from Picasso can be null; the image view is still made visible with
        // it.
        setAndShowImage(drawable);
        if (progressView == null) {
            getProgressView();
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Shows the bitmap, then hides the progress bar. onBitmapFailed likewise shows the image
        // and hides the progress bar.
        setAndShowImage(bitmap);
        if (progressView == null) {
            getProgressView();
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
        // The reverse of onBitmapLoaded: clears and hides the image, then shows the progress bar.
        if (imageView == null) {
            getImageView();
        }
        if (imageView != null) {
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
        }
        
        if (progressView == null) {
            getProgressView();
        }
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }
    
    private void setAndShowImage(Bitmap bitmap) {
        if (this.imageView == null) {
            getImageView();
        }
        if (this.imageView != null) {
            this.imageView.setImageBitmap(bitmap);
            this.imageView.setVisibility(View.VISIBLE);
        }
    }

    private void setAndShowImage(Drawable drawable) {
        if (this.imageView == null) {
            getImageView();
        }
        if (this.imageView != null) {
            this.imageView.setImageDrawable(drawable);
            this.imageView.setVisibility(View.VISIBLE);
        }
    }
    
}
