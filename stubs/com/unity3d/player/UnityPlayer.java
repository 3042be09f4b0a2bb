/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer); the engine itself is
 * not rebuilt here. The view is an empty FrameLayout, and UnitySendMessage, which in Unity hands a
 * message to a game object's method, writes one log line holding the three values instead.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String LOG_TAG = "UnitySendMessage";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(LOG_TAG, gameObject + "." + method + "(" + message + ")");
    }
}
