/*
 * Stand-in for QuickSDK's account calls (com.quicksdk.User). QuickSDK is a sign-in and billing
 * service that is not rebuilt here. A login makes a fresh uid and token; the last role reported is
 * kept for tests to read.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();

    private GameRoleInfo lastRoleInfo;
    private boolean lastRoleCreated;

    public static User getInstance() {
        return INSTANCE;
    }

    /**
     * Always succeeds, with no sign-in screen; unlike the real service, this call never reaches
     * onFailed or onCancel.
     */
    public void login(Activity activity) {
        UserInfo info = new UserInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        Sdk.post(() -> QuickSDK.getInstance().getLoginNotifier().onSuccess(info));
    }

    public void logout(Activity activity) {
        Sdk.post(() -> QuickSDK.getInstance().getLogoutNotifier().onSuccess());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        lastRoleInfo = roleInfo;
        lastRoleCreated = isCreateRole;
    }

    public GameRoleInfo getLastRoleInfo() {
        return lastRoleInfo;
    }

    public boolean isLastRoleCreated() {
        return lastRoleCreated;
    }
}
