/*
 * Stand-in for CrystalRangeSeekbar's OnRangeSeekbarChangeListener: the library is not served
 * from any repository here.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
