/*
 * Typed RequestBuilder that narrows the return type of its chained option, listener and load
 * methods to GlideRequest, so a chain started from GlideRequests keeps this type to the end. Each
 * override delegates to RequestBuilder and casts the result; the casts rely on RequestBuilder
 * returning this builder or a copy with the same runtime class. loadString adds a String entry
 * point that keeps the narrowed type.
 */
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

/**
 * Each override casts the superclass result to GlideRequest; the builders handed out by
 * GlideRequests are always of this class.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * transcodeClass is the type the finished request delivers; for example
     * GlideRequests.as(Bitmap.class) builds a GlideRequest<Bitmap> here.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Appends requestListener to those already registered; listener() replaces them instead.
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        // Merges options into this builder's request options; values set in options take
        // precedence.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        // The copy can be changed without changing this builder; the cast relies on it keeping
        // this runtime class.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@Nullable Drawable errorDrawable) {
        return (GlideRequest<TranscodeType>) super.error(errorDrawable);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        // Replaces every listener added so far with this one; passing null leaves none registered.
        return (GlideRequest<TranscodeType>) super.listener(listener);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable placeholder) {
        return (GlideRequest<TranscodeType>) super.placeholder(placeholder);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Sets how the loaded resource is animated into its target, for example a cross-fade.
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> lock() {
        // Locks the underlying request options; later changes to them throw IllegalStateException,
        // so take a clone() to change a copy.
        return (GlideRequest<TranscodeType>) super.lock();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Example: override(200, 100) loads for a 200 by 100 pixel target regardless of the view's
        // measured size.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        // The signature is part of the cache key, so changing it makes earlier cached results
        // miss.
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadString(@Nullable String string) {
        // super.load(string) resolves to RequestBuilder.load(String), which returns a plain
        // RequestBuilder; calling that overload directly on this class would lose the GlideRequest
        // type, so this method keeps String sources in the typed chain.
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Object obj) {
        // The model is stored as given and the loader is chosen later from its runtime class; a
        // null model is accepted and handled as a failed load when the request runs.
        return (GlideRequest<TranscodeType>) super.load(obj);
    }

    /**
     * A Drawable source is not cached on disk (the superclass applies DiskCacheStrategy.NONE).
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }
}
