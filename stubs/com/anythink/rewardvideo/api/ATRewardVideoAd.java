// Stand-in for the TopOn/AnyThink SDK (not the real SDK): a reward video served by StandInNetwork.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

import java.util.Map;

/**
 * Imitates a reward video: load and show each pass a callback to StandInNetwork.answer, whose
 * static flags fill, click and watchToEnd decide which listener callbacks run, with onReward only
 * when watchToEnd is set.
 */
public class ATRewardVideoAd {

    private static String TAG = "ATRewardVideoAd";

    private String placementId;
    private Map<String, Object> localExtra;
    private ATRewardVideoListener listener;
    private boolean ready = false;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i(TAG, "load " + placementId + " localExtra=" + localExtra);
        StandInNetwork.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInNetwork.fill) {
                    ready = true;
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailed(new AdError("no fill: " + placementId));
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        StandInNetwork.answer(new Runnable() {
            @Override
            public void run() {
                ATAdInfo atAdInfo = new ATAdInfo();
                listener.onRewardedVideoAdPlayStart(atAdInfo);
                if (StandInNetwork.click) {
                    listener.onRewardedVideoAdPlayClicked(atAdInfo);
                }
                if (StandInNetwork.watchToEnd) {
                    listener.onReward(atAdInfo);
                    listener.onRewardedVideoAdPlayEnd(atAdInfo);
                }
                listener.onRewardedVideoAdClosed(atAdInfo);
            }
        });
    }
}
