/*
 * Draws count dots right-aligned in the view, the one at seletion white and the others gray.
 */
package com.branevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码圆点：count个点，第seletion个高亮。
 */
public class FlowIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int seletion;

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public void setSeletion(int seletion) {
		this.seletion = seletion;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is a quarter of the height, so each dot is half as tall as the view, and the
		// spacing is three radii; e.g. height 20 gives radius 5 and a 15-pixel step.
		float radius = getHeight() / 4f, gap = radius * 3;
		// The first dot starts count steps from the right edge, so the last dot ends one radius
		// short of that edge.
		float x = getWidth() - count * gap;
		for (int i = 0; i < count; i++) {
			// A seletion outside 0 to count-1 leaves every dot gray.
			paint.setColor(i == seletion ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + i * gap + radius, getHeight() / 2f, radius, paint);
		}
	}
}
