/* Stand-in for the polyunion ad SDK, which can't be had here: what a reward video reports. */
package com.open.ad.polyunion.listener;

import com.open.ad.polyunion.bean.CAdInfo;

public interface RewardVideoListener {
    void onAdReward();

    void onAdReady(int adType);

    void onAdFailed(String message);

    void onVideoCached();

    void onVideoComplete();

    void onAdClose();

    void onAdShow(CAdInfo cAdInfo);

    void onAdClick(String url);
}
