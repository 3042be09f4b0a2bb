package com.lanvarex.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.lanvarex.u3d.sdk.api.NativeApiName;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserSystemTest {
    /**
     * Order JSON in the form the game sends it. Later edits rely on "650" and "}" each appearing
     * only once in this string.
     */
    private static final String ORDER = "{\"orderId\":\"o1\",\"payMoney\":650,\"roleId\":\"r7\",\"serverId\":\"s3\",\"roleName\":\"Ann\","
            + "\"productId\":\"p1\",\"productName\":\"Gems\",\"productDesc\":\"60 gems\",\"productCount\":60}";

    @Test
    public void initAsksPrivacyOnceThenSendsOnInit() throws Exception {
        // On a first launch the privacy dialog is already showing, and nothing is initialised
        // until the player answers it.
        MainActivity main = GameHost.launch().get();
        assertTrue(GameHost.latestDialog().isShowing());
        assertTrue(GameHost.messages(NativeApiName.OnInit).isEmpty());
        assertFalse(BaseActivity.sdkApi.isInited());

        // Agreeing is what starts init, and the choice is stored as sp_showPrivace = 1 in the
        // "config" preferences.
        GameHost.clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, GameHost.messages(NativeApiName.OnInit).size());
        assertTrue(BaseActivity.sdkApi.isInited());
        assertEquals(1, main.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("sp_showPrivace", 0));

        // The dialog count is taken before the second launch, to prove that a stored consent skips
        // the dialog while OnInit is still sent again, for a total of 2.
        int dialogs = ShadowDialog.getShownDialogs().size();
        GameHost.launch();
        assertEquals(2, GameHost.messages(NativeApiName.OnInit).size());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusedInitIsTriedTenTimesThenExplained() throws Exception {
        GameHost.start();
        // The cast gives the test direct access to quickSdkParams and mInitSdkTimes, so it can run
        // the retry loop by hand.
        UserSystem user = (UserSystem) BaseActivity.sdkApi.getiUserSystem();
        // An empty productCode makes the stub's Sdk.init fail every time, because that stub needs
        // both the code and the key to be non-empty.
        user.quickSdkParams = new JSONObject("{\"productCode\":\"\",\"productKey\":\"k\"}");
        // The counter starts from zero so the expected total is exactly the attempts made here.
        user.mInitSdkTimes = 0;
        user.doInitSdk();
        // Each failure is posted to the main looper, so idling runs the whole chain of retries
        // until they stop.
        GameHost.idle();

        // Ten attempts in total, then an explanatory dialog with a single confirm button, and the
        // user system stays uninitialised.
        assertEquals(10, user.mInitSdkTimes);
        AlertDialog dialog = GameHost.latestDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("SDK初始化失败，请检查网络后重新启动游戏", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(user.isInited());
    }

    @Test
    public void loginSendsTheSessionForTheGameServer() throws Exception {
        GameHost.start();
        // login is answered later through the stub, so the looper is idled before OnLogin is read.
        BaseActivity.sdkApi.login();
        GameHost.idle();

        // The game receives a session description for its server: fixed type and url_type strings,
        // plus phpReqParams holding the product code as app_id and non-empty session_id and uid
        // values.
        JSONObject login = new JSONObject(GameHost.lastMessage(NativeApiName.OnLogin));
        assertEquals("xinyou", login.getString("type"));
        assertEquals("jyLogin", login.getString("url_type"));
        JSONObject params = login.getJSONObject("phpReqParams");
        assertEquals("placeholder_product_code", params.getString("app_id"));
        assertFalse(params.getString("session_id").isEmpty());
        assertFalse(params.getString("uid").isEmpty());

        // The test plays the service here and calls the registered login notifier directly; a
        // failure and a cancel each replace the last OnLogin message with a small JSON object of
        // its own type.
        QuickSDK.getInstance().getLoginNotifier().onFailed("network", "");
        assertEquals("{\"type\":\"failed\"}", GameHost.lastMessage(NativeApiName.OnLogin));
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertEquals("{\"type\":\"cancelLogin\"}", GameHost.lastMessage(NativeApiName.OnLogin));
    }

    @Test
    public void logoutSendsOnLogout() throws Exception {
        GameHost.start();
        BaseActivity.sdkApi.logout();
        GameHost.idle();
        // OnLogout carries an empty string as its message.
        assertEquals("", GameHost.lastMessage(NativeApiName.OnLogout));
    }

    @Test
    public void purchaseOrdersFromTheGameJsonAndIsAnsweredUnpaid() throws Exception {
        GameHost.start();
        // purchase maps ORDER into an OrderInfo and a GameRoleInfo before calling Payment.pay, and
        // the stub stores both and posts an unpaid failure.
        BaseActivity.sdkApi.purchase(ORDER);
        GameHost.idle();

        OrderInfo order = Payment.getInstance().getLastOrderInfo();
        // Expected mapping: orderId goes to cpOrderID, the product id, name and description go to
        // the goods fields, productCount goes to count, and payMoney 650 is divided by 100 to give
        // 6.5. With no extrasParams in the order, the extras become roleId, roleId and serverId
        // joined by underscores, "r7_r7_s3".
        assertEquals("o1", order.getCpOrderID());
        assertEquals("p1", order.getGoodsID());
        assertEquals("Gems", order.getGoodsName());
        assertEquals("60 gems", order.getGoodsDesc());
        assertEquals(60, order.getCount());
        assertEquals(6.5, order.getAmount(), 0);
        assertEquals("r7_r7_s3", order.getExtrasParams());
        assertEquals("Ann", Payment.getInstance().getLastRoleInfo().getGameRoleName());
        assertEquals("s3", Payment.getInstance().getLastRoleInfo().getServerID());
        // The stub's failure reaches the game as result 0 together with a msg field.
        JSONObject answer = new JSONObject(GameHost.lastMessage(NativeApiName.OnPurchased));
        assertEquals(0, answer.getInt("result"));
        assertTrue(answer.has("msg"));

        // A success called directly on the pay notifier reaches the game as just {"result":1},
        // with no msg.
        QuickSDK.getInstance().getPayNotifier().onSuccess("sdk-1", "o1", "");
        assertEquals("{\"result\":1}", GameHost.lastMessage(NativeApiName.OnPurchased));
    }

    @Test
    public void purchaseKeepsCentsAndGivenExtrasAndIgnoresNonJson() throws Exception {
        MainActivity main = GameHost.start();
        // payMoney 99 must give 0.99, so the cents are kept; a given extrasParams of "x=1" is
        // passed through as it is, in place of the built default.
        BaseActivity.sdkApi.purchase(ORDER.replace("650", "99").replace("}", ",\"extrasParams\":\"x=1\"}"));
        GameHost.idle();
        assertEquals(0.99, Payment.getInstance().getLastOrderInfo().getAmount(), 0);
        assertEquals("x=1", Payment.getInstance().getLastOrderInfo().getExtrasParams());

        // Answers are counted first so the test can show that input which is not JSON produces no
        // OnPurchased message and does not end the activity.
        int answers = GameHost.messages(NativeApiName.OnPurchased).size();
        BaseActivity.sdkApi.purchase("not json");
        GameHost.idle();
        assertEquals(answers, GameHost.messages(NativeApiName.OnPurchased).size());
        assertFalse(main.isFinishing());
    }

    @Test
    public void quitAsksFirstAndCancelKeepsPlaying() throws Exception {
        MainActivity main = GameHost.start();
        // With quitGame(false) the game asks first; the stub's isShowExitDialog returns false, so
        // this dialog is the game's own.
        BaseActivity.sdkApi.quitGame(false);
        GameHost.idle();

        AlertDialog dialog = GameHost.latestDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("退出游戏", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The negative button closes the dialog and leaves the activity running.
        GameHost.clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        // quitGame(true) finishes the activity at once, with no dialog and without idling the
        // looper.
        BaseActivity.sdkApi.quitGame(true);
        assertTrue(main.isFinishing());
    }

    @Test
    public void roleReportsMapEachFieldAndOnlyCreationIsNew() throws Exception {
        GameHost.start();
        // These are the field names the game sends. Every value is a string, numbers included, and
        // sex uses "1" and "2".
        JSONObject role = new JSONObject().put("uServerId", "s1").put("serverName", "One").put("roleName", "Ann")
                .put("roleId", "r1").put("roleLevel", "12").put("vipLevel", "3").put("roleCreateTime", "1700000000")
                .put("remainGold", "500").put("guildId", "g1").put("guildName", "Guild").put("fightCap", "9000").put("sex", "1");
        // Code 100 is expected to mark the role as newly created; code 101 below reports the same
        // role as not new.
        BaseActivity.sdkApi.extraAPI(100, role.toString());

        // Each game field lands in its GameRoleInfo counterpart as the same string, except sex,
        // where "1" becomes 男.
        GameRoleInfo info = User.getInstance().getLastRoleInfo();
        assertTrue(User.getInstance().isLastRoleCreated());
        assertEquals("s1", info.getServerID());
        assertEquals("One", info.getServerName());
        assertEquals("Ann", info.getGameRoleName());
        assertEquals("r1", info.getGameRoleID());
        assertEquals("12", info.getGameUserLevel());
        assertEquals("3", info.getVipLevel());
        assertEquals("1700000000", info.getRoleCreateTime());
        assertEquals("500", info.getGameBalance());
        assertEquals("g1", info.getPartyId());
        assertEquals("Guild", info.getPartyName());
        assertEquals("9000", info.getGameRolePower());
        assertEquals("男", info.getGameRoleGender());

        // Reusing the JSON with sex set to "2" shows the other gender mapping, 女.
        BaseActivity.sdkApi.extraAPI(101, role.put("sex", "2").toString());
        assertFalse(User.getInstance().isLastRoleCreated());
        assertEquals("女", User.getInstance().getLastRoleInfo().getGameRoleGender());
    }

    @Test
    public void extraApi107ShowsThePrivacyDialog() throws Exception {
        GameHost.start();
        // The dialog shown before the call is kept so the assertion can tell a newly shown privacy
        // dialog from one that was already on screen.
        AlertDialog before = GameHost.latestDialog();
        BaseActivity.sdkApi.extraAPI(107, "");
        GameHost.idle();
        assertNotEquals(before, GameHost.latestDialog());
        assertTrue(GameHost.latestDialog().isShowing());
    }

    @Test
    public void channelValuesReachTheGame() throws Exception {
        GameHost.start();
        // Fixed values the game reads by code: 999 gives the product code, 1000 and 1001 give the
        // package name, and the other codes give fixed strings. For 999 and 1032, getExtraKey
        // returns the same value as getChannelVar, and closeSDKUI reports false.
        assertEquals("placeholder_product_code", BaseActivity.sdkApi.getChannelVar(999));
        assertEquals("com.lanvarex.u3d", BaseActivity.sdkApi.getChannelVar(1000));
        assertEquals("com.lanvarex.u3d", BaseActivity.sdkApi.getChannelVar(1001));
        assertEquals("1", BaseActivity.sdkApi.getChannelVar(1011));
        assertEquals("0", BaseActivity.sdkApi.getChannelVar(1014));
        assertEquals("游戏", BaseActivity.sdkApi.getChannelVar(1032));
        assertEquals("placeholder_product_code", BaseActivity.sdkApi.getExtraKey(999));
        assertEquals("游戏", BaseActivity.sdkApi.getExtraKey(1032));
        assertFalse(BaseActivity.sdkApi.closeSDKUI());
    }
}
