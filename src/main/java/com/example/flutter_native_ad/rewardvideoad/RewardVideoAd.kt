/*
 * Loads and shows one reward video ad and forwards its lifecycle callbacks to Dart as maps on the
 * ad event channel. init reads the slot id and the download-confirm flag from the Dart arguments,
 * builds the request config and creates the AdView with a listener. showAd plays the ad only when
 * the SDK reports it ready, then drops the view, so each init allows at most one show. All state
 * lives in this singleton, so a later init replaces the earlier view and activity. Every event map
 * carries adType "rewardAd" and an onAdMethod tag.
 */
package com.example.flutter_native_ad.rewardvideoad

import android.app.Activity
import android.content.Context
import android.util.Log
import com.example.flutter_native_ad.FlutterNativeAdEventPlugin
import com.open.ad.polyunion.bean.CAdInfo
import com.open.ad.polyunion.listener.RewardVideoListener
import com.open.ad.polyunion.view.AdRequestConfig
import com.open.ad.polyunion.view.AdView

object RewardVideoAd {
    private const val TAG = "RewardVideoAd"

    private var mRewardVideoView: AdView? = null
    private var mIsLoaded = false
    var mActivity: Activity? = null
    var mContext: Context? = null

    /**
     * 加载广告
     * @param mActivity 用于激励广告的展示
     */
    fun init(context: Context, mActivity: Activity, params: Map<String, *>) {
        mContext = context
        this.mActivity = mActivity


        // Both casts throw when the key is missing or has another type, so Dart must send
        // androidCodeId as a string and showDown as a bool.
        val androidCodeId = params["androidCodeId"] as String
        val showDown = params["showDown"] as Boolean
        //广告请求的配置📍📍📍
        val config = AdRequestConfig.Builder() // 策略编码-当前是激励视频
            .AdType(20151021) //广告位id
            .slotId(androidCodeId) // 是否点击下载时弹出二次确认窗口  false 表示不弹dialog  true表示弹出dialog确认
            .showDownloadConfirmDialog(showDown) .build()

        // Replaces any view left from an earlier init; the listener below is attached before any
        // show.
        mRewardVideoView = AdView(mActivity, config)
        mRewardVideoView!!.setRewardVideoListener(object : RewardVideoListener {
            //广告观看完成的回调 ✅✅✅
            override fun onAdReward() {
                Log.i(TAG, "onAdReward激励视频触发激励************************")
                val logMap = mutableMapOf<String, Any>(
                    "adType" to "rewardAd",
                    "onAdMethod" to "onReward"
                )
                FlutterNativeAdEventPlugin.sendContent(logMap)
            }
            // Readiness and completion are only logged; Dart gets no event for them and sees
            // onCache for the cached video.
            override fun onAdReady(adReadyCallBackType: Int) {
                Log.i(TAG, "视频广告准备就绪，回调此方法后可以调用播放接口************")
            }

            override fun onAdFailed(msg: String) {
                Log.i(TAG, "激励视频广告加载失败******************************")
                val logMap = mutableMapOf<String, Any>(
                    "adType" to "rewardAd",
                    "onAdMethod" to "onFail",
                    "error" to " "+msg
                )
                FlutterNativeAdEventPlugin.sendContent(logMap)
            }

            override fun onVideoCached() {
                Log.i(TAG, "广告视频本地加载完成的回调************************")
                val logMap = mutableMapOf<String, Any>(
                    "adType" to "rewardAd",
                    "onAdMethod" to "onCache"
                )
                FlutterNativeAdEventPlugin.sendContent(logMap)
            }

            override fun onVideoComplete() {
                Log.i(TAG, "播放完成********************************")
            }

            override fun onAdClose() {
                Log.i(TAG, "视频广告界面关闭*************************")
                val logMap = mutableMapOf<String, Any>(
                    "adType" to "rewardAd",
                    "onAdMethod" to "onClose"
                )
                FlutterNativeAdEventPlugin.sendContent(logMap)
            }

            // Sends onShow first. When ad info is present, it then sends a second adInfo map with
            // the firm id, source id and eCPM as strings.
            override fun onAdShow(cAdInfo: CAdInfo?) {
                val logMap = mutableMapOf<String, Any>(
                    "adType" to "rewardAd",
                    "onAdMethod" to "onShow"
                )
                FlutterNativeAdEventPlugin.sendContent(logMap)
                Log.i(TAG, "激励视频广告展示，信息*******************")
                if(cAdInfo!=null){
                    val logMap = mutableMapOf<String, Any>(
                        "adType" to "rewardAd",
                        "onAdMethod" to "adInfo",
                        "networkFirmId" to cAdInfo.networkFirmId.toString(),
                        "adsourceId" to cAdInfo.adsourceId.toString(),
                        "ecpm" to cAdInfo.ecpm.toString()
                    )
                    FlutterNativeAdEventPlugin.sendContent(logMap)
                }
            }

            override fun onAdClick(s: String?) {
                Log.i(TAG, "广告被点击*************************")
                val logMap = mutableMapOf<String, Any>(
                    "adType" to "rewardAd",
                    "onAdMethod" to "onClick"
                )
                FlutterNativeAdEventPlugin.sendContent(logMap)
            }
        })
    }

    /**
     * 播放广告
     */
    fun showAd() {
        // The view is null before init or after a previous show, so Dart receives onUnReady
        // instead of a show.
        if (mRewardVideoView == null) {
            val logMap = mutableMapOf<String, Any>(
                "adType" to "rewardAd",
                "onAdMethod" to "onUnReady",
                "error" to "广告预加载未完成"
            )
            FlutterNativeAdEventPlugin.sendContent(logMap)
            return
        }
        // If the SDK says the ad is not ready, nothing is sent and the view is kept, so showAd can
        // be called again later.
        if (mRewardVideoView!!.isRewardVideoOk()) {
            mIsLoaded = true
            mRewardVideoView!!.showRewardVideoAd(mActivity)
            // After this, further showAd calls report onUnReady until init loads a new ad.
            mRewardVideoView = null
        }
    }
}
