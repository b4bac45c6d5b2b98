// Stand-in for AppLovin's ad, an ad service that is not rebuilt here.
package com.applovin.sdk;

public class AppLovinAd {
}
