// Stand-in for the Egret engine's player interface (not the real engine): only what MainActivity uses.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    // A call that the game's script makes to the native side, with its message.
    interface INativeInterface {
        void callback(String message);
    }
}
