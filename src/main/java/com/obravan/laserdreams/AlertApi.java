/*
 * Shows a native Android alert dialog on request and reports the user's choice back to JavaScript.
 * initialize must be called first, since every method uses the stored activity. showDialog builds
 * the dialog on the UI thread. Each button's click, and any failure to post that work, is
 * forwarded to the cc.Alert object by evaluating a script on the GL thread.
 */
package com.obravan.laserdreams;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AlertApi {
    /**
     * Set by initialize and read by every method, both to reach the UI thread and to reach the GL
     * thread.
     */
    private static Cocos2dxActivity activity;

    public static void initialize(Cocos2dxActivity cocos2dxActivity) {
        activity = cocos2dxActivity;
    }

    public static void showDialog(final String title, final String message, final String positiveBtn, final String negativeBtn, final String neutralBtn){

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // A null or empty string leaves that part out, so passing only a message and one
                // button text gives a one-button dialog.
                if (title != null && !title.isEmpty()) {
                    builder.setTitle(title);
                }
                if (message != null && !message.isEmpty()) {
                    builder.setMessage(message);
                }
                if (positiveBtn != null && !positiveBtn.isEmpty()) {
                    builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            executeJsMethod("onConfirm");
                        }
                    });
                }
                if (negativeBtn != null && !negativeBtn.isEmpty()) {
                    builder.setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            executeJsMethod("onCancel");
                        }
                    });
                    builder.setCancelable(true);
                }
                if (neutralBtn != null && !neutralBtn.isEmpty()) {
                    builder.setNeutralButton(neutralBtn, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            executeJsMethod("onDismiss");
                        }
                    });
                }
                AlertDialog alert = builder.create();
                alert.show();
            }
        };

        // Dialog work has to run on the UI thread; if posting it throws, the exception message
        // goes to cc.Alert.onError instead.
        try {
            activity.runOnUiThread(runnable);
        }
        catch (Exception exception) {
            dispatchError(exception.getMessage());
            Log.d("NativeAlert (Java)", "showNativeAlert: excpetion = " + exception);
        }
    }

    /**
     * Button callbacks run on the UI thread, so the script call is handed to the GL thread; for
     * example, the name onConfirm becomes the script cc.Alert.onConfirm();.
     */
    private static void executeJsMethod(final String name) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.Alert." + name + "();");
            }
        });
    }

    private static void dispatchError(final String error) {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.Alert.onError('" + error + "');");
            }
        });
    }
}
