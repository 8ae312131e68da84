// Stand-in for the TopOn/AnyThink SDK (not the real SDK): an interstitial (or full-screen ad)
// served by StandInNetwork.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

public class ATInterstitial {

    private static String TAG = "ATInterstitial";

    private String placementId;
    private ATInterstitialListener listener;
    private boolean ready = false;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i(TAG, "load " + placementId);
        StandInNetwork.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInNetwork.fill) {
                    ready = true;
                    listener.onInterstitialAdLoaded();
                } else {
                    listener.onInterstitialAdLoadFail(new AdError("no fill: " + placementId));
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * The activity is ignored here, and show, an optional click and close come in one posted task
     * with no user input, unlike the SDK, where the user closes the shown ad.
     */
    public void show(Activity activity) {
        ready = false;
        StandInNetwork.answer(new Runnable() {
            @Override
            public void run() {
                ATAdInfo atAdInfo = new ATAdInfo();
                listener.onInterstitialAdShow(atAdInfo);
                if (StandInNetwork.click) {
                    listener.onInterstitialAdClicked(atAdInfo);
                }
                listener.onInterstitialAdClose(atAdInfo);
            }
        });
    }
}
