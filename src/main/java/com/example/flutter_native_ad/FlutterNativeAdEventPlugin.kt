/*
 * Exposes a Flutter event channel and keeps its current event sink in static companion state, so
 * native ad code can push events to Dart through this class. Engine attach creates the channel and
 * registers this instance as its stream handler. A Dart listen stores the sink and a cancel clears
 * it. sendContent and sendError deliver only while a listener is active and do nothing otherwise.
 */
package com.example.flutter_native_ad

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

class FlutterNativeAdEventPlugin  : FlutterPlugin, EventChannel.StreamHandler {

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel =
                EventChannel(binding.binaryMessenger, FlutterNativeAdViewConfig.adevent)
        // The handler is set right after creation so that Dart listen and cancel requests reach
        // onListen and onCancel.
        eventChannel!!.setStreamHandler(this)
        context = binding.applicationContext;
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel?.setStreamHandler(null)
        eventChannel = null
    }

    // This property is only valid between onListen and onCancel.
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    companion object {
        private var context: Context? = null
        private var eventChannel: EventChannel? = null
        private var eventSink: EventChannel.EventSink? = null
        /**
         * Static so that ad listeners can call it without a plugin instance; a null sink means the
         * map is dropped silently.
         */
        fun sendContent(content: Map<String, Any>) {
            eventSink?.success(content)
        }

        fun sendError(errorCode: String, errorMessage: String, content: Map<String, Any>) {
            eventSink?.error(errorCode,errorMessage,content)
        }
    }

}
