/*
 * Hosts the game's GL view and acts as the hub for the native wrapper classes. It initializes each
 * wrapper in onCreate, forwards lifecycle, back-press, activity-result and Google API client
 * callbacks to them, and tracks keyboard height from layout changes. Scripts bound for JavaScript
 * go through executeJavascript, which queues them under a lock and flushes the queue on the GL
 * thread only while canExecuteJs is true. That flag stays off until onJsbInitialized, then follows
 * window focus and the pause, stop and destroy callbacks, so scripts sent while in the background
 * wait for a later flush.
 */
package com.obravan.laserdreams;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.littleDog.LittleDog;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * The most recently created activity; onJsbInitialized is static and needs it to post the
     * first flush.
     */
    private static AppActivity instance;

    static boolean canExecuteJs = false;
    /**
     * Pending scripts in arrival order. Guarded by jsLock because adds and the GL-thread drain can
     * come from different threads.
     */
    static ArrayList<String> jsCode = new ArrayList<>();
    private static Object jsLock = new Object();
    /**
     * Becomes true only after the first flush, so focus and resume events that arrive before
     * scripts are ready never open the gate.
     */
    private static boolean initialized = false;

    public static void onJsbInitialized() {
        Log.i("AppActivity", "onJsbInitialized");
        canExecuteJs = true;
        // Passing null queues nothing and only flushes whatever was queued before scripts were
        // ready.
        executeJavascript(instance, null);
        initialized = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;


        final ViewGroup viewGroup = (ViewGroup)((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
        final ViewTreeObserver vto = viewGroup.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                Rect r = new Rect();
                View view = getWindow().getDecorView();
                view.getWindowVisibleDisplayFrame(r);
                // The part of the root view below the visible frame is taken as the keyboard
                // height; for example, root height 1920 with frame bottom 1100 gives 820. A
                // difference of 0 or less is not reported.
                int heightDiff = viewGroup.getRootView().getHeight() - (r.bottom);
                if (heightDiff > 0) {
                    DeviceApi.setKeyboardHeight(heightDiff);
                }
            }
        });

        ChartboostApi.initialize(this);
        VungleApi.initialize(this);
        AppLovinApi.initialize(this);
        AlertApi.initialize(this);
        DeviceApi.initialize(this);
        GameApi.initialize(this);
        FacebookApi.initialize(this);

        LittleDog.onCreate(this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // The arguments are red, green, blue, alpha, depth and stencil bits: RGB565 colour, no
        // alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    public void onStart() {
        super.onStart();
        ChartboostApi.onStart();
        GameApi.onStart();
    }

    @Override
    public void onResume() {
        Log.i("AppActivity", "onResume");
        super.onResume();
        ChartboostApi.onResume();
        VungleApi.onResume();
        FacebookApi.onResume();
        // Resume reopens the gate only when the window also has focus; otherwise the later focus
        // change reopens it.
        if (initialized) {
            if (hasFocus) {
                canExecuteJs = true;
                executeJavascript(this, null);
            }
            else {
                canExecuteJs = false;
            }
        }
        LittleDog.onResume(this);
    }

    /**
     * Latest focus state, read by onResume, since resume can arrive before or after focus returns.
     */
    private boolean hasFocus = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.hasFocus = hasFocus;
        if (initialized) {
            if (hasFocus) {
                canExecuteJs = true;
                executeJavascript(this, null);
            }
            else {
                canExecuteJs = false;
            }
        }
    }

    @Override
    public void onPause() {
        canExecuteJs = false;

        Log.i("AppActivity", "onPause");
        super.onPause();
        ChartboostApi.onPause();
        VungleApi.onPause();
        FacebookApi.onPause();

        LittleDog.onPause(this);
    }

    @Override
    public void onStop() {
        canExecuteJs = false;

        Log.i("AppActivity", "onStop");
        super.onStop();
        ChartboostApi.onStop();
        GameApi.onStop();
    }

    @Override
    public void onDestroy() {
        canExecuteJs = false;

        Log.i("AppActivity", "onDestroy");
        super.onDestroy();
        ChartboostApi.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when ChartboostApi.onBackPressed returns false.
        if (!ChartboostApi.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookApi.onActivityResult(requestCode, resultCode, data);
        GameApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i("AppActivity", "onConnected");
        GameApi.onConnected(connectionHint);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("AppActivity", "onConnectionFailed");
        GameApi.onConnectionFailed(connectionResult);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i("AppActivity", "onConnectionSuspended");
        GameApi.onConnectionSuspended(i);
    }

    public static void executeJavascript(Cocos2dxActivity activity, final String code) {
        if (code != null) {
            synchronized (jsLock) {
                jsCode.add(code);
            }
        }
        // While the gate is closed, the code stays queued and runs with the next flush. Each flush
        // posts one task that takes the whole queue.
        if (canExecuteJs) {
            Log.i("AppActivity", "executeJavascript");
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> execCode;
                    synchronized (jsLock) {
                        // The queue is copied and cleared under the lock and the copy is evaluated
                        // outside it, so other threads can keep queueing while the batch runs;
                        // code added meanwhile waits for the next flush.
                        execCode = new ArrayList<>(jsCode);
                        jsCode.clear();
                    }
                    for (String code: execCode) {
                        Cocos2dxJavascriptJavaBridge.evalString(code);
                    }
                    execCode.clear();
                }
            });
        }
    }
}
