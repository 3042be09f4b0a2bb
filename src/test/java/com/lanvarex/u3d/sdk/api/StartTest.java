/*
 * Checks what a launch leaves in place: a full-screen MainActivity, the sdkApi bridge wired to its
 * camera, voice, sensor, native and user-system parts, and a splash image over the view from
 * getUnityPlayer. It also covers how the splash is removed, how the default language and locale
 * matching are decided, and the activity's dialog and toast helpers. NoSplashImage lets one test
 * run the launch as if the app shipped no launch_screen image.
 */
package com.lanvarex.u3d.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.aip.asrwakeup3.core.voice.VoiceManager;
import com.lanvarex.u3d.BaseActivity;
import com.lanvarex.u3d.GameHost;
import com.lanvarex.u3d.MainActivity;
import com.lanvarex.u3d.R;
import com.lanvarex.u3d.UserSystem;
import com.lanvarex.u3d.nativeapi.NativeClass;
import com.lanvarex.u3d.sensor.SensorHelper;
import com.soundcloud.android.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsFullScreenMainActivityWithBridgeAndSplash() throws Exception {
        MainActivity main = GameHost.launch().get();

        WindowManager.LayoutParams window = main.getWindow().getAttributes();
        // Both the full-screen flag and hidden navigation are expected, and the activity must have
        // no action bar.
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((window.systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertNull(main.getActionBar());

        SdkApiBase api = BaseActivity.sdkApi;
        // Each API slot holds its expected implementation; no push API is set, so iPushApi stays
        // null.
        assertTrue(api.iCameraApi instanceof CameraManager);
        assertTrue(api.iVoiceApi instanceof VoiceManager);
        assertTrue(api.iSensorApi instanceof SensorHelper);
        assertTrue(api.iNativeApi instanceof NativeClass);
        assertTrue(api.iUserSystem instanceof UserSystem);
        assertNull(api.iPushApi);

        // The splash is the only child of the player view, showing the launch_screen drawable over
        // the splash_bg_color background.
        assertEquals(1, main.getUnityPlayer().getChildCount());
        ImageView splash = (ImageView) main.getUnityPlayer().getChildAt(0);
        assertEquals(R.drawable.launch_screen, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertEquals(main.getColor(R.color.splash_bg_color), ((ColorDrawable) splash.getBackground()).getColor());
    }

    /** MainActivity in an app that ships no splash image. */
    public static class NoSplashImage extends MainActivity {
        @Override
        public Resources getResources() {
            Resources res = super.getResources();
            return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                @Override
                public int getIdentifier(String name, String type, String pkg) {
                    // Returning 0 for any name starting with launch_screen makes that resource
                    // look absent, since getIdentifier reports a missing resource as 0; every
                    // other name resolves normally.
                    return name.startsWith("launch_screen") ? 0 : super.getIdentifier(name, type, pkg);
                }
            };
        }
    }

    @Test
    public void withNoSplashImageTheSplashIsItsBackground() {
        // With no image found, the splash ImageView still appears but holds only its background
        // colour.
        MainActivity main = Robolectric.buildActivity(NoSplashImage.class).setup().get();
        ImageView splash = (ImageView) main.getUnityPlayer().getChildAt(0);
        assertNull(splash.getDrawable());
        assertEquals(main.getColor(R.color.splash_bg_color), ((ColorDrawable) splash.getBackground()).getColor());
    }

    @Test
    public void gameLaunchFadesTheSplashOutAndShowSplashAddsNoSecond() throws Exception {
        MainActivity main = GameHost.start();
        // A showSplash call while the splash is already up must not add a second one.
        BaseActivity.sdkApi.showSplash();
        GameHost.idle();
        assertEquals(1, main.getUnityPlayer().getChildCount());

        // After onGameLaunched the splash fades out, and once 500 ms of looper time have passed it
        // has been removed from the view.
        BaseActivity.sdkApi.onGameLaunched();
        GameHost.idleFor(500);
        assertEquals(0, main.getUnityPlayer().getChildCount());
    }

    @Test
    public void defaultLanguageComesFromMetaDataElseCn() throws Exception {
        GameHost.start();
        // With no DEFAULT_LANGUAGE meta-data, the default is cn.
        assertEquals("cn", BaseActivity.sdkApi.getDefaultLanguage());

        // Writing into the installed package's meta-data after launch still changes the answer, so
        // the test expects the value to be read on each call.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.lanvarex.u3d").applicationInfo.metaData.putString("DEFAULT_LANGUAGE", "jp");
        assertEquals("jp", BaseActivity.sdkApi.getDefaultLanguage());
    }

    @Test
    public void languageMatchesSystemLocale() throws Exception {
        MainActivity main = GameHost.start();
        // Expected matches: cn matches zh in CN or TW; tw matches zh in HK but not in CN; jp
        // matches ja in JP. The code ja does not match ja-JP, and en does not match ko-KR.
        assertTrue(main.isLanguageMatched("cn", "zh", "CN"));
        assertTrue(main.isLanguageMatched("cn", "zh", "TW"));
        assertTrue(main.isLanguageMatched("tw", "zh", "HK"));
        assertFalse(main.isLanguageMatched("tw", "zh", "CN"));
        assertTrue(main.isLanguageMatched("jp", "ja", "JP"));
        assertFalse(main.isLanguageMatched("ja", "ja", "JP"));
        assertFalse(main.isLanguageMatched("en", "ko", "KR"));
    }

    @Test
    public void activityShowsDialogsAndToastsButNoEmptyToast() throws Exception {
        MainActivity main = GameHost.start();
        // The null arguments are accepted, and the dialog is already showing when it is returned.
        AlertDialog dialog = main.showAlertDialog("title", "message", null, "yes", null, "no");
        assertTrue(dialog.isShowing());
        assertEquals("yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        main.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Null and empty texts show no toast, so the count stays at the single "hello".
        main.showToast((String) null);
        main.showToast("");
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
