/*
 * Stand-in for CrystalRangeSeekbar's OnRangeSeekbarFinalValueListener: the library is not served
 * from any repository here.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
