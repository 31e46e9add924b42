/*
 * Checks readableFileSize at the unit borders: 1023 stays in bytes, 1024 is exactly 1 KB, and
 * values past the last unit stay in GB with grouping commas.
 */
package com.talrevo.swig;

import static org.junit.Assert.assertEquals;

import com.talrevo.swig.utils.CalculationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculationHelperTest {

    @Test
    public void readableFileSizeNamesTheUnit() {
        assertEquals("0 B", CalculationHelper.readableFileSize(0));
        assertEquals("1,023 B", CalculationHelper.readableFileSize(1023));
        assertEquals("1 KB", CalculationHelper.readableFileSize(1024));
        // 1,572,864 bytes divided by 1024 twice gives 1.5, in MB.
        assertEquals("1.5 MB", CalculationHelper.readableFileSize(1536 * 1024));
        assertEquals("2,048 GB", CalculationHelper.readableFileSize(2048L * 1024 * 1024 * 1024));
    }
}
