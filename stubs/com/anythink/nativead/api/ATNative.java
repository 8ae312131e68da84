// Stand-in for the TopOn/AnyThink SDK (not the real SDK): native ad requests to StandInNetwork.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

import java.util.Map;

public class ATNative {

    private static String TAG = "ATNative";

    private Context context;
    private String placementId;
    private ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd nativeAd;//the filled ad, until it is taken

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        Log.i(TAG, "makeAdRequest " + placementId + " localExtra=" + localExtra);
        StandInNetwork.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInNetwork.fill) {
                    nativeAd = new NativeAd(context);
                    listener.onNativeAdLoaded();
                } else {
                    listener.onNativeAdLoadFail(new AdError("no fill: " + placementId));
                }
            }
        });
    }

    // Hands the filled ad over once; null when there is none.
    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
