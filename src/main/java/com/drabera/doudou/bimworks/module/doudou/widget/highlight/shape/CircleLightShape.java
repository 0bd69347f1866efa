/*
 * Cuts a circle centred on the view with radius half its longer side; a 100x60 view gets radius
 * 50.
 */
package com.drabera.doudou.bimworks.module.doudou.widget.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class CircleLightShape extends BaseLightShape {

    @Override
    public void addTo(Path path, RectF viewBounds) {
        float radius = Math.max(viewBounds.width(), viewBounds.height()) / 2f;
        path.addCircle(viewBounds.centerX(), viewBounds.centerY(), radius, Path.Direction.CW);
    }
}
