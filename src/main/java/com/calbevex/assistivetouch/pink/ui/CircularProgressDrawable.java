package com.calbevex.assistivetouch.pink.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A filled disc with a ring round it; an arc of the ring shows the progress (0 to 1000 is a full
 * turn from the top, clockwise). circleScale scales the whole figure about its centre. Both are
 * animated by property name ("progress", "circleScale").
 */
public class CircularProgressDrawable extends Drawable {
	private static final float MAX_PROGRESS = 1000f;
	private final int size;
	private final int ringColor;
	private final int progressColor;
	private final int centerColor;
	private final int fillColor;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	private float progress;
	private float circleScale = 1f;
	private int alpha = 255;

	/**
	 * @param size the outer diameter in px
	 * @param ringColor the colour of the ring behind the progress arc
	 * @param progressColor the colour of the progress arc
	 * @param centerColor the colour of the inner disc
	 * @param fillColor the colour between the disc and the ring
	 */
	public CircularProgressDrawable(int size, int ringColor, int progressColor, int centerColor, int fillColor) {
		this.size = size;
		this.ringColor = ringColor;
		this.progressColor = progressColor;
		this.centerColor = centerColor;
		this.fillColor = fillColor;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidateSelf();
	}

	public float getCircleScale() {
		return circleScale;
	}

	public void setCircleScale(float circleScale) {
		this.circleScale = circleScale;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		float cx = bounds.exactCenterX();
		float cy = bounds.exactCenterY();
		float outer = Math.min(bounds.width(), bounds.height()) / 2f * circleScale;
		float stroke = outer / 10f;
		float ringRadius = outer - stroke / 2f;
		paint.setStyle(Paint.Style.FILL);
		setPaintColor(fillColor);
		canvas.drawCircle(cx, cy, ringRadius, paint);
		setPaintColor(centerColor);
		canvas.drawCircle(cx, cy, ringRadius - stroke * 1.5f, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		setPaintColor(ringColor);
		canvas.drawCircle(cx, cy, ringRadius, paint);
		arcRect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
		setPaintColor(progressColor);
		canvas.drawArc(arcRect, -90f, 360f * Math.max(0f, Math.min(progress, MAX_PROGRESS)) / MAX_PROGRESS, false, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size;
	}

	/** The colour with its own alpha scaled by the drawable's alpha. */
	private void setPaintColor(int color) {
		paint.setColor(color);
		paint.setAlpha(Color.alpha(color) * alpha / 255);
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
