// Stand-in for the Facebook SDK's AppLinkData, which is not rebuilt here: there is no deferred
// app link for this install, so the handler is handed null and no link data has any value.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        completionHandler.onDeferredAppLinkDataFetched(null);
    }

    public String getPromotionCode() {
        return null;
    }

    public Uri getTargetUri() {
        return null;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
