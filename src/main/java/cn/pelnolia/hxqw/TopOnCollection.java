/*
 * Loads, shows and reloads five kinds of ads through the AnyThink SDK (rewarded video,
 * interstitial, full-screen interstitial, banner and native feed) and reports their events to the
 * game through MainActivity.nativeAndroid.callExternalInterface. While the activity's first-load
 * flag is set, each slot's loader, on success, on failure or on an empty ID, starts the next one
 * in a fixed chain: reward, express, inter, full screen, then banner, which clears the flag.
 * During that pass the show methods for inter, full screen, banner and express return without
 * showing, and those four slots send no loaded event to the game. The load methods all read
 * newMainActivity, which setGameActivity or a show call must set first. Closing a rewarded, inter
 * or full-screen ad, or closing the banner or express slot after startup, loads a replacement.
 */
package cn.pelnolia.hxqw;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

public class TopOnCollection {

    private static String TAG = "adlog";

    /**
     * Goes up in showRewardAd when a ready ad is shown and again in onRewardedVideoAdClosed, so
     * one show followed by its close adds 2; setCallBackCount is the only way to lower it.
     */
    private int callBackCount = 0;//激励视频回调次数
    /**
     * Goes up in showFullScreenAd when a ready ad is shown and again when the full-screen ad
     * closes, so one show and close adds 2.
     */
    private int callBackForFullAd = 0;//全屏广告回调次数

    /**
     * Set by setGameActivity and overwritten by each show, hide or close method that takes an
     * activity; loaders and SDK callbacks use whichever activity was stored last.
     */
    private MainActivity newMainActivity;//用于接受主Activity以便使用Activity相关的对象
    /**
     * Replaced by a new object on every loadRewardAd call; showRewardAd reloads the existing
     * object instead when there is one.
     */
    private ATRewardVideoAd mRewardVideoAd;//激励视频对象
    private ATInterstitial mInterstitialAd;//插屏广告对象
    /**
     * Same SDK class as mInterstitialAd but built with fullScreenAdID, with its own listener and
     * its own event names.
     */
    private ATInterstitial mFullScreenAd;//全屏广告对象
    /**
     * At most one is held: loadBannerAd destroys the previous view before it makes the next.
     */
    private ATBannerView mBannerView;//横幅广告对象
    /**
     * Made by loadExpressAd; showExpressAd reuses it to request again when no ad is held.
     */
    private ATNative atNatives;//用于获取三方原生数据
    private NativeAd mNativeAd;//原生信息流渲染对象
    /**
     * Rebuilt for each new native ad and assigned just before mNativeAd, so it is non-null
     * whenever mNativeAd is.
     */
    private ATNativeAdView anyThinkNativeAdView;//原生信息流广告视图

    /**
     * Sent as the user_id local extra on each rewarded load, so setUserId must run before
     * loadRewardAd for a new value to be used.
     */
    private String userId = "user123";//用户Id
    /**
     * An empty ID makes the matching loader skip its slot; all five start empty and are filled by
     * the setters below.
     */
    private String rewardAdID = "";//激励视频广告位ID
    private String interAdID = "";//插屏广告位ID
    private String bannerAdID = "";//横幅广告位ID
    private String expressAdID = "";//原生信息流广告位ID
    private String fullScreenAdID = "";//全屏广告位ID

    /**
     * Set only by onReward and read when the ad closes; it is cleared after a completed close and
     * on a load or playback failure, so a reward from one ad does not carry over to a later close.
     */
    private boolean isVideoComplete = false;//用于确定激励视频广告是否完成

