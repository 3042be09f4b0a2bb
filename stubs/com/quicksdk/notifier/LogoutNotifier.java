/*
 * Stand-in for QuickSDK's LogoutNotifier (com.quicksdk.notifier). QuickSDK is a sign-in and billing
 * service that is not rebuilt here.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
