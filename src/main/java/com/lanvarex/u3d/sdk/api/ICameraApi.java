/*
 * Declares camera, album and screenshot operations that each write an image file sized from the
 * two int arguments. The activity forwards its activity-result and instance-state callbacks
 * through the last three methods.
 */
package com.lanvarex.u3d.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** 相机、相册与截屏 */
public interface ICameraApi {
    void I_init(Activity activity);

    /** 拍照, 结果裁成 u:v 并缩放到 u x v 像素后写入 fileName */
    void openCamera(String fileName, int u, int v);

    /** 从相册选图, 处理同拍照 */
    void openAlbum(String tempFilePath, int u, int v);

    /** 截屏, 缩放到 u x v 像素后写入 fileName */
    void captureScreen(String fileName, int u, int v);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle savedInstanceState);

    void onRestoreInstanceState(Bundle savedInstanceState);
}
