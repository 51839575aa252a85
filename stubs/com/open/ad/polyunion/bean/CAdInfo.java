/* Stand-in for the polyunion ad SDK, which can't be had here: which network and slot served a shown ad, and its price. */
package com.open.ad.polyunion.bean;

public class CAdInfo {
    private final int networkFirmId;
    private final String adsourceId;
    private final double ecpm;

    public CAdInfo(int networkFirmId, String adsourceId, double ecpm) {
        this.networkFirmId = networkFirmId;
        this.adsourceId = adsourceId;
        this.ecpm = ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public double getEcpm() {
        return ecpm;
    }
}
