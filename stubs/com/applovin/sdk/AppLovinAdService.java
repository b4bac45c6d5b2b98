// Stand-in for AppLovin's ad service, which is not rebuilt here: a small local ad network that
// fills each load at once.
package com.applovin.sdk;

public class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        listener.adReceived(new AppLovinAd());
    }
}
