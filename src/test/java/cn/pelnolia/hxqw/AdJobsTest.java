/*
 * Robolectric tests that launch MainActivity against the StandInNetwork switches and check the ad
 * flow: which slot loads begin and in what order, what messages reach the game, and what the
 * banner and express containers hold. A switch set before Launch.start affects the startup loads,
 * and one set after it affects only later requests. Loads are read from the adlog tag and the
 * game's messages from Launch.toGame, both through ShadowLog, so each list holds everything logged
 * since the test began and indexes count from the startup message.
 */
package cn.pelnolia.hxqw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.StandInNetwork;
import com.anythink.nativead.api.ATNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /**
     * The order in which the startup chain must begin its loads.
     */
    private static final List<String> STARTUP_CHAIN =
            Arrays.asList("loadRewardAd", "loadExpressAd", "loadInterAd", "loadFullScreenAd", "loadBannerAd");

    @Before
    public void defaultNetwork() {
        // Sets every static switch, so a value changed by one test carries no trace into the next.
        StandInNetwork.fill = true;
        StandInNetwork.watchToEnd = true;
        StandInNetwork.click = false;
        StandInNetwork.networkFirmId = 15;
    }

    // The slots whose load began, in order.
    private static List<String> loadsBegun() {
        List<String> loads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("adlog")) {
            if (item.msg.endsWith(":loadBegin")) {
                // Keeps the text before the first colon, so "loadRewardAd:loadBegin" gives
                // "loadRewardAd".
                loads.add(item.msg.substring(0, item.msg.indexOf(':')));
            }
        }
        return loads;
    }

    // ---- startup chain ----

    @Test
    public void startupChainLoadsEverySlotInOrderAndClearsTheFirstLoadFlag() {
        // Launch.start idles the main looper, so every posted network answer runs and the whole
        // chain completes before the asserts.
        MainActivity activity = Launch.start().get();

        assertEquals(STARTUP_CHAIN, loadsBegun());
        // Of all the startup loads, only the reward video sends the game a message.
        assertEquals(Arrays.asList("RewardVideoAdLoaded="), Launch.toGame());
        assertFalse(activity.getIsFirstLoad());
    }

    @Test
    public void startupChainEndsWhenTheNetworkDoesNotFill() {
        // Set before start, so every startup load fails; the chain still begins all five loads.
        StandInNetwork.fill = false;
        MainActivity activity = Launch.start().get();
        // Hiding an express ad that never filled must send nothing and must not throw.
        Launch.gameCall("hideExpressAd", "");

        assertEquals(STARTUP_CHAIN, loadsBegun());
        assertEquals(Arrays.asList("RewardVideoAdLoaded="), Launch.toGame());
        assertFalse(activity.getIsFirstLoad());
    }

    @Test
    public void startupChainEndsWhenNoSlotIdIsSetAndTheBannerAndExpressCallsDoNothing() {
        MainActivity activity = Launch.start().get();
        // A fresh collection with no slot ids replaces the running one, and the flag is set back
        // to true so that clearing it can be seen.
        activity.topOnCollection = new TopOnCollection();
        activity.topOnCollection.setGameActivity(activity);
        activity.setIsFirstLoad(true);

        activity.topOnCollection.topOnLoadReward();
        assertFalse(activity.getIsFirstLoad());
        for (String call : Arrays.asList("showBannerAd", "hideBannerAd", "showExpressAd", "hideExpressAd")) {
            Launch.gameCall(call, "");
        }
        // The single message is from the first startup, so the id-less chain and the four calls
        // sent nothing.
        assertEquals(Arrays.asList("RewardVideoAdLoaded="), Launch.toGame());
    }

    // ---- reward video ----

    @Test
    public void rewardVideoWatchedToTheEndPaysTheGameAndReloadsWithTheUserId() {
        MainActivity activity = Launch.start().get();
        // Snapshot, because the startup loads may already have moved the counter; one watched show
        // must add exactly 2.
        int callBackCount = activity.topOnCollection.getCallBackCount();

        Launch.gameCall("setUserId", "u42");
        Launch.gameCall("showRewardAd", "");
        // With networkFirmId 15 the completion message carries csj; after the switch to 8 below,
        // it carries gdt.
        assertEquals(Arrays.asList("RewardVideoAdLoaded=", "videoComplete=csj;0"), Launch.toGame());
        assertEquals(callBackCount + 2, activity.topOnCollection.getCallBackCount());

        // The reload waits 600 ms: after 599 ms there are still 2 messages, and after 1 more the
        // third, RewardVideoAdLoaded=, arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(599));
        assertEquals(2, Launch.toGame().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("RewardVideoAdLoaded=", Launch.toGame().get(2));
        List<ShadowLog.LogItem> rewardLoads = ShadowLog.getLogsForTag("ATRewardVideoAd");
        assertTrue(rewardLoads.get(rewardLoads.size() - 1).msg.endsWith("localExtra={user_id=u42}"));

        // Index 3 follows startup (0), the first completion (1) and the reload (2); the second
        // show works because that reload filled.
        StandInNetwork.networkFirmId = 8;
        Launch.gameCall("showRewardAd", "");
        assertEquals("videoComplete=gdt;0", Launch.toGame().get(3));
    }

    @Test
    public void rewardVideoClosedEarlyPaysNothing() {
        Launch.start();
        // Set after start, so the startup reward load still fills and only the show is closed
        // early.
        StandInNetwork.watchToEnd = false;

        Launch.gameCall("showRewardAd", "");

        assertEquals(Arrays.asList("RewardVideoAdLoaded=", "videoClose="), Launch.toGame());
        assertEquals("未完成广告观看条件，不能获得奖励", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void rewardVideoNotReadyClosesAtOnceAndLoads() {
        StandInNetwork.fill = false;
        Launch.start();
        int rewardLoads = ShadowLog.getLogsForTag("ATRewardVideoAd").size();

        // Called without Launch.gameCall's idle, so what is checked below happens within the call
        // itself: the close message, the short toast and exactly one new reward load.
        MainActivity.nativeAndroid.callFromGame("showRewardAd", "");

        assertEquals(Arrays.asList("RewardVideoAdLoaded=", "videoClose="), Launch.toGame());
        assertEquals("广告加载中，请稍后......", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertEquals(rewardLoads + 1, ShadowLog.getLogsForTag("ATRewardVideoAd").size());
    }

    // ---- interstitial and full-screen ad ----

    @Test
    public void interstitialShownClickedAndClosedReloads() {
        Launch.start();
        // With click on, the game gets a click before the dismiss; an interstitial sends no show
        // message, unlike the full-screen ad below.
        StandInNetwork.click = true;

        Launch.gameCall("showInterAd", "");

        assertEquals(Arrays.asList("RewardVideoAdLoaded=", "InterAdClick=", "InterAdDismiss=", "InterAdLoaded="),
                Launch.toGame());
    }

    @Test
    public void fullScreenAdShownClickedAndClosedReloadsAndRecordsTheShowTime() {
        MainActivity activity = Launch.start().get();
        int callBackForFullAd = activity.topOnCollection.getCallBackForFullAd();
        StandInNetwork.click = true;

        Launch.gameCall("showFullScreenAd", "");

        assertEquals(Arrays.asList("RewardVideoAdLoaded=", "FullScreenShow=", "FullScreenClick=", "FullScreenClose=",
                "FullScreenAdLoaded="), Launch.toGame());
        assertEquals(callBackForFullAd + 2, activity.topOnCollection.getCallBackForFullAd());
        // Still 0 would mean updateShowAdTime never ran during the show.
        assertTrue(activity.showAdTime > 0);
    }

    @Test
    public void interstitialAndFullScreenAdNotReadyLoadAgain() {
        StandInNetwork.fill = false;
        Launch.start();

        Launch.gameCall("showInterAd", "");
        Launch.gameCall("showFullScreenAd", "");

        // With fill off, each show call starts a load, and the game gets one loaded message per
        // call, as these asserts expect.
        assertEquals(Arrays.asList("RewardVideoAdLoaded=", "InterAdLoaded=", "FullScreenAdLoaded="), Launch.toGame());
    }

    // ---- banner, native express, release ----

    @Test
    public void bannerShowsHidesReportsClicksClosesAndReloads() {
        MainActivity activity = Launch.start().get();
        FrameLayout container = activity.getmBannerContainer();
        // The banner is the container's first child, hidden after startup, screen-wide and
        // dip2px(110) high.
        ATBannerView banner = (ATBannerView) container.getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getLayoutParams().width);
        assertEquals(activity.topOnCollection.dip2px(110), banner.getLayoutParams().height);

        Launch.gameCall("showBannerAd", "");
        assertEquals(View.VISIBLE, banner.getVisibility());
        Launch.gameCall("hideBannerAd", "");
        assertEquals(View.GONE, banner.getVisibility());
        Launch.gameCall("showBannerAd", "");
        banner.performClick();
        assertEquals("bannerAdClick=", Launch.toGame().get(1));

        // The close view is the banner's only child; closing takes the banner out of the
        // container, and the next showBannerAd puts the same view back.
        banner.getChildAt(0).performClick();//close view
        assertEquals(0, container.getChildCount());
        Launch.gameCall("showBannerAd", "");
        assertEquals(banner, container.getChildAt(0));

        // closeBannerAd replaces the banner with a new view, hidden until shown, and the game
        // receives BannerAdLoaded=.
        Launch.gameCall("closeBannerAd", "");
        assertEquals("BannerAdLoaded=", Launch.toGame().get(2));
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) != banner);
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
    }

    @Test
    public void expressAdShowsHidesReportsClicksClosesAndReloads() {
        MainActivity activity = Launch.start().get();
        FrameLayout container = activity.getmExpressContainer();
        ATNativeAdView adView = (ATNativeAdView) container.getChildAt(0);
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, adView.getLayoutParams().width);
        // The express view is dip2px(220) high, twice the banner's dip2px(110).
        assertEquals(activity.topOnCollection.dip2px(220), adView.getLayoutParams().height);

        Launch.gameCall("showExpressAd", "");
        assertEquals(View.VISIBLE, adView.getVisibility());
        Launch.gameCall("hideExpressAd", "");
        assertEquals(View.GONE, adView.getVisibility());
        Launch.gameCall("showExpressAd", "");
        // Child 0 is the renderer's frame holding the express view; the close view added by
        // prepare comes after it as child 1.
        adView.getChildAt(0).performClick();//the rendered express view
        assertEquals("expressClicked=", Launch.toGame().get(1));

        adView.getChildAt(1).performClick();//dislike close view
        assertEquals(0, container.getChildCount());

        // Unlike the banner, the closed express ad is not shown again before closeExpressAd loads
        // its replacement.
        Launch.gameCall("closeExpressAd", "");
        assertEquals("ExpressAdLoaded=", Launch.toGame().get(2));
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) != adView);
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
    }

    @Test
    public void destroyingTheActivityReleasesTheBannerAndTheNativeAd() {
        ActivityController<MainActivity> controller = Launch.start();
        ATBannerView banner = (ATBannerView) controller.get().getmBannerContainer().getChildAt(0);
        ATNativeAdView adView = (ATNativeAdView) controller.get().getmExpressContainer().getChildAt(0);

        // The views are kept from before the destroy, so these clicks reach the released ads, and
        // the game must receive nothing new.
        controller.pause().stop().destroy();
        banner.performClick();
        adView.getChildAt(0).performClick();

        assertEquals(Arrays.asList("RewardVideoAdLoaded="), Launch.toGame());
    }
}
