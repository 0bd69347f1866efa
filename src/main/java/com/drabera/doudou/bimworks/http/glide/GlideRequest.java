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
     * As in GlideOptions, each override hands off to a typed method that calls super, so typed
     * methods must not call back through these overrides.
     */
    @Override
    @CheckResult
    public RequestBuilder a(float f) {
        return thumbnail(f);
    }

    @Override
    @CheckResult
    public RequestBuilder a(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    public RequestBuilder a(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public RequestBuilder a(@NonNull TransitionOptions options) {
        return transition(options);
    }

    @Override
    @CheckResult
    @SuppressWarnings("unchecked")
    public RequestBuilder a(@Nullable RequestListener listener) {
        return listener(listener);
    }

    @Override
    @CheckResult
    public RequestBuilder a(@NonNull RequestOptions options) {
        return apply(options);
    }

    @Override
    @CheckResult
    public RequestBuilder a(@Nullable File file) {
        return loadFile(file);
    }

    /**
     * One Integer serves both drawable and raw resource ids, and null is accepted.
     */
    @Override
    @CheckResult
    public RequestBuilder a(@DrawableRes @Nullable @RawRes Integer integer) {
        return loadResourceId(integer);
    }

    @Override
    @CheckResult
    public RequestBuilder a(@Nullable Object o) {
        return loadObject(o);
    }

    @Override
    @CheckResult
    public RequestBuilder a(@Nullable String s) {
        return loadString(s);
    }

    @Override
    @CheckResult
    public RequestBuilder b() {
        // b() and clone() are a pair: b() goes to clone(), which calls super.b().
        return clone();
    }

    /**
     * Package-private, so builders are created only from this package, as GlideRequests.as does.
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
        // Each cast requires the super call to return this builder or a copy of the same runtime
        // type.
        return (GlideRequest<TranscodeType>) super.a(requestOptions);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings({"unchecked", "rawtypes"})
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Transition options may target any supertype of TranscodeType.
        return (GlideRequest<TranscodeType>) super.a(transitionOptions);
    }

    @CheckResult
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> listener( @Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.a(requestListener);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.a(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> loadObject(@Nullable Object o) {
        return (GlideRequest<TranscodeType>) super.a(o);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> loadDrawable(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.a(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> loadString(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.a(string);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> loadUri(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.a(uri);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> loadFile(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.a(file);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> loadResourceId(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.a(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    @SuppressWarnings("CheckResult")
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.b();
    }
}
