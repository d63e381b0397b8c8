/*
 * Draws centred text on top of the ProgressBar's own drawing; setText stores the text and asks for
 * a redraw.
 */
package com.dornetia.mojodroid.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with a line of text drawn over its middle. setText may be called from
 * any thread.
 */
public class TextProgressBar extends ProgressBar {

	private String text = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Synchronized with onDraw; postInvalidate, unlike invalidate, may be called off the UI
	 * thread.
	 */
	public synchronized void setText(String text) {
		this.text = text;
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// ascent is negative, so this centres the glyphs vertically; e.g. height 40, ascent -13
		// and descent 3 give y = 20 + 5 = 25.
		float y = getHeight() / 2 - (paint.descent() + paint.ascent()) / 2;
		canvas.drawText(text, getWidth() / 2, y, paint);
	}
}
