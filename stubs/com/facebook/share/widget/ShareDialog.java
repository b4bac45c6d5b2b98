// Stand-in for the Facebook SDK's ShareDialog, a sharing service that is not rebuilt here: show
// starts the share screen for result with the link.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.function.Function;

public class ShareDialog {
    public static final int REQUEST_CODE = 7002;
    private static int postCount = 0;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<ShareLinkContent> contentType) {
        return true;
    }

    /**
     * A post made while signed in gets an id of the user's; one made signed out has none.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new Function<Intent, Sharer.Result>() {
            @Override
            public Sharer.Result apply(Intent data) {
                AccessToken token = AccessToken.getCurrentAccessToken();
                return new Sharer.Result(token == null ? null : token.getUserId() + "_" + (++postCount));
            }
        });
    }

    public void show(ShareLinkContent content) {
        activity.startActivityForResult(new Intent("com.facebook.SHARE", content.getContentUrl()), REQUEST_CODE);
    }
}
