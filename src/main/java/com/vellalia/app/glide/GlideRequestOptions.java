package com.vellalia.app.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every override here only narrows the return type, so chained calls keep GlideRequestOptions;
 * each one defers entirely to the superclass.
 */
@SuppressWarnings({"unused","cast", "checkResult"})
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public GlideRequestOptions J() {
        super.J();
        // Returns this rather than the superclass result, so this one always hands back the same
        // instance.
        return this;
    }

    @Override
    public GlideRequestOptions K() {
        return (GlideRequestOptions) super.K();
    }

    @Override
    public GlideRequestOptions L() {
        return (GlideRequestOptions) super.L();
    }

    @Override
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> other) {
        // Copies the options set on other into these; the cast relies on the superclass returning
        // this object.
        return (GlideRequestOptions) super.apply(other);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions clone() {
        // The cast holds because cloning keeps the runtime class, so the copy is a
        // GlideRequestOptions as well.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions a(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.a(skipMemoryCache);
    }

    @Override
    public GlideRequestOptions override(
            int overrideWidth,
            int overrideHeight) {
        return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestOptions b(boolean useAnimationPool) {
        return (GlideRequestOptions) super.b(useAnimationPool);
    }

    @Override
    public GlideRequestOptions b(int value) {
        return (GlideRequestOptions) super.b(value);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        // The shared Y ties the value type to the option's type, so a mismatched pair fails at
        // compile time.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(
            Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    public GlideRequestOptions decode(
            Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    public GlideRequestOptions a(
            Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    @Override
    public GlideRequestOptions a(
            Drawable drawable) {
        return (GlideRequestOptions) super.a(drawable);
    }

    @Override
    public GlideRequestOptions a() {
        return (GlideRequestOptions) super.a();
    }
}
