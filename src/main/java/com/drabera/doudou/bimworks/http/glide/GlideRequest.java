/*
 * A typed request builder created by GlideRequests. The raw load overloads route into the loadX
 * methods, which call the parent load and cast back. The remaining options recast the parent's
 * return so fluent chains keep yielding GlideRequest.
 */
package com.drabera.doudou.bimworks.http.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * RequestBuilder subclass whose methods return GlideRequest.
 * The inherited methods are overridden to delegate to the typed variants below.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * As in GlideRequests, each load override hands off to a typed method that calls super, so typed
     * methods must not call back through these overrides.
     */
    @Override
    @CheckResult
    public RequestBuilder load(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    public RequestBuilder load(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @CheckResult
    public RequestBuilder load(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer integer) {
        return loadResourceId(integer);
    }

    @Override
    @CheckResult
    public RequestBuilder load(@Nullable Object o) {
        // Object is the catch-all overload; Java picks the more specific ones for Drawable, Uri,
        // File, Integer and String at compile time, so only other static types reach here.
        return loadObject(o);
    }

    @Override
    @CheckResult
    public RequestBuilder load(@Nullable String s) {
        return loadString(s);
    }

    /**
     * Package-private, so outside this package builders come only from GlideRequests.as, which
     * passes its own request manager.
     */
    GlideRequest(
            @NonNull Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        // Like the other casts here except clone's, this relies on the parent returning this same
        // builder rather than a new one.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings({"unchecked", "rawtypes"})
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> listener( @Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        // The multiplier scales the target size for a preview load, e.g. 0.25 for a quarter-size
        // thumbnail shown before the full image.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> loadObject(@Nullable Object o) {
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> loadDrawable(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> loadString(@Nullable String string) {
        // String models are then tried first against the loader that BimGlideModule prepends for
        // String.
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> loadUri(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> loadFile(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> loadResourceId(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("CheckResult")
    public GlideRequest<TranscodeType> clone() {
        // The copy is independent, so changing it leaves this builder as it was; the cast relies
        // on the parent's clone keeping the runtime class.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
