/*
 * Stand-in for Flutter's engine messenger, which can't be had here. It passes plain objects, with
 * no encoding, between the plugin's channels and the Dart side that a host plays: what the plugin
 * sends on a channel reaches the Dart side's receiver, and Dart's method calls reach the handler
 * the plugin set on that channel.
 */
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    /** The Dart side of every channel. */
    public interface DartReceiver {
        void receive(String channel, Object message);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final DartReceiver dart;

    public BinaryMessenger(DartReceiver dart) {
        this.dart = dart;
    }

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (null == handler) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** From the plugin to Dart. */
    void send(String channel, Object message) {
        dart.receive(channel, message);
    }

    /** From Dart to the plugin; false where no handler is set on the channel. */
    public boolean callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (null == handler) {
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }
}
