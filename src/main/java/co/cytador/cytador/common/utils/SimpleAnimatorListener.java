package co.cytador.cytador.common.utils;

import android.animation.AnimatorListenerAdapter;

/**
 * An Animator listener whose methods do nothing, so a caller overrides only the one it needs.
 */
public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {
}
