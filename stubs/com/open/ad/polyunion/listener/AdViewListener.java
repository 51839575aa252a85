/* Stand-in for the polyunion ad SDK, which can't be had here: what a splash ad reports. */
package com.open.ad.polyunion.listener;

import com.open.ad.polyunion.bean.CAdInfo;

public interface AdViewListener {
    void onAdReady(int adType);

    void onAdShow(CAdInfo cAdInfo);

    void onAdClick();

    void onAdDismissed(String reason);

    void onAdFailed(String message);
}
