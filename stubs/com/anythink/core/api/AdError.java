// Stand-in for the TopOn/AnyThink SDK (not the real SDK): why a request failed.
package com.anythink.core.api;

public class AdError {

    private String text;

    public AdError(String text) {
        this.text = text;
    }

    public String printStackTrace() {
        return text;
    }
}
