// Stand-in for youth Banner 1.4 (com.youth.banner): click callback with the real (0-based) image index.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
