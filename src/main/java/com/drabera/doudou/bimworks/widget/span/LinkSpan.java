/*
 * Clickable text span that paints its text in a fixed color without underline and, on tap, opens
 * its URL through an ACTION_VIEW intent, but only when some installed activity can handle that
 * URI.
 */
package com.drabera.doudou.bimworks.widget.span;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {

    private final String url;
    private int color;

    public LinkSpan(String url, @ColorInt int linkColor) {
        super();
        this.url = url;
        this.color=linkColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        try {
            openLink(widget.getContext(), url);
        } catch (Exception e) {
        }
    }

    // 处理http|https|rtsp|mailto|tel等
    public void openLink(Context context, String urlStr) {
        Uri uri = Uri.parse(urlStr);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no app handles the URI, for example an unknown scheme,
        // so startActivity, which would throw ActivityNotFoundException, is skipped.
        if(intent.resolveActivity(context.getPackageManager())!=null){
            context.startActivity(intent);
        }
    }
}
