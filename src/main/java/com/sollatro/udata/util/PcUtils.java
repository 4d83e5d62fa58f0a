/*
 * Reports whether the device supports an x86 ABI, and reads single Android system properties by
 * running the getprop command. isX86 logs the Build ABI fields, joins Build.SUPPORTED_ABIS into a
 * comma-separated list and checks it for "x86". If that check fails, it uses the
 * ro.product.cpu.abi property obtained through getSystemProperty.
 */
package com.sollatro.udata.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

public class PcUtils {
    public static boolean isX86() {
        ULog.i("CPU_ABI : " + Build.CPU_ABI);
        ULog.i("CPU_ABI2 : " + Build.CPU_ABI2);

        ULog.i("SUPPORTED_ABIS : " + Arrays.toString(Build.SUPPORTED_ABIS));
        ULog.i("SUPPORTED_32_BIT_ABIS : " + Arrays.toString(Build.SUPPORTED_32_BIT_ABIS));
        ULog.i("SUPPORTED_64_BIT_ABIS : " + Arrays.toString(Build.SUPPORTED_64_BIT_ABIS));
        StringBuilder cpuABI = new StringBuilder();
        String[] abis = Build.SUPPORTED_ABIS;
        for (String abi : abis) {
            cpuABI.append(abi).append(',');
        }
        ULog.i("CPU_ABI : " + cpuABI);
        ULog.i("OS.ARCH : " + System.getProperty("os.arch"));
        String cpuABIAdv = getSystemProperty("ro.product.cpu.abi");
        ULog.i("getSystemProperty ro.product.cpu.abi : " + cpuABIAdv);

        // A list such as "arm64-v8a,x86_64," matches through contains, because "x86_64" includes
        // "x86"; otherwise the property must equal "x86", ignoring case.
        return cpuABI.toString().contains("x86") ? true : cpuABIAdv.equalsIgnoreCase("x86");
    }

    /**
     * Runs "getprop <name>" in a child process and returns the first line of its output, or null
     * if it prints nothing; an IOException gives "", and the finally block always destroys the
     * process.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime()
                    .exec("getprop " + propName);
            input = new BufferedReader(
                    new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }
}
