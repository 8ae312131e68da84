/*
 * Starts the Egret game engine at the game's entry URL, registers the calls the game script can
 * make into the native side, and lays two full-width containers along the bottom of the engine's
 * root layout, one for the native express ad and one for the banner. TopOnCollection gets the five
 * slot ids and this activity before topOnLoadReward starts the loads. The getters and setters
 * below expose the containers, the first-load flag and the last show time to the ad code.
 * onDestroy releases the ads before the activity goes.
 */
package cn.pelnolia.hxqw;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {

    private static final String GAME_URL = "http://game/index.html";//游戏入口
    //广告位ID
    private static final String REWARD_AD_ID = "reward_ad_id";
    private static final String INTER_AD_ID = "inter_ad_id";
    private static final String BANNER_AD_ID = "banner_ad_id";
    private static final String EXPRESS_AD_ID = "express_ad_id";
    private static final String FULL_SCREEN_AD_ID = "full_screen_ad_id";

    /**
     * Static, so code without the activity reaches the engine, as the tests do through
     * MainActivity.nativeAndroid; each onCreate replaces it, so it refers to the latest activity.
     */
    public static EgretNativeAndroid nativeAndroid;//游戏引擎
    public static TToast tToast;//提示

    /**
     * Not private: the registered callbacks read this field at call time, so a replacement object
     * put here, as one test does, serves every later game call.
     */
    TopOnCollection topOnCollection;//广告
    private FrameLayout mBannerContainer;//横幅广告容器
    private FrameLayout mExpressContainer;//原生信息流广告容器
    /**
     * The ad code clears this when the startup chain ends, whether its loads fill or not, as the
     * tests check.
     */
    private boolean isFirstLoad = true;//启动时的首次加载
    /**
     * Stays 0 until updateShowAdTime first runs; the tests read it directly.
     */
    long showAdTime = 0;//最近一次广告展示时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        tToast = new TToast(this);
        topOnCollection = new TopOnCollection();
        setExternalInterfaces();

        nativeAndroid.initialize(GAME_URL);
        FrameLayout rootLayout = nativeAndroid.getRootFrameLayout();
        mExpressContainer = new FrameLayout(this);
        mBannerContainer = new FrameLayout(this);
        // The express container is added before the banner container, so where both show at the
        // bottom, the banner is drawn on top of it.
        rootLayout.addView(mExpressContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        rootLayout.addView(mBannerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(rootLayout);

        // Every slot id and the activity are set before the load on the last line begins; the
        // tests show that with no ids set, the chain ends and the banner and express calls do
        // nothing.
        topOnCollection.setRewardAdID(REWARD_AD_ID);
        topOnCollection.setInterAdID(INTER_AD_ID);
        topOnCollection.setBannerAdID(BANNER_AD_ID);
        topOnCollection.setExpressAdID(EXPRESS_AD_ID);
        topOnCollection.setFullScreenAdID(FULL_SCREEN_AD_ID);
        topOnCollection.setGameActivity(this);
        // Only the reward load is started here; the tests expect the reward, express,
        // interstitial, full-screen and banner loads to begin in that order.
        topOnCollection.topOnLoadReward();//启动预加载链
    }

    /**
     * The game's calls to the native side, one per show, hide and close of TopOnCollection, and
     * setUserId, whose message is the id.
     */
    private void setExternalInterfaces() {
        nativeAndroid.setExternalInterface("showRewardAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                topOnCollection.showRewardAd(MainActivity.this);
            }
        });
        nativeAndroid.setExternalInterface("showInterAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                topOnCollection.showInterAd(MainActivity.this);
            }
        });
        nativeAndroid.setExternalInterface("showFullScreenAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                topOnCollection.showFullScreenAd(MainActivity.this);
            }
        });
        nativeAndroid.setExternalInterface("showBannerAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                topOnCollection.showBannerAd(MainActivity.this);
            }
        });
        nativeAndroid.setExternalInterface("hideBannerAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                topOnCollection.hideBannerAd(MainActivity.this);
            }
        });
        nativeAndroid.setExternalInterface("closeBannerAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                topOnCollection.closeBannerAd(MainActivity.this);
            }
        });
        nativeAndroid.setExternalInterface("showExpressAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                topOnCollection.showExpressAd();
            }
        });
        nativeAndroid.setExternalInterface("hideExpressAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                topOnCollection.hideExpressAd();
            }
        });
        nativeAndroid.setExternalInterface("closeExpressAd", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                topOnCollection.closeExpressAd(MainActivity.this);
            }
        });
        nativeAndroid.setExternalInterface("setUserId", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                // The id takes effect from the next reward load, whose log the tests expect to end
                // with localExtra={user_id=u42}.
                topOnCollection.setUserId(message);
            }
        });
    }

    public boolean getIsFirstLoad() {
        return isFirstLoad;
    }

    public void setIsFirstLoad(boolean isFirstLoad) {
        this.isFirstLoad = isFirstLoad;
    }

    /**
     * Wall-clock milliseconds; after a full-screen show the tests expect it to be above 0.
     */
    public void updateShowAdTime() {
        showAdTime = System.currentTimeMillis();
    }

    public FrameLayout getmBannerContainer() {
        return mBannerContainer;
    }

    public FrameLayout getmExpressContainer() {
        return mExpressContainer;
    }

    @Override
    protected void onDestroy() {
        // The ads are released before super.onDestroy; afterwards, clicks on the old banner and
        // native views send nothing to the game.
        topOnCollection.adDestroy();
        super.onDestroy();
    }
}
