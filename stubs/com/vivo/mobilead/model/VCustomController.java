/*
 * Stand-in for the vivo ad SDK, which can't be had here: what the app lets the SDK read. By
 * default it may use all of it, and no IMEI or location is given.
 */
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public String getImei() {
        return null;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUseImsi() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }
}
