/*
 * Looks up a string resource by name in the context stored by init, so init must run before
 * getString.
 */
package com.lanvarex.u3d.utils;

import android.content.Context;

/** 按名称读取多语言文本 */
public class LanguageUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    /** 名为 key 的字符串资源 */
    public static String getString(String key) {
        // A name with no resource yields id 0, for which Context.getString throws
        // Resources.NotFoundException.
        return sContext.getString(ResourceUtil.getStringId(sContext, key));
    }
}
