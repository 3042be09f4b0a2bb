/*
 * Robolectric tests that drive the camera and album flows through the real app. Each test starts
 * the app with GameHost, calls BaseActivity.sdkApi, takes the started intent from the activity's
 * shadow, and feeds a result back. It then checks the game's answer through GameHost.messages and
 * the PNG that was written. The picture() bitmap has colour bands at known columns, so the
 * position of the crop can be checked by colour.
 */
package com.lanvarex.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lanvarex.u3d.sdk.api.NativeApiName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /** A picture whose left and right quarters are red and whose middle half is green. */
    private static Bitmap picture() {
        // The source is 100x50. The green band covers columns 25 to 74, exactly the centred 50x50
        // square that a 1:1 crop keeps.
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                picture.setPixel(x, y, x >= 25 && x < 75 ? Color.GREEN : Color.RED);
            }
        }
        return picture;
    }

    /**
     * Returns null when the file is missing or not an image, so the size checks that follow then
     * fail with an exception.
     */
    private static Bitmap decode(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    @Test
    public void cameraPictureIsCutScaledAndSaved() throws Exception {
        MainActivity main = GameHost.start();
        File file = new File(main.getCacheDir(), "camera.png");
        // 64x32 has the same 2:1 shape as the 100x50 source, so this request only scales.
        BaseActivity.sdkApi.openCamera(file.getPath(), 64, 32);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // receiveResult goes through the activity's onActivityResult, and the picture is passed in
        // the "data" extra that the camera path reads.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        assertEquals(file.getPath(), GameHost.lastMessage(NativeApiName.OnOpenCameraResult));
        Bitmap saved = decode(file);
        assertEquals(64, saved.getWidth());
        assertEquals(32, saved.getHeight());

        BaseActivity.sdkApi.openCamera(file.getPath(), 64, 32);
        capture = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled result must still answer, with "".
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", GameHost.lastMessage(NativeApiName.OnOpenCameraResult));
    }

    @Test
    public void squareCutKeepsThePictureCentreAndOtherResultsAreLeftAlone() throws Exception {
        MainActivity main = GameHost.start();
        File file = new File(main.getCacheDir(), "square.png");
        BaseActivity.sdkApi.openCamera(file.getPath(), 10, 10);
        int requestCode = shadowOf(main).getNextStartedActivityForResult().requestCode;
        // requestCode + 1 doesn't match, so nothing is sent and the request stays pending for the
        // call below.
        main.onActivityResult(requestCode + 1, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        assertEquals(0, GameHost.messages(NativeApiName.OnOpenCameraResult).size());

        main.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        Bitmap saved = decode(file);
        // Both edges of the 10x10 output are green only if the crop kept columns 25 to 74. A crop
        // that started at the left edge would make pixel x = 0 red.
        assertEquals(Color.GREEN, saved.getPixel(0, 5));
        assertEquals(Color.GREEN, saved.getPixel(9, 5));
    }

    @Test
    public void albumPictureIsReadFromItsUri() throws Exception {
        MainActivity main = GameHost.start();
        File picked = new File(main.getCacheDir(), "picked.png");
        // The source is written to disk so that the picked Uri points at a real file that
        // openInputStream can read.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File file = new File(main.getCacheDir(), "album.png");
        // 48x48 makes the 100x50 source crop to its centred 50x50 square, which is then scaled
        // down to 48.
        BaseActivity.sdkApi.openAlbum(file.getPath(), 48, 48);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(file.getPath(), GameHost.lastMessage(NativeApiName.OnOpenAlbumResult));
        assertEquals(48, decode(file).getWidth());
        assertEquals(48, decode(file).getHeight());
    }

    @Test
    public void pendingRequestSurvivesTheActivityBeingRecreated() throws Exception {
        // launch returns the controller, so the test can drive the lifecycle itself.
        ActivityController<MainActivity> first = GameHost.launch();
        File file = new File(first.get().getCacheDir(), "restored.png");
        BaseActivity.sdkApi.openCamera(file.getPath(), 64, 32);
        int requestCode = shadowOf(first.get()).getNextStartedActivityForResult().requestCode;
        Bundle state = new Bundle();
        // State is saved while the camera request is pending and before the activity is destroyed.
        first.saveInstanceState(state).pause().stop().destroy();

        // Setting up from the saved Bundle restores the request, so the old request code still
        // matches in the new activity.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        second.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("data", picture()));
        assertEquals(file.getPath(), GameHost.lastMessage(NativeApiName.OnOpenCameraResult));
        assertEquals(64, decode(file).getWidth());
    }

    @Test
    public void screenCaptureIsScaledAndSaved() throws Exception {
        MainActivity main = GameHost.start();
        File file = new File(main.getCacheDir(), "screen.png");
        // 40x80 checks scaling without a crop. idle runs the posted UI-thread work and the
        // PixelCopy callback.
        BaseActivity.sdkApi.captureScreen(file.getPath(), 40, 80);
        GameHost.idle();
        assertEquals(file.getPath(), GameHost.lastMessage(NativeApiName.OnCaptureScreenResult));
        Bitmap saved = decode(file);
        assertEquals(40, saved.getWidth());
        assertEquals(80, saved.getHeight());
        // The capture must leave the activity running.
        assertFalse(main.isFinishing());
    }
}
