// Stand-in for com.youth.banner.listener.OnBannerListener of the Banner library 1.x
// (com.youth.banner, not served): only the member the project calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** Called with the index of the image tapped. */
    void OnBannerClick(int position);
}
