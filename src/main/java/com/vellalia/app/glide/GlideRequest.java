/*
 * Typed image-load builder that mirrors the Glide RequestBuilder methods but returns GlideRequest,
 * so a chain such as load, placeholder, centerCrop keeps this type to the end. Instances come from
 * GlideRequests.as, and each method here delegates to the superclass and only narrows the return
 * type. The casts hold because the superclass hands back this builder or a copy from clone, and
 * Object.clone keeps the runtime class.
 */
package com.vellalia.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * @param <TranscodeType> The type of resource that will be delivered to the
 * <code>Target</code> for this load.
 * @see RequestBuilder
 */
@SuppressWarnings({"unused","cast", "checkResult"})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    // Package-private so that builders are created through GlideRequests.as, which supplies the
    // shared Glide instance, the owning manager, the class to transcode to and the context.
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Loads an in-memory bitmap that is already decoded; Glide skips the disk cache for such
    // loads.
    @Override
    public GlideRequest<TranscodeType> load(Bitmap bitmap) { return (GlideRequest<TranscodeType>) super.load(bitmap); }

    @Override
    public GlideRequest<TranscodeType> placeholder(int value) { return (GlideRequest<TranscodeType>) super.placeholder(value); }

    // Returns this instead of casting the superclass result. The addListener, transition, Object,
    // Uri, File and String overloads follow the same pattern. The Bitmap, Integer and Drawable
    // overloads cast instead.
    @Override
    public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> request) { super.thumbnail(request); return this; }

    // Replaces any listeners set earlier with this one, whereas addListener below appends to them.
    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        super.addListener(requestListener);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    // Keeps Glide from decoding into hardware bitmaps, whose pixels cannot be read or drawn on a
    // software canvas.
    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    // Like fitCenter but only scales down, so a smaller image keeps its size.
    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    // Clears transformations set on this builder so far.
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean isEnabled) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(isEnabled);
    }

    // Returns an independent copy, so options set on the copy leave this builder unchanged; useful
    // before reusing a configured builder for different loads.
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> error(int cloneCount) {
        return (GlideRequest<TranscodeType>) super.error(cloneCount);
    }

    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    // Deprecated form that forwards the same array to the superclass transforms; the transform
    // overload below does the same under the current name.
    @SuppressWarnings({"unchecked", "varargs"})
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.transforms((Transformation<Bitmap>[]) transformations);
    }

    // Scales the load size by this factor, for example 0.5 on a 200 by 100 target decodes at about
    // 100 by 50.
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> priority(
            Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    // Loads an Android resource id; Glide adds a signature tied to the app's version so cached
    // copies change when the app updates.
    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        super.load(uri);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> load(File file) {
        super.load(file);
        return this;
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    // True skips the memory cache for this load, both for reading and storing; the disk cache is
    // still used according to diskCacheStrategy.
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean isAllowedToRetrieveFromCache) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(isAllowedToRetrieveFromCache);
    }

    @Override
    public GlideRequest<TranscodeType> downsample(
            DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    // Fixes the load size in pixels instead of measuring the target view; for example
    // override(200, 200) decodes for a 200 by 200 area.
    @Override
    public GlideRequest<TranscodeType> override(int overrideWidth,
                                                int overrideHeight) {
        return (GlideRequest<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    // Added to the cache key, so changing the signature makes earlier cached results miss.
    @Override
    public GlideRequest<TranscodeType> signature(
            Key signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> decode(
            Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    // Applies all given transformations in order as one combined transformation, each working on
    // the previous result.
    @Override
    @SuppressWarnings({"unchecked", "varargs"})
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.transform((Transformation<Bitmap>[]) transformations);
    }

    // Merges another option set into this one; values set in the other one override those here.
    @Override
    public GlideRequest<TranscodeType> apply(
            BaseRequestOptions<?> o) {
        return (GlideRequest<TranscodeType>) super.apply(o);
    }
}
