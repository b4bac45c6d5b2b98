// Stand-in for Chartboost's CBError, an ad service that is not rebuilt here.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        SESSION_NOT_STARTED,
        NO_AD_FOUND
    }

    public enum CBClickError {
    }
}
