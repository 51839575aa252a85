package com.obdanix.unilmfadvivo;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the JS function of a call: records each result as "EVENT", "EVENT+" when kept alive, or
 * "EVENT msg" when it has a message.
 */
public class JsRecorder implements UniJSCallback {
    public final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    public void invoke(Object data) {
        record((JSONObject) data, "");
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        record((JSONObject) data, "+");
    }

    private void record(JSONObject data, String keptAlive) {
        String msg = data.getString("msg");
        events.add(data.getString("event") + keptAlive + (msg == null ? "" : " " + msg));
    }

    /** Waits up to two seconds for a result sent from another thread. */
    public List<String> await(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(10);
        }
        return events;
    }
}
