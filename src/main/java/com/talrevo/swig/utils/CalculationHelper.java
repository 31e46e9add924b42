/*
 * Turns a byte count into short text with a binary unit.
 */
package com.talrevo.swig.utils;

import java.text.DecimalFormat;

public class CalculationHelper {

    /**
     * The size with its unit, e.g. 1536 gives "1.5 KB".
     */
    public static String readableFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Stops at GB, so 2048 GiB stays "2,048 GB", and negative input stays in B.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#,##0.#").format(value) + " " + units[unit];
    }
}
