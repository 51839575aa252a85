/*
 * Stand-in for Flutter's embedding, which can't be had here: a named stream of events to Dart. Dart
 * starts and stops listening with the method calls "listen" and "cancel"; an event reaches Dart as
 * it is, an error as the list [code, message, details].
 */
package io.flutter.plugin.common;

import java.util.Arrays;

public class EventChannel {
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (null == handler) {
            messenger.setHandler(name, null);
            return;
        }
        EventSink sink = new EventSink() {
            @Override
            public void success(Object event) {
                messenger.send(name, event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                messenger.send(name, Arrays.asList(errorCode, errorMessage, errorDetails));
            }
        };
        messenger.setHandler(name, (call, result) -> {
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, sink);
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
            } else {
                result.notImplemented();
                return;
            }
            result.success(null);
        });
    }
}
