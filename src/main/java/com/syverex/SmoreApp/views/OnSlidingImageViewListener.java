package com.syverex.SmoreApp.views;

/**
 * Told by SlidingImageView when the view attached to it has slid into sight.
 */
public interface OnSlidingImageViewListener {
    void onSlideViewVisible();
}
