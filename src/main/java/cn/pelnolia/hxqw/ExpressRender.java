package cn.pelnolia.hxqw;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the view for a native express ad, puts the network's express view into it, and gives the
 * views that take clicks.
 */
public class ExpressRender implements ATNativeAdRenderer {

    private Context mContext;
    private List<View> mClickView = new ArrayList<>();

    public ExpressRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView() {
        // Must stay a FrameLayout: renderAdView casts the view it gets back to one.
        return new FrameLayout(mContext);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        ((FrameLayout) view).addView(ad.getAdMediaView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The whole frame takes clicks, not the network's view inside it; the list keeps every
        // frame rendered so far.
        mClickView.add(view);
    }

    public List<View> getClickView() {
        return mClickView;
    }
}
