/*
 * Covers voice recording and playback through sdkApi, together with the runtime permission flow
 * around them in MainActivity, UserSystem and PermissionHelper. Permissions are either granted up
 * front on the shadow application with grant, or left to be requested and then answered with
 * answer. answer plays Android's reply to the latest request and runs the looper, so any follow-up
 * dialog or toast appears. The tests then check which permissions were actually asked for, what
 * the game was told under each NativeApiName, and how each refusal is explained.
 */
package com.lanvarex.u3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.sdk.api.NativeApiName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoicePermissionTest {
    private static void grant(String... permissions) {
        // Permissions granted here already pass when checked, and the tests expect such
        // permissions to be left out of later requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Android answers the last permission request, granting only those given. */
    private static void answer(MainActivity main, String... granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // There is one result per requested permission, in the request's order; calling answer
        // with no names denies every one.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = Arrays.asList(granted).contains(request.requestedPermissions[i])
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The result is delivered straight to the activity under the request's own code, so the
        // code that asked can match the answer to its request.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        GameHost.idle();
    }

    @Test
    public void grantedRecordingStartsAndStopsWithThePath() throws Exception {
        MainActivity main = GameHost.start();
        // RECORD_AUDIO is granted beforehand, so startRecord starts without asking.
        grant(Manifest.permission.RECORD_AUDIO);
        String path = new File(main.getCacheDir(), "voice.m4a").getPath();
        BaseActivity.sdkApi.startRecord(path, false);
        // Both start callbacks arrive during the call itself, each with an empty message; stopping
        // then reports the same file path that was given to startRecord.
        assertEquals(List.of(""), GameHost.messages(NativeApiName.OnStartRecordCallBack));
        assertEquals(List.of(""), GameHost.messages(NativeApiName.OnRealStartRecordCallBack));

        BaseActivity.sdkApi.stopRecord();
        assertEquals(List.of(path), GameHost.messages(NativeApiName.OnStopRecordCallBack));
    }

    @Test
    public void refusedRecordingIsExplainedAndStopsWithNoPath() throws Exception {
        MainActivity main = GameHost.start();
        // Without RECORD_AUDIO granted, startRecord asks for that permission alone.
        BaseActivity.sdkApi.startRecord(new File(main.getCacheDir(), "voice.m4a").getPath(), false);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Denying everything brings up the explanation dialog and ends recording at once with an
        // empty path, and OnRealStartRecordCallBack is never sent.
        answer(main);

        AlertDialog dialog = GameHost.latestDialog();
        assertEquals("权限申请", shadowOf(dialog).getTitle().toString());
        assertEquals("需要录音权限，用于发送语音消息", shadowOf(dialog).getMessage().toString());
        assertEquals(List.of(""), GameHost.messages(NativeApiName.OnStopRecordCallBack));
        assertTrue(GameHost.messages(NativeApiName.OnRealStartRecordCallBack).isEmpty());

        // The positive button opens this app's details page in the system settings, addressed by
        // its package URI.
        GameHost.clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lanvarex.u3d", settings.getDataString());
    }

    @Test
    public void playbackEndsByItselfOrWhenStopped() throws Exception {
        MainActivity main = GameHost.start();
        String path = new File(main.getCacheDir(), "voice.m4a").getPath();
        // MediaInfo(800, 0) gives the file a duration of 800 ms and no preparation delay, so
        // playback can finish within the 1000 ms idled below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(800, 0));
        BaseActivity.sdkApi.startPlayRecord(path);
        assertEquals(1, GameHost.messages(NativeApiName.OnStartPlayRecordCallBack).size());
        assertTrue(GameHost.messages(NativeApiName.OnStopPlayRecordCallBack).isEmpty());
        // Letting the clock run past the 800 ms end makes playback finish by itself and report one
        // stop.
        GameHost.idleFor(1000);
        assertEquals(1, GameHost.messages(NativeApiName.OnStopPlayRecordCallBack).size());

        // The second playback is stopped by hand before it can end, and its start and its stop are
        // each reported once more.
        BaseActivity.sdkApi.startPlayRecord(path);
        BaseActivity.sdkApi.stopPlayRecord();
        assertEquals(2, GameHost.messages(NativeApiName.OnStartPlayRecordCallBack).size());
        assertEquals(2, GameHost.messages(NativeApiName.OnStopPlayRecordCallBack).size());
    }

    @Test
    public void mainActivityPermissionsExplainEachRefusal() throws Exception {
        MainActivity main = GameHost.start();
        // READ_EXTERNAL_STORAGE is granted up front, so the request holds only the two permissions
        // still missing, write storage and then phone state.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.requestPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Dialogs are counted first so that exactly one new dialog can be expected from the two
        // refusals.
        int dialogs = ShadowDialog.getShownDialogs().size();
        answer(main);

        // The two refusals are explained in different ways: write storage with a dialog, and phone
        // state with a toast.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("需要写入存储权限，用于保存游戏资源", shadowOf(GameHost.latestDialog()).getMessage().toString());
        assertEquals("需要读取手机状态权限，用于识别设备", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userSystemAsksForPhoneStateAndToastsTheRefusal() throws Exception {
        MainActivity main = GameHost.start();
        ((UserSystem) BaseActivity.sdkApi.getiUserSystem()).requestPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        answer(main);
        assertEquals("需要读取手机状态权限，用于识别设备", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helperReportsGrantedAndDeniedLists() throws Exception {
        MainActivity main = GameHost.start();
        List<String> reports = new ArrayList<>();
        List<PermissionParam> params = List.of(new PermissionParam(Manifest.permission.CAMERA, "camera"),
                new PermissionParam(Manifest.permission.READ_PHONE_STATE, "phone"),
                new PermissionParam(Manifest.permission.RECORD_AUDIO, "audio"));
        // CAMERA is already granted before the request; the request code is read so the test can
        // check that it comes back in the report.
        grant(Manifest.permission.CAMERA);
        PermissionHelper.requestPermission((code, granted, denied) ->
                reports.add(code + ":" + texts(granted) + "/" + texts(denied)), main, params);
        int requestCode = shadowOf(main).getLastRequestedPermission().requestCode;
        // The answer grants only RECORD_AUDIO. The granted list keeps the order of params, placing
        // the pre-granted camera with the newly granted audio, and phone is reported as denied.
        answer(main, Manifest.permission.RECORD_AUDIO);
        assertEquals(List.of(requestCode + ":[camera, audio]/[phone]"), reports);

        // With all three permissions granted, the helper reports straight away, with no request
        // left to answer and everything in the granted list.
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        PermissionHelper.requestPermission((code, granted, denied) ->
                reports.add(texts(granted) + "/" + texts(denied)), main, params);
        assertEquals("[camera, phone, audio]/[]", reports.get(1));
    }

    /**
     * Reduces the params to their getDeniedText values, which the expected strings match to the
     * labels passed to PermissionParam.
     */
    private static List<String> texts(List<PermissionParam> params) {
        List<String> texts = new ArrayList<>();
        for (PermissionParam param : params) {
            texts.add(param.getDeniedText());
        }
        return texts;
    }
}
