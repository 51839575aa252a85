/* Stand-in for the vivo ad SDK, which can't be had here: what a rewarded video reports. */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdClick();

    void onAdReady();

    void onRewardVerify();

    void onAdShow();

    void onAdClose();

    void onAdFailed(VivoAdError vivoAdError);
}
