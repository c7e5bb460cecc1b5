/*
 * Stand-in for CrystalRangeSeekbar's CrystalRangeSeekbar, a two-thumb slider: the library is not
 * served from any repository here. The change listener hears every move of a thumb and each
 * apply(); the final-value listener hears both values when a thumb is let go.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends SeekbarView {
    private float minStartValue = -Float.MAX_VALUE;
    private float maxStartValue = Float.MAX_VALUE;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    /**
     * The left thumb's value, placed by apply(); until set, the left end.
     */
    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    /**
     * The right thumb's value, placed by apply(); until set, the right end.
     */
    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public void apply() {
        positions[0] = position(minStartValue);
        positions[1] = Math.max(positions[0], position(maxStartValue));
        invalidate();
        valueChanged();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    @Override
    void valueChanged() {
        if (changeListener != null) {
            changeListener.valueChanged(value(0), value(1));
        }
    }

    @Override
    void finalValue() {
        if (finalValueListener != null) {
            finalValueListener.finalValue(value(0), value(1));
        }
    }
}
