// Stand-in for the range seek bar library's view: a bar with two thumbs selecting a span between a minimum and a maximum.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import c.i.a.a_2;

public class RangeSeekBar extends View {
	// Smallest allowed distance between the two values.
	public float v = 0;
	private float minValue = 0;
	private float maxValue = 100;
	private float leftValue = 0;
	private float rightValue = 100;
	private boolean touchingLeft = true;
	private a_2 listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int defaultColor = Color.LTGRAY;
	private int progressColor = Color.rgb(0x4B, 0xD9, 0x62);
	private final float density;

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Layout attributes pass only to View, so the range, interval and colors keep the fixed
		// defaults above, unlike the library's RangeSeekBar, which reads its own XML attributes
		// for them.
		density = context.getResources().getDisplayMetrics().density;
	}

	public void setOnRangeChangedListener(a_2 listener) {
		this.listener = listener;
	}

	// Sets the range and the minimum interval, keeping both values inside them.
	public void h(float min, float max, float minInterval) {
		minValue = min;
		maxValue = max;
		v = Math.max(0, Math.min(minInterval, max - min));
		setValues(leftValue, rightValue);
		invalidate();
	}

	public void g(float left, float right) {
		setValues(left, right);
		notifyChanged(false);
	}

	public void setProgress(float left) {
		leftValue = clamp(left, minValue, rightValue - v);
		notifyChanged(false);
	}

	public float getProgressLeft() {
		return leftValue;
	}

	public void setProgressDefaultColor(int color) {
		defaultColor = color;
		invalidate();
	}

	private void setValues(float left, float right) {
		left = clamp(left, minValue, maxValue);
		right = clamp(right, minValue, maxValue);
		if (right < left + v) {
			right = left + v;
			if (right > maxValue) {
				right = maxValue;
				left = maxValue - v;
			}
		}
		leftValue = left;
		rightValue = right;
	}

	private void notifyChanged(boolean fromUser) {
		invalidate();
		if (listener != null) {
			listener.a(this, leftValue, rightValue, fromUser);
		}
	}

	private static float clamp(float value, float low, float high) {
		return Math.max(low, Math.min(high, value));
	}

	private float trackWidth() {
		return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
	}

	private float xOf(float value) {
		float span = maxValue - minValue;
		float fraction = span > 0 ? (value - minValue) / span : 0;
		return getPaddingLeft() + fraction * trackWidth();
	}

	private float valueAt(float x) {
		float width = trackWidth();
		float fraction = width > 0 ? clamp((x - getPaddingLeft()) / width, 0, 1) : 0;
		return minValue + fraction * (maxValue - minValue);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				float toLeft = Math.abs(x - xOf(leftValue));
				float toRight = Math.abs(x - xOf(rightValue));
				touchingLeft = toLeft < toRight || (toLeft == toRight && x <= xOf(leftValue));
				return true;
			case MotionEvent.ACTION_MOVE:
				float value = valueAt(x);
				if (touchingLeft) {
					leftValue = clamp(value, minValue, rightValue - v);
				} else {
					rightValue = clamp(value, leftValue + v, maxValue);
				}
				notifyChanged(true);
				return true;
			case MotionEvent.ACTION_UP:
				if (listener != null) {
					listener.b(this, touchingLeft);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredHeight = (int) (24 * density) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float half = 2 * density;
		float radius = 8 * density;
		float leftX = xOf(leftValue);
		float rightX = xOf(rightValue);
		paint.setColor(defaultColor);
		canvas.drawRect(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY + half, paint);
		paint.setColor(progressColor);
		canvas.drawRect(leftX, centerY - half, rightX, centerY + half, paint);
		canvas.drawCircle(leftX, centerY, radius, paint);
		canvas.drawCircle(rightX, centerY, radius, paint);
	}
}
