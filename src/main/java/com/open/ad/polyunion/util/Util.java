package com.open.ad.polyunion.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;

import com.open.ad.polyunion.a3;
import com.open.ad.polyunion.b2;
import com.open.ad.polyunion.b4;
import com.open.ad.polyunion.b_2;
import com.open.ad.polyunion.c_2;
import com.open.ad.polyunion.d0;
import com.open.ad.polyunion.d_2;
import com.open.ad.polyunion.h4;
import com.open.ad.polyunion.l0;
import com.open.ad.polyunion.listener.DspInfoBack;
import com.open.ad.polyunion.v3;
import com.open.ad.polyunion.view.AdRequestConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Util {
    /**
     * 是否是有效字符串
     * @param str 字符串
     * @return 是否是有效字符串
     */
    public static boolean checkStringAvailable(String str) {
        if (str != null && !"".equals(str.trim())) {
            return true;
        }
        return false;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null) {
            if (clip.getItemCount() > 0) {
                if (!TextUtils.equals(text, clip.getItemAt(0).getText())) {
                    ClipData clipD = ClipData.newPlainText("Label", text);
                    clipboard.setPrimaryClip(clipD);
                }
            } else {
                ClipData clipD = ClipData.newPlainText("Label", text);
                clipboard.setPrimaryClip(clipD);
            }

        } else {
            ClipData clipD = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clipD);
        }
    }

    public static void circleSplashSkipBtn(Context context, View skipView ){
        int radius = UIUtils.dp2px(context, 18f);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(Color.parseColor(""));
        backgroundDrawable.setCornerRadius(radius);
        skipView.setBackground(backgroundDrawable);
    }

    public static void closeBokeh(Activity mActivity) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        mActivity.getWindow().setAttributes(lp);
    }


    /**
     * 比较一组关键字参数，是否包含过滤参数中的关键字
     */
    public static boolean comPareFilterWords(String ... words) {
        if (words.length < 1 || isEmpty(words[words.length - 1])) {
            return false;
        }
        String reg = ",";
        String[] filterWords = words[words.length - 1].split(reg);
        try {
            for (int i = 0; i < words.length - 1; i++) {
                for (int j = 0; j < filterWords.length; j++) {
                    if (!isEmpty(words[i])) {
                        if (!isEmpty(filterWords[j])) {
                            if (words[i].contains(filterWords[j])) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static String generateRandomString(Context context) {
        int length = new Random().nextInt(30)+30;
        Random random = new Random();
        StringBuilder randomString = new StringBuilder();
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

        for (int i = 0; i < length; i++) {
            int randomIndex = random.nextInt(characters.length());
            randomString.append(characters.charAt(randomIndex));
        }

        String randomId = randomString.toString() + System.currentTimeMillis()+getUid(context);

        return b2.a(randomId);
    }


    public static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    public static int generateViewId() {
        int currentId;
        int nextId;
        do {
            currentId = viewIdCounter.get();
            nextId = currentId + 1;
            if (nextId > 0xFFFFFF) {
                nextId = 1;
            }
        } while (!viewIdCounter.compareAndSet(currentId, nextId));
        return currentId;
    }

    public static int[] getHourAndMin(long timesDemo) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd---HH:mm:ss");
        Date demoDate = new Date(timesDemo);
        String demoTime = dateFormat.format(demoDate);

        int first = demoTime.indexOf("-");
        int third = demoTime.indexOf("---");
        int fifth = demoTime.indexOf(":");

        int hour = Integer.parseInt(demoTime.substring(third + 3, third + 5));
        int minute = Integer.parseInt(demoTime.substring(fifth + 1, fifth + 3));
        int month = Integer.parseInt(demoTime.substring(first + 1, first + 3));
        int day = Integer.parseInt(demoTime.substring(first + 4, third));
        return new int[]{hour, minute};
    }

    public boolean isSameDay(long timesDemo1, long timesDemo2) {
        DateFormat dateFormat = new SimpleDateFormat("");
        Date demoDate1 = new Date(timesDemo1);
        Date demoDate2 = new Date(timesDemo2);
        String demoTime1 = dateFormat.format(demoDate1);
        String demoTime2 = dateFormat.format(demoDate2);
        if (demoTime1.equals(demoTime2)) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否为空，首尾空字符不计
     * @param text 源字符串
     * @return 是否为空
     */
    public static boolean isEmpty(String text) {
        return text == null || "".equals(text) || "".equals(text.trim());
    }

    public static ConcurrentHashMap<String, Integer> cacheSlotIds = new ConcurrentHashMap<>();

    public static boolean getIsCacheSlotIds(String slotId) {
        boolean result = false;
        Integer type = cacheSlotIds.get(slotId);
        if (type == null) {
            result = true;
        }
        else if (type == 0) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public static int getNetworkType(Context context) {
        // 1: wifi, 3/4/5: mobile radio generations, 2: anything else
        int network = 2;
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) return network;
            int internetType = networkInfo.getType();
            if(internetType == ConnectivityManager.TYPE_WIFI) {
                network = 1;
            }else if (internetType == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                switch (telephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        network = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        network = 5;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        network = 4;
                        break;
                }
            }
        }catch (Throwable e) {

        }


        return network;
    }






    public static Bitmap getOkhttpBitmap(final String url, final int type) {
        Response response = null;
        try{
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Call call = a3.c().newCall(request);
            response = call.execute();

            if (response != null && response.isSuccessful()) {

                //返回正常数据

                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());

                response.close();

                return bitmap;
            }

        }catch (Exception e) {
            Log.e(e);
        }

        if(response != null) {
            response.close();
        }

        return null;
    }

    public static int getPhoneRam(Context context) {//上下文
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        String availMem = Formatter.formatFileSize(context.getApplicationContext(),outInfo.totalMem);
        Log.i(availMem);
        long ram = outInfo.totalMem/1024/1024;
        return (int)ram;
    }

    public static int getPhoneRom() {
        long rom = 0;
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long blockCount = statFs.getBlockCountLong();
        rom = blockSize * blockCount / 1024 / 1024 / 1024;
        return (int)rom;
    }

    ///获取SDK版本号
    public static String SDK_VERSION = "5.80.8";
    public static String getSDKVersion() {return SDK_VERSION;}


    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 40;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
        }
        return statusBarHeight;
    }


    public static String getUid(Context context) {
        String uid = b4.c(context);
        if(TextUtils.isEmpty(uid)){
            long time = System.currentTimeMillis();
            if (!TextUtils.isEmpty(l0.f())) {
                uid = l0.f();
            } else if(!TextUtils.isEmpty(l0.n(context))) {
                uid = l0.n(context);
            } else if(!TextUtils.isEmpty(l0.c(context))) {
                uid = l0.c(context);
            } else if(!TextUtils.isEmpty(l0.p(context))) {
                uid = l0.p(context);
            } else {
                uid = System.currentTimeMillis()+"";
            }
            b4.a(context, uid);
        }
        uid = b2.a(uid);
        return uid;
    }

    public static void showBokeh(Activity mActivity) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        mActivity.getWindow().setAttributes(lp);
    }

    public static JSONArray getWIFI(Context context) {
        JSONArray mWifiArray = new JSONArray();
        try {
            if (hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if(wifiManager.isWifiEnabled()) {
                    List<ScanResult> mWifiList = wifiManager.getScanResults();

                    //排序，取信号强度最大的5个
                    Collections.sort(mWifiList, new Comparator<ScanResult>() {
                        @Override
                        public int compare(ScanResult lhs, ScanResult rhs) {
                            return rhs.level - lhs.level;
                        }
                    });

                    for (int i = 0; i < mWifiList.size(); i++) {
                        if (i < 5) {
                            ScanResult result = mWifiList.get(i);
                            String mac = result.BSSID.toLowerCase();
                            JSONObject obj = new JSONObject();
                            obj.put("mac",mac);
                            obj.put("rssi",Math.abs(result.level));
                            mWifiArray.put(obj);
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(e);
        }
        return mWifiArray;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        } else if (context.getApplicationContext().checkCallingOrSelfPermission(permission) != -1) {
            return true;
        }
        return false;
    }

    /**
     * 从Shared Preferences里读取user agent
     * @param context 上下文
     * @return 返回user agent
     */
    public static String getUA(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String savedUserAgent = sharedPreferences.getString("User-Agent", "");
        return savedUserAgent;
    }

    public static void httpGetDspInfo(final Context context, final String advertiserId,

                                      final String appId, final AdRequestConfig config, final String slotId,

                                      final int type, final float price, final DspInfoBack back) {

        int delayed = 1;
        if (type==2 || type == 4) {
            delayed = new Random().nextInt(100)+1;
        } else {
            delayed = new Random().nextInt(100)+100;
        }

      h4.b(new v3(delayed) {

            @Override

            public void run() {

                if (context == null) return;

                httpGetDspInfo(context.getApplicationContext(), advertiserId, appId, config, slotId, back, type, price);

            }

        });

    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try{
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                result = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
        }catch(Exception e){
            Log.e("The android.permission.ACCESS_NETWORK_STATE needed!");
        }
        return result;
    }

    public static Bitmap makeRoundCorner(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = 0, top = 0, right = width, bottom = height;
        float roundPx = height/2;
        if (width > height) {
            left = (width - height)/2;
            top = 0;
            right = left + height;
            bottom = height;
        } else if (height > width) {
            left = 0;
            top = (height - width)/2;
            right = width;
            bottom = top + width;
            roundPx = width/2;
        }

        Bitmap output = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(left,top,right,bottom);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0,0,0,0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static void okHttpGet(final String logtag, final String url) {
        h4.b(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    response = d0.a().newCall(request).execute();
                    if (response != null && response.isSuccessful()) {
                        Log.i("["+logtag+"] SUCCESS: " + response.code() + " " + response.body().string() + " " + url);
                        response.close();
                    } else if (response != null) {
                        String message = "none";
                        if (response.body() != null) {
                            message = response.body().string();
                        }
                        Log.i("["+logtag+"] FAILED: " + response.code() + " " + message + " " + url);
                        response.close();
                    } else {
                        Log.i("["+logtag+"] FAILED: "  + url);
                    }
                } catch (Exception e) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    Log.e("okHttpGet:", "exception=========" + sw.toString());
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    public static void savePullConfigCount(Context context, boolean isClean) {
        SharedPreferences shareP = context.getSharedPreferences("cloooud_poly_config", Context.MODE_PRIVATE);
        int count = shareP.getInt("polyconfigpullcount", 0);
        SharedPreferences.Editor editor = shareP.edit();
        if (!isClean) {
            count++;
            editor.putInt("polyconfigpullcount", count);
        } else {
            editor.putInt("polyconfigpullcount", 0);
        }
        editor.putLong("polyconfigpulltime", System.currentTimeMillis());
        editor.commit();
    }

    public static Bitmap scaleBitmap(Bitmap orgBitmap, int width, int height) {
        return ThumbnailUtils.extractThumbnail(orgBitmap, width, height);
    }

    public static void showWindow(WindowManager mWindowManager, Context mContext, View view) {
        try {
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params.format = PixelFormat.TRANSLUCENT;
            params.screenOrientation= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |  WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            int height = mContext.getResources().getDisplayMetrics().heightPixels;
            params.width = width;
            params.height = height;
            int statusbarheight = Util.getStatusBarHeight(mContext);
            view.setPadding(0,statusbarheight,0,0);
            mWindowManager.addView(view,params);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void httpGetDspInfo(final Context context, final String placementId,

                                      final String appId, final AdRequestConfig config, final String slotId,

                                      final DspInfoBack back, final int type, final float price) {

        long current_start = SystemClock.elapsedRealtime();

        if (context == null || !Util.isNetworkAvailable(context)) {

            back.onError("", "", -99, "0", SystemClock.elapsedRealtime() - current_start, type, 0, 0);

            return;

        }

        Response response = null;

        try {

            OkHttpClient client = a3.c();

            long searchId = System.currentTimeMillis() + new Random().nextInt(10000);

            String searchIdFormat = searchId+"";

            Request request = new Request.Builder()

                    .url(d_2.a() + "?appId="+appId+"&slotId="+slotId+"&searchId="+b2.a(searchIdFormat) + "&type="+type + "&price="+(int)(price*100))

                    .addHeader("Content-Type", "text/plain")

                    .addHeader("User-Agent", Util.getUA(context))

                    .build();

            Log.i("get httpGetDspInfo resultData: "+d_2.a()+"?appId="+appId+"&slotId="+slotId+"&searchId="+b2.a(searchIdFormat) + "&type="+type+""+getUid(context) + "&price="+((int)(price*100)));


            Call call = client.newCall(request);

            response = call.execute();

            if (response == null || !response.isSuccessful()) {

                String errCode = "";

                if(response != null) errCode += response.code() + "]";

                back.onError(errCode, "", -99, "0", SystemClock.elapsedRealtime() - current_start, type, 0, 0);

                return;

            }

            String tpbEncryptedData = response.body().string();

            String resultData = new String(c_2.a(tpbEncryptedData.getBytes()));

            if(!checkStringAvailable(resultData)) {

                back.onError("", "", -99, "0", SystemClock.elapsedRealtime() - current_start, type, 0, 0);

                return;

            }

            Log.i("get httpGetDspInfo resultData: "+resultData);

            JSONObject requestDataJson = new JSONObject(resultData);

            int code = requestDataJson.getInt("code");

            if (code != 0) {

                back.onError(code + "]", "", -99, code+"", SystemClock.elapsedRealtime() - current_start, type, 0, 0);

                return;

            }

            JSONObject dataJson = requestDataJson.optJSONObject("data");

            if (dataJson != null) {

                String resultSearchId = requestDataJson.optString("searchId", "");

                String jdaiLink = requestDataJson.optString("jdaiLink", "");

                String sid = dataJson.optString("slotId", "");

                int isBaiduAdsWaterfall = dataJson.optInt("", 0);

                JSONArray valueDspArray = dataJson.optJSONArray("bidding");

                JSONArray valueH5DspArray = dataJson.optJSONArray("adSlot");

                JSONObject valueEcpmAB = dataJson.optJSONObject("waterfallFlow");

                int valueSettlementRate = dataJson.optInt("settleRate", 100);
                double b = 2;
                double totalTime = 0;
                int timeout = 10;
                double biddingTime = 2;
                int isCache = 1;
                int adNum = 1;
                int parallelNum = 2;
                int rp = 0;
                int mAdxAppend = 0;//是否拼接adx
                int shakeOpen = 0;
                int shakeLevel = 1;

                if(valueSettlementRate > 0) {
                    b4.a(context, valueSettlementRate);
                }

                if (valueEcpmAB != null) {

                    b = valueEcpmAB.optDouble("biddingTime", b);

                    totalTime = valueEcpmAB.optDouble("totalTime", timeout / 1000.0);

                    timeout = (int) (totalTime * 1000);

                    biddingTime = valueEcpmAB.optDouble("biddingTime", biddingTime);

                    isCache = valueEcpmAB.optInt("isCache", 1);

                    adNum = valueEcpmAB.optInt("adNum", 1);

                    parallelNum = valueEcpmAB.optInt("parallelNum", 2);

                    rp = valueEcpmAB.optInt("reservePrice", 0);

                    mAdxAppend = valueEcpmAB.optInt("adxAppend", 0);

                    shakeOpen = valueEcpmAB.optInt("shake", 0);//是否震动 0：不震动    1：震动

                    shakeLevel = valueEcpmAB.optInt("shakeLevel", 1);//震动等级

                }

                int valueComplianceRequired = dataJson.optInt("", 0);

                String dspErrCode = dataJson.optString("dspErrCode");

                int slotStyle = 0;
                int groupId = 0;
                int groupType = 0;
                JSONObject slotConfig = dataJson.optJSONObject("slotConfig");
                if (slotConfig != null) {
                    slotStyle = slotConfig.optInt("adSlotType", 0);
                    groupId = slotConfig.optInt("groupId", 0);
                    groupType = slotConfig.optInt("groupType", 0);
                }

                cacheSlotIds.put(sid, isCache);


                if (valueDspArray == null) valueDspArray = new JSONArray();

                if (valueH5DspArray == null) valueH5DspArray = new JSONArray();

                if (valueDspArray.length() == 0 && valueH5DspArray.length() == 0) {

                    back.onError("无可用dsp广告位,errCode: " + dspErrCode, resultSearchId, -1, dspErrCode, SystemClock.elapsedRealtime() - current_start, type, groupId, groupType);

                    return;

                }

                if (valueH5DspArray.length() == 0 && (type == 2||type == 4)) {

                    back.onError("无可用dsp广告位,errCode: " + dspErrCode, resultSearchId, -1, dspErrCode, SystemClock.elapsedRealtime() - current_start, type, groupId, groupType);

                    return;

                }

                if(!TextUtils.isEmpty(jdaiLink)) {
                    Util.copyToClipboard(context, jdaiLink);
                }


                b_2 dspInfos = new b_2(config, placementId, appId, sid, resultSearchId, valueComplianceRequired, valueDspArray, valueH5DspArray, type, 2, adNum, rp, slotId, slotStyle, shakeOpen==1, shakeLevel, isBaiduAdsWaterfall);

                dspInfos.e(timeout);

                dspInfos.b(biddingTime);

                dspInfos.a(b);

                dspInfos.c(groupId);

                dspInfos.d(groupType);

                dspInfos.a(mAdxAppend);

                dspInfos.b(2);

                dspInfos.b(config.isVideoVoiceOn());

                if (type == 2 || type == 4) {
                    dspInfos.a(true);
                }

                back.onDspInfosBack(dspInfos, SystemClock.elapsedRealtime() - current_start, dspErrCode);

                return;

            }

            back.onError("返回数据为空", "", -99, "0", SystemClock.elapsedRealtime() - current_start, type, 0, 0);

            return;

        } catch (Exception e) {

            Log.e(e);

        } catch (Throwable e) {

            Log.e(e);

            String errCode = e.getMessage();

            if (checkStringAvailable(errCode)) {

                errCode = errCode.trim().replaceAll("", "_");

                if(errCode.length() > 64) errCode = errCode.substring(0, 64);

            } else {

                errCode = e.getClass().getSimpleName();

            }

            back.onError(errCode + "]", "", -99, "0", SystemClock.elapsedRealtime() - current_start, type, 0, 0);

            return;

        } finally {

            if (response != null) {

                response.close();

            }

        }

        back.onError("", "", -99, "0", SystemClock.elapsedRealtime() - current_start, type, 0, 0);

    }

    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static String generateRandomString(int length) {
        Random random = new Random();
        StringBuilder randomString = new StringBuilder();
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

        for (int i = 0; i < length; i++) {
            int randomIndex = random.nextInt(characters.length());
            randomString.append(characters.charAt(randomIndex));
        }

        return randomString.toString();
    }

}
