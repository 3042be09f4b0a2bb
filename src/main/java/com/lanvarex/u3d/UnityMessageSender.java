/*
 * Forwards a method name and a string message to the game object named by
 * NativeApiName.QuickFixClient. The one-argument form sends an empty message.
 */
package com.lanvarex.u3d;

import com.lanvarex.u3d.sdk.api.NativeApiName;
import com.unity3d.player.UnityPlayer;

/** 向游戏发送消息, 由游戏中的 QuickFixClient 对象接收 */
public class UnityMessageSender {
    public static void sendToGame(String method) {
        sendToGame(method, "");
    }

    public static void sendToGame(String method, String message) {
        UnityPlayer.UnitySendMessage(NativeApiName.QuickFixClient, method, message);
    }
}
