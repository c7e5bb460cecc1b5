/*
 * Stand-in for CrystalRangeSeekbar's CrystalSeekbar, a one-thumb slider: the library is not served
 * from any repository here. The change listener hears every move of the thumb and each apply();
 * the final-value listener hears the value when the thumb is let go.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;

public class CrystalSeekbar extends SeekbarView {
    private float startValue;
    private OnSeekbarChangeListener changeListener;
    private OnSeekbarFinalValueListener finalValueListener;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    public CrystalSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    /**
     * The thumb's value, placed by apply().
     */
    public CrystalSeekbar setMinStartValue(float startValue) {
        this.startValue = startValue;
        return this;
    }

    public void apply() {
        positions[0] = position(startValue);
        invalidate();
        valueChanged();
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnSeekbarFinalValueListener(OnSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    @Override
    void valueChanged() {
        if (changeListener != null) {
            changeListener.valueChanged(value(0));
        }
    }

    @Override
    void finalValue() {
        if (finalValueListener != null) {
            finalValueListener.finalValue(value(0));
        }
    }
}
