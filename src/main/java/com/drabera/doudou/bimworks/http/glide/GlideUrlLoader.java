/*
 * Glide model loader that turns String models into requests, adding an image-resize query and an
 * "aid" header only for URLs on one fixed host. Glide asks handles, which always says yes, then
 * builds the request URL through appendResizeParams and Backend.url, and the headers through
 * buildHeaders. Both checks compare the parsed URL's host with the host field, parsed once per
 * loader. Every loader built by one Factory shares that factory's 500-entry ModelCache.
 */
package com.drabera.doudou.bimworks.http.glide;

import android.text.TextUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.drabera.doudou.bimworks.AppManager;

import java.io.InputStream;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import standin.Backend;

public class GlideUrlLoader extends BaseGlideUrlLoader<String> {

    /**
     * Matches a final path segment with no whitespace that ends in one of the listed extensions,
     * in any case; "photo.JPG" matches, "photo.jpg.txt" does not.
     */
    private Pattern imagePattern = Pattern.compile("([^\\s]+(\\.(?i)(jpg|png|gif|bmp|psd|jpeg|webp|tiff))$)");
    /**
     * The only host that gets the access-token header and resize parameters.
     */
    private final String host = HttpUrl.parse("http://images.example/").host();


    /**
     * Delegates to isHandled, which returns true, so this loader accepts every String model.
     */
    @Override
    public boolean handles(String model) {
        return isHandled(model);
    }

    @Override
    protected String getUrl(String model, int width, int height, Options options) {
        // Resize parameters are appended first; the result is then passed through Backend.url.
        return Backend.url(appendResizeParams(model, width, height, options));
    }

    @Override
    protected Headers getHeaders(String model, int width, int height, Options options) {
        return buildHeaders(model, width, height, options);
    }

    public GlideUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader,
                          ModelCache<String, GlideUrl> modelCache) {
        super(concreteLoader, modelCache);
    }

    /**
     * Adds "aid" with the current access token only when the string parses as an absolute HTTP URL
     * on the fixed host; relative or foreign URLs get empty headers.
     */
    protected Headers buildHeaders(String url, int width, int height, Options options) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null && TextUtils.equals(httpUrl.host(), host)) {
            builder.addHeader("aid", AppManager.getInstance().getAccessToken());
        }
        return builder.build();
    }

    protected String appendResizeParams(String url, final int width, final int height, Options options) {
        // Negative sizes, such as Glide's SIZE_ORIGINAL, mean no target size, so the URL is
        // returned untouched.
        if ((width < 0) || (height < 0)) {
            return url;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        if (!isResizable(httpUrl)) {
            return url;
        }
        // The separator depends on whether a query exists: width 200 and height 100 turn
        // ".../a.png" into ".../a.png?imageView2/0/w/200/h/100", and ".../a.png?v=1" into
        // ".../a.png?v=1&imageView2/0/w/200/h/100".
        if (TextUtils.isEmpty(httpUrl.query())) {
            return url + "?imageView2/0/w/" + width + "/h/" + height;
        } else {
            return url + "&imageView2/0/w/" + width + "/h/" + height;
        }
    }

    /**
     * True only on the fixed host with a last segment matching imagePattern; a trailing slash
     * yields an empty last segment, which fails the pattern.
     */
    private boolean isResizable(HttpUrl httpUrl) {
        if (TextUtils.equals(httpUrl.host(), host)) {
            if (httpUrl.pathSegments().size() > 0) {
                String filename = httpUrl.pathSegments().get(httpUrl.pathSegments().size() - 1);
                return imagePattern.matcher(filename).matches();
            }
        }
        return false;
    }

    /**
     * Always true; overriding this narrows the models the loader claims.
     */
    public boolean isHandled(String model) {
        return true;
    }

    /**
     * Factory for {@link GlideUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<String, InputStream> {
        /**
         * Glide keys this cache by model, width and height, so repeated loads skip rebuilding the
         * GlideUrl.
         */
        private final ModelCache<String, GlideUrl> urlCache = new ModelCache<>(500);

        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The GlideUrl-to-InputStream loader from the registry performs the actual fetch.
            return new GlideUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class), urlCache);
        }

        /**
         * Nothing is held that needs releasing.
         */
        @Override
        public void teardown() {
        }

    }
}
