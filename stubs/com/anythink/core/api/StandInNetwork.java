// Stand-in for the TopOn/AnyThink ad network (not the real SDK): a network with no server.
// Its switches are set by a test's or a run's own call; every request is answered on the main
// looper, never inside the call.
package com.anythink.core.api;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandInNetwork {

    public static boolean fill = true;//false: loads fail with an AdError
    public static boolean watchToEnd = true;//false: a reward video is closed before its end
    public static boolean click = false;//true: a shown ad is clicked once
    public static int networkFirmId = 15;//8 is GDT

    public static final int BANNER_COLOR = Color.rgb(79, 195, 247);
    public static final int EXPRESS_COLOR = Color.rgb(255, 183, 77);

    public static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // The small close view that a banner or native ad view holds in its top right corner.
    public static void addCloseView(ViewGroup parent, View.OnClickListener onClick) {
        TextView closeView = new TextView(parent.getContext());
        closeView.setText("关闭");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.DKGRAY);
        closeView.setPadding(12, 6, 12, 6);
        closeView.setOnClickListener(onClick);
        parent.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
