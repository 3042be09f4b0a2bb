/*
 * A walkthrough that prints instead of asserting. It drives the app the way the game's C# code
 * would and shows what comes back. Each SDK call is followed by show, which idles the main looper
 * and prints the call and its direct answer. show then prints every message logged under
 * UnityPlayer.LOG_TAG since the last print, so each message appears under the call that caused it.
 */
package com.lanvarex.u3d;

import com.lanvarex.u3d.sdk.api.SdkApiBase;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The start: the app starts from its launcher as Android starts it, the player accepts the privacy
 * dialog, then this plays the game's part through BaseActivity.sdkApi as the game's C# does, and
 * prints each answer and each message that the game receives. Run: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * How many game messages have been printed so far. It persists across show calls, so each call
     * prints only new messages.
     */
    private int printed;

    private void show(String call, Object answer) {
        // Idling first lets posted work and callbacks log their messages before the log is read.
        GameHost.idle();
        System.out.println("game> " + call + (answer == null ? "" : " = " + answer));
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag(UnityPlayer.LOG_TAG);
        for (; printed < messages.size(); printed++) {
            System.out.println("  game receives " + messages.get(printed).msg);
        }
    }

    @Test
    public void play() throws Exception {
        GameHost.start();
        show("start from the launcher, accept privacy", null);
        // Every later call goes through this one instance, in the order a game would make the
        // calls.
        SdkApiBase sdk = BaseActivity.sdkApi;
        show("getDefaultLanguage()", sdk.getDefaultLanguage());
        sdk.onGameLaunched();
        show("onGameLaunched()", null);
        sdk.login();
        show("login()", null);
        sdk.extraAPI(101, "{\"uServerId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"10001\",\"roleName\":\"Ann\",\"roleLevel\":\"12\",\"sex\":\"1\"}");
        show("extraAPI(101, role)", null);
        sdk.purchase("{\"orderId\":\"order-1\",\"payMoney\":650,\"roleId\":\"10001\",\"serverId\":\"1\",\"productId\":\"gems60\","
                + "\"productName\":\"60 gems\",\"productCount\":60}");
        show("purchase(order-1, 650)", null);
        // These getters answer directly, so their return value is printed next to the call.
        show("getExtraKey(1002)", sdk.getExtraKey(1002));
        show("getExtraKey(1004)", sdk.getExtraKey(1004));
        show("getExtraKey(1008)", sdk.getExtraKey(1008));
        show("getChannelVar(999)", sdk.getChannelVar(999));
        show("getChannelVar(1032)", sdk.getChannelVar(1032));
    }
}
