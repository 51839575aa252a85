/* Stand-in for Flutter's embedding, which can't be had here: a native view shown in the Flutter UI. */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
