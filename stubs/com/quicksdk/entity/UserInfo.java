/*
 * Stand-in for QuickSDK's signed-in user (com.quicksdk.entity.UserInfo). QuickSDK is a sign-in and
 * billing service that is not rebuilt here.
 */
package com.quicksdk.entity;

public class UserInfo {
    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + "}";
    }
}
