package jp.quatenex.toybox.drawablefactory;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This view is able to cancel it's drawable request.
 * If it detached from window immediately, then this view cancels its drawable request.
 *
 */
public class DImageView extends ImageView {

    public boolean needsRedraw = false;

    /**
     * Static, so it is shared by all instances. It blocks re-entry while setImageDrawable itself
     * triggers invalidation.
     */
    public static boolean invalidating = false;

    // drawable held during a temporary detach
    public Drawable tempDrawable;

    public DImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        // The forced reset happens once per needsRedraw; all other invalidations take the normal
        // path.
        if (needsRedraw && !invalidating) {
            invalidating = true;
            // set the drawable again to force a redraw
            setImageDrawable(null);
            setImageDrawable(drawable);
            invalidating = false;
            needsRedraw = false;
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    /**
     * When false, detach callbacks neither cancel requests nor remember drawables.
     */
    public boolean enableCancelOnRecycle = true;

    public void setEnableCancelRequestOnRecycleView(boolean flag) {
        enableCancelOnRecycle = flag;
    }

    /* releases the drawable request of the view */
    public static void cancelDrawableRequest(ImageView view) {
        Drawable d = view.getDrawable();
        if(d != null && d instanceof BitmapHolderDrawable) {
            BitmapHolderDrawable holderDrawable = (BitmapHolderDrawable) d;
            DrawableFactory ctx = holderDrawable.getFactory();
            if(ctx != null) {
                ctx.releaseDrawable(holderDrawable); // cancel/cleanup
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(!enableCancelOnRecycle){ return; }
        Context context = getContext();
        // the request is kept while the activity is finishing
        if(!(context != null && context instanceof Activity && ((Activity) context).isFinishing())){
            cancelDrawableRequest(this);
        }
    }

    @Override
    public final void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if(!enableCancelOnRecycle){ return; }
        // Remembered so onFinishTemporaryDetach can release it if the view holds a different
        // drawable afterwards.
        tempDrawable = getDrawable();
    }

    @Override
    public final void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if(!enableCancelOnRecycle){ return; }
        Drawable requestDrawable = getDrawable();

        // Releases the old drawable only when it was a BitmapHolderDrawable and has since been
        // replaced. A replacement with an equal non-null key keeps it. When the drawable is
        // unchanged, tempDrawable is left set.
        if(tempDrawable != null && tempDrawable != requestDrawable && tempDrawable instanceof BitmapHolderDrawable) {
            BitmapHolderDrawable preHolderDrawable = (BitmapHolderDrawable) tempDrawable;
            // the previous drawable is kept when the new drawable has the same key
            if(requestDrawable != null && requestDrawable instanceof BitmapHolderDrawable) {
                String preRequestKey = preHolderDrawable.getKey();
                String riquestKey = ((BitmapHolderDrawable)requestDrawable).getKey();
                if(preRequestKey != null && preRequestKey.equals(riquestKey)){
                    tempDrawable = null;
                    return;
                }
            }
            DrawableFactory ctx = preHolderDrawable.getFactory();
            if(ctx != null){
                ctx.releaseDrawable(preHolderDrawable); // cancel/cleanup
            }
            tempDrawable = null;
        }
    }

}
