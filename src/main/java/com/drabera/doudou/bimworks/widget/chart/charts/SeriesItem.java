/*
 * Keeps one arc's look and value. DecoView reads the colour, width and percent to draw it, and
 * calls setPosition on every animation frame. setPosition tells each registered listener the
 * frame's fraction, the new position and the resulting percent. Colour, width and range are fixed
 * when the Builder builds the item; only position and visibility change afterwards.
 */
package com.drabera.doudou.bimworks.widget.chart.charts;

import java.util.ArrayList;
import java.util.List;

/**
 * One arc of a {@link com.drabera.doudou.bimworks.widget.chart.DecoView}: its colour, width, range
 * and current position.
 */
public class SeriesItem {

    public interface SeriesItemListener {
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);

        void onSeriesItemDisplayProgress(float percentComplete);
    }

    private final int color;
    private final float lineWidth;
    private final float minValue;
    private final float maxValue;
    /**
     * Not clamped to the range; only getPercent clamps.
     */
    private float position;
    private boolean visible;
    private final List<SeriesItemListener> listeners = new ArrayList<>();

    private SeriesItem(Builder builder) {
        color = builder.color;
        lineWidth = builder.lineWidth;
        minValue = builder.minValue;
        maxValue = builder.maxValue;
        position = builder.initialValue;
        visible = builder.initialVisibility;
    }

    public void addArcSeriesItemListener(SeriesItemListener listener) {
        listeners.add(listener);
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The part of the range the arc covers, from 0 to 1.
     */
    public float getPercent() {
        // With a range of 0 to 100, position 25 gives 0.25, position 150 gives 1 and position -10
        // gives 0. An empty or reversed range gives 0 rather than dividing by zero or by a
        // negative span.
        return maxValue <= minValue ? 0 : Math.max(0, Math.min(1, (position - minValue) / (maxValue - minValue)));
    }

    public void setPosition(float position, float animationFraction) {
        this.position = position;
        // Both calls go to each listener, in the order the listeners were added.
        for (SeriesItemListener listener : listeners) {
            listener.onSeriesItemAnimationProgress(animationFraction, position);
            listener.onSeriesItemDisplayProgress(getPercent());
        }
    }

    /**
     * Defaults are a line width of 30, a range of 0 to 100 starting at 0, and visible.
     */
    public static class Builder {
        private final int color;
        private float lineWidth = 30;
        private float minValue = 0;
        private float maxValue = 100;
        private float initialValue = 0;
        private boolean initialVisibility = true;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        /**
         * The order of the bounds isn't checked here; getPercent returns 0 when max is not above
         * min.
         */
        public Builder setRange(float minValue, float maxValue, float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            this.initialVisibility = visible;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
