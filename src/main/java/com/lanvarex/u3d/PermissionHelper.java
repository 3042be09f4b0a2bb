/*
 * Splits the requested permissions into those already held and those still to ask for. When
 * nothing needs asking it calls the action at once; otherwise it parks the action under a fresh
 * request code. onRequestPermissionsResult must receive the activity's permission results. It
 * takes the pending entry out, sorts the asked permissions into granted and denied, explains each
 * refusal, and only then calls the action. The counter and the map are static, so every caller
 * shares them.
 */
package com.lanvarex.u3d;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseArray;

import com.lanvarex.u3d.permission.PermissionParam;
import com.lanvarex.u3d.permission.api.IAction;
import com.lanvarex.u3d.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android for the permissions not yet granted. Android's answer comes back through
 * MainActivity.onRequestPermissionsResult; each refused permission is then explained, in a dialog
 * when it is necessary and in a toast otherwise, before the action gets both lists.
 */
public class PermissionHelper {
    /**
     * Request codes start at 1000 and grow by one on every call, including calls that ask nothing,
     * so each pending entry has its own key.
     */
    private static int sNextRequestCode = 1000;
    /**
     * Pending requests keyed by request code. An entry lives from the system prompt until its
     * result is handled.
     */
    private static final SparseArray<PendingRequest> sPendingRequests = new SparseArray<>();

    private static class PendingRequest {
        final IAction action;
        final List<PermissionParam> granted;
        final List<PermissionParam> asked;

        PendingRequest(IAction action, List<PermissionParam> granted, List<PermissionParam> asked) {
            this.action = action;
            this.granted = granted;
            this.asked = asked;
        }
    }

    public static void requestPermission(IAction action, Activity activity, List<PermissionParam> params) {
        // The first call uses 1000, the next 1001, and so on.
        int requestCode = sNextRequestCode++;
        List<PermissionParam> granted = new ArrayList<>();
        List<PermissionParam> asked = new ArrayList<>();
        for (PermissionParam param : params) {
            boolean isGranted = activity.checkSelfPermission(param.getPermission()) == PackageManager.PERMISSION_GRANTED;
            (isGranted ? granted : asked).add(param);
        }
        // When everything is already held, the action runs synchronously inside this call with an
        // empty denied list, and no entry is stored.
        if (asked.isEmpty()) {
            action.onAction(requestCode, granted, new ArrayList<>());
            return;
        }
        // The entry must be stored before requestPermissions, because the result is matched back
        // to it only through this code.
        sPendingRequests.put(requestCode, new PendingRequest(action, granted, asked));
        String[] permissions = new String[asked.size()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = asked.get(i).getPermission();
        }
        activity.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(BaseActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        PendingRequest request = sPendingRequests.get(requestCode);
        // Codes not issued here, or already handled, are ignored.
        if (request == null) {
            return;
        }
        // Removing the entry before calling the action means a repeated result for the same code
        // finds nothing and cannot call the action twice.
        sPendingRequests.remove(requestCode);
        List<PermissionParam> denied = new ArrayList<>();
        for (PermissionParam param : request.asked) {
            // Each asked permission is looked up by name, not by position. One absent from the
            // arrays counts as denied, which also covers the empty arrays Android returns when the
            // request is interrupted.
            if (isGranted(param.getPermission(), permissions, grantResults)) {
                request.granted.add(param);
            } else {
                denied.add(param);
                explainDenied(activity, param);
            }
        }
        // The granted list holds the permissions held at request time, followed by those just
        // granted.
        request.action.onAction(requestCode, request.granted, denied);
    }

    private static boolean isGranted(String permission, String[] permissions, int[] grantResults) {
        // Bounding by both lengths keeps a shorter grantResults array from being indexed past its
        // end.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permissions[i].equals(permission)) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    private static void explainDenied(BaseActivity activity, PermissionParam param) {
        // An optional permission gets only a toast with its denied text.
        if (!param.isNecessary()) {
            activity.showToast(param.getDeniedText());
            return;
        }
        // A necessary permission gets a dialog whose listener opens this app's details page in
        // system settings, where the user can grant it by hand.
        activity.showAlertDialog(LanguageUtil.getString("permission_deny_title"), param.getNecessaryText(),
                (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))),
                LanguageUtil.getString("permission_goset"), null, LanguageUtil.getString("permission_cancel"));
    }
}
