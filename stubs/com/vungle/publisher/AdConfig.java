// Stand-in for Vungle's AdConfig, an ad service that is not rebuilt here: it keeps how an ad is
// to play.
package com.vungle.publisher;

public class AdConfig {
    private boolean backButtonImmediatelyEnabled;
    private Orientation orientation;
    private String placement;
    private boolean incentivized;

    public void setBackButtonImmediatelyEnabled(boolean backButtonImmediatelyEnabled) {
        this.backButtonImmediatelyEnabled = backButtonImmediatelyEnabled;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setIncentivized(boolean incentivized) {
        this.incentivized = incentivized;
    }
}
