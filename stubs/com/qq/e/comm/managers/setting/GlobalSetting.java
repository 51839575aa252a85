/* Stand-in for the GDT ad SDK, which can't be had here: it keeps the privacy flags it is given. */
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    private static Map<String, Boolean> agreeReadPrivacyInfo;

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo = info;
    }

    public static Map<String, Boolean> getAgreeReadPrivacyInfo() {
        return agreeReadPrivacyInfo;
    }
}
