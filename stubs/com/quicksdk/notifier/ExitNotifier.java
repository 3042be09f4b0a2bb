/*
 * Stand-in for QuickSDK's ExitNotifier (com.quicksdk.notifier). QuickSDK is a sign-in and billing
 * service that is not rebuilt here.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
