// Stand-in for Play services' ResultCallback, which is not rebuilt here.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
