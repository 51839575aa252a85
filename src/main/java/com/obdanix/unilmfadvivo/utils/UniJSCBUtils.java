package com.obdanix.unilmfadvivo.utils;

import com.alibaba.fastjson.JSONObject;
import com.obdanix.unilmfadvivo.abs.AdIncentiveEvent;
import com.obdanix.unilmfadvivo.abs.AdStartupEvent;

/**
 * Builds the results that JS receives: "type" names the JS call, "event" what happened, and "msg",
 * where given, the message.
 */
public class UniJSCBUtils {

    /**
     * A null error means the SDK was initialised.
     */
    public static JSONObject joAdinit(String error) {
        return jo("adinit", null == error ? "SUCCESS" : "ERROR", error);
    }

    public static JSONObject joAdStartup(AdStartupEvent event) {
        return joAdStartup(event, null);
    }

    public static JSONObject joAdStartup(AdStartupEvent event, String msg) {
        return jo("startupAd", event.name(), msg);
    }

    public static JSONObject joAdIncentive(AdIncentiveEvent event) {
        return joAdIncentive(event, null);
    }

    public static JSONObject joAdIncentive(AdIncentiveEvent event, String msg) {
        return jo("incentiveAd", event.name(), msg);
    }

    private static JSONObject jo(String type, String event, String msg) {
        JSONObject jo = new JSONObject();
        jo.put("type", type);
        jo.put("event", event);
        if (null != msg) {
            jo.put("msg", msg);
        }
        return jo;
    }
}
