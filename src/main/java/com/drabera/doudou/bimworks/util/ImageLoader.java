/*
 * Wraps Glide for the app's picture views. Most requests pass through into, which applies a
 * RequestOptions before targeting the view. The placeholder helpers build options that show one
 * drawable while loading, on failure and for a null source. Avatar loads use the lettered
 * TextDrawable from createTextDrawable as that drawable. Many of the remaining public methods are
 * aliases that forward to loadImage, display or loadResource with the same arguments.
 */
package com.drabera.doudou.bimworks.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * Loads pictures into views with Glide. Avatars are round; a person without a picture shows the
 * first letter of the name on a colour chosen from the name.
 */
public class ImageLoader {

    /**
     * A colour is picked by the name's hash, so the same name always gets the same colour. The
     * number of entries is the modulus used in createTextDrawable.
     */
    private static final int[] NAME_COLORS = {
            0xFF4A90E2, 0xFF50B7C1, 0xFF7ED321, 0xFFF5A623, 0xFFE86C5D, 0xFF9B59B6, 0xFF3FB39B, 0xFF5C6BC0};

    public static TextDrawable createTextDrawable(Context context, String name) {
        String text = TextUtils.isEmpty(name) ? "?" : name.substring(0, 1).toUpperCase();
        // hashCode may be negative, so the remainder lies between -7 and 7, and Math.abs keeps it
        // a valid index. A null or empty name gives "?" on gray.
        int color = TextUtils.isEmpty(name) ? Color.GRAY : NAME_COLORS[Math.abs(name.hashCode() % NAME_COLORS.length)];
        // The font size is 16 passed through DensityUtil.dp2px, and buildRound makes the badge
        // itself circular.
        return TextDrawable.builder().beginConfig().fontSize(DensityUtil.dp2px(context, 16)).endConfig()
                .buildRound(text, color);
    }

    /**
     * The options must be applied before into, because into starts the load.
     */
    private static void into(RequestBuilder<Drawable> request, ImageView imageView, RequestOptions options) {
        request.apply(options).into(imageView);
    }

    private static RequestOptions placeholder(Drawable drawable) {
        // Glide shows placeholder while loading, error when the load fails and fallback when the
        // source is null, so one drawable covers all three cases.
        return new RequestOptions().placeholder(drawable).error(drawable).fallback(drawable);
    }

    private static RequestOptions placeholder(@DrawableRes int resId) {
        return new RequestOptions().placeholder(resId).error(resId).fallback(resId);
    }

    public static void loadAvatar(String url, ImageView imageView, String name) {
        Drawable textDrawable = createTextDrawable(imageView.getContext(), name);
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels any earlier request on this view. Without it, a late result, as in
            // a reused list row, could replace the letter that is set next.
            Glide.with(imageView.getContext()).clear(imageView);
            imageView.setImageDrawable(textDrawable);
            return;
        }
        // The letter drawable is already round, and circleCrop makes the loaded picture match it.
        into(Glide.with(imageView.getContext()).load(url), imageView, placeholder(textDrawable).circleCrop());
    }

    public static void loadAvatar(String url, ImageView imageView) {
        // A null name gives the gray "?" badge.
        loadAvatar(url, imageView, null);
    }

    public static void loadAvatarFile(File file, ImageView imageView, String name) {
        // A null file makes Glide show the fallback, which is the letter badge.
        into(Glide.with(imageView.getContext()).load(file), imageView,
                placeholder(createTextDrawable(imageView.getContext(), name)).circleCrop());
    }

    public static void loadImage(String url, ImageView imageView) {
        // No placeholder, error or fallback drawable is set for this load.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView, @DrawableRes int placeholderRes) {
        into(Glide.with(imageView.getContext()).load(url), imageView, placeholder(placeholderRes));
    }

    /**
     * Without a picture the name's letter is shown.
     */
    public static void loadImage(String url, ImageView imageView, String name) {
        // Uses the same letter badge as the avatars, but without circleCrop, so the loaded picture
        // keeps its own shape.
        into(Glide.with(imageView.getContext()).load(url), imageView,
                placeholder(createTextDrawable(imageView.getContext(), name)));
    }

    public static void loadImage(String url, ImageView imageView, RequestListener<Drawable> listener) {
        // The listener hears about success or failure before the view is set. Returning true from
        // it stops Glide from setting the view.
        Glide.with(imageView.getContext()).load(url).listener(listener).into(imageView);
    }

    public static void loadImage(File file, ImageView imageView, RequestListener<Drawable> listener) {
        Glide.with(imageView.getContext()).load(file).listener(listener).into(imageView);
    }

    /**
     * From here to display(String, ImageView, int), each method only forwards to the matching
     * loadImage overload.
     */
    public static void load(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void load(String url, ImageView imageView, String name) {
        loadImage(url, imageView, name);
    }

    public static void load(String url, ImageView imageView, @DrawableRes int placeholderRes) {
        loadImage(url, imageView, placeholderRes);
    }

    public static void loadUrl(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void loadWithPlaceholder(String url, ImageView imageView, @DrawableRes int placeholderRes) {
        loadImage(url, imageView, placeholderRes);
    }

    public static void loadImageWithName(String url, ImageView imageView, String name) {
        loadImage(url, imageView, name);
    }

    public static void loadCardImage(String url, ImageView imageView, String name) {
        loadImage(url, imageView, name);
    }

    public static void displayImage(String url, ImageView imageView, @DrawableRes int placeholderRes) {
        loadImage(url, imageView, placeholderRes);
    }

    public static void display(String url, ImageView imageView, @DrawableRes int placeholderRes) {
        loadImage(url, imageView, placeholderRes);
    }

    public static void display(@DrawableRes int resId, ImageView imageView, @DrawableRes int placeholderRes) {
        // Loads a drawable resource through Glide, so it is decoded and scaled like a remote
        // picture.
        into(Glide.with(imageView.getContext()).load(resId), imageView, placeholder(placeholderRes));
    }

    public static void loadResource(@DrawableRes int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    public static void loadResource(@DrawableRes int resId, ImageView imageView, @DrawableRes int placeholderRes) {
        display(resId, imageView, placeholderRes);
    }

    public static void loadImageResource(@DrawableRes int resId, ImageView imageView) {
        loadResource(resId, imageView);
    }

    public static void loadFile(File file, ImageView imageView) {
        Glide.with(imageView.getContext()).load(file).into(imageView);
    }

    public static void loadFile(File file, ImageView imageView, RequestListener<Drawable> listener) {
        loadImage(file, imageView, listener);
    }

    /**
     * Loads the picture as it is, skipping the caches, for pictures that change under one address.
     */
    public static void loadImageUncached(File file, ImageView imageView) {
        // Both caches are turned off, because skipping only the memory cache would still let the
        // disk cache return the old picture.
        into(Glide.with(imageView.getContext()).load(file), imageView, new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE));
    }

    public static void loadImageUncached(String url, ImageView imageView) {
        into(Glide.with(imageView.getContext()).load(url), imageView, new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE));
    }

    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        // Decodes the picture to a Bitmap and hands it to the target instead of a view. The
        // request is tied to the lifecycle of the given context.
        Glide.with(context).asBitmap().load(url).into(target);
    }
}
