// Stand-in for Chartboost's delegate, an ad service that is not rebuilt here.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * Every method must be implemented here, unlike Chartboost's own ChartboostDelegate, an abstract
 * class whose methods come with defaults.
 */
public interface ChartboostDelegate {
    boolean shouldRequestInterstitial(String location);

    boolean shouldDisplayInterstitial(String location);

    void didCacheInterstitial(String location);

    void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

    void didDisplayInterstitial(String location);

    void didClickInterstitial(String location);

    void didDismissInterstitial(String location);

    void didCloseInterstitial(String location);

    boolean shouldDisplayRewardedVideo(String location);

    void didCacheRewardedVideo(String location);

    void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error);

    void didDisplayRewardedVideo(String location);

    void didClickRewardedVideo(String location);

    void didCompleteRewardedVideo(String location, int reward);

    void didDismissRewardedVideo(String location);

    void didCloseRewardedVideo(String location);

    void didFailToRecordClick(String uri, CBError.CBClickError error);
}
