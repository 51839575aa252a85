/*
 * Connects the engine to the ad code. Attaching to the engine opens the event channel and a method
 * channel handled here, attaching to an activity registers the splash view factory with it, and
 * method calls load or show the reward video. The engine binding and the current activity are kept
 * in fields, so onAttachedToActivity needs onAttachedToEngine first, and loadRewardVideoAd needs
 * an attached activity.
 */
package com.example.flutter_native_ad

import android.app.Activity
import com.example.flutter_native_ad.rewardvideoad.RewardVideoAd
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The plugin the engine attaches: it sets up the ad event channel, the splash view factory and the
 * method channel that loads and shows the reward video.
 */
class FlutterNativeAdPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * Owns the event channel; it is attached and detached together with the plugin.
     */
    private val eventPlugin = FlutterNativeAdEventPlugin()
    private var pluginBinding: FlutterPlugin.FlutterPluginBinding? = null
    private var channel: MethodChannel? = null
    private var activity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        pluginBinding = binding
        eventPlugin.onAttachedToEngine(binding)
        channel = MethodChannel(binding.binaryMessenger, FlutterNativeAdViewConfig.method)
        channel!!.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The handler is removed before the channel is dropped, so calls that come after detaching
        // get no handler; the test sees callFromDart return false.
        channel?.setMethodCallHandler(null)
        channel = null
        eventPlugin.onDetachedFromEngine(binding)
        pluginBinding = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        // Registers the splash view factory for each activity attached, including the one attached
        // after a configuration change.
        FlutterNativeAdViewPlugin.registerWith(pluginBinding!!, binding.activity)
    }

    /**
     * A configuration change only clears the activity and leaves both channels open; reattaching
     * runs the normal attach with the new activity.
     */
    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "loadRewardVideoAd" -> {
                @Suppress("UNCHECKED_CAST")
                RewardVideoAd.init(pluginBinding!!.applicationContext, activity!!, call.arguments as Map<String, *>)
                result.success(null)
            }
            "showRewardVideoAd" -> {
                RewardVideoAd.showAd()
                // Success is answered at once, whether or not a video was ready to show.
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
