// Stand-in for Banner 1.4.x (not served): click callback of a Banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
