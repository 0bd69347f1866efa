package com.drabera.doudou.bimworks.module.doudou.widget.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * The shape of the hole a highlight cuts around its view.
 */
public abstract class BaseLightShape {

    public abstract void addTo(Path path, RectF viewBounds);
}
