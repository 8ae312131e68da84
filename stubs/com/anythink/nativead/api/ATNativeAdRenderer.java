// Stand-in for the TopOn/AnyThink SDK (not the real SDK): the app's renderer of a native ad.
package com.anythink.nativead.api;

import android.view.View;

public interface ATNativeAdRenderer {
    View createView();

    void renderAdView(View view, NativeAd ad);
}
