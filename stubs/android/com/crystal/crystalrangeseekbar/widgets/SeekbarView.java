/*
 * Part of the stand-in for CrystalRangeSeekbar's widgets (the library is not served from any
 * repository here): the bar both seekbars share, drawn with a Canvas and dragged by touch. Values
 * are whole numbers between the min and max values.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

abstract class SeekbarView extends View {
    float minValue = 0;
    float maxValue = 100;
    /**
     * Thumb positions along the bar, from 0 to 1, left thumb first.
     */
    final float[] positions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int dragged = -1;

    SeekbarView(Context context, AttributeSet attrs, int thumbs) {
        super(context, attrs);
        positions = new float[thumbs];
        positions[thumbs - 1] = thumbs > 1 ? 1 : 0;
        radius = 12 * getResources().getDisplayMetrics().density;
    }

    abstract void valueChanged();

    abstract void finalValue();

    Integer value(int thumb) {
        return Math.round(minValue + positions[thumb] * (maxValue - minValue));
    }

    float position(float value) {
        return maxValue > minValue ? Math.max(0, Math.min(1, (value - minValue) / (maxValue - minValue))) : 0;
    }

    private float left() {
        return getPaddingLeft() + radius;
    }

    private float track() {
        return getWidth() - getPaddingRight() - radius - left();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int last = positions.length - 1;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), y, left() + track(), y, paint);
        paint.setColor(Color.rgb(0x21, 0x96, 0xf3));
        canvas.drawLine(left() + (last > 0 ? positions[0] * track() : 0), y, left() + positions[last] * track(), y, paint);
        for (float position : positions) {
            canvas.drawCircle(left() + position * track(), y, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || track() <= 0) {
            return false;
        }
        int last = positions.length - 1;
        float at = Math.max(0, Math.min(1, (event.getX() - left()) / track()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearest thumb is taken; of two thumbs on one spot, the one on the side touched.
                dragged = last > 0 && (Math.abs(at - positions[0]) < Math.abs(at - positions[1]) || at < positions[0]) ? 0 : last;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Falls through: the thumb moves to the touch at once.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragged < 0) {
                    return false;
                }
                // A thumb does not pass the other one.
                float from = dragged > 0 ? positions[dragged - 1] : 0;
                float to = dragged < last ? positions[dragged + 1] : 1;
                positions[dragged] = Math.max(from, Math.min(to, at));
                invalidate();
                valueChanged();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dragged = -1;
                    finalValue();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragged = -1;
                return true;
        }
        return false;
    }
}
