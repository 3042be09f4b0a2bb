/*
 * Stand-in for QuickSDK's callback type (com.quicksdk.BaseCallBack). QuickSDK is a sign-in and
 * billing service that is not rebuilt here.
 */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
