/*
 * Clickable span drawn in the app's primary color without underline that logs each tap and
 * forwards it to a ZJDownloadClickListener.
 */
package com.drabera.doudou.bimworks.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.zj.utils.ZJDownloadClickListener;

public class ZJGKSpan extends ClickableSpan {

    private ZJDownloadClickListener listener;
    private int color;

    public ZJGKSpan(ZJDownloadClickListener listener) {
        super();
        this.listener = listener;
        // The color is resolved once, at construction, through the application instance rather
        // than the clicked widget's context.
        color = BimApp.getInstance().getResources().getColor(R.color.colorPrimary);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        try {
            Log.d("ZDT", "onClick() called with: widget = [" + widget + "]");
            // A null listener makes the tap a no-op after logging.
            if (listener != null) {
                listener.onClick(widget);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
