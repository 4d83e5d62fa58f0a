package com.sollatro.official.core.utils.emulatortools;

/**
 * Told what made the device look like an emulator.
 */
public interface EmulatorCheckCallback {

    void findEmulator(String emulatorInfo);
}
