/*
 * A custom view that draws one line of text rotated by 45 or -45 degrees on its canvas. The
 * constructors read the styleable attributes into fields and build two paints. onDraw asks
 * computeTextPosition for a text origin, a pivot and an angle, all chosen by mode and slantSize.
 * It then rotates the canvas and draws the text through a StaticLayout sized to the text. setText
 * and setTextStyle change state and request a redraw with postInvalidate.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets.row;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.drabera.doudou.bimworks.R;

public class SlantedTextView extends View {
	/**
	 * Half of this value is taken off the drawing width and height. In modes 1 to 3 and 5 to 7,
	 * the same half is the offset of the area and the pivot.
	 */
	private float slantSize = 60;
	/**
	 * A default in pixels, because the attribute is read with getDimension, which returns pixels.
	 */
	private float textSize = 16;

	private int backgroundColor = Color.TRANSPARENT;
	private int textColor = Color.WHITE;
	private int textStyle = Typeface.NORMAL;
    private String text = "";
	/**
	 * Modes 0 to 7 act in pairs (0 with 4, 1 with 5, 2 with 6, 3 with 7). Any other value leaves
	 * every position entry at zero, so the text is drawn at the origin without rotation.
	 */
	private int mode = 0;
	private Paint paint;
	private TextPaint textPaint;

	public SlantedTextView(Context context) {
		this(context, null);
	}

	public SlantedTextView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public SlantedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parseAttributes(attrs);
	}

	@TargetApi(21)
	public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		parseAttributes(attrs);
	}

	/**
	 * 初始化各属性
	 * 
	 * @param attrs
	 */
	public void parseAttributes(AttributeSet attrs) {
		// 获取各属性值（按 R.styleable.SlantedTextView 中的下标读取）
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SlantedTextView);
		textSize = typedArray.getDimension(5, textSize);
		textColor = typedArray.getColor(4, textColor);
		textStyle = typedArray.getInt(6, textStyle);
		slantSize = typedArray.getDimension(1, slantSize);
		backgroundColor = typedArray.getColor(0, backgroundColor);
		// Text and mode are overwritten only when the attribute is present. Otherwise text stays
		// empty and mode stays 0.
		if (typedArray.hasValue(3)) {
			text = typedArray.getString(3);
		}
		if (typedArray.hasValue(2)) {
			mode = typedArray.getInt(2, 0);
		}
		typedArray.recycle();

		// 设置画笔显示属性
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		paint.setAntiAlias(true);
		paint.setColor(backgroundColor);
		// textPaint drives both measureText and the StaticLayout, so its size, color and typeface
		// set here decide the text width used for centering.
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setTypeface(Typeface.defaultFromStyle(textStyle));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawText(canvas);
	}

	/**
	 * 绘制文字
	 * 
	 * @param canvas
	 */
	private void drawText(Canvas canvas) {
		// 需要减去 1/2 slantSize 宽度
		int width = (int) (canvas.getWidth() - slantSize / 2);
		// 需要减去 1/2 slantSize 长度
		int height = (int) (canvas.getHeight() - slantSize / 2);

		// 计算文字显示位置
		float[] position = computeTextPosition(canvas, width, height);
		// 显示左坐标 显示上坐标 旋转中心 旋转角度
		float canvasX = position[0];
		// For example, a 200x100 canvas with slantSize 60 gives a width of 170 and a height of 70
		// here.
		float canvasY = position[1];
		float centerX = position[2];
		float centerY = position[3];
		float degrees = position[4];
		// The rotation about the pivot comes before save, so the save and restore pair below only
		// scopes the translate.
		canvas.rotate(degrees, centerX, centerY);

		// 设置字的宽 行距
		StaticLayout textLayout = new StaticLayout(text, textPaint, (int) textPaint.measureText(text),
				Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
		// 保持画布的状态并Save
		canvas.save();
		// 偏移画布
		canvas.translate(canvasX, canvasY);
		// 绘制文字
		textLayout.draw(canvas);
		canvas.restore();// 重新加载画布
	}

	/**
	 * 计算文字位置
	 * 
	 * @param canvas
	 * @param width
	 *            画布宽度
	 * @param height
	 *            画布高度
	 * @return 左坐标、上坐标、旋转中心X、旋转中心Y、旋转角度
	 */
	private float[] computeTextPosition(Canvas canvas, int width, int height) {
		// Result entries: left, top, pivot x, pivot y, angle in degrees.
		float[] position = new float[5];
		int off = (int) (slantSize / 2);
		switch (mode) {
		case 0:
		case 4:
			Rect trect = new Rect(0, 0, width, height);
			RectF trectF = new RectF(trect);
			// The rectangle's right and bottom are replaced by the text width and line height.
			// Then left and top shift by half the spare space to center the text. For example,
			// width 170 with a 50 px text gives left = 60.
			trectF.right = textPaint.measureText(text, 0, text.length());
			trectF.bottom = (textPaint.descent() - textPaint.ascent());
			trectF.left += ((trect.width() - trectF.right) / 2.0F);
			trectF.top += ((trect.height() - trectF.bottom) / 2.0F);

			position[0] = trectF.left;
			// ascent is negative, so subtracting it moves the origin below the centered top by the
			// ascent height.
			position[1] = trectF.top - textPaint.ascent();
			// Integer division. With a width of 170 and a height of 70, the pivot is (85, 35).
			position[2] = width / 2;
			position[3] = height / 2;
			position[4] = -45;
			break;
		case 1:
		case 5:
			// For example, with slantSize 60 the offset is 30. The area spans x 30 to 200, and the
			// pivot moves right by 30.
			Rect rrect = new Rect(off, 0, width + off, height);
			RectF rrectF = new RectF(rrect);
			rrectF.right = textPaint.measureText(text, 0, text.length());
			rrectF.bottom = (textPaint.descent() - textPaint.ascent());
			rrectF.left += ((rrect.width() - rrectF.right) / 2.0F);
			rrectF.top += ((rrect.height() - rrectF.bottom) / 2.0F);

			position[0] = rrectF.left;
			position[1] = rrectF.top - textPaint.ascent();
			position[2] = width / 2 + off;
			position[3] = height / 2;
			position[4] = 45;
			break;
		case 2:
		case 6:
			// Same centering as above, with the area and pivot moved down by the offset instead of
			// right.
			Rect lrect = new Rect(0, off, width, height + off);
			RectF lrectF = new RectF(lrect);
			lrectF.right = textPaint.measureText(text, 0, text.length());
			lrectF.bottom = (textPaint.descent() - textPaint.ascent());
			lrectF.left += ((lrect.width() - lrectF.right) / 2.0F);
			lrectF.top += ((lrect.height() - lrectF.bottom) / 2.0F);

			position[0] = lrectF.left;
			position[1] = lrectF.top - textPaint.ascent();
			position[2] = width / 2;
			position[3] = height / 2 + off;
			position[4] = 45;
			break;
		case 3:
		case 7:
			// The area and pivot move both right and down by the offset, and the angle goes back
			// to -45.
			Rect brect = new Rect(off, off, width + off, height + off);
			RectF brectF = new RectF(brect);
			brectF.right = textPaint.measureText(text, 0, text.length());
			brectF.bottom = (textPaint.descent() - textPaint.ascent());
			brectF.left += ((brect.width() - brectF.right) / 2.0F);
			brectF.top += ((brect.height() - brectF.bottom) / 2.0F);

			position[0] = brectF.left;
			position[1] = brectF.top - textPaint.ascent();
			position[2] = width / 2 + off;
			position[3] = height / 2 + off;
			position[4] = -45;
			break;
		}
		return position;
	}

	/**
	 * Returns this so calls can be chained. postInvalidate schedules the redraw that picks up the
	 * new text.
	 */
	public SlantedTextView setText(String text) {
		this.text = text;
		postInvalidate();// 视图重绘
		return this;
	}

	public String getText() {
		return this.text;
	}

	/**
	 * The typeface changes at once, so the next measureText in onDraw uses the new style.
	 */
	public SlantedTextView setTextStyle(int textStyle) {
		this.textStyle = textStyle;
		textPaint.setTypeface(Typeface.defaultFromStyle(this.textStyle));
		postInvalidate();// 视图重绘
		return this;
	}

	public int getMode() {
		return mode;
	}
}