    /**
     * Builds a new rewarded ad for rewardAdID, attaches the user ID and the listener, and starts
     * loading; the listener drives both the startup chain and the reload after each close.
     */
    private void loadRewardAd() {
        //信息加载检查
        if (rewardAdID.equals("")) {
            Log.i(TAG, "loadRewardAd:id is null");
            // An unset slot moves the startup chain on, as a failed load does.
            if (newMainActivity.getIsFirstLoad()) {
                loadExpressAd();
            }
            return;
        } else {
            Log.i(TAG, "loadRewardAd:loadBegin");
        }

        mRewardVideoAd = new ATRewardVideoAd(newMainActivity, rewardAdID);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        mRewardVideoAd.setLocalExtra(map);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {//广告加载成功
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdLoaded");
                // The same event, with an empty payload, is sent from the failure callback too, so
                // the game hears back whether the load succeeded or not.
                MainActivity.nativeAndroid.callExternalInterface("RewardVideoAdLoaded","");
                // During startup the express ad is loaded only after this slot has answered, which
                // keeps the chain to one load at a time.
                if (newMainActivity.getIsFirstLoad()) {
                    Log.i(TAG, "first loadExpressAd");
                    loadExpressAd();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {//广告加载失败
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdFailed=" + adError.printStackTrace());
                isVideoComplete = false;
                MainActivity.nativeAndroid.callExternalInterface("RewardVideoAdLoaded","");
                if (newMainActivity.getIsFirstLoad()) {
                    Log.i(TAG, "first loadExpressAd");
                    loadExpressAd();
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {//广告开始播放
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdPlayStart");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {//广告结束播放
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {//广告播放失败
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdPlayFailed=" + adError.printStackTrace());
                isVideoComplete = false;
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {//广告关闭
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdClosed");
                callBackCount++;//记录回调次数
                //判断广告完成情况
                if (isVideoComplete) {//完成观看
                    Log.i(TAG, "loadRewardAd:onRewardedVideoAdClosed videoComplete");
                    //判断是广点通还是穿山甲
                    if (atAdInfo.getNetworkFirmId() == 8) {
                        Log.i(TAG, "loadRewardAd:channel=GDT");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete", "gdt;0");
                    } else {
                        Log.i(TAG, "loadRewardAd:channel=CSJ");
                        MainActivity.nativeAndroid.callExternalInterface("videoComplete", "csj;0");
                    }
                    // Cleared so the next ad's close starts from false unless its own onReward
                    // sets it.
                    isVideoComplete = false;
                } else {//未完成观看
                    Log.i(TAG, "loadRewardAd:onRewardedVideoAdClosed videoClose");
                    MainActivity.tToast.showLToast("未完成广告观看条件，不能获得奖励");
                    // The game gets videoClose with an empty payload, the same event showRewardAd
                    // sends when no ad is ready.
                    MainActivity.nativeAndroid.callExternalInterface("videoClose", "");
                }

                // Runs for both outcomes, before the delayed reload is posted.
                newMainActivity.updateShowAdTime();//更新广告展示时间
                // new Handler() binds to the looper of the thread that delivered this callback;
                // 600 ms later loadRewardAd builds a fresh ad object rather than reloading this
                // one.
                new Handler().postDelayed(new Runnable() {//延时刷新

                    @Override
                    public void run() {
                        loadRewardAd();
                    }
                }, 600);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {//广告被点击
                Log.i(TAG, "loadRewardAd:onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {//奖励回调
                Log.i(TAG, "loadRewardAd:onReward adInfo=" + atAdInfo.toString());

                if (atAdInfo.getNetworkFirmId() == 8) {
                    Log.i(TAG, "loadRewardAd:channel=GDT");
                }

                // Only the flag is set here; the game is told at close time, in
                // onRewardedVideoAdClosed.
                isVideoComplete = true;
            }
        });
        mRewardVideoAd.load();
    }

    /**
     * Unlike the other show methods it does not check the first-load flag. When no ad is ready the
     * game gets videoClose at once, and a load starts: the existing object reloads, or
     * loadRewardAd builds one if none exists.
     */
    public void showRewardAd(MainActivity gameActivity) {
        Log.i(TAG, "showRewardAd:begin");
        newMainActivity = gameActivity;
        //加载成功，播放广告
        if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
            Log.i(TAG, "showRewardAd:show");
            callBackCount++;
            mRewardVideoAd.show(gameActivity);
        } else {//未加载完成，提示
            Log.i(TAG, "showRewardAd:Not Loaded");
            MainActivity.tToast.showSToast("广告加载中，请稍后......");
            MainActivity.nativeAndroid.callExternalInterface("videoClose", "");
            //判断是否创建，若未创建则立刻加载
            if (mRewardVideoAd != null) {
                mRewardVideoAd.load();
            } else {
                loadRewardAd();
            }
        }
    }

    /**
     * Builds a new interstitial for interAdID and loads it; during startup its outcome, or an
     * empty ID, moves the chain on to loadFullScreenAd, and after startup both outcomes send
     * InterAdLoaded.
     */
    private void loadInterAd() {
        //信息加载检查
        if (interAdID.equals("")) {
            Log.i(TAG, "loadInterAd:id is null");
            if (newMainActivity.getIsFirstLoad()) {
                loadFullScreenAd();
            }
            return;
        } else {
            Log.i(TAG, "loadInterAd:loadBegin");
        }

        mInterstitialAd = new ATInterstitial(newMainActivity, interAdID);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {//广告加载成功

                Log.i(TAG, "loadInterAd:onInterstitialAdLoaded");
                if (newMainActivity.getIsFirstLoad()) {
                    Log.i(TAG, "first loadFullScreenAd");
                    loadFullScreenAd();
                } else {
                    MainActivity.nativeAndroid.callExternalInterface("InterAdLoaded", "");
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {//广告加载错误
                Log.i(TAG, "loadInterAd:onInterstitialAdLoadFail=" + adError.printStackTrace());
                if (newMainActivity.getIsFirstLoad()) {
                    Log.i(TAG, "first loadFullScreenAd");
                    loadFullScreenAd();
                } else {
                    MainActivity.nativeAndroid.callExternalInterface("InterAdLoaded", "");
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {//被点击
                Log.i(TAG, "loadInterAd:onInterstitialAdClicked");
                MainActivity.nativeAndroid.callExternalInterface("InterAdClick", "");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {//广告展示
                Log.i(TAG, "loadInterAd:onInterstitialAdShow adInfo=" + atAdInfo.toString());

                if (atAdInfo.getNetworkFirmId() == 8) {//广点通
                    Log.i(TAG, "loadInterAd:channel=GDT");
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {//广告关闭
                Log.i(TAG, "loadInterAd:onInterstitialAdClose");
                MainActivity.nativeAndroid.callExternalInterface("InterAdDismiss", "");
                // Each close builds a new interstitial right away, with no delay, unlike the
                // rewarded reload.
                loadInterAd();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {//播放开始
                Log.i(TAG, "loadInterAd:onInterstitialAdVideoStart");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {//播放结束
                Log.i(TAG, "loadInterAd:onInterstitialAdVideoEnd");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {//播放错误
                Log.i(TAG, "loadInterAd:onInterstitialAdVideoError=" + adError.printStackTrace());
            }
        });
        mInterstitialAd.load();
    }

    /**
     * During startup a missing ad is not requested here, since the chain loads it. After startup
     * the existing object reloads, or loadInterAd builds one; nothing is shown by this call, and
     * InterAdLoaded follows from the listener.
     */
    public void showInterAd(MainActivity gameActivity) {
        newMainActivity = gameActivity;
        //加载成功，播放广告
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            Log.i(TAG, "showInterAd:show");
            mInterstitialAd.show(gameActivity);
        } else {//未加载完成
            if (newMainActivity.getIsFirstLoad()) {
                return;
            }
            Log.i(TAG, "showInterAd:Not Loaded");
            //判断是否创建，若未创建则立刻加载
            if (mInterstitialAd != null) {
                mInterstitialAd.load();
            } else {
                loadInterAd();
            }
        }
    }

    /**
     * Builds a new full-screen interstitial for fullScreenAdID and loads it; during startup its
     * outcome, or an empty ID, moves the chain on to loadBannerAd, and after startup both outcomes
     * send FullScreenAdLoaded.
     */
    private void loadFullScreenAd() {
        //信息加载检查
        if (fullScreenAdID.equals("")) {
            Log.i(TAG, "loadFullScreenAd:id is null");
            if (newMainActivity.getIsFirstLoad()) {
                loadBannerAd();
            }
            return;
        } else {
            Log.i(TAG, "loadFullScreenAd:loadBegin");
        }

        mFullScreenAd = new ATInterstitial(newMainActivity, fullScreenAdID);
        mFullScreenAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {//广告加载成功

                Log.i(TAG, "loadFullScreenAd:onInterstitialAdLoaded");


                if (newMainActivity.getIsFirstLoad()) {
                    Log.i(TAG, "first loadBannerAd");
                    loadBannerAd();
                } else {
                    MainActivity.nativeAndroid.callExternalInterface("FullScreenAdLoaded", "");
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {//广告加载错误
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdLoadFail=" + adError.printStackTrace());
                if (newMainActivity.getIsFirstLoad()) {
                    Log.i(TAG, "first loadBannerAd");
                    loadBannerAd();
                } else {
                    MainActivity.nativeAndroid.callExternalInterface("FullScreenAdLoaded", "");
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {//被点击
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdClicked");
                MainActivity.nativeAndroid.callExternalInterface("FullScreenClick", "");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {//广告展示
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdShow adInfo=" + atAdInfo.toString());
                // This slot reports FullScreenShow to the game on display; the plain interstitial
                // slot sends nothing at that point.
                MainActivity.nativeAndroid.callExternalInterface("FullScreenShow", "");
                if (atAdInfo.getNetworkFirmId() == 8) {//广点通
                    Log.i(TAG, "loadFullScreenAd:channel=GDT");
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {//广告关闭
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdClose");

                MainActivity.nativeAndroid.callExternalInterface("FullScreenClose", "");
                callBackForFullAd++;
                // The replacement load starts before the activity's show time is updated.
                loadFullScreenAd();
                newMainActivity.updateShowAdTime();//更新广告展示时间

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {//播放开始
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdVideoStart");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {//播放结束
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdVideoEnd");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {//播放错误
                Log.i(TAG, "loadFullScreenAd:onInterstitialAdVideoError=" + adError.printStackTrace());
            }
        });
        mFullScreenAd.load();
    }

    /**
     * When no ad is ready after startup only an existing object is reloaded; building one takes
     * loadFullScreenAd, reached through topOnLoadFullScreen or the startup chain.
     */
    public void showFullScreenAd(MainActivity gameActivity) {
        newMainActivity = gameActivity;
        Log.i(TAG, "showFullScreenAd:begin");
        if (mFullScreenAd != null && mFullScreenAd.isAdReady()) {//加载成功播放
            callBackForFullAd++;//展示完成记录

            mFullScreenAd.show(gameActivity);
        } else {//未加载完成

            if (newMainActivity.getIsFirstLoad()) {
                return;
            }
            Log.i(TAG, "showFullScreenAd:Not Loaded");
            //若已创建则重新加载
            if (mFullScreenAd != null) {
                mFullScreenAd.load();
            }
        }
    }

    /**
     * Last link of the startup chain: an empty ID, a loaded banner or a failed one clears the
     * first-load flag. Emptying the banner container first means each call replaces whatever
     * banner was shown.
     */
    private void loadBannerAd() {

        newMainActivity.getmBannerContainer().removeAllViews();
        //信息加载检查
        if (bannerAdID.equals("")) {
            Log.i(TAG, "loadInterAd:id is null");
            newMainActivity.setIsFirstLoad(false);
            return;
        } else {
            Log.i(TAG, "loadBannerAd:loadBegin");
        }

        // The banner view being replaced is destroyed first, so only one is held.
        if (mBannerView != null) {
            mBannerView.destroy();
        }

        mBannerView = new ATBannerView(newMainActivity);
        // Full screen width in pixels by 110 dp; at a density of 3.0 the height is (int)(330 +
        // 0.5) = 330 px.
        newMainActivity.getmBannerContainer().addView(mBannerView, new FrameLayout.LayoutParams(newMainActivity.getResources().getDisplayMetrics().widthPixels,
                dip2px(110)));
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {//加载成功
                Log.i(TAG, "loadBannerAd:onBannerLoaded");
                if (newMainActivity.getIsFirstLoad()) {
                    newMainActivity.setIsFirstLoad(false);
                } else {
                    MainActivity.nativeAndroid.callExternalInterface("BannerAdLoaded", "");
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {//加载失败
                Log.i(TAG, "loadBannerAd:onBannerFailed=" + adError.printStackTrace());
                if (newMainActivity.getIsFirstLoad()) {
                    newMainActivity.setIsFirstLoad(false);
                } else {
                    MainActivity.nativeAndroid.callExternalInterface("BannerAdLoaded", "");
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {//被点击
                Log.i(TAG, "loadBannerAd:onBannerClicked");
                MainActivity.nativeAndroid.callExternalInterface("bannerAdClick", "");
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {//展示
                Log.i(TAG, "loadBannerAd:onBannerShow adInfo=" + atAdInfo.toString());
                if (atAdInfo.getNetworkFirmId() == 8) {//广点通
                    Log.i(TAG, "loadBannerAd:channel=GDT");
                }
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {//关闭
                Log.i(TAG, "loadBannerAd:onBannerClose");
                // The view is detached, not destroyed, so showBannerAd later finds no parent and
                // adds the same view back.
                newMainActivity.getmBannerContainer().removeAllViews();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {//自动刷新成功
                Log.i(TAG, "loadBannerAd:onBannerAutoRefreshed");
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {//自动刷新失败
                Log.i(TAG, "loadBannerAd:onBannerAutoRefreshFail=" + adError.printStackTrace());
            }
        });

        // The same width and height as the layout params above, passed to the SDK as local extras
        // under key_width and key_height.
        Map<String, Object> bannerSize = new HashMap<>();
        int screenX = newMainActivity.getResources().getDisplayMetrics().widthPixels;
        int screenY = dip2px(110);
        bannerSize.put("key_width", screenX);
        bannerSize.put("key_height", screenY);

        mBannerView.setUnitId(bannerAdID);
        mBannerView.setLocalExtra(bannerSize);
        mBannerView.loadAd();

        // The banner loads hidden; only showBannerAd makes it visible, and only after startup.
        mBannerView.setVisibility(View.GONE);

    }

    /**
     * Does nothing during the startup pass. After that it shows the banner, adding it to the
     * container first if it has been removed. It does nothing if loadBannerAd has made no mBannerView.
     */
    public void showBannerAd(MainActivity gameActivity) {
        newMainActivity = gameActivity;
        if (newMainActivity.getIsFirstLoad() || mBannerView == null) {
            return;
        }

        Log.i(TAG, "showBannerAd");
        //判断是否已添加
        if (mBannerView.getParent() != null) {
            mBannerView.setVisibility(View.VISIBLE);
        } else {
            newMainActivity.getmBannerContainer().removeAllViews();
            newMainActivity.getmBannerContainer()
                    .addView(
                            mBannerView,
                            new FrameLayout.LayoutParams(newMainActivity.getResources().getDisplayMetrics().widthPixels, dip2px(110)));
        }
    }


    /**
     * Keeps the view attached and loaded, so a later showBannerAd only switches visibility; a
     * detached or absent banner is left as it is.
     */
    public void hideBannerAd(MainActivity gameActivity) {
        Log.i(TAG, "hideBannerAd");
        newMainActivity = gameActivity;
        //判断是否已添加
        if (mBannerView != null && mBannerView.getParent() != null) {
            mBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike hideBannerAd, this detaches the banner and, after startup, loads a new one, which
     * arrives hidden; during startup it only empties the container.
     */
    public void closeBannerAd(MainActivity gameActivity) {
        Log.i(TAG, "closeBannerAd");
        newMainActivity = gameActivity;
        newMainActivity.getmBannerContainer().removeAllViews();
        if (newMainActivity.getIsFirstLoad()) {
            return;
        }
        loadBannerAd();
    }

    /**
     * Makes a new ATNative for expressAdID and requests an ad sized full screen width by 220 dp;
     * on success loadExpressView builds the view before the chain moves on to loadInterAd or
     * ExpressAdLoaded is sent.
     */
    private void loadExpressAd() {

        //信息加载检查
        if (expressAdID.equals("")) {
            Log.i(TAG, "loadExpressAd:id is null");
            if (newMainActivity.getIsFirstLoad()) {
                loadInterAd();
            }
            return;
        } else {
            Log.i(TAG, "loadExpressAd:loadBegin");
        }

        atNatives = new ATNative(newMainActivity, expressAdID, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {//加载成功
                Log.i(TAG, "loadExpressAd:onNativeAdLoaded");
                // Runs before the game is told, so the view already exists when ExpressAdLoaded
                // arrives.
                loadExpressView();
                if (newMainActivity.getIsFirstLoad()) {
                    Log.i(TAG, "first loadInterAd");
                    loadInterAd();
                }else {
                    MainActivity.nativeAndroid.callExternalInterface("ExpressAdLoaded", "");
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {//加载失败
                Log.i(TAG, "loadExpressAd:onNativeAdLoadFail=" + adError.printStackTrace());
                if (newMainActivity.getIsFirstLoad()) {
                    Log.i(TAG, "first loadInterAd");
                    loadInterAd();
                }else {
                    MainActivity.nativeAndroid.callExternalInterface("ExpressAdLoaded", "");
                }

            }
        });

        int screenX = newMainActivity.getResources().getDisplayMetrics().widthPixels;
        // 220 dp in pixels; at a density of 2.0 this is (int)(440 + 0.5) = 440.
        int screenY = dip2px(220);

        Map<String, Object> expressSize = new HashMap<>();
        expressSize.put("key_width", screenX);
        expressSize.put("key_height", screenY);
        atNatives.setLocalExtra(expressSize);
        atNatives.makeAdRequest();
    }

    /**
     * Takes the ad that atNatives holds; if there is none, nothing changes and the previous ad and
     * view stay. Otherwise it builds a new view, destroys the previous ad, wires the listeners,
     * renders, and adds the view hidden to the express container.
     */
    private void loadExpressView() {
        Log.i(TAG, "loadExpressView");

        NativeAd nativeAd = atNatives.getNativeAd();

        if (nativeAd != null) {
            // The view is made before mNativeAd changes, keeping the pair in step for
            // showExpressAd.
            anyThinkNativeAdView = new ATNativeAdView(newMainActivity);
            if (mNativeAd != null) {
                mNativeAd.destory();
            }

            mNativeAd = nativeAd;
            mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {//展示
                    Log.i(TAG, "loadExpressView:onAdImpressed adInfo=" + atAdInfo.toString());
                    if (atAdInfo.getNetworkFirmId() == 8) {//广点通
                        Log.i(TAG, "loadExpressView:channel=GDT");
                    }
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {//被点击
                    Log.i(TAG, "loadExpressView:onAdClicked");
                    MainActivity.nativeAndroid.callExternalInterface("expressClicked", "");
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {//播放开始
                    Log.i(TAG, "loadExpressView:onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {//播放结束
                    Log.i(TAG, "loadExpressView:onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {//播放的进度
                    Log.i(TAG, "loadExpressView:onAdVideoProgress=" + i);
                }
            });
            // set user close dislike button callback
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {//dislike关闭
                    // Only detaches the view; mNativeAd stays set, so a later showExpressAd adds
                    // this same view back.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });


            ExpressRender render = new ExpressRender(newMainActivity);

            // A render exception is logged, and prepare still runs afterwards.
            try {
                nativeAd.renderAdView(anyThinkNativeAdView, render);
            } catch (Exception e) {
                Log.e(TAG, "loadExpressView:error=" + e.getMessage());

                e.printStackTrace();
            }
            // Registers render.getClickView() as the clickable area; the third argument is passed
            // as null.
            mNativeAd.prepare(anyThinkNativeAdView, render.getClickView(), null);

            // Stays hidden until showExpressAd makes it visible after startup.
            anyThinkNativeAdView.setVisibility(View.GONE);
            newMainActivity.getmExpressContainer().addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(newMainActivity.getResources().getDisplayMetrics().widthPixels, dip2px(220)));
        }


    }


    /**
     * Uses the activity stored by an earlier call, because this method takes none. If no ad is
     * held yet, it asks atNatives for another one, if loadExpressAd has made atNatives.
     */
    public void showExpressAd() {
        if (newMainActivity.getIsFirstLoad()) {
            return;
        }
        Log.i(TAG, "showExpressAd:begin");
        if (mNativeAd != null) {//判断加载成功

            // A view detached by the dislike button or by closeExpressAd has no parent and is
            // added back with the same size loadExpressView used.
            if (anyThinkNativeAdView.getParent() != null) {
                anyThinkNativeAdView.setVisibility(View.VISIBLE);
            } else {
                newMainActivity.getmExpressContainer().addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(newMainActivity.getResources().getDisplayMetrics().widthPixels, dip2px(220)));
            }

        } else {
            Log.i(TAG, "showExpressAd:ad is null");
            if (atNatives != null) {
                // The answer arrives through the listener set in loadExpressAd, which builds the
                // view hidden, so the ad appears only on a later showExpressAd.
                atNatives.makeAdRequest();
            }
        }
    }

    /**
     * Leaves newMainActivity untouched and acts only on a view that is currently visible.
     */
    public void hideExpressAd() {
        Log.i(TAG, "hideExpressAd");
        if (anyThinkNativeAdView != null && anyThinkNativeAdView.getVisibility() == View.VISIBLE) {
            anyThinkNativeAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the whole express container, including views from earlier loads. After startup it
     * requests a fresh ad; mNativeAd keeps the old ad until the new one arrives.
     */
    public void closeExpressAd(MainActivity gameActivity) {
        newMainActivity = gameActivity;
        Log.i(TAG, "closeExpressAd");
        newMainActivity.getmExpressContainer().removeAllViews();
        if (newMainActivity.getIsFirstLoad()) {
            return;
        }
        loadExpressAd();
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 110 dp at
     * density 2.75 gives 302.5 + 0.5 = 303.0, so 303.
     */
    public int dip2px(float dpValue) {      //像素和dp转换函数
        final float scale = newMainActivity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Releases the banner view and the native ad; the fields keep their references afterwards.
     */
    public void adDestroy() {
        if (mBannerView != null) {
            mBannerView.destroy();
        }

        if (mNativeAd != null) {
            mNativeAd.destory();
        }
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setCallBackCount(int num) {
        callBackCount = num;
    }

    public void setCallBackForFullAd(int num) {
        callBackForFullAd = num;
    }

    public int getCallBackCount() {
        return callBackCount;
    }

    public int getCallBackForFullAd() {
        return callBackForFullAd;
    }

    /**
     * Takes effect on the slot's next load; ad objects already built keep the ID they were made
     * with, while the banner reads its ID at each load.
     */
    public void setRewardAdID(String id) {
        rewardAdID = id;
    }

    public void setInterAdID(String id) {
        interAdID = id;
    }

    public void setBannerAdID(String id) {
        bannerAdID = id;
    }

    public void setExpressAdID(String id) {
        expressAdID = id;
    }

    public void setFullScreenAdID(String id) {
        fullScreenAdID = id;
    }

    /**
     * Stores the activity. Load calls need it set first, because they use it to build ad objects.
     */
    public void setGameActivity(MainActivity gameActivity) {
        newMainActivity = gameActivity;
    }

    /**
     * Public load entry points; calling topOnLoadReward with the first-load flag set starts the
     * whole startup chain, while the others, called then, start it partway along.
     */
    public void topOnLoadReward() {
        loadRewardAd();
    }

    public void topOnLoadInter() {
        loadInterAd();
    }

    public void topOnLoadBanner() {
        loadBannerAd();
    }

    public void topOnLoadExpress() {
        loadExpressAd();
    }

    public void topOnLoadFullScreen() {
        loadFullScreenAd();
    }
}
