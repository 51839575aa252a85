/*
 * Builds splash ad platform views for Flutter, decoding Dart creation arguments with
 * StandardMessageCodec. Each create call returns a new SplashAdView, which gets the factory's
 * activity and messenger plus the view id.
 */
package com.example.flutter_native_ad.splashad

import android.app.Activity
import android.content.Context

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * 开屏广告
 */
class SplashAdViewFactory(
    private val messenger: BinaryMessenger,
    private val activity: Activity
) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, id: Int, args: Any?): PlatformView {
        // Unchecked cast: null or non-map arguments throw here.
        val creationParams = args as Map<String?, Any?>
        return SplashAdView(context, activity, messenger, id, creationParams)
    }
}
