/*
 * Receives one call per emulator sign that the check finds, each as a text tip.
 */
package com.lanvarex.u3d.nativeapi;

/** 模拟器检测发现的每个迹象 */
public interface EmulatorCheckCallback {
    void findEmulator(String tip);
}
