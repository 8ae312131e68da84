package cn.pelnolia.hxqw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command: starts the app under Robolectric as Android launches it, prints its log, and
 * sends the game's calls listed in the system property game.calls ("name" or "name=message",
 * space-separated). Run: mvn test -Dtest=Launch -Dgame.calls="showRewardAd"
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    // Starts MainActivity through its lifecycle as Android launches it and runs what it posts.
    static ActivityController<MainActivity> start() {
        // setup runs create, start and resume; idle then runs the network's posted answers, so the
        // startup chain has ended on return.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    // The game's script makes a call; what it posts at once runs.
    static void gameCall(String name, String message) {
        MainActivity.nativeAndroid.callFromGame(name, message);
        // Only tasks due now run; delayed ones, such as the 600 ms reward reload, wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // What the game has received, as "name=message".
    static List<String> toGame() {
        List<String> received = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EgretNativeAndroid")) {
            if (item.msg.startsWith("callExternalInterface ")) {
                // "callExternalInterface RewardVideoAdLoaded=" gives "RewardVideoAdLoaded=".
                received.add(item.msg.substring("callExternalInterface ".length()));
            }
        }
        return received;
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Log.i("Launch", "startup chain ran, isFirstLoad=" + start().get().getIsFirstLoad());
        for (String call : System.getProperty("game.calls", "").trim().split("\\s+")) {
            // An unset property splits to one empty string, which is skipped here.
            if (!call.isEmpty()) {
                // Limit 2 keeps later equals signs: "setUserId=a=b" sends setUserId with message
                // "a=b".
                String[] nameAndMessage = call.split("=", 2);
                gameCall(nameAndMessage[0], nameAndMessage.length > 1 ? nameAndMessage[1] : "");
                // Also runs delayed tasks, so each call's reloads finish before the next call.
                shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            }
        }
    }
}
