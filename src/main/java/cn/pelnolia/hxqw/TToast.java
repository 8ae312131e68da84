/*
 * Shows Android toasts through the context given at construction, long or short; MainActivity
 * keeps one for the ad code's messages.
 */
package cn.pelnolia.hxqw;

import android.content.Context;
import android.widget.Toast;

public class TToast {

    private Context mContext;

    public TToast(Context context) {
        mContext = context;
    }

    public void showLToast(String text) {//长提示
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
    }

    public void showSToast(String text) {//短提示
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
