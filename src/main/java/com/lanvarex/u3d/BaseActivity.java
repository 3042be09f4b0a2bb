/*
 * Base Unity host activity that sets up shared helpers, builds the SDK bridge through the subclass
 * hook initSdkApi, and covers the Unity view with a splash until the game reports it has started.
 * onCreate records the launch time and calls showSplash, which picks a title animation, a
 * slideshow or a single image. onGameLaunched, callable from any thread, posts hideSplash to the
 * UI thread. The static flags isPlayingSlide and isHideSplash link the slideshow and hideSplash,
 * so a hide request made during the slideshow waits for its last frame. Pause and resume are
 * forwarded to sdkApi when it exists.
 */
package com.lanvarex.u3d;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvarex.u3d.sdk.api.SdkApiBase;
import com.lanvarex.u3d.utils.LanguageUtil;
import com.lanvarex.u3d.utils.LogUtil;
import com.lanvarex.u3d.utils.ResourceLoader;
import com.lanvarex.u3d.utils.ResourceUtil;
import com.lanvarex.u3d.utils.UtilsHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

abstract public class BaseActivity extends UnityPlayerActivity {
    protected static final String DEFAULT_LANGUAGE = "cn";
    protected ImageView mTitleView;
    /**
     * Static, so every instance shares it and each onCreate replaces it; it stays null when
     * initSdkApi returns null.
     */
    public static SdkApiBase sdkApi;
    /**
     * Set at the start of onCreate and read by onGameLaunched to log the startup time in
     * milliseconds.
     */
    protected long mLaunchTime = 0;
    protected boolean mIsGameLaunched = false;
    /**
     * Non-null while a splash is shown or fading out; showSplash returns early while it is set,
     * and the end of hideSplash's fade clears it.
     */
    protected ImageView mSplashView;
    /**
     * Milliseconds each slideshow image stays on screen; static and not final, so a subclass can
     * change it before showSplash runs.
     */
    protected static int SPLASH_DELAY = 1000;
    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken first so the time logged by onGameLaunched covers all of the setup below.
        mLaunchTime = System.currentTimeMillis();
        hideVirtualButton();
        setKeepScreenOn(true);
        // These helpers receive this activity before initSdkApi and showSplash run.
        ResourceLoader.setContext(this);
        LanguageUtil.init(this);
        UtilsHelper.init(this);
        sdkApi = initSdkApi();
        // A null result only prints a stack trace; onCreate carries on, and onPause and onResume
        // skip the missing bridge.
        if (sdkApi == null) {
            try {
                throw new Exception("initSdkApi function must be overrided!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mIsGameLaunched = false;
        showSplash();
    }

    /**
     * Called once from onCreate; whatever it returns becomes sdkApi.
     */
    abstract protected SdkApiBase initSdkApi();
    @Override
    protected void onPause(){
        super.onPause();
        if (sdkApi != null){
            sdkApi.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdkApi != null){
            sdkApi.resume();
        }
    }

    public String getConfigValue(String key) {
        return UtilsHelper.getMetaDataByKey(key);
    }

    public String getDefaultLanguage() {
        return DEFAULT_LANGUAGE;
    }

    /**
     * Maps a system locale to the game's language codes. Under "ja" only "jp" matches. Under "zh"
     * "cn" matches for any country, and "tw" only for HK, TW and MA. Other system languages never
     * match. sysLang must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public boolean isLanguageMatched(String language, String sysLang, String sysCountry) {
        boolean isMatched = false;

        switch (sysLang) {
            case "en":
                if (language.equals("en")) {
                    isMatched = true;
                }
                break;
            case "ja":
                if (language.equals("jp")) {
                    isMatched = true;
                }
                break;
            case "de":
                if (language.equals("de")) {
                    isMatched = true;
                }
                break;
            case "fr":
                if (language.equals("fr")) {
                    isMatched = true;
                }
                break;
            case "zh":
                // Example: language "tw" with sysCountry "US" fails this test and then the else-if
                // too, since the language isn't "cn", so the result is false.
                if (language.equals("tw") && (sysCountry.equals("HK") || sysCountry.equals("TW") || sysCountry.equals("MA"))) {
                    isMatched = true;
                }
                else if (language.equals("cn")) {
                    isMatched = true;
                }
                break;
            default:
                break;
        }

        return isMatched;
    }

    protected void hideVirtualButton() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Immersive sticky mode hides the status and navigation bars and lets them return only
        // briefly after a swipe; the layout flags keep content laid out as if the bars were
        // hidden, so their brief return doesn't resize the Unity view.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The cutout mode field exists from API 28; short-edges mode lets content extend into a
        // notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(lp);
    }

    protected void setKeepScreenOn(boolean keeping) {
        getWindow().getDecorView().setKeepScreenOn(keeping);
    }

    protected static boolean isHideSplash = false;
    protected static boolean isPlayingSlide = false;

    /**
     * Shows each image for SPLASH_DELAY ms, then ends one delay after the last. Example with three
     * images: image 0 at 0 ms, image 1 at 1000, image 2 at 2000, and at 3000 isPlayingSlide turns
     * false.
     */
    protected void playSlideshow(final List<Integer> splashImageList) {
        isPlayingSlide = true;
        // The no-argument Handler binds to the calling thread's looper, so the frames run on the
        // thread that called this, which is onCreate's UI thread via showSplash.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            // Index of the next image; it lives in the Runnable so each repost continues where the
            // previous run stopped.
            int count = 0;

            @Override
            public void run() {
                if (count < splashImageList.size()) {
                    // FIT_CENTER scales images up as well as down, unlike the CENTER_INSIDE used
                    // for a single image.
                    mSplashView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mSplashView.setImageResource(splashImageList.get(count));
                    count++;
                    handler.postDelayed(this, SPLASH_DELAY);
                }
                else {
                    // A hide that arrived during the slideshow is carried out now; otherwise the
                    // last image stays until hideSplash is called.
                    isPlayingSlide = false;
                    if (isHideSplash) {
                        hideSplash();
                    }
                }
            }
        }, 0);
    }

