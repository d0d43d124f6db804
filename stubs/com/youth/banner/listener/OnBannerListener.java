/*
 * Stand-in for banner 1.x's OnBannerListener (com.youth.banner.listener); banner 2.x, which is
 * served, has another API.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * A page was clicked; position is its index in the list given to Banner.setImages.
     */
    void OnBannerClick(int position);
}
