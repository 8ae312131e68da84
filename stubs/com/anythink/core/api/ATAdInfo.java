// Stand-in for the TopOn/AnyThink SDK (not the real SDK): what a callback learns of the shown ad.
package com.anythink.core.api;

public class ATAdInfo {

    private int networkFirmId = StandInNetwork.networkFirmId;

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{networkFirmId=" + networkFirmId + "}";
    }
}
