// Stand-in for Vungle's Orientation, an ad service that is not rebuilt here.
package com.vungle.publisher;

public enum Orientation {
    matchVideo
}
