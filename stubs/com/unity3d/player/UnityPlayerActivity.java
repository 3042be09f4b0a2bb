/*
 * Stand-in for the Unity engine's host activity (com.unity3d.player.UnityPlayerActivity); the engine
 * itself is not rebuilt here. It makes the player view and shows it, as Unity's activity does.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unlike Unity's activity, no pause or resume reaches mUnityPlayer.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
