/*
 * Holds one permission name, the text shown when it is refused, whether it is necessary, and the
 * text used in that case. PermissionHelper reads these fields to choose between a toast and a
 * settings dialog.
 */
package com.lanvarex.u3d.permission;

/** 一项权限申请: 被拒时的提示, 以及是否必需和必需时的说明 */
public class PermissionParam {
    private String permission;
    private String deniedText;
    /**
     * Defaults to false, so a param built by either constructor stays optional until
     * setNecessary(true) is called.
     */
    private boolean necessary;
    /**
     * Stays null unless set. A necessary param needs it, because it becomes the dialog message.
     */
    private String necessaryText;

    public PermissionParam() {
    }

    public PermissionParam(String permission, String deniedText) {
        this.permission = permission;
        this.deniedText = deniedText;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getDeniedText() {
        return deniedText;
    }

    public void setDeniedText(String deniedText) {
        this.deniedText = deniedText;
    }

    public boolean isNecessary() {
        return necessary;
    }

    public void setNecessary(boolean necessary) {
        this.necessary = necessary;
    }

    public String getNecessaryText() {
        return necessaryText;
    }

    public void setNecessaryText(String necessaryText) {
        this.necessaryText = necessaryText;
    }
}
