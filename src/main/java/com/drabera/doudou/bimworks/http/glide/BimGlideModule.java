/*
 * Configures Glide app-wide: it turns off manifest module scanning, sets the log level and an
 * external-first disk cache, and puts the app's GlideUrlLoader ahead of the defaults for String
 * models.
 */
package com.drabera.doudou.bimworks.http.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

@GlideModule
public class BimGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also loading modules declared in the manifest.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setLogLevel(6);
        // Uses external cache storage when available, otherwise the internal cache directory.
        builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context));
    }

    @Override
    public void registerComponents(Context ctx, Glide glide, Registry registry) {
        // String models are loaded through the app's own URL loader
        registry.prepend(String.class, InputStream.class, new GlideUrlLoader.Factory());
    }
}
