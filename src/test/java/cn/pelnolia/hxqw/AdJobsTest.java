package cn.pelnolia.hxqw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.core.api.StandInNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    @Before
    public void defaultNetwork() {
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
                loads.add(item.msg.substring(0, item.msg.indexOf(':')));
            }
        }
        return loads;
    }

    // ---- startup chain ----

    @Test
    public void startupChainLoadsEverySlotInOrderAndClearsTheFirstLoadFlag() {
        MainActivity activity = Launch.start().get();

        assertEquals(Arrays.asList("loadRewardAd", "loadExpressAd", "loadInterAd", "loadFullScreenAd", "loadBannerAd"),
                loadsBegun());
        assertEquals(Arrays.asList("RewardVideoAdLoaded="), Launch.toGame());
        assertFalse(activity.getIsFirstLoad());
    }

    @Test
    public void startupChainEndsWhenTheNetworkDoesNotFill() {
        StandInNetwork.fill = false;
        MainActivity activity = Launch.start().get();

        assertEquals(Arrays.asList("loadRewardAd", "loadExpressAd", "loadInterAd", "loadFullScreenAd", "loadBannerAd"),
                loadsBegun());
        assertEquals(Arrays.asList("RewardVideoAdLoaded="), Launch.toGame());
        assertFalse(activity.getIsFirstLoad());
    }
}
