/*
 * Resolves color and string resource ids by name through Resources.getIdentifier, searching only
 * the app's own package.
 */
package com.lanvarex.u3d.utils;

import android.content.Context;

/** 按名称查找应用包内的资源 id, 找不到时为 0 */
public class ResourceUtil {
    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
