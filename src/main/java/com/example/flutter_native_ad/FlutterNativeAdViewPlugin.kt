/*
 * Registers the splash ad platform view factory under the configured view-type name, handing it
 * the engine's messenger and a host activity.
 */
package com.example.flutter_native_ad

import android.app.Activity
import com.example.flutter_native_ad.splashad.SplashAdViewFactory
import io.flutter.embedding.engine.plugins.FlutterPlugin

object FlutterNativeAdViewPlugin {
    /**
     * Callers must already have an activity, since the factory is built with one.
     */
    fun registerWith(binding: FlutterPlugin.FlutterPluginBinding,activity:Activity) {
        binding.platformViewRegistry.registerViewFactory(FlutterNativeAdViewConfig.splashAdView, SplashAdViewFactory(binding.binaryMessenger, activity))
    }
}
