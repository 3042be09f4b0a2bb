/*
 * Test helpers that start the app the way Android does and read what the game was sent. launch
 * follows the manifest's launcher intent to the splash activity and advances the clock past the
 * splash delay. It then checks that the splash finished and started MainActivity, and sets
 * MainActivity up from the intent the splash sent. start also accepts the privacy dialog. The
 * game's messages are read back from the log, where each one has the form
 * "QuickFixClient.<method>(<argument>)".
 */
package com.lanvarex.u3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.QuickSdkSplashActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does, from its launcher activity, and reads what the game receives. */
public final class GameHost {
    private GameHost() {
    }

    /** The launcher's splash ends and starts MainActivity, which is then set up. */
    public static ActivityController<MainActivity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is looked up by name, so the test follows whichever activity the
        // manifest marks as the launcher.
        Class<? extends Activity> splashClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        // Advancing the looper's clock by the splash delay lets the splash's delayed handover run.
        idleFor(QuickSdkSplashActivity.SPLASH_MILLIS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (!splash.isFinishing() || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash did not hand over to MainActivity: " + next);
        }
        // MainActivity is built with the intent the splash sent, as Android would deliver it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return main;
    }

    /** Launches and accepts the privacy dialog, so that init completes. */
    public static MainActivity start() throws Exception {
        MainActivity main = launch().get();
        // Assumes that the privacy dialog is the latest dialog shown.
        clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
        return main;
    }

    public static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void clickLatestDialog(int button) {
        // Idling after the click lets the work that the click posted run before the caller checks
        // anything.
        latestDialog().getButton(button).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages that the game received through this method, oldest first. */
    public static List<String> messages(String method) {
        // Example: "QuickFixClient.OnOpenCameraResult(/cache/a.png)" yields "/cache/a.png". The
        // substring drops the prefix and the closing ")", and an empty argument "()" yields "".
        String prefix = "QuickFixClient." + method + "(";
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
            }
        }
        return found;
    }

    public static String lastMessage(String method) {
        List<String> found = messages(method);
        // Throws instead of returning null, so a failing test names the callback that was never
        // sent.
        if (found.isEmpty()) {
            throw new AssertionError("the game received no " + method);
        }
        return found.get(found.size() - 1);
    }
}
