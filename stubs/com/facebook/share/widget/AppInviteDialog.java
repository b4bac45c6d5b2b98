// Stand-in for the Facebook SDK's AppInviteDialog, a sharing service that is not rebuilt here:
// show starts the invite screen for result with the invite's details.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.AppInviteContent;

import java.util.function.Function;

public class AppInviteDialog {
    public static final int REQUEST_CODE = 7003;
    private final Activity activity;

    public AppInviteDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * This is always true here, whereas Facebook's check depends on what the device can show.
     */
    public static boolean canShow() {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, new Function<Intent, Result>() {
            @Override
            public Result apply(Intent data) {
                return new Result();
            }
        });
    }

    public void show(AppInviteContent content) {
        activity.startActivityForResult(new Intent("com.facebook.APP_INVITE", Uri.parse(content.getApplinkUrl()))
                .putExtra("preview_image_url", content.getPreviewImageUrl())
                .putExtra("promotion_text", content.getPromotionText())
                .putExtra("promotion_code", content.getPromotionCode()), REQUEST_CODE);
    }

    public static class Result {
    }
}
