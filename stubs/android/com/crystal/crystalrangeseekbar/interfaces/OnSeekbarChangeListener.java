/*
 * Stand-in for CrystalRangeSeekbar's OnSeekbarChangeListener: the library is not served
 * from any repository here.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
