/*
 * Splash screen built on QuickSdkSplashActivity that draws on a white background and, when the
 * splash stops, starts MainActivity and finishes itself so it leaves the back stack.
 */
package com.lanvarex.u3d;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    /************    SplashActivity配置    ***************/
    /**
     * @return 插屏背景颜色
     */
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
    /*************       回调监听       ****************/
    @Override
    public void onSplashStop() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        this.startActivity(intent);
        this.finish();
    }
}
