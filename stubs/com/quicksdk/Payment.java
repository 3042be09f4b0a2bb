/*
 * Stand-in for QuickSDK's billing (com.quicksdk.Payment). QuickSDK is a sign-in and billing service
 * that is not rebuilt here. No payment can be made through it: every order is answered unpaid. Only
 * a test's own call on the PayNotifier reports a payment. The last order and role are kept for tests.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    private OrderInfo lastOrderInfo;
    private GameRoleInfo lastRoleInfo;

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        lastOrderInfo = orderInfo;
        lastRoleInfo = roleInfo;
        Sdk.post(() -> QuickSDK.getInstance().getPayNotifier()
                .onFailed(orderInfo.getCpOrderID(), "unpaid: this stand-in takes no payments", ""));
    }

    public OrderInfo getLastOrderInfo() {
        return lastOrderInfo;
    }

    public GameRoleInfo getLastRoleInfo() {
        return lastRoleInfo;
    }
}
