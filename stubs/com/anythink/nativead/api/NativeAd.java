// Stand-in for the TopOn/AnyThink SDK (not the real SDK): a filled native express ad, whose
// express view is a plain coloured box.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInNetwork;

import java.util.List;

public class NativeAd {

    private Context context;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(Context context) {
        this.context = context;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public View getAdMediaView() {
        View expressView = new View(context);
        expressView.setBackgroundColor(StandInNetwork.EXPRESS_COLOR);
        return expressView;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer render) {
        View adView = render.createView();
        render.renderAdView(adView, this);
        view.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    // The click views report clicks and the close view the dislike close; the layout params are
    // not used by this stand-in.
    public void prepare(final ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onAdClicked(view, new ATAdInfo());
                }
            }
        };
        for (View clickView : clickViews) {
            clickView.setOnClickListener(onClick);
        }
        StandInNetwork.addCloseView(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeListener != null) {
                    dislikeListener.onAdCloseButtonClick(view, new ATAdInfo());
                }
            }
        });
        eventListener.onAdImpressed(view, new ATAdInfo());
    }

    // A destroyed ad reports nothing more.
    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
