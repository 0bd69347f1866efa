/*
 * Typed chaining wrappers over Glide RequestOptions: each call forwards to the inherited method
 * and casts its return back, so chains such as placeholder then centerCrop keep the subtype.
 * GlideRequests relies on this by wrapping any plain RequestOptions it receives into a
 * GlideOptions.
 */
package com.drabera.doudou.bimworks.http.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subclass whose methods return GlideOptions.
 * The typed methods below override the inherited ones and call their super versions.
 */
@SuppressWarnings({"deprecation","unused"})
public final class GlideOptions extends RequestOptions implements Cloneable {

  @NonNull
  @CheckResult
  public final GlideOptions sizeMultiplier(@FloatRange float val) {
    // The cast relies on the inherited setter returning this same object; if it returned some
    // other RequestOptions, a ClassCastException would follow here and in the similar methods
    // below.
    return (GlideOptions) super.sizeMultiplier(val);
  }

  @NonNull
  @CheckResult
  public final GlideOptions skipMemoryCache(boolean val) {
    return (GlideOptions) super.skipMemoryCache(val);
  }

  @NonNull
  @CheckResult
  public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @CheckResult
  public final GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @NonNull
  @CheckResult
  public final GlideOptions placeholder(@Nullable Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @NonNull
  @CheckResult
  public final GlideOptions placeholder(@DrawableRes int resourceId) {
    // An int argument selects this overload, while a Drawable or null selects the Drawable one
    // above.
    return (GlideOptions) super.placeholder(resourceId);
  }

  @NonNull
  @CheckResult
  public final GlideOptions error(@Nullable Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @NonNull
  @CheckResult
  public final GlideOptions error(@DrawableRes int resourceId) {
    return (GlideOptions) super.error(resourceId);
  }

  @NonNull
  @CheckResult
  public final GlideOptions useAnimationPool(boolean val) {
    return (GlideOptions) super.useAnimationPool(val);
  }

  @NonNull
  @CheckResult
  public final GlideOptions override(int width, int height) {
    // Fixed target size in pixels; width and height go to the parent unchanged, with no check
    // here.
    return (GlideOptions) super.override(width, height);
  }

  @NonNull
  @CheckResult
  public final GlideOptions signature(@NonNull Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  @Override
  @NonNull
  @CheckResult
  @SuppressWarnings("CheckResult")
  public final GlideOptions clone() {
    // The cast holds as long as the inherited clone copies through Object.clone, which keeps the
    // runtime class; edits to the copy leave this object unchanged.
    return (GlideOptions) super.clone();
  }

  @NonNull
  @CheckResult
  public final <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
    // The type T ties option and value together for callers.
    return (GlideOptions) super.set(option, value);
  }

  @NonNull
  @CheckResult
  public final GlideOptions decode(@NonNull Class<?> clazz) {
    return (GlideOptions) super.decode(clazz);
  }

  @NonNull
  @CheckResult
  public final GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @NonNull
  @CheckResult
  public final GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @NonNull
  @CheckResult
  public final GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @NonNull
  @CheckResult
  public final GlideOptions onlyRetrieveFromCache(boolean flag) {
    return (GlideOptions) super.onlyRetrieveFromCache(flag);
  }

  @NonNull
  @CheckResult
  public final GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @NonNull
  @CheckResult
  public final GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @NonNull
  @CheckResult
  public final GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @NonNull
  @CheckResult
  public final GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @NonNull
  @CheckResult
  public final GlideOptions apply(@NonNull RequestOptions toApply) {
    // Merges the settings of toApply into this object; toApply may be a plain RequestOptions,
    // which is how GlideRequests.setRequestOptions turns foreign options into GlideOptions.
    return (GlideOptions) super.apply(toApply);
  }

  // Unlike the methods above, this and optionalCenterCrop carry no CheckResult, so ignoring their
  // return raises no lint warning.
  @NonNull
  public final GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @NonNull
  public final GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }
}
