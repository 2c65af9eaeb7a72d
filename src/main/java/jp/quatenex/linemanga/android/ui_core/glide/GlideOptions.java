package jp.quatenex.linemanga.android.ui_core.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override casts the superclass result to GlideOptions, so a superclass call that returns
 * another type throws ClassCastException here.
 */
public final class GlideOptions extends RequestOptions {

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions A() {
        return (GlideOptions) super.A();
    }

    @NonNull
    @CheckResult
    @Override
    public final BaseRequestOptions a(@NonNull BaseRequestOptions options) {return (GlideOptions) super.a(options);}

    @Override
    @NonNull
    public final BaseRequestOptions c() {
        return (GlideOptions) super.c();
    }

    @Override
    @CheckResult
    public final Object clone() throws CloneNotSupportedException {
        // clone() goes through e_5(), so both calls give the same GlideOptions result; nothing
        // here throws CloneNotSupportedException.
        return (GlideOptions) super.e_5();
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions e_5() {
        return (GlideOptions) super.e_5();
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions f(@NonNull Class resourceClass) {
        return (GlideOptions) super.f(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions g(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.g(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions h( @NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.h(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions i( @Nullable Drawable errorDrawable) {
        return (GlideOptions) super.i(errorDrawable);
    }

    /**
     * This returns the same instance, not a copy, so callers change the options object they
     * already hold.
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
        return (GlideOptions) super.l();
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions m() {
        return (GlideOptions) super.m();
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions n() {
        return (GlideOptions) super.n();
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions p(int width, int height) {
        return (GlideOptions) super.p(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions q(@DrawableRes int resourceId) {
        return (GlideOptions) super.q(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions r(@Nullable Drawable errorPlaceholder) {
        return (GlideOptions) super.r(errorPlaceholder);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions t(@NonNull Priority priority) {
        return (GlideOptions) super.t(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions v(@NonNull Option option, @NonNull Object value) {
        return (GlideOptions) super.v(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions w(@NonNull Key signature) {
        return (GlideOptions) super.w(signature);
    }

    @Override
    @NonNull
    @CheckResult
    public final BaseRequestOptions x() {
        return (GlideOptions) super.x();
    }

    /**
     * This makes the same call as a(options) but is typed as GlideOptions, so GlideRequests.p can
     * store the result without a cast.
     */
    @NonNull
    @CheckResult
    public final GlideOptions applyOptions(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.a(options);
    }
}
