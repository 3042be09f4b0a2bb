/*
 * Concrete Unity activity that ties the Sdk singleton into the activity callbacks and builds the
 * SdkApiBase bridge with camera, voice, sensor, native and user components. The bridge is created
 * inside BaseActivity.onCreate through initSdkApi, so it already exists when this class's onCreate
 * body, state callbacks and forwards use it. Most callbacks call super first and then forward to
 * Sdk; the instance-state pair hands the Bundle to sdkApi before super. requestPermission builds a
 * storage and phone-state list for PermissionHelper, and permission results go to both
 * PermissionHelper and Sdk.
 */
package com.lanvarex.u3d;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.baidu.aip.asrwakeup3.core.voice.VoiceManager;
import com.lanvarex.u3d.nativeapi.NativeClass;
import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.permission.api.IAction;
import com.lanvarex.u3d.sdk.api.SdkApiBase;
import com.lanvarex.u3d.sensor.SensorHelper;
import com.lanvarex.u3d.utils.LanguageUtil;
import com.lanvarex.u3d.utils.UtilsHelper;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.soundcloud.android.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @Override
    public String getDefaultLanguage() {
        // An empty metadata value falls back to BaseActivity's "cn".
        String language = UtilsHelper.getMetaDataByKey("DEFAULT_LANGUAGE");
        return language.isEmpty() ? super.getDefaultLanguage() : language;
    }

    @Override
    protected SdkApiBase initSdkApi() {
        // Runs from BaseActivity.onCreate, so Sdk is created before the splash is shown.
        Sdk.getInstance().onCreate(this);

        CameraManager camera = new CameraManager();
        VoiceManager voice = new VoiceManager();
        SensorHelper sensor = new SensorHelper();
        NativeClass nativeApi = new NativeClass();
        UserSystem user = new UserSystem();
        // Each component is passed to the bridge through its own setter, and the bridge is
        // returned for BaseActivity to store as sdkApi.
        SdkApiBase api = new SdkApiBase(this);
        api.setICameraApi(camera);
        api.setIVoiceApi(voice);
        api.setISensorApi(sensor);
        api.setINativeApi(nativeApi);
        api.setIUserSystem(user);
        return api;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has already set the sdkApi that onRestoreInstanceState
        // uses.
        if (savedInstanceState != null) {
            this.onRestoreInstanceState(savedInstanceState);
        }
        QuickSDK.getInstance().setIsLandScape(false);
    }

    void requestPermission() {
        // The permissions, descriptions and necessity flags are index-aligned arrays: entry i of
        // each describes the same permission.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        };
        String[] permissionDesc = new String[]{
                LanguageUtil.getString("permission_read_storage"),
                LanguageUtil.getString("permission_write_storage"),
                LanguageUtil.getString("permission_phone_state")
        };
        // Both storage permissions are required; phone state is optional.
        boolean[] isNeccessary = new boolean[]{true, true, false};
        List<PermissionParam> permissionParams = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            PermissionParam permissionParam = new PermissionParam();
            permissionParam.setPermission(permissions[i]);
            permissionParam.setDeniedText(permissionDesc[i]);
            permissionParam.setNecessary(isNeccessary[i]);
            // The same localized text serves as both the denied and the necessary message.
            permissionParam.setNecessaryText(permissionDesc[i]);
            permissionParams.add(permissionParam);
        }
        // The callback ignores the granted and failed lists.
        PermissionHelper.requestPermission(new IAction() {
            @Override
            public void onAction(int requestCode, List<PermissionParam> suc, List<PermissionParam> fail) {
            }
        }, this, permissionParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //QuickSDK注册
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //QuickSDK注册
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //QuickSDK注册
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //QuickSDK注册
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //QuickSDK注册
        sdkApi.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //QuickSDK注册
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //QuickSDK注册
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the bridge first, then to Sdk.
        sdkApi.onActivityResult(requestCode, resultCode, data);
        //QuickSDK注册
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bridge writes into outState before super saves it.
        sdkApi.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        sdkApi.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //QuickSDK注册
        Sdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper handles the result before Sdk sees it.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        //QuickSDK注册
        Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
