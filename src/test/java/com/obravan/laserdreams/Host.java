/*
 * Runs AppActivity under Robolectric as a line-driven host, either as a JUnit test reading steps
 * from standard input or through launch and step called by tests. Each step does one of four
 * things: calls a public static bridge method by reflection, taps a dialog button, delivers an
 * activity result or presses back. The main looper is then idled, and report prints any new
 * dialogs and started-for-result activities. report counts the dialogs already printed and
 * remembers the last started intent, which the next result step answers.
 */
package com.obravan.laserdreams;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: Robolectric stands for Android and launches AppActivity, and each line of standard
 * input is one step of the engine (a bridge call) or of the host (a tap on the dialog, an activity
 * result, the back key). Return values, dialogs and started activities are printed; the snippets
 * print through Cocos2dxJavascriptJavaBridge.evalString.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    /**
     * How many of Robolectric's shown dialogs have been printed; report starts from this index so
     * each dialog prints once.
     */
    private int dialogsShown = 0;
    /**
     * The latest intent started for result, set by report and cleared when a result step answers
     * it.
     */
    private Intent lastStartedForResult;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Runs the run test below through JUnit; failures print their traces to standard error,
        // and the exit code is 0 on success and 1 otherwise.
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Host host = launch(null);
        // The engine-ready step comes first, so queued snippets and startup callbacks print before
        // the first input line.
        host.step("AppActivity.onJsbInitialized");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Blank lines are skipped. A failing step prints an error line and the loop goes on, with
        // a reflective call's own exception unwrapped from InvocationTargetException.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                host.step(line.trim());
            } catch (InvocationTargetException e) {
                System.out.println("error: " + e.getCause());
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }

    /**
     * Launches AppActivity as Android does: created, started, resumed, visible, with window focus.
     */
    public static Host launch(Intent intent) {
        Host host = new Host();
        // setup brings the activity through create, start, resume and visible. Focus is then
        // given, since the activity holds snippets while unfocused.
        host.controller = Robolectric.buildActivity(AppActivity.class, intent).setup().windowFocusChanged(true);
        host.activity = host.controller.get();
        // Prints anything shown or started during launch.
        host.report();
        return host;
    }

    public ActivityController<AppActivity> controller() {
        return controller;
    }

    /**
     * One step: "Class.method [json arguments]", "tap positive|negative|neutral",
     * "result OK|CANCELED" or "back". The main looper then runs what was posted to it.
     */
    public void step(String line) throws Exception {
        // Splits off the first word only, so JSON arguments may contain spaces; any result other
        // than OK counts as canceled.
        String[] words = line.split("\\s+", 2);
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
                tap(argument);
                break;
            case "result":
                if (lastStartedForResult == null) throw new IllegalStateException("no activity was started for result");
                shadowOf(activity).receiveResult(lastStartedForResult, argument.equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                // Cleared so a second result for the same screen throws.
                lastStartedForResult = null;
                break;
            case "back":
                activity.onBackPressed();
                if (activity.isFinishing()) System.out.println("activity: finishing");
                break;
            default:
                call(words[0], argument.isEmpty() ? new JSONArray() : new JSONArray(argument));
        }
        // Idling runs work posted during the step, so dialogs and activities it opens are printed
        // by this step's report.
        shadowOf(Looper.getMainLooper()).idle();
        report();
    }

    private void call(String name, JSONArray args) throws Exception {
        int dot = name.lastIndexOf('.');
        Class<?> type = Class.forName("com.obravan.laserdreams." + name.substring(0, dot));
        for (Method method : type.getMethods()) {
            // Takes the first public static method with the given name and argument count; among
            // overloads of equal count, the pick follows getMethods order.
            if (!method.getName().equals(name.substring(dot + 1)) || !Modifier.isStatic(method.getModifiers())
                    || method.getParameterCount() != args.length()) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < values.length; i++) {
                // int and boolean parameters read the JSON value as such. Any other parameter gets
                // null for JSON null, or else the value as text, so 5 passed to a String parameter
                // becomes "5".
                values[i] = types[i] == int.class ? args.getInt(i)
                        : types[i] == boolean.class ? args.getBoolean(i)
                        : args.isNull(i) ? null : args.getString(i);
            }
            Object result = method.invoke(null, values);
            // A null return prints "= null"; void methods print nothing.
            if (method.getReturnType() != void.class) System.out.println("= " + result);
            return;
        }
        // Reached when no method matched, for example because of a wrong argument count.
        throw new NoSuchMethodException(name + " with " + args.length() + " arguments");
    }

    private void tap(String which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the latest alert dialog can be tapped, and only while it shows.
        if (dialog == null || !dialog.isShowing()) throw new IllegalStateException("no dialog is showing");
        int button = switch (which) {
            case "positive" -> DialogInterface.BUTTON_POSITIVE;
            case "negative" -> DialogInterface.BUTTON_NEGATIVE;
            case "neutral" -> DialogInterface.BUTTON_NEUTRAL;
            default -> throw new IllegalArgumentException("tap positive, negative or neutral");
        };
        dialog.getButton(button).performClick();
    }

    private void report() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsShown < dialogs.size(); dialogsShown++) {
            // Every shown dialog is cast to AlertDialog, so another dialog type would throw here.
            AlertDialog dialog = (AlertDialog) dialogs.get(dialogsShown);
            List<String> buttons = new ArrayList<>();
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                // Hidden buttons are left out, so a dialog with one non-empty button lists only
                // that one.
                if (button.getVisibility() == View.VISIBLE) buttons.add(button.getText().toString());
            }
            ShadowAlertDialog shadow = shadowOf(dialog);
            System.out.println("dialog: title=" + shadow.getTitle() + " message=" + shadow.getMessage() + " buttons=" + buttons);
        }
        ShadowActivity.IntentForResult started;
        // Each started activity is printed once as it is taken from the queue; if several were
        // started, only the last one stays answerable.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            lastStartedForResult = started.intent;
            System.out.println("activity: action=" + started.intent.getAction() + " data=" + started.intent.getData() + " requestCode=" + started.requestCode);
        }
    }
}
