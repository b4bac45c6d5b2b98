// Stand-in for AppLovin's AppLovinAdRewardListener, an ad service that is not rebuilt here.
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
}
