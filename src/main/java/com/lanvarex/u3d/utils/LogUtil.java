/*
 * Wraps android.util.Log with printf-style formatting. Debug and warning lines use one tag, and
 * errors use another.
 */
package com.lanvarex.u3d.utils;

import android.util.Log;

import com.lanvarex.u3d.sdk.api.ConstCode;

/** 日志, 只有带参数时才按格式化处理 */
public class LogUtil {
    public static void LOGD(String format, Object... args) {
        Log.d(ConstCode.LOGD_TAG, format(format, args));
    }

    public static void LOGW(String format, Object... args) {
        Log.w(ConstCode.LOGD_TAG, format(format, args));
    }

    public static void LOGE(String format, Object... args) {
        Log.e(ConstCode.LOGE_TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        // Without arguments the text is logged unformatted, so a literal % in it cannot make
        // String.format throw.
        return args.length == 0 ? format : String.format(format, args);
    }
}
