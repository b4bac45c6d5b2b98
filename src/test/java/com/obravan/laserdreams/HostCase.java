package com.obravan.laserdreams;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.vungle.publisher.VunglePub;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests drive the app through the start's Host and read what it prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostCase {
    /**
     * Robolectric loads these classes once for all tests, so their static state would carry from
     * one test to the next: each test starts from their first values.
     */
    private static final Class<?>[] STATEFUL = {AppActivity.class, ChartboostApi.class, VungleApi.class,
            AppLovinApi.class, GameApi.class, VunglePub.class, AccessToken.class, Profile.class};
    private static Map<Field, Object> firstValues;

    protected Host host;

    @Before
    public void restoreStaticState() throws IllegalAccessException {
        if (firstValues == null) {
            firstValues = new HashMap<>();
            for (Class<?> type : STATEFUL) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        firstValues.put(field, field.get(null));
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> entry : firstValues.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        AppActivity.jsCode.clear();
    }

    /**
     * Launches the app and readies the engine, as the start does; returns what that printed.
     */
    protected String start() throws Throwable {
        return printedBy(() -> {
            host = Host.launch(null);
            host.step("AppActivity.onJsbInitialized");
        });
    }

    /**
     * Runs lines of the start and returns what they printed.
     */
    protected String run(String... lines) throws Throwable {
        return printedBy(() -> {
            for (String line : lines) {
                host.step(line);
            }
        });
    }

    protected static String printedBy(ThrowingRunnable action) throws Throwable {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    protected static String lines(String... lines) {
        return lines.length == 0 ? "" : String.join("\n", lines) + "\n";
    }
}
