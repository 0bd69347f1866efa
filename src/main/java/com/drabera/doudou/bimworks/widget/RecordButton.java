/*
 * Turns a button into a press-and-hold recording control. Each touch goes to an inner listener
 * that checks the raw event and then hands it to a GestureDetector, and both paths drive a small
 * state machine kept in three flags. A down starts a session, the detector's show-press marks it
 * as a long press, and moving above the top edge enters or leaves the cancel zone. An up, a cancel
 * or a fling ends the session. Each transition reports to the optional ButtonClickCallback, and
 * the pressed check inside each transition keeps repeated events from reporting twice.
 */
package com.drabera.doudou.bimworks.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecordButton extends AppCompatButton {
    /**
     * True from the down that starts a session until up, cancel, fling or release ends it; the
     * long-press and cancel-zone transitions do nothing while it is false.
     */
    private boolean pressed = false;
    /**
     * Set by the detector's show-press; at stop it decides whether onRecordFinish is reported as
     * well as onRecordStop.
     */
    private boolean longPressed = false;
    /**
     * Cleared at every start and passed to onRecordFinish, so a long press released while above
     * the button reports true.
     */
    private boolean inCancelZone = false;
    protected MyGestureListener gestureListener;
    Context context;
    protected ButtonClickCallback callback;

    public RecordButton(Context context) {
        super(context);
        this.context = context;
        initGestureListener();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initGestureListener();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureListener();
    }

    /**
     * Builds the listener from the stored context and installs it at once, so touches reach the
     * detector as soon as the view exists.
     */
    public void initGestureListener() {
        gestureListener = new MyGestureListener(context);
        attachTouchListener();
    }

    public void attachTouchListener() {
        this.setOnTouchListener(gestureListener);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Ends a session from outside the touch flow; unlike stopRecording it clears the long-press
     * flag without reporting onRecordFinish, so a forced stop never counts as a finished
     * recording.
     */
    public void release() {
        if (pressed) {
            pressed = false;
            onStopHook();
            if (callback != null)
                callback.onRecordStop();
            if (longPressed)
                longPressed = false;
        }
    }

    /**
     * Resets both flags here so a new session never inherits the long-press or cancel-zone state
     * of the previous one.
     */
    private void startRecording() {
        if (!pressed) {
            pressed = true;
            longPressed = false;
            inCancelZone = false;
            onStartHook();
            if (callback != null)
                callback.onRecordStart();
        }
    }

    /**
     * onRecordStop always comes first; onRecordFinish follows only for a long press, carrying the
     * cancel-zone state at the moment of release.
     */
    private void stopRecording() {
        if (pressed) {
            pressed = false;
            onStopHook();
            if (callback != null)
                callback.onRecordStop();
            if (longPressed) {
                longPressed = false;
                if (callback != null)
                    callback.onRecordFinish(inCancelZone);
            }
        }
    }

    private void onStartHook() {
    }


    private void onStopHook() {
    }

    /**
     * Reports the long press once per session; a second show-press in the same session is ignored.
     */
    private void markLongPress() {
        if (pressed && !longPressed) {
            longPressed = true;
            if (callback != null)
                callback.onLongPress();
        }
    }

    /**
     * Both zone methods check the current flag, so a stream of move events crossing the threshold
     * reports each crossing once.
     */
    private void slideToCancelZone() {
        if (pressed && !inCancelZone) {
            onStopHook();
            inCancelZone = true;
            if (callback != null)
                callback.onSlideToCancelZone();
        }
    }

    private void slideBackFromCancelZone() {
        if (pressed && inCancelZone) {
            onStopHook();
            inCancelZone = false;
            if (callback != null)
                callback.onSlideBackFromCancelZone();
        }
    }

    public void setButtonClickListener(ButtonClickCallback buttonClickCallback) {
        callback = buttonClickCallback;
    }

    /**
     * Serves as the touch listener and as the detector's callbacks, so one object sees raw events
     * and recognised gestures.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
        private GestureDetector gestureDetector;

        public MyGestureListener(Context context) {
            if (gestureDetector == null) {
                gestureDetector = new GestureDetector(context, this);
            }
        }

        @Override
        public void onShowPress(MotionEvent e) {
            markLongPress();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true keeps the detector following the gesture; without it the detector
            // would not go on to report show-press or fling.
            startRecording();
            return true;
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // A fling also ends the session; the up that follows finds pressed already false and
            // reports nothing more.
            stopRecording();
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw actions are handled before the detector sees the event, so stop and zone changes
            // happen even for gestures the detector ignores.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                stopRecording();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopRecording();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && pressed) {
                // getY is relative to the view's top, so only a finger more than 5 px above the
                // button counts: y = -10 enters the zone, while y = -3 or any point on the button
                // leaves it.
                if (event.getY() < -5)
                    slideToCancelZone();
                else
                    slideBackFromCancelZone();
            }
            // The detector's result becomes the touch listener's return value, which is true for
            // the down because onDown returns true.
            return gestureDetector.onTouchEvent(event);
        }

    }

    public interface ButtonClickCallback {
        /**
         * 开始录音
         */
        void onRecordStart();

        /**
         * 结束录音
         */
        void onRecordStop();

        /**
         * 滑动到取消区域
         */
        void onSlideToCancelZone();

        /**
         * 从取消区域返回
         */
        void onSlideBackFromCancelZone();

        /**
         * 触发长按
         */
        void onLongPress();

        /**
         * 长按录音结束
         *
         * @param inCancelZone 结束时是否处于取消区域
         */
        void onRecordFinish(boolean inCancelZone);
    }
}
