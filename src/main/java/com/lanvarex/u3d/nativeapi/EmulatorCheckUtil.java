/*
 * Reads four system properties and records a tip for each value that matches a known emulator
 * pattern. It then passes every tip to the callback and returns whether any matched.
 */
package com.lanvarex.u3d.nativeapi;

import android.content.Context;

import com.lanvarex.u3d.utils.UtilsHelper;

import java.util.ArrayList;
import java.util.List;

/** 通过系统属性检测模拟器 */
public class EmulatorCheckUtil {
    /**
     * Hands each sign of an emulator to the callback as a tip, and answers whether any was found.
     */
    public static boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        // Tips are gathered before any callback, so the callback sees them in a fixed order: qemu,
        // hardware, model, fingerprint.
        List<String> tips = new ArrayList<>();
        // getSystemProperty returns "" instead of null, so none of these comparisons throws, and a
        // missing property simply does not match.
        String qemu = UtilsHelper.getSystemProperty("ro.kernel.qemu");
        if (qemu.equals("1")) {
            tips.add("ro.kernel.qemu=" + qemu);
        }
        String hardware = UtilsHelper.getSystemProperty("ro.hardware");
        if (hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.equals("vbox86")) {
            tips.add("ro.hardware=" + hardware);
        }
        String model = UtilsHelper.getSystemProperty("ro.product.model");
        // contains is case-sensitive, so "sdk" and "Emulator" match only in exactly that case.
        if (model.contains("sdk") || model.contains("Emulator")) {
            tips.add("ro.product.model=" + model);
        }
        String fingerprint = UtilsHelper.getSystemProperty("ro.build.fingerprint");
        if (fingerprint.startsWith("generic")) {
            tips.add("ro.build.fingerprint=" + fingerprint);
        }
        for (String tip : tips) {
            callback.findEmulator(tip);
        }
        return !tips.isEmpty();
    }
}
