// Stand-in for the Egret engine (not the real engine): it runs no game and fetches nothing.
// What the native side sends to the game is written to the log, and the game's calls can be
// made by name through callFromGame, as the game's script would make them.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {

    private static String TAG = "EgretNativeAndroid";

    private FrameLayout rootFrameLayout;
    private Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public boolean initialize(String gameUrl) {
        Log.i(TAG, "initialize " + gameUrl);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        externalInterfaces.put(name, nativeInterface);
    }

    // What the game receives.
    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "callExternalInterface " + name + "=" + message);
    }

    // The game's script calls a registered interface.
    public void callFromGame(String name, String message) {
        Log.i(TAG, "callFromGame " + name + "=" + message);
        INativePlayer.INativeInterface nativeInterface = externalInterfaces.get(name);
        if (nativeInterface == null) {
            Log.i(TAG, "callFromGame:not registered " + name);
            return;
        }
        nativeInterface.callback(message);
    }
}
