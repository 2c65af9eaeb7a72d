package jp.quatenex.linemanga.android.ui_core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every builder made by b() is a GlideRequest, and the casts in g(), k() and loadString rely on
 * that.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    @CheckResult
    public final RequestBuilder b(@NonNull Class resourceType) {
        return new GlideRequest<>(a, this, resourceType, b);
    }

    @Override
    public final void p(@NonNull RequestOptions toSet) {
        // Options stored through here always reach super.p as GlideOptions; plain RequestOptions
        // pass through a new GlideOptions first.
        if (toSet instanceof GlideOptions) {
            super.p(toSet);
        } else {
            super.p(new GlideOptions().applyOptions(toSet));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public final GlideRequest<Bitmap> g() {
        // The cast holds because b() always returns a GlideRequest.
        return (GlideRequest) this.b(Bitmap.class).C_3(RequestManager.k);
    }

    @Override
    @NonNull
    @CheckResult
    public final RequestBuilder k() {
        return (GlideRequest) super.k();
    }

    @CheckResult
    @NonNull
    public final GlideRequest<Drawable> loadString( @Nullable String string) {
        // This relies on k() returning a GlideRequest, then passes the string on to L() through
        // loadString.
        return ((GlideRequest) this.k()).loadString(string);
    }
}
