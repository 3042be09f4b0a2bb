/*
 * Callback that receives the request code and the granted and denied permission lists once a
 * permission request resolves.
 */
package com.lanvarex.u3d.permission.api;

import com.lanvarex.u3d.permission.PermissionParam;

import java.util.List;

/** 权限申请的结果 */
public interface IAction {
    void onAction(int requestCode, List<PermissionParam> granted, List<PermissionParam> denied);
}
