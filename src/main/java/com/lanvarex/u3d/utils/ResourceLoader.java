/*
 * Reads a text file from the app's assets as UTF-8, using the context stored by setContext, which
 * must be called first.
 */
package com.lanvarex.u3d.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** 读取 assets 中的资源 */
public class ResourceLoader {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    /** 读取 assets 中的文本文件, 读取失败时返回 "" */
    public static String getAssetString(String fileName) {
        StringBuilder text = new StringBuilder();
        // try-with-resources closes both the reader and the stream, including when reading fails.
        try (InputStream in = sContext.getAssets().open(fileName);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            // Reads 4096 chars at a time until read returns -1. For example, a 10000-char file
            // arrives in chunks of 4096, 4096 and 1808.
            for (int n; (n = reader.read(buffer)) != -1; ) {
                text.append(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.LOGE("getAssetString %s failed: %s", fileName, e.toString());
            // A missing or unreadable file returns "", the same result as an empty file.
            return "";
        }
        return text.toString();
    }
}
