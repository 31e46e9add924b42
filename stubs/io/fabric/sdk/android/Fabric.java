package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash reporting service's set-up call; there is no service to report to here.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
