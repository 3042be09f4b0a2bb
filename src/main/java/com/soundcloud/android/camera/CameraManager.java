/*
 * Runs one image request at a time for the game and answers it with a PNG path, or "" when there
 * is no picture. openCamera and openAlbum store the request code, output path and target size in
 * four fields, then start a system activity. The host passes the activity's result to
 * onActivityResult, which reads the bitmap, crops and scales it, writes the file and sends the
 * matching game callback. onSaveInstanceState and onRestoreInstanceState carry those four fields
 * across activity recreation, so a result that reaches a new activity still matches. I_init must
 * run first, since every path uses mActivity. captureScreen shares none of the pending state: it
 * copies the window's pixels on the UI thread and answers OnCaptureScreenResult.
 */
package com.soundcloud.android.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import com.lanvarex.u3d.UnityMessageSender;
import com.lanvarex.u3d.sdk.api.ICameraApi;
import com.lanvarex.u3d.sdk.api.NativeApiName;
import com.lanvarex.u3d.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a picture with the system camera, picks one from the album, or captures the screen. The
 * picture is cut to the u:v shape around its centre, scaled to u by v pixels and written as a PNG;
 * the game gets the file's path, or "" when there is no picture.
 */
public class CameraManager implements ICameraApi {
    // Apart from SdkApiBase's GO_TO_CLEAN_REQUEST_CODE (42).
    private static final int REQUEST_CAMERA = 4101;
    /**
     * Besides choosing the callback name, the pending code decides how readPicture gets the
     * bitmap: from an extra for the camera, or from a Uri for the album.
     */
    private static final int REQUEST_ALBUM = 4102;

    /**
     * The keys carry the class name so they stay distinct from other entries in the same activity
     * Bundle.
     */
    private static final String STATE_REQUEST = "CameraManager.request";
    private static final String STATE_PATH = "CameraManager.path";
    private static final String STATE_U = "CameraManager.u";
    private static final String STATE_V = "CameraManager.v";

    /**
     * Null until I_init runs, so any call before it throws NullPointerException.
     */
    private Activity mActivity;
    /** The request waiting for its result, 0 when none. */
    private int mRequestCode;
    /**
     * Where the PNG goes; on success it is sent back to the game unchanged.
     */
    private String mPath;
    /**
     * mU and mV are both the output size in pixels and the shape that cropAndScale cuts to.
     */
    private int mU;
    private int mV;

    @Override
    public void I_init(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void openCamera(String fileName, int u, int v) {
        // No EXTRA_OUTPUT is passed, so the camera app returns its picture as a bitmap in the
        // result's "data" extra, which readPicture reads.
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA, fileName, u, v);
    }

    @Override
    public void openAlbum(String tempFilePath, int u, int v) {
        // The picker returns the chosen image as a content Uri in the result's data.
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM, tempFilePath, u, v);
    }

    private void start(Intent intent, int requestCode, String path, int u, int v) {
        // The fields are set before launching because the fallback below calls onActivityResult,
        // which checks mRequestCode.
        mRequestCode = requestCode;
        mPath = path;
        mU = u;
        mV = v;
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtil.LOGE("no activity for %s", intent.getAction());
            // With no app to handle the intent, the cancelled-result path still sends the game
            // exactly one answer, "".
            onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other codes, such as the clean-disk picker's 42, are ignored and leave this
        // request pending. A second delivery of the same code is also dropped, because the first
        // one resets mRequestCode to 0.
        if (mRequestCode == 0 || requestCode != mRequestCode) {
            return;
        }
        // The request is consumed before any reading, so it can answer the game only once.
        mRequestCode = 0;
        Bitmap picture = resultCode == Activity.RESULT_OK && data != null ? readPicture(requestCode, data) : null;
        // Short-circuiting means cropAndScale runs only when there is a picture. A failed write
        // also makes the answer "".
        boolean saved = picture != null && writePng(cropAndScale(picture, mU, mV), mPath);
        String method = requestCode == REQUEST_CAMERA ? NativeApiName.OnOpenCameraResult : NativeApiName.OnOpenAlbumResult;
        UnityMessageSender.sendToGame(method, saved ? mPath : "");
    }

    /**
     * Returns null when the extra is missing, the Uri is absent, the file can't be opened
     * (FileNotFoundException is an IOException) or the stream doesn't decode.
     */
    private Bitmap readPicture(int requestCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            return data.getParcelableExtra("data");
        }
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtil.LOGE("read %s failed: %s", uri, e.toString());
            return null;
        }
    }

    /** The largest u:v part around the centre, scaled to u by v. */
    private static Bitmap cropAndScale(Bitmap source, int u, int v) {
        // Compares the shapes by cross-multiplying in long. A wider source keeps its full height
        // and narrows; otherwise it keeps its width and shortens. Example: 100x50 to 10x10 gives
        // 1000 > 500, so cropWidth = 50 at x = 25. 100x50 to 64x32 gives 3200 = 3200, so
        // cropHeight = 100*32/64 = 50 and nothing is cut. u and v must be positive: a zero makes
        // one crop side 0, which Bitmap.createBitmap rejects.
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if ((long) width * v > (long) height * u) {
            cropWidth = height * u / v;
        } else {
            cropHeight = width * v / u;
        }
        // Half of the removed margin goes on each side, rounded down, so the cut stays centred.
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, u, v, true);
    }

    /**
     * FileOutputStream truncates any existing file. PNG is lossless, so the quality of 100 has no
     * effect. An unopenable path, such as a missing directory, returns false.
     */
    private static boolean writePng(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.LOGE("write %s failed: %s", path, e.toString());
            return false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The state is saved even when nothing is pending (code 0), so a restore always clears or
        // resets the request.
        savedInstanceState.putInt(STATE_REQUEST, mRequestCode);
        savedInstanceState.putString(STATE_PATH, mPath);
        savedInstanceState.putInt(STATE_U, mU);
        savedInstanceState.putInt(STATE_V, mV);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A Bundle without these keys gives code 0, meaning no pending request.
        mRequestCode = savedInstanceState.getInt(STATE_REQUEST, 0);
        mPath = savedInstanceState.getString(STATE_PATH);
        mU = savedInstanceState.getInt(STATE_U);
        mV = savedInstanceState.getInt(STATE_V);
    }

    /** Copies what the window shows, the Unity surface included, through PixelCopy (API 26). */
    @Override
    public void captureScreen(String fileName, int u, int v) {
        // The view's size and window are read on the UI thread. The game's call may come from
        // another thread.
        mActivity.runOnUiThread(() -> {
            Window window = mActivity.getWindow();
            View decor = window.getDecorView();
            // PixelCopy exists only from API 26, and a decor not yet laid out has zero size and
            // can't back a bitmap, so both cases answer "" at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || decor.getWidth() == 0 || decor.getHeight() == 0) {
                UnityMessageSender.sendToGame(NativeApiName.OnCaptureScreenResult, "");
                return;
            }
            Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // The copy is asynchronous and its listener runs on the main looper. The image is
            // scaled straight to u by v without cropping, so a different shape gets stretched.
            PixelCopy.request(window, screen, result -> {
                boolean saved = result == PixelCopy.SUCCESS && writePng(Bitmap.createScaledBitmap(screen, u, v, true), fileName);
                UnityMessageSender.sendToGame(NativeApiName.OnCaptureScreenResult, saved ? fileName : "");
            }, new Handler(Looper.getMainLooper()));
        });
    }
}
