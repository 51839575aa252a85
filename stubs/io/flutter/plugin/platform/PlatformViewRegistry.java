/*
 * Stand-in for Flutter's engine, which can't be had here: the view factories by view type, and the
 * engine's part of making a view that Dart asks for.
 */
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        return null == factories.putIfAbsent(viewType, factory);
    }

    /** What the engine does when Dart creates a view of this type; null for an unknown type. */
    public PlatformView createView(Context context, String viewType, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewType);
        return null == factory ? null : factory.create(context, viewId, args);
    }
}
