/*
 * Holds the view-type and channel names used when registering native pieces; each string has to
 * match the name the Dart side uses.
 */
package com.example.flutter_native_ad

class FlutterNativeAdViewConfig {
    companion object {
        const val splashAdView = "com.example.flutter_native_ad/SplashAdView"
        const val adevent = "com.example.flutter_native_ad/adevent"
        const val method = "com.example.flutter_native_ad/method"
    }
}
