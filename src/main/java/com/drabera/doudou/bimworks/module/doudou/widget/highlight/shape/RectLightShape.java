/*
 * Cuts a hole exactly the size of the view's bounds, without padding.
 */
package com.drabera.doudou.bimworks.module.doudou.widget.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

public class RectLightShape extends BaseLightShape {

    @Override
    public void addTo(Path path, RectF viewBounds) {
        path.addRect(viewBounds, Path.Direction.CW);
    }
}
