package jp.quatenex.linemanga.android.ui_core.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * The superclass is the raw RequestBuilder, so casts to GlideRequest<TranscodeType> check only the
 * class; TranscodeType is not checked at run time.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder {

    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions A() {
        return (GlideRequest) super.A();
    }

    @Override
    @NonNull
    @CheckResult
    public final RequestBuilder B(@Nullable RequestListener requestListener) {
        return (GlideRequest) super.B(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public final RequestBuilder C_3(@NonNull BaseRequestOptions options) {
        return (GlideRequest) super.C_3(options);
    }

    /**
     * e_5() routes here, so both copy paths share this one override.
     */
    @Override
    @CheckResult
    public final GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public final GlideRequest<TranscodeType> i(@Nullable Drawable errorDrawable) {
        return (GlideRequest) super.i(errorDrawable);
    }

    @NonNull
    @CheckResult
    public final GlideRequest<TranscodeType> I(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest) super.I(listener);
    }

    /**
     * placeholderId is a named form of q(int) that returns GlideRequest.
     */
    @NonNull
    @CheckResult
    public final GlideRequest<TranscodeType> placeholderId(@DrawableRes int placeholderDrawableId) {
        return (GlideRequest) super.q(placeholderDrawableId);
    }

    @Override
    @NonNull
    @CheckResult
    public final GlideRequest<TranscodeType> r(@Nullable Drawable placeholder) {
        return (GlideRequest) super.r(placeholder);
    }

    /**
     * cloneNoTransition is a named form of x() that returns GlideRequest.
     */
    @NonNull
    @CheckResult
    public final GlideRequest cloneNoTransition() {
        return (GlideRequest) super.x();
    }

    @NonNull
    @CheckResult
    public final GlideRequest<TranscodeType> N(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest) super.N(transitionOptions);
    }

    /**
     * applyBase and a() both call C_3 rather than the superclass a(), so options applied either
     * way take the same path.
     */
    @NonNull
    @CheckResult
    public final GlideRequest<TranscodeType> applyBase(@NonNull BaseRequestOptions<?> baseOptions) {
        return (GlideRequest<TranscodeType>) super.C_3(baseOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions a(@NonNull BaseRequestOptions options) {
        return (GlideRequest<TranscodeType>) super.C_3(options);
    }

    /**
     * This delegates to the clone() override above rather than the superclass, so both return a
     * GlideRequest.
     */
    @Override
    @CheckResult
    public final BaseRequestOptions e_5() {
        return clone();
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions f(@NonNull Class resourceClass) {
        return (GlideRequest) super.f(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions g(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest) super.g(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions h( @NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.h(strategy);
    }

    /**
     * This returns the same builder, not a copy, so callers change the request they already hold.
     */
    @Override
    @NonNull
    public final BaseRequestOptions k() {
        // Sets the inherited flag directly instead of calling super.
        t = true;
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions l() {
        return (GlideRequest<TranscodeType>) super.l();
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions m() {
        return (GlideRequest<TranscodeType>) super.m();
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions n() {
        return (GlideRequest<TranscodeType>) super.n();
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions p(int width, int height) {
        return (GlideRequest<TranscodeType>) super.p(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions q( @DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.q(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions t(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.t(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions v(@NonNull Option option, @NonNull Object value) {
        return (GlideRequest<TranscodeType>) super.v(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions w(@NonNull Key signature) {
        return (GlideRequest<TranscodeType>) super.w(signature);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions x() {
        return (GlideRequest<TranscodeType>) super.x();
    }

    /**
     * loadString and K both go through L() alone; only J applies extra options.
     */
    @CheckResult
    @NonNull
    public final GlideRequest<TranscodeType> loadString( @Nullable String string) {
        return (GlideRequest<TranscodeType>) L(string);
    }

    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder K( @Nullable Object obj) {
        return (GlideRequest<TranscodeType>) L(obj);
    }

    /**
     * A Drawable source also gets options from RequestOptions.B(DiskCacheStrategy.a), applied
     * after L() on the returned builder.
     */
    @Override
    @CheckResult
    @NonNull
    public final RequestBuilder J(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) L(drawable).C_3(RequestOptions.B(DiskCacheStrategy.a));
    }
}
