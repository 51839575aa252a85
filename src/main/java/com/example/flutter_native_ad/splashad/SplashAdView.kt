/*
 * Shows a splash ad inside a Flutter platform view. The constructor reads the size, timeout and
 * slot id from the creation params. It then builds a RelativeLayout container and a MethodChannel
 * for this view id, and requests the ad at once. Once the ad SDK reports the ad ready, it shows
 * the ad inside that container. Show, click, close and fail events go back to Dart over the
 * channel, and dispose clears the container and destroys the ad.
 */
package com.example.flutter_native_ad.splashad

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import com.example.flutter_native_ad.UIUtils
import com.open.ad.polyunion.bean.CAdInfo
import com.open.ad.polyunion.listener.AdViewListener
import com.open.ad.polyunion.view.AdRequestConfig
import com.open.ad.polyunion.view.AdView

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class SplashAdView(
    var context: Context,
    var activity: Activity,
    private var messenger: BinaryMessenger,
    id: Int,
    params: Map<String?, Any?>
) :
    PlatformView {
    /**
     * Log tag shared by every listener callback below.
     */
    private val TAG = "SplashAdView"
    private var mSplashView: AdView? = null
    private var mContainer: RelativeLayout? = null
    private var screenClickable = true
    private var timeout = 5000
    private var channel: MethodChannel? = null
    private val mCodeId: String?
    private var viewWidth = 0f
    private var viewHeight = 0f

    override fun getView(): View {
        // Never null once init has run, because the container is created in the constructor.
        return mContainer!!
    }

    init {
        mCodeId = params["androidCodeId"] as String?
        screenClickable = false
        // Width and height must arrive as Doubles and timeout as an Int; a missing or differently
        // typed value throws during construction.
        viewWidth = (params["width"] as Double?)!!.toFloat()
        viewHeight = (params["height"] as Double?)!!.toFloat()
        timeout = (params["timeout"] as Int?)!!
        // A width of 0 from Dart means full screen width in dp.
        if (viewWidth == 0f) {
            viewWidth = UIUtils.getScreenWidthDp(
                context
            )
        }
        // A height of 0 falls back to the real screen height, converted from px to dp.
        if (viewHeight == 0f) {
            viewHeight = UIUtils.px2dip(
                context,
                UIUtils.getRealHeight(context)
            )
                .toFloat()
        }
        mContainer = RelativeLayout(context)
        // Each view gets its own channel named with its id, so Dart must listen on the same
        // id-suffixed name.
        channel = MethodChannel(
            messenger,
            "com.example.flutter_native_ad/SplashAdView_$id"
        )

        //加载广告
        Log.e("flutter", "***************是否执行开屏com.example.flutter_native_ad/SplashAdView-$id")
        // Must run last, since the request config uses mContainer and the callbacks use channel.
        loadSplashAd()
    }

    /**
     * The one timeout value covers the request and each network's splash timeout, and the dp sizes
     * are cut to Int (392.7 becomes 392).
     */
    private fun loadSplashAd() {

        //创建开屏广告请求配置
        val adRequestConfig =
            AdRequestConfig.Builder().AdType(20151019).slotId(mCodeId)
                .isWholeScreenClickable(screenClickable)
                .requestTimeOutMillis(timeout)
                .gdtSplashTimeoutMillis(timeout)
                .toutiaoSplashTimeoutMillis(timeout) //超时时间
                .widthDp(viewWidth.toInt())
                .heightDp(viewHeight.toInt())
                .splashContainer(mContainer)
                .showDownloadConfirmDialog(false)
                .build()
        mSplashView = AdView(activity, adRequestConfig)

        mSplashView?.setListener(object : AdViewListener {
            override fun onAdReady(i: Int) {
                Log.e(TAG, "onAdReady：开屏广告请求成功")
                // Shows the ad as soon as it is ready, drawing it into mContainer.
                mSplashView?.showSplashAd()
            }

            override fun onAdShow(cAdInfo: CAdInfo?) {
                Log.e(TAG, "onAdShow: 渲染成功")
                // The ad info can be null, and it is only logged.
                if (cAdInfo != null) {
                    Log.e(TAG, "开屏广告信息广告源ID:" + cAdInfo.networkFirmId)
                    Log.e(TAG, "开屏广告信息广告网络ID:" + cAdInfo.adsourceId)
                    Log.e(TAG, "开屏广告信息价格:" + cAdInfo.ecpm)
                }
                channel?.invokeMethod("onShow", "开屏广告展示")
            }

            override fun onAdClick() {
                Log.e(TAG, "onAdClick:开屏广告点击 ")
                channel?.invokeMethod("onClick", "开屏广告倒计时结束")
            }

            override fun onAdDismissed(reason: String?) {
                // The dismiss reason is dropped; Dart only gets onClose.
                channel?.invokeMethod("onClose", "开屏广告倒计时结束")
            }

            override fun onAdFailed(s: String) {
                Log.e(TAG, "开屏广告失败$s")
                // Passes the SDK's failure text to Dart unchanged.
                channel?.invokeMethod("onFail", s)
            }
        })
    }

    override fun dispose() {
        if (null != mContainer) {
            mContainer?.removeAllViews()
        }
        if (null != mSplashView) {
            mSplashView?.onDestroyAd()
        }
    }
}
