/*
 * Stand-in for banner 1.x's Transformer (com.youth.banner.Transformer); banner 2.x, which is
 * served, lacks it. Own code: the page animations the app picks for Banner.setBannerAnimation.
 */
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {

    /**
     * The leaving page fades out and shrinks behind the one that slides in over it.
     */
    public static final ViewPager.PageTransformer DepthPage = new ViewPager.PageTransformer() {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View page, float position) {
            if (position <= -1 || position >= 1) {
                // Off screen.
                page.setAlpha(0f);
            } else if (position <= 0) {
                // The page on the left slides normally.
                page.setAlpha(1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else {
                // The page on the right stays in place behind, fading and shrinking.
                page.setAlpha(1 - position);
                page.setTranslationX(page.getWidth() * -position);
                float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    };

    private Transformer() {
    }
}
