/*
 * Collects views to highlight, each with a tip layout, a placement and a hole shape; show then
 * builds one overlay over the activity's decor view. Each view's window position, made relative to
 * the decor, becomes a bounds rectangle. Its shape adds that rectangle to a shared hole path, and
 * its placement turns it into the tip's margins. The overlay's onDraw then dims everything outside
 * the holes.
 */
package com.drabera.doudou.bimworks.module.doudou.widget.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabera.doudou.bimworks.module.doudou.widget.highlight.position.OnBaseCallback;
import com.drabera.doudou.bimworks.module.doudou.widget.highlight.shape.BaseLightShape;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-use guide: the screen is dimmed except for holes around the highlighted views, each with
 * a tip layout beside it. A tap anywhere removes the guide.
 */
public class HighLight {

    /**
     * One registered highlight; show uses position and shape without null checks.
     */
    private static class Item {
        View view;
        int tipLayoutId;
        OnBaseCallback position;
        BaseLightShape shape;
    }

    private final Context context;
    private final List<Item> items = new ArrayList<>();

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight addHighLight(View view, @LayoutRes int tipLayoutId, OnBaseCallback position, BaseLightShape shape) {
        // A null view is dropped silently and the chain of calls continues.
        if (view != null) {
            Item item = new Item();
            item.view = view;
            item.tipLayoutId = tipLayoutId;
            item.position = position;
            item.shape = shape;
            items.add(item);
        }
        return this;
    }

    public HighLight addHighlightView(View view, @LayoutRes int tipLayoutId, OnBaseCallback position, BaseLightShape shape) {
        return addHighLight(view, tipLayoutId, position, shape);
    }

    public void show() {
        // Does nothing unless a view was added and the context is an Activity, whose window
        // supplies the decor view.
        if (items.isEmpty() || !(context instanceof Activity)) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        int[] decorOrigin = new int[2];
        decor.getLocationInWindow(decorOrigin);
        Path holes = new Path();
        FrameLayout overlay = new FrameLayout(context) {
            private final Paint dim = new Paint();

            {
                // A ViewGroup skips onDraw by default, so drawing must be enabled for the dim to
                // appear.
                setWillNotDraw(false);
                dim.setColor(Color.argb(170, 0, 0, 0));
            }

            @Override
            protected void onDraw(Canvas canvas) {
                Path outside = new Path();
                // Under even-odd filling, the full rectangle plus each hole leaves the holes
                // unpainted; where two holes overlap, the overlap lies inside three contours and
                // is dimmed again.
                outside.setFillType(Path.FillType.EVEN_ODD);
                outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                outside.addPath(holes);
                canvas.drawPath(outside, dim);
            }
        };
        for (Item item : items) {
            int[] location = new int[2];
            // Bounds come from the view's current layout, so a view not yet laid out has zero size
            // and cuts an empty hole.
            item.view.getLocationInWindow(location);
            RectF bounds = new RectF(location[0] - decorOrigin[0], location[1] - decorOrigin[1],
                    location[0] - decorOrigin[0] + item.view.getWidth(), location[1] - decorOrigin[1] + item.view.getHeight());
            item.shape.addTo(holes, bounds);
            // The tip's inflated layout params are replaced by the params whose margins the
            // placement fills in.
            View tip = LayoutInflater.from(context).inflate(item.tipLayoutId, overlay, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            item.position.place(bounds, decor.getHeight(), params);
            overlay.addView(tip, params);
        }
        // Tapping the overlay removes it from the decor view.
        overlay.setOnClickListener(v -> decor.removeView(overlay));
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
