/* Stand-in for Flutter's embedding, which can't be had here: the codec a platform view's arguments use. Messages here pass as plain objects, so it encodes nothing. */
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
