/*
 * Checks the activity's life cycle around the script engine: what start prints, which view it
 * shows, how snippets wait while the engine is not ready, paused or unfocused, how keyboard height
 * is measured from layouts, and where the back key goes. Snippets are the text passed to
 * AppActivity.executeJavascript, printed when they run.
 */
package com.obravan.laserdreams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AppActivityTest extends HostCase {

    @Test
    public void startShowsTheGlViewAndStartsEveryBridgeClass() throws Throwable {
        // Startup alone prints the unauthenticated player callback. The GL surface view is the
        // first child of the content view's first child.
        assertEquals(lines("cc.Game.onPlayerUnauthenticated();"), start());
        ViewGroup content = host.controller().get().findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);

        // One call per bridge class shows that each answers after startup; "= true" is the printed
        // return value of the connection check.
        assertEquals(lines(
                "cc.Chartboost.onVideoLoaded();",
                "cc.Vungle.onVideoLoaded();",
                "cc.Vungle.onInterstitialLoaded();",
                "cc.AppLovin.onInterstitialLoaded();",
                "dialog: title=Hi message= buttons=[OK]",
                "= true",
                "cc.Facebook.onUserDataError('not_authorized');"),
                run("ChartboostApi.loadVideo [\"Level\"]",
                        "VungleApi.loadVideo [\"\"]",
                        "AppLovinApi.loadInterstitial [\"z\"]",
                        "AlertApi.showDialog [\"Hi\",\"\",\"OK\",\"\",\"\"]",
                        "DeviceApi.isConnectionAvailable",
                        "FacebookApi.getUserData [\"id\"]"));
    }

    @Test
    public void snippetsQueuedBeforeTheEngineIsReadyRunInOrderOnceItIs() throws Throwable {
        // Before onJsbInitialized the two snippets print nothing. The init step then prints the
        // startup callback ahead of them and runs them in the order queued.
        assertEquals("", printedBy(() -> {
            host = Host.launch(null);
            AppActivity.executeJavascript(host.controller().get(), "first();");
            AppActivity.executeJavascript(host.controller().get(), "second();");
        }));
        assertEquals(lines("cc.Game.onPlayerUnauthenticated();", "first();", "second();"),
                run("AppActivity.onJsbInitialized"));
    }

    @Test
    public void pauseAndFocusLossHoldSnippetsUntilResumeWithFocusOrFocusGain() throws Throwable {
        start();
        ActivityController<AppActivity> controller = host.controller();
        AppActivity activity = controller.get();

        // While paused a snippet is held, and resume releases it.
        assertEquals("", printedBy(() -> {
            controller.pause();
            AppActivity.executeJavascript(activity, "whilePaused();");
        }));
        assertEquals(lines("whilePaused();"), printedBy(controller::resume));

        // Without window focus even a pause and resume releases nothing; only regaining focus runs
        // the held snippet.
        assertEquals("", printedBy(() -> {
            controller.windowFocusChanged(false);
            AppActivity.executeJavascript(activity, "withoutFocus();");
            controller.pause().resume();
        }));
        assertEquals(lines("withoutFocus();"), printedBy(() -> controller.windowFocusChanged(true)));
    }

    @Test
    public void keyboardHeightIsTheRootBelowTheVisibleFrameWhenPositive() throws Throwable {
        start();
        View root = host.controller().get().getWindow().getDecorView();
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        // After a layout pass the height is 235.0; with the display height set to 270, the next
        // pass gives 200.0, so the value is measured again on each layout.
        assertEquals(lines("= 235.0"), run("DeviceApi.getKeyboardHeight"));

        shadowOf(host.controller().get().getWindowManager().getDefaultDisplay()).setHeight(270);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(lines("= 200.0"), run("DeviceApi.getKeyboardHeight"));
    }

    @Test
    public void backClosesAShowingChartboostAdAndOtherwiseReachesTheActivity() throws Throwable {
        start();
        assertEquals(lines(
                "cc.Chartboost.onInterstitialLoaded();",
                "cc.Chartboost.onInterstitialUnloaded();",
                "cc.Chartboost.onInterstitialDismissed();",
                "cc.Chartboost.onInterstitialClosed();"),
                run("ChartboostApi.loadInterstitial [\"\"]", "ChartboostApi.showInterstitial [\"\"]", "back"));
        // Back closed the ad and the activity keeps running; a second back, with no ad showing,
        // finishes it.
        assertFalse(host.controller().get().isFinishing());

        assertEquals(lines("activity: finishing"), run("back"));
    }
}
