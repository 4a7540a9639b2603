/*
 * A hand-run harness with no assertions: it starts the game the way the tests do, prints every log
 * line to standard out, and then replays the commands in the file. Each line is a name, optionally
 * followed by a JSON argument after the first space. After each command it drains the main looper,
 * so posted SDK work finishes before the next command runs.
 */
package com.cs.guopan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.LocalGPApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start example, kept out of the test run: starts the game under Robolectric and makes Unity's
 * calls, one a line, from the file that -Dcalls names. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class GuoPanStart {
    @Test
    public void run() throws Exception {
        // Set before the activity is built, so the SDK's setup messages are printed too.
        ShadowLog.stream = System.out;
        System.out.println("Application started: " + RuntimeEnvironment.getApplication().getClass().getName());
        GuoPanManager game = Robolectric.buildActivity(GuoPanManager.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the SDK handle arrives
        Method startPay = GuoPanManager.class.getDeclaredMethod("StartPay", String.class);
        startPay.setAccessible(true); // Unity reaches it by name through JNI
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // A limit of 2 keeps spaces inside the JSON. StartPay and UpdateLevel need an
            // argument, or call[1] does not exist.
            String[] call = line.trim().split(" ", 2);
            System.out.println("> " + line);
            switch (call[0]) {
                case "Login": game.Login(); break;
                case "StartPay": startPay.invoke(game, call[1]); break;
                case "UpdateLevel": game.UpdateLevel(call[1]); break;
                // Logs out the current session, as the player would from the SDK's menu.
                case "Logout": ((LocalGPApi) GPApiFactory.getGPApi()).logout(); break;
                case "Back": game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); break;
                // Unknown names, empty lines included, are reported and skipped.
                default: System.out.println("unknown call");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
