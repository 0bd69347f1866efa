/*
 * Draws a vertical column of index letters, each centred horizontally and spaced down the view,
 * and turns a finger moving over it into letter selections. Touch events map the finger's y
 * position to a letter slot, report each newly entered letter to the SideBar listener and show it
 * in an optional TextView, which is hidden again on release. The letter array is shared by
 * drawing, touch mapping and height measuring, so setLetters changes all three, but it does not
 * itself request a redraw or relayout.
 */
package com.drabera.doudou.bimworks.module.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drabera.doudou.bimworks.widget.SideBar;

import java.util.List;

/**
 * ListView右侧按字母排序索引
 */
public class AdaptiveSideBar extends View {

    /**
     * 索引的字母 表
     */
    private String[] letters = {"A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * 显示当前选中字母的TextView
     */
    private TextView textView;

    /**
     * 当前手指触碰处的字母索引
     */
    private int currentIndex = -1;
    /**
     * One Paint reused for every letter; onDraw sets it up before each letter and resets it after.
     */
    private Paint paint = new Paint();
    /**
     * Receives letter changes; its type is SideBar's listener, not the interface nested in this
     * class.
     */
    private SideBar.OnTouchingLetterChangedListener listener;

    public AdaptiveSideBar(Context context) {
        super(context);

    }

    public AdaptiveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AdaptiveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 设置显示当前字母的TextView
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }


    //动态设置索引字母
    public void setLetters(List<String> letters){
        // Copies the list into an exactly sized array, so later changes to the caller's list are
        // not seen; an empty list makes onDraw draw nothing and leaves every touch out of range.
        String[] letters2 = new String[letters.size()];
        letters.toArray(letters2);
        this.letters = letters2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no letters there is nothing to draw, and returning here comes before the spacing
        // math divides by the letter count.
        if (letters.length <1){
            return;
        }
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        float secondHeight = 1.0f * height;
        // Example: height 520 and 26 letters gives slot 20, half slot 10, space (520 - 10) / 26 ≈
        // 19.6, so letter i has its baseline at 19.6 * (i + 1), from 19.6 down to about 510.
        float space = (secondHeight - (secondHeight / (float) letters.length) / 2) / (float) letters.length; //设一个间隔值,字母上下都要间隔,每次乘一次就是自己后一个.

        for (int i = 0; i < letters.length; i++) {
            // All paint settings are applied for each letter because the reset at the end of the
            // loop clears colour, typeface, anti-aliasing and size.
            paint.setColor(Color.parseColor("#666666"));

            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(spToPx(getContext(), 14f));

            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = space * i + space;

            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();//重置画笔
        }
    }

    /**
     * Scales by scaledDensity and rounds half up, e.g. 14sp at 2.75 gives 38.5 + 0.5 = 39 px.
     */
    public static int spToPx(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = currentIndex;
        SideBar.OnTouchingLetterChangedListener listener = this.listener;
        // The y fraction of the height picks a slot, e.g. y 250 of 520 with 26 letters gives 12.5,
        // truncated to 12; a point just above the top truncates toward zero to 0, while points
        // further up or below the bottom fall outside the range checked below.
        int newIndex = (int) (y / getHeight() * letters.length);

        switch (action) {
            // Only ACTION_UP ends a selection: it clears the background, resets the index and
            // hides the text; ACTION_CANCEL goes to the default branch.
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                currentIndex = -1;//注意这里不要忘了重置.
                invalidate();

                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Reporting only when the slot changes keeps a finger moving within one letter
                // from firing repeated callbacks.
                if (oldIndex != newIndex) {

                    if (newIndex >= 0 && newIndex < letters.length) {

                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[newIndex]);
                        }

                        if (textView != null) {
                            textView.setText(letters[newIndex]);
                            textView.setVisibility(View.VISIBLE);
                        }

                        currentIndex = newIndex;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * @param listener the OnTouchingLetterChangedListener to set
     */
    public void setOnTouchingLetterChangedListener(
            SideBar.OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //宽直接取测量值, 高按字母数计算.不考虑自定义Attr属性.
        int width = measureSize(widthSpec);
        int height = measureHeight(heightSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 测量宽
     */
    private int measureSize(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    /**
     * 测量高
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);

        int specSize = MeasureSpec.getSize(measureSpec);

        int result = 0;

        // Under UNSPECIFIED the height stays 0.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;

        } else if (specMode == MeasureSpec.AT_MOST) {

            // Divides before multiplying, so with an AT_MOST size of 560 and 26 letters the result
            // is 560 / 28 * 27 = 540.
            result = specSize / 28 * (letters.length + 1);
            //设一个间隔值 计算.计算前一个,算入最后一个,省得最后没间隔.
        }
        return result;
    }




}