    /**
     * Builds a full-screen splash background with the title drawable on top, which grows from 1x
     * to 1.3x over 1500 ms around its centre while fading in over 1000 ms.
     */
    protected void playSplashTitleAnim(int titleResourceId) {
        mSplashView = new ImageView(this);
        mSplashView.setScaleType(ImageView.ScaleType.CENTER);
        mSplashView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this, "splash_bg_color")));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The background goes in first, so the title view added next draws above it.
        mUnityPlayer.addView(mSplashView, lp);

        mTitleView = new ImageView(this);
        mTitleView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mUnityPlayer.addView(mTitleView,  lp);
        mTitleView.setImageResource(titleResourceId);

        // Passing true makes the set's decelerate interpolator apply to both child animations.
        AnimationSet aniSet = new AnimationSet(true);
        Animation scaleAnim = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(1500);
        aniSet.addAnimation(scaleAnim);
        Animation alphaAnim = new AlphaAnimation(0f, 1f);
        alphaAnim.setDuration(1000);
        aniSet.addAnimation(alphaAnim);
        // Fill-after keeps the title at 1.3x and full opacity once the animations end, until
        // hideSplash removes it.
        aniSet.setFillAfter(true);
        aniSet.setInterpolator(new DecelerateInterpolator());
        mTitleView.startAnimation(aniSet);
    }

    public void showSplash() {
        LogUtil.LOGD("showSplash");
        // Returns when a splash already exists or there's no Unity view to attach it to.
        if (mSplashView != null || mUnityPlayer == null) {
            return;
        }
        Resources resources = getResources();
        int titleResourceId = resources.getIdentifier("launch_screen_title", "drawable", getPackageName());
        // A title drawable takes precedence; the launch_screen images aren't looked up at all
        // then.
        if (titleResourceId != 0) {
            playSplashTitleAnim(titleResourceId);
            return;
        }
        List<Integer> splashImageList = new ArrayList<>();
        int resourceId = 0;
        // Looks up "launch_screen", then "launch_screen_1", "launch_screen_2" and so on, stopping
        // at the first missing name. Example: with launch_screen and launch_screen_1 present and
        // launch_screen_2 absent, two images are collected and the slideshow plays.
        for (int i = 0; true; i++) {
            if (i == 0) {
                resourceId = resources.getIdentifier("launch_screen", "drawable", getPackageName());
            }
            else {
                resourceId = resources.getIdentifier("launch_screen_" + i, "drawable", getPackageName());
            }
            if (resourceId != 0) {
                splashImageList.add(resourceId);
            }
            else {
                break;
            }
        }

        mSplashView = new ImageView(this);
        mSplashView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mSplashView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this, "splash_bg_color")));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mUnityPlayer.addView(mSplashView, lp);
        // Two or more images play as a slideshow. A single image stays until hideSplash. With none,
        // the splash is its background alone.
        if (splashImageList.size() >= 2) {
            playSlideshow(splashImageList);
        }
        else if (!splashImageList.isEmpty()) {
            mSplashView.setImageResource(splashImageList.get(0));
        }
    }

    /**
     * Removes the title at once and fades the splash out over 200 ms, then detaches it; during a
     * slideshow it only records the request.
     */
    public void hideSplash() {
        LogUtil.LOGD("hideSplash");
        if (mSplashView == null || mUnityPlayer == null) {
            return;
        }
        // The slideshow's last step reads isHideSplash and calls back here once isPlayingSlide is
        // false.
        if (isPlayingSlide) {
            isHideSplash = true;
            return;
        }
        isHideSplash = false;
        // The title is removed without fading, so only the background fades out.
        if (mTitleView != null) {
            mTitleView.clearAnimation();
            mUnityPlayer.removeView(mTitleView);
            mTitleView = null;
        }

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(200);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.LOGD("onAnimationEnd");
                // A second hideSplash during the fade starts another fade; this check keeps the
                // view from being removed twice.
                if (mSplashView != null) {
                    mUnityPlayer.removeView(mSplashView);
                    mSplashView = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mSplashView.startAnimation(fadeOut);
    }

    /**
     * Marks the game as launched, logs the time since onCreate, and posts hideSplash to the UI
     * thread so it can be called from a non-UI thread.
     */
    public void onGameLaunched() {
        mIsGameLaunched = true;
        LogUtil.LOGW("Game launch time: %sms", String.valueOf(System.currentTimeMillis() - mLaunchTime));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideSplash();
            }
        });
    }

    /**
     * Builds and shows a two-button dialog in the device-default alert theme and returns it so the
     * caller can dismiss it.
     */
    public AlertDialog showAlertDialog(String title, String message, DialogInterface.OnClickListener positiveListener, String positiveMessage, DialogInterface.OnClickListener negativeListener, String negativeMessage) {
        return new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveMessage, positiveListener)
                .setNegativeButton(negativeMessage, negativeListener)
                .show();
    }

    public void showToast(String s) {
        showToast(s, Toast.LENGTH_SHORT);
    }

    public void showToast(int id) {
        showToast(id, Toast.LENGTH_SHORT);
    }

    public void showToast(String s, int duration) {
        // Null or empty text shows no toast.
        if(s == null || s.equals("")) return;
        Toast.makeText(this, s, duration).show();
    }

    public void showToast(int id, int duration) {
        Toast.makeText(this, id, duration).show();
    }

    /**
     * Closes the activity, starts the app's launch intent, then ends the process.
     */
    public void relaunchApp(long delay)
    {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());

        // finishAffinity is available from API 16; earlier versions finish only this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
        else {
            finish();
        }

        startActivity(launchIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
        // Runs only if killProcess hasn't already ended the process.
        System.exit(0);
    }
}
