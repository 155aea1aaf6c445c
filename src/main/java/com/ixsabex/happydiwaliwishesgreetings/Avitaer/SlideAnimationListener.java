/*
 * Per-frame update for HAtter's endless background slide. Each frame shifts the two images right
 * by the same amount, keeping the second exactly one width to the left of the first.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class SlideAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final HAtter activity;
    final ImageView firstImage;
    final ImageView secondImage;

    SlideAnimationListener(HAtter activity,
                                   ImageView firstImage,
                                   ImageView secondImage) {
        this.activity = activity;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress =
                (Float) animation.getAnimatedValue();
        float width = firstImage.getWidth();
        float translationX = width * progress;
        firstImage.setTranslationX(translationX);
        // With width 400 and progress 0.25, the first image moves to 100 and the second to −300.
        // At progress 1 the second sits at 0, matching the starting layout, so the loop looks
        // seamless when both images are the same. Before layout the width is 0, so nothing moves.
        secondImage.setTranslationX(translationX - width);
    }
}
