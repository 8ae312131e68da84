// Stand-in for the TopOn/AnyThink SDK (not the real SDK): a banner served by StandInNetwork.
// A filled banner is a plain coloured box with a close view; clicks on either are reported.
package com.anythink.banner.api;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

import java.util.Map;

public class ATBannerView extends FrameLayout {

    private static String TAG = "ATBannerView";

    private String placementId;
    private Map<String, Object> localExtra;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
        // Any click on this view reports onBannerClicked, even before a fill, unlike the SDK,
        // where clicks come from the shown creative.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClicked(new ATAdInfo());
                }
            }
        });
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setUnitId(String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + placementId + " localExtra=" + localExtra);
        StandInNetwork.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInNetwork.fill) {
                    setBackgroundColor(StandInNetwork.BANNER_COLOR);
                    StandInNetwork.addCloseView(ATBannerView.this, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onBannerClose(new ATAdInfo());
                            }
                        }
                    });
                    listener.onBannerLoaded();
                } else {
                    listener.onBannerFailed(new AdError("no fill: " + placementId));
                }
            }
        });
    }

    // A destroyed banner shows and reports nothing more.
    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
