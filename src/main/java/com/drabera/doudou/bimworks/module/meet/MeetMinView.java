/*
 * Puts a small draggable floating button over other apps through the WindowManager and reports a
 * tap on it to a ServiceListener. show inflates the layout, picks a window type by Android version
 * and ROM, and adds the window near the top-right corner; removeFromWindow takes it off again.
 * While dragging, the touch listener moves the window. A release within 50 pixels of where the
 * drag began counts as a tap, which removes the window and calls onStateChanged(true). show must
 * run before any touch or removal, since it creates windowManager, touchView and layoutParams.
 */
package com.drabera.doudou.bimworks.module.meet;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.DensityUtil;

/**
 * 悬浮窗会议最小化
 */

public class MeetMinView extends View{
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * 触摸图片
     */
    private ImageView imageView = null;

    /**
     * 悬浮窗的布局view
     */
    private View touchView;

    /**
     * 记录悬浮窗的初始坐标
     */
    private int originX;
    private int originY;

    /**
     * 记录当前悬浮窗的状态
     */
    private static final int ORIGIN = 0;
    private static final int MOVED = 1;
    /**
     * Stays ORIGIN until the first move. While it is ORIGIN, every touch event copies the current
     * window position into originX and originY, so the tap test measures from where the drag
     * started.
     */
    private int touchState = ORIGIN;

    /**
     * 定义会议栏操作监听器
     */
    private ServiceListener serviceListener;

    public MeetMinView(Context context, ServiceListener serviceListener) {
        super(context);
        this.context = context;
        this.serviceListener = serviceListener;
    }

    /**
     * 操作回调监听
     */
    public interface ServiceListener{
        /**
         * 当有会议处于会话期间时，状态发生变化
         * 回调方法
         */
        void onStateChanged(boolean isTapped);
    }

    /**
     * 显示会议栏
     */
    public void show(){
        //获取到windowManager对象
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        //获取到布局文件
        touchView = LayoutInflater.from(context)
                .inflate(R.layout.meet_min_touch_view, null);
        imageView = (ImageView) touchView.findViewById(R.id.meet_min_imageview);

        touchView.setOnTouchListener(touchListener);

        layoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT is used everywhere except from KITKAT up to below M on a ROM that
        // MeetUtil.isMiui reports, where TYPE_TOAST is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            //针对4.4或者以上的Miui，用Miui自带的悬浮框接口
            if (MeetUtil.isMiui()){
                //MIUI Rom 里的悬浮框
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        //设置悬浮窗的Touchable属性，使其不阻挡后面的应用接收事件
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // With Gravity.RIGHT, x counts leftwards from the right edge and y downwards from the top.
        // An x of -20 shifts the button 20 pixels to the right of the edge position, and y places
        // it 48 dp below the top.
        layoutParams.x = -20;
        layoutParams.y = DensityUtil.dip2px(touchView.getContext(), 48.0F);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        //将布局文件加入到窗口中
        windowManager.addView(touchView, layoutParams);
    }

    /**
     * 隐藏View，并回调
     */
    private void dismissAndNotify(){
        removeFromWindow();
        // The window is removed before the listener runs, and the argument passed here is always
        // true.
        serviceListener.onStateChanged(true);
    }

    /**
     * 移除会议栏
     */
    public void removeFromWindow(){
        // From KITKAT on, the view is removed only while it is attached to a window; earlier
        // versions use isShown instead, since View.isAttachedToWindow exists only from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            //兼容Android4.4以上
            if (touchView.isAttachedToWindow()) {
                windowManager.removeView(touchView);
            }
        }else{
            if (touchView.isShown()){
                windowManager.removeView(touchView);
            }
        }
    }

    /**
     * 实现View的触摸监听，实现View在屏幕内随意拖动效果
     */
    private OnTouchListener touchListener = new OnTouchListener() {

        //触摸的初始位置
        int startX;
        int startY;

        float downX;
        float downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            float x = event.getRawX();
            float y = event.getRawY();
            if (touchState == ORIGIN){
                originX = layoutParams.x;
                originY = layoutParams.y;
            }

            switch (action){
                case MotionEvent.ACTION_DOWN:
                    onActionDown(x, y);
                    break;

                case MotionEvent.ACTION_MOVE:
                    onActionMove(x, y);
                    break;

                case MotionEvent.ACTION_UP:
                    onActionUp(x, y);
                    break;
            }
            return true;
        }
        //响应触摸按下的事件
        private void onActionDown(float x, float y) {
            // Raw screen coordinates are used because the window itself moves during the drag, and
            // view-relative values would shift along with it.
            downX = x;
            downY = y;

            startX = layoutParams.x;
            startY = layoutParams.y;
        }
        private void onActionMove(float x, float y) {
            int dx = (int) (x - downX);
            int dy =(int) (y - downY);

            // x is subtracted because it counts from the right edge: dragging 30 pixels to the
            // right gives dx 30 and lowers x from -20 to -50, moving the button right. y counts
            // from the top, so dy is added.
            layoutParams.x = startX - dx;
            layoutParams.y = startY + dy;

            // Once the state is MOVED, originX and originY stop following the window until a
            // release resets the state.
            touchState = MOVED;

            windowManager.updateViewLayout(touchView, layoutParams);
        }

        private void onActionUp(float x, float y) {
            int upX = layoutParams.x;
            int upY = layoutParams.y;

            // Tap test: the final position must lie within 50 pixels of the origin on both axes.
            // From an origin of (-20, 144), ending at (-60, 150) is a tap (offsets 40 and 6),
            // while ending at (-80, 150) is not (offset 60).
            if (upX >= (originX - 50) && upX <= (originX + 50)
                    && (upY >= originY - 50) && upY <= (originY + 50)){
                onTapped();
            }else{
                // A real drag leaves the window where it was dropped and rearms the origin for the
                // next gesture.
                touchState = ORIGIN;
            }
        }
    };

    /**
     * 响应点击事件
     */
    private void onTapped(){
        //隐藏悬浮窗
        dismissAndNotify();
    }
}
