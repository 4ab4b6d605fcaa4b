/* Stand-in for FlycoAnimation's Attention.Swing (not served by any registry): the view swings
 * left and right around its centre and settles. */
package com.flyco.animation.Attention;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class Swing extends BaseAnimatorSet {
    public Swing() {
        duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.ROTATION, 0, 10, -10, 6, -6, 3, -3, 0));
    }
}
