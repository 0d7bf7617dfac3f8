/*
 * Extends Glide's RequestOptions so that every builder call returns GlideOptions instead of the
 * base type, which lets callers chain settings without casting. Each static factory starts from a
 * new instance and applies one setting. Six parameterless factories instead hand out one shared
 * instance per transform or flag, built lazily on first use and made copy-on-write by autoClone.
 * The instance overrides add no behaviour: each calls the superclass and casts its result, which
 * is either this object or a clone of it.
 */
package com.bravatec.android.lib.android.classes;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Shared instances for the parameterless factories; each stays null until its factory first
     * runs and is then reused for every later call.
     */
    private static GlideOptions centerCropTransform2;
    private static GlideOptions centerInsideTransform1;
    private static GlideOptions fitCenterTransform0;
    private static GlideOptions noAnimation5;
    private static GlideOptions noTransformation4;
    private static GlideOptions circleCropTransform3;


    /**
     * Goes through transform rather than optionalTransform, so the transformation is marked
     * required, unlike the optional variants further down.
     */
    @NonNull public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        return new GlideOptions().transform(transformation);
    }

    @NonNull public static GlideOptions centerCropTransform() {
        // Built once and kept; because of autoClone, a caller that chains another setting onto the
        // shared object gets a modified copy, so the cached centre-crop options are never changed.
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    @NonNull public static GlideOptions centerInsideTransform() {
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    @NonNull public static GlideOptions circleCropTransform() {
        // Same lazy pattern as centerCropTransform; every circle-crop caller shares this one
        // object until it is modified, which yields a copy.
        if (circleCropTransform3 == null) {
            circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropTransform3;
    }

    @NonNull public static GlideOptions decodeTypeOf(@NonNull Class<?> resourceClass) {
        return new GlideOptions().decode(resourceClass);
    }

    @NonNull public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
        return new GlideOptions().diskCacheStrategy(strategy);
    }

    @NonNull public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new GlideOptions().downsample(strategy);
    }

    @NonNull public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormat(format);
    }

    /**
     * Each call returns a new object, so unlike the cached factories, the quality given here never
     * leaks into other requests.
     */
    @NonNull public static GlideOptions encodeQualityOf(int quality) {
        return new GlideOptions().encodeQuality(quality);
    }

    @NonNull public static GlideOptions errorOf(Drawable drawable) {
        return new GlideOptions().error(drawable);
    }

    @NonNull public static GlideOptions errorOf(int resourceId) {
        return new GlideOptions().error(resourceId);
    }

    @NonNull public static GlideOptions fitCenterTransform() {
        if (fitCenterTransform0 == null) {
            fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterTransform0;
    }

    @NonNull public static GlideOptions formatOf(@NonNull DecodeFormat format) {
        return new GlideOptions().format(format);
    }

    @NonNull public static GlideOptions frameOf(long frameTime) {
        return new GlideOptions().frame(frameTime);
    }

    @NonNull public static GlideOptions noAnimation() {
        // Cached like the transform factories, and later chaining still produces a copy because of
        // autoClone.
        if (noAnimation5 == null) {
            noAnimation5 = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    @NonNull public static GlideOptions noTransformation() {
        if (noTransformation4 == null) {
            // dontTransform clears any transformations set so far, so this shared object carries
            // none; autoClone still protects it.
            noTransformation4 = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    @NonNull public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
        return new GlideOptions().set(option, value);
    }

    /**
     * Uses one value for both sides, so overrideOf(200) asks for a 200 by 200 target, just like
     * overrideOf(200, 200).
     */
    @NonNull public static GlideOptions overrideOf(int size) {
        return new GlideOptions().override(size);
    }

    @NonNull public static GlideOptions overrideOf(int width, int height) {
        return new GlideOptions().override(width, height);
    }

    @NonNull public static GlideOptions placeholderOf(Drawable drawable) {
        return new GlideOptions().placeholder(drawable);
    }

    @NonNull public static GlideOptions placeholderOf(int resourceId) {
        return new GlideOptions().placeholder(resourceId);
    }

    @NonNull public static GlideOptions priorityOf(@NonNull Priority priority) {
        return new GlideOptions().priority(priority);
    }

    @NonNull public static GlideOptions signatureOf(@NonNull Key key) {
        return new GlideOptions().signature(key);
    }

    /**
     * Glide accepts only multipliers from 0 to 1 and throws IllegalArgumentException otherwise;
     * for example, 0.5 against a 400 by 300 target loads at about 200 by 150.
     */
    @NonNull public static GlideOptions sizeMultiplierOf(float multiplier) {
        return new GlideOptions().sizeMultiplier(multiplier);
    }

    @NonNull public static GlideOptions skipMemoryCacheOf(boolean skip) {
        return new GlideOptions().skipMemoryCache(skip);
    }

    @NonNull public static GlideOptions timeoutOf(int timeout) {
        return new GlideOptions().timeout(timeout);
    }

    @NonNull
    @Override
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Merges the given options onto this one and casts. As with every override here, the
        // superclass returns this object or a clone, and cloning keeps the runtime class, so the
        // cast to GlideOptions holds.
        return (GlideOptions) super.apply(options);
    }

    @NonNull
    @Override
    public GlideOptions autoClone() {
        // After this call the object is locked, and any further setter first clones it; this is
        // what keeps the cached factory instances unchanged.
        return (GlideOptions) super.autoClone();
    }

    @NonNull
    @Override
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @NonNull
    @Override
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @NonNull
    @Override
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @NonNull
    @Override
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @NonNull
    @Override
    public GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @NonNull
    @Override
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @NonNull
    @Override
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @NonNull
    @Override
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @NonNull
    @Override
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @NonNull
    @Override
    public GlideOptions encodeQuality(int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @NonNull
    @Override
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @NonNull
    @Override
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @NonNull
    @Override
    public GlideOptions frame(long frameTime) {
        return (GlideOptions) super.frame(frameTime);
    }

    @NonNull
    @Override
    public GlideOptions lock() {
        // Locks without auto-cloning, so any later setter on this object throws
        // IllegalStateException instead of returning a copy.
        return (GlideOptions) super.lock();
    }

    @NonNull
    @Override
    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        // When the flag is true, a request is served only from cache and does not go to the
        // source.
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @NonNull
    @Override
    public GlideOptions optionalCenterCrop() {
        // The optional variant applies centre crop only to resource types that have a
        // transformation for it, and leaves other types untouched instead of failing.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @NonNull
    @Override
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @NonNull
    @Override
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @NonNull
    @Override
    public GlideOptions signature(@NonNull Key key) {
        return (GlideOptions) super.signature(key);
    }

    @NonNull
    @Override
    public GlideOptions sizeMultiplier(float multiplier) {
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    @NonNull
    @Override
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    public GlideOptions theme(Resources.Theme theme) {
        // Passes the theme used when resolving resource ids, such as those for placeholder and
        // error drawables.
        return (GlideOptions) super.theme(theme);
    }

    @NonNull
    @Override
    public GlideOptions timeout(int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    @NonNull
    @Override
    @SafeVarargs
    @Deprecated
    public final GlideOptions transforms(@NonNull Transformation<Bitmap> ... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @NonNull
    @Override
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @NonNull
    @Override
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public GlideOptions clone() {
        // Returns a separate copy whose later changes do not affect this object; the cast holds
        // because cloning preserves the GlideOptions class.
        return (GlideOptions) super.clone();
    }

    @NonNull
    @Override
    public GlideOptions error(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @NonNull
    @Override
    public GlideOptions fallback(Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @NonNull
    @Override
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @NonNull
    @Override
    public GlideOptions override(int width, int height) {
        // Sets the exact target size in pixels, replacing the size the target would otherwise
        // report.
        return (GlideOptions) super.override(width, height);
    }

    @NonNull
    @Override
    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @NonNull
    @Override
    public GlideOptions error(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    public GlideOptions fallback(int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    @NonNull
    @Override
    public <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @NonNull
    @Override
    public GlideOptions override(int size) {
        // Shorthand for override(size, size).
        return (GlideOptions) super.override(size);
    }

    @NonNull
    @Override
    public GlideOptions placeholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @SafeVarargs
    @NonNull
    @Override
    public final GlideOptions transform(@NonNull Transformation<Bitmap> ... transformations) {
        // Several transformations are combined and applied in the order given; the method is final
        // for the same @SafeVarargs reason as transforms.
        return (GlideOptions) super.transform(transformations);
    }

    @NonNull
    @Override
    public <Y> GlideOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Registers the transformation for the given resource class only, as a required
        // transformation like the other non-optional transform calls.
        return (GlideOptions) super.transform(resourceClass, transformation);
    }
}
