/*
 * Implements every Transition.TransitionListener callback as empty, so a subclass overrides only
 * the ones it needs; the transition API needs API 21, which the annotation marks.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.annotation.TargetApi;
import android.transition.Transition;

/**
 * Transition.TransitionListener 的空实现，只需重写用到的回调
 */
@TargetApi(21)
public class OnTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
