/*
 * A RequestManager that yields GlideRequest builders. as(Class) is overridden to create them, so
 * inherited asBitmap, asGif, asDrawable, asFile and load calls that build through it come back as
 * GlideRequest and are recast to typed returns. setRequestOptions keeps the stored default options
 * a GlideOptions.
 */
package com.drabera.doudou.bimworks.http.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * RequestManager subclass that hands out GlideRequest builders.
 * The inherited methods are overridden to delegate to the typed variants below.
 */
public class GlideRequests extends RequestManager {

    @Override
    @CheckResult
    public RequestBuilder load(@Nullable Drawable drawable) {
        // Each raw load override forwards to the matching typed method, which calls the parent
        // load directly; if a typed method called load instead, the two would recurse without end.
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
    public RequestBuilder load(@Nullable Integer integer) {
        return loadResourceId(integer);
    }

    @Override
    @CheckResult
    public RequestBuilder load(@Nullable Object o) {
        return loadObject(o);
    }

    @Override
    @CheckResult
    public RequestBuilder load(@Nullable String s) {
        return loadString(s);
    }

    /**
     * Every argument goes straight to the parent constructor.
     */
    public GlideRequests(
            @NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // This is the only place here that creates a GlideRequest; the inherited fields glide and
        // context are passed unchanged.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        // The cast requires the inherited call to build its request through the overridden
        // as(Class), which returns a GlideRequest.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        // Same cast condition as asBitmap: the inherited method must build through as(Class).
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadDrawable(@Nullable Drawable drawable) {
        // Each loadX below casts to GlideRequest<Drawable>, which requires the inherited load to
        // start from a Drawable builder made by as(Class).
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadString(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadUri(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadFile(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadResourceId(@Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadObject(@Nullable Object o) {
        // Fallback for models with no typed method here, e.g. a custom model type.
        return (GlideRequest<Drawable>) super.load(o);
    }

    // Options that are not GlideOptions are wrapped so typed option methods keep working
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            // Options that are already the subclass are stored as given.
            super.setRequestOptions(toSet);
        } else {
            // A fresh GlideOptions gets the settings of toSet copied in through apply, so toSet
            // itself is not the object kept.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
