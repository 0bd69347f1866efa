/*
 * An immutable step for DecoView's event queue, made by its Builder: a type, and for moves the
 * target position, the series index and the animation duration.
 */
package com.drabera.doudou.bimworks.widget.chart.events;

/**
 * A step of a {@link com.drabera.doudou.bimworks.widget.chart.DecoView}: show or hide the series,
 * or move one series to a new end position.
 */
public class DecoEvent {

    public enum EventType {
        EVENT_SHOW,
        EVENT_HIDE,
        EVENT_MOVE
    }

    private final EventType type;
    private final float endPosition;
    private final int index;
    private final long duration;

    private DecoEvent(Builder builder) {
        type = builder.type;
        endPosition = builder.endPosition;
        index = builder.index;
        duration = builder.duration;
    }

    public EventType getEventType() {
        return type;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public int getIndex() {
        return index;
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private EventType type;
        private float endPosition;
        /**
         * If this stays at -1, DecoView skips the move, because the index matches no series.
         */
        private int index = -1;
        /**
         * In milliseconds; DecoView reads it only for moves.
         */
        private long duration = 1000;

        /**
         * Makes a move event; its index still has to be set.
         */
        public Builder(float endPosition) {
            this.type = EventType.EVENT_MOVE;
            this.endPosition = endPosition;
        }

        /**
         * show true gives EVENT_SHOW and false gives EVENT_HIDE; endPosition stays 0 and is not
         * read for these types.
         */
        public Builder(EventType type, boolean show) {
            this.type = show ? EventType.EVENT_SHOW : EventType.EVENT_HIDE;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
