/*
 * Draws outlined text by painting a second, unattached TextView with a white stroke under this
 * view's normal text. Each measure pass copies this view's size, gravity, padding, line spacing
 * and fake-bold setting onto the border view. Layout then gives the border view the same bounds,
 * and onDraw paints it first. The caller must put the same text on getBorderText, because nothing
 * here copies the text.
 */
package com.allanex.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 描边文字：在文字下面画一个同样内容、只描边的 TextView（getBorderText，须与本View设置相同的文字）
 */
public class StrickTextView extends TextView {

	private final TextView borderText;

	public StrickTextView(Context context) {
		this(context, null);
	}

	public StrickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderText = new TextView(context);
		borderText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Paint paint = borderText.getPaint();
		// A stroke width of 4 px with STROKE style draws only glyph outlines. The outline reaches
		// past each glyph edge, and the fill drawn on top covers the inner part.
		paint.setStrokeWidth(4);
		paint.setStyle(Paint.Style.STROKE);
		borderText.setTextColor(Color.WHITE);
	}

	public TextView getBorderText() {
		return borderText;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is copied in pixels because getTextSize returns pixels. Copying it with the
		// default unit would scale it a second time.
		borderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
		borderText.setGravity(getGravity());
		borderText.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
		borderText.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier());
		borderText.getPaint().setFakeBoldText(getPaint().isFakeBoldText());
		// The border view is measured after super.onMeasure, so it receives this view's final
		// width and height as exact specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		borderText.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The border view is laid out at 0,0 in this view's own coordinates because it is drawn
		// straight onto this view's canvas.
		borderText.layout(0, 0, right - left, bottom - top);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The order matters: the outline is drawn first and the normal text is drawn over it.
		borderText.draw(canvas);
		super.onDraw(canvas);
	}
}
