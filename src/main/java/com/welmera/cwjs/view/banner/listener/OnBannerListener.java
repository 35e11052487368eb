package com.welmera.cwjs.view.banner.listener;

/**
 * A tap on a banner page; the position is 0-based and lines up with the image list.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
