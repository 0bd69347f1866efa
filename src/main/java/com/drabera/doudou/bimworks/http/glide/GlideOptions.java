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
 * The inherited methods are overridden to delegate to the typed variants below.
 */
@SuppressWarnings({"deprecation","unused"})
public final class GlideOptions extends RequestOptions implements Cloneable {

  // Each one-letter override redirects to a typed method, and each typed method calls the super
  // version; routing a typed method back through this would recurse without end.
  @Override
  @CheckResult
  public RequestOptions a() {
    // clone() and a() form one such pair: a() goes to clone(), which calls super.a().
    return clone();
  }

  @Override
  @CheckResult
  public RequestOptions a(@FloatRange float f) {
    // The FloatRange annotation here gives no bounds, so no range is checked.
    return sizeMultiplier(f);
  }

  @Override
  @CheckResult
  public RequestOptions a(@DrawableRes int i) {
    return placeholder(i);
  }

  @Override
  @CheckResult
  public RequestOptions a(int i, int i1) {
    return override(i, i1);
  }

  @Override
  @CheckResult
  public RequestOptions a(@Nullable Drawable drawable) {
    return placeholder(drawable);
  }

  @Override
  @CheckResult
  public RequestOptions a(@NonNull Priority priority) {
    return priority(priority);
  }

  @Override
  @CheckResult
  @SuppressWarnings("unchecked")
  public RequestOptions a(@NonNull Option option, @NonNull Object o) {
    // With raw types, the value's type must match the option's type, since nothing checks it here.
    return set(option, o);
  }

  @Override
  @CheckResult
  public RequestOptions a(@NonNull DownsampleStrategy strategy) {
    return downsample(strategy);
  }

  @Override
  @CheckResult
  public RequestOptions a(@NonNull RequestOptions options) {
    return apply(options);
  }

  @Override
  @CheckResult
  public RequestOptions a(boolean z) {
    return skipMemoryCache(z);
  }

  @Override
  @CheckResult
  public RequestOptions b(@DrawableRes int i) {
    return error(i);
  }

  @Override
  @CheckResult
  public RequestOptions b(@Nullable Drawable drawable) {
    return error(drawable);
  }

  @Override
  @CheckResult
  public RequestOptions b(@NonNull Key key) {
    return signature(key);
  }

  @Override
  @CheckResult
  @SuppressWarnings("unchecked")
  public RequestOptions b(@NonNull Transformation transformation) {
    // The raw Transformation reaches transform, which declares Transformation<Bitmap>, so other
    // resource types pass unchecked.
    return transform(transformation);
  }

  @Override
  @CheckResult
  public RequestOptions b(@NonNull DiskCacheStrategy strategy) {
    return diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  public RequestOptions b(@NonNull Class c) {
    // A raw Class is forwarded to decode(Class<?>).
    return decode(c);
  }

  @Override
  @CheckResult
  public RequestOptions b(boolean z) {
    return useAnimationPool(z);
  }

  @Override
  @CheckResult
  public RequestOptions d() {
    return dontAnimate();
  }

  @Override
  @CheckResult
  public RequestOptions e() {
    return dontTransform();
  }

  @Override
  @CheckResult
  public RequestOptions f() {
    return onlyRetrieveFromCache();
  }

  @Override
  @CheckResult
  public RequestOptions g() {
    return disallowHardwareConfig();
  }

  @Override
  @CheckResult
  public RequestOptions h() {
    return centerCrop();
  }

  @Override
  @CheckResult
  public RequestOptions i() {
    return fitCenter();
  }

  @Override
  public RequestOptions j() {
    return centerInside();
  }

  @Override
  public RequestOptions k() {
    return centerCropOptional();
  }

  @NonNull
  @CheckResult
  public final GlideOptions sizeMultiplier(@FloatRange float val) {
    // Every cast to GlideOptions in this class requires the super call to return this object or a
    // copy of the same runtime type.
    return (GlideOptions) super.a(val);
  }

  @NonNull
  @CheckResult
  public final GlideOptions skipMemoryCache(boolean val) {
    return (GlideOptions) super.a(val);
  }

  @NonNull
  @CheckResult
  public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.b(strategy);
  }

  @NonNull
  @CheckResult
  public final GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.a(priority);
  }

  @NonNull
  @CheckResult
  public final GlideOptions placeholder(@Nullable Drawable drawable) {
    return (GlideOptions) super.a(drawable);
  }

  @NonNull
  @CheckResult
  public final GlideOptions placeholder(@DrawableRes int resourceId) {
    return (GlideOptions) super.a(resourceId);
  }

  @NonNull
  @CheckResult
  public final GlideOptions error(@Nullable Drawable drawable) {
    return (GlideOptions) super.b(drawable);
  }

  @NonNull
  @CheckResult
  public final GlideOptions error(@DrawableRes int resourceId) {
    return (GlideOptions) super.b(resourceId);
  }

  @NonNull
  @CheckResult
  public final GlideOptions useAnimationPool(boolean val) {
    return (GlideOptions) super.b(val);
  }

  @NonNull
  @CheckResult
  public final GlideOptions override(int width, int height) {
    return (GlideOptions) super.a(width, height);
  }

  @NonNull
  @CheckResult
  public final GlideOptions signature(@NonNull Key signature) {
    return (GlideOptions) super.b(signature);
  }

  @Override
  @NonNull
  @CheckResult
  @SuppressWarnings("CheckResult")
  public final GlideOptions clone() {
    // CheckResult is suppressed because the super result is returned rather than dropped.
    return (GlideOptions) super.a();
  }

  @NonNull
  @CheckResult
  public final <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
    // The type T ties option and value together for callers, unlike the raw override above.
    return (GlideOptions) super.a(option, value);
  }

  @NonNull
  @CheckResult
  public final GlideOptions decode(@NonNull Class<?> clazz) {
    return (GlideOptions) super.b(clazz);
  }

  @NonNull
  @CheckResult
  public final GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.a(strategy);
  }

  @NonNull
  @CheckResult
  public final GlideOptions dontAnimate() {
    return (GlideOptions) super.d();
  }

  @NonNull
  @CheckResult
  public final GlideOptions dontTransform() {
    return (GlideOptions) super.e();
  }

  @NonNull
  @CheckResult
  public final GlideOptions onlyRetrieveFromCache() {
    return (GlideOptions) super.f();
  }

  @NonNull
  @CheckResult
  public final GlideOptions disallowHardwareConfig() {
    return (GlideOptions) super.g();
  }

  @NonNull
  @CheckResult
  public final GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    // Only Bitmap transformations are accepted through this typed entry.
    return (GlideOptions) super.b(transformation);
  }

  @NonNull
  @CheckResult
  public final GlideOptions centerCrop() {
    return (GlideOptions) super.h();
  }

  @NonNull
  @CheckResult
  public final GlideOptions fitCenter() {
    return (GlideOptions) super.i();
  }

  @NonNull
  @CheckResult
  public final GlideOptions apply(@NonNull RequestOptions toApply) {
    // The argument may be any RequestOptions; the result is still cast to GlideOptions.
    return (GlideOptions) super.a(toApply);
  }

  @NonNull
  public final GlideOptions centerInside() {
    return (GlideOptions) super.j();
  }

  @NonNull
  public final GlideOptions centerCropOptional() {
    return (GlideOptions) super.k();
  }
}
